/*
 * Supplies the endpoints for showing and clicking an ad, plus the parameters sent with each, for
 * one ad location and status fixed at construction. Both parameter maps hold the same nine keys.
 * Each map is built fresh on every call from AppHelper and ZJCommonUtils and ends with a crc
 * checksum over the device id.
 */
package com.zj.novel.model.presenter;

import com.zj.library.network.BaseAdReqImpl;
import com.zj.library.utils.ZJCommonUtils;
import com.zj.novel.helper.AppHelper;
import com.zj.novel.helper.UriHelper;

import java.util.HashMap;
import java.util.Map;

public class NovelAdReqImpl extends BaseAdReqImpl {

    /**
     * Set once in the constructor and copied into every show map and click map. A null value is
     * stored as null, since HashMap accepts null values.
     */
    private String ad_loc,status;

    public NovelAdReqImpl(String ad_loc,String status) {
        this.ad_loc = ad_loc;
        this.status = status;
    }

    @Override
    public String getClickUrl() {
        return UriHelper.getInstance().getAdClickUrl();
    }

    @Override
    public String getAdShowUrl() {
        return UriHelper.getInstance().getADShowUrl();
    }

    @Override
    protected Map<String, String> getAdShowParams() {
        // Each call returns a new map, so a caller that changes it does not affect later requests.
        Map<String, String> ADParams = new HashMap<>();
        ADParams.put("device_os", "android");
        String userName = AppHelper.getInstance().getUserName();
        // A missing user name is replaced by the literal "username", so this key never holds null.
        ADParams.put("username", userName == null ? "username" : userName);
        String channel = ZJCommonUtils.getMetaValue(AppHelper.getInstance().getContext(), "InstallChannel");
        // A missing InstallChannel meta value becomes "unkown".
        channel = channel == null ? "unkown" : channel;
        ADParams.put("device_id", ZJCommonUtils.getDeviceId(AppHelper.getInstance().getContext()));
        ADParams.put("version", ZJCommonUtils.getAppVersionString(AppHelper.getInstance().getContext()));
        ADParams.put("channel", channel);
        ADParams.put("appname", "novel");
        ADParams.put("ad_loc", ad_loc);
        ADParams.put("status",status);
        // crc must be computed after device_id is put, because it reads that value back from the
        // map. For a device id of "abc" the input is "abcNovelAdReqImpl". A subclass would change
        // getSimpleName and with it the crc.
        ADParams.put("crc", ZJCommonUtils.MD5encrypt(ADParams.get("device_id") + getClass().getSimpleName()));
        return ADParams;
    }

    @Override
    protected Map<String, String> getAdClickParams() {
        // Mirrors getAdShowParams key for key, including the same fallbacks and the same crc rule.
        Map<String, String> clickParams = new HashMap<>();
        clickParams.put("device_os", "android");
        String userName = AppHelper.getInstance().getUserName();
        clickParams.put("username", userName == null ? "username" : userName);
        String channel = ZJCommonUtils.getMetaValue(AppHelper.getInstance().getContext(), "InstallChannel");
        channel = channel == null ? "unkown" : channel;
        clickParams.put("device_id", ZJCommonUtils.getDeviceId(AppHelper.getInstance().getContext()));
        clickParams.put("version", ZJCommonUtils.getAppVersionString(AppHelper.getInstance().getContext()));
        clickParams.put("channel", channel);
        clickParams.put("appname", "novel");
        clickParams.put("ad_loc", ad_loc);
        clickParams.put("status",status);
        clickParams.put("crc", ZJCommonUtils.MD5encrypt(clickParams.get("device_id") + getClass().getSimpleName()));
        return clickParams;
    }
}

/*
 * Gives ValidUserReqImpl two endpoints, a user-validation URL and a registration URL, each with
 * its own parameter map. Validation sends the stored user name, and registration sends device and
 * app details. Each map carries a crc made by MD5encrypt over one of its values plus this class's
 * simple name. Results go to the listener passed to the constructor.
 */
package com.zj.novel.model.presenter;

import android.util.Log;

import com.zj.library.listener.BaseMultiLoadedListener;
import com.zj.library.network.ValidUserReqImpl;
import com.zj.library.utils.ZJCommonUtils;
import com.zj.novel.helper.AppHelper;
import com.zj.novel.helper.UriHelper;
import com.zj.novel.model.bean.NovelLogonResBean;

import java.util.HashMap;
import java.util.Map;

public class NovelLogonPresenter extends ValidUserReqImpl<NovelLogonResBean> {
    public NovelLogonPresenter(BaseMultiLoadedListener<NovelLogonResBean> mCallBack) {
        super(mCallBack);
    }

    @Override
    protected Map<String, String> getUserInfo() {
        Map<String, String> predictionLogonInfo = new HashMap<>();
        predictionLogonInfo.put("name", AppHelper.getInstance().getUserName());
        // getUserName is called a second time here. If it returns null, "name" is stored as null,
        // while string concatenation hashes "nullNovelLogonPresenter".
        predictionLogonInfo.put("crc", ZJCommonUtils.MD5encrypt(AppHelper.getInstance().getUserName() + getClass().getSimpleName()));
        return predictionLogonInfo;
    }

    @Override
    public String getRequestUrl() {
        return UriHelper.getInstance().getValidUserUrl();
    }

    @Override
    protected String getRequestRegisterUrl() {
        return UriHelper.getInstance().getRegisterUserUrl();
    }

    @Override
    protected Map<String, String> getRegistrInfo() {
        Map<String, String> predictionregistrInfo = new HashMap<>();
        // device_id comes from getZJDeviceId and device_id2 from getDeviceId. Only device_id feeds
        // the crc below.
        predictionregistrInfo.put("device_id", ZJCommonUtils.getZJDeviceId(AppHelper.getInstance().getContext()));
        predictionregistrInfo.put("device_os", "android");
        String channel = ZJCommonUtils.getMetaValue(AppHelper.getInstance().getContext(),"InstallChannel");
        // A missing InstallChannel meta value becomes "unkown" before it is stored and logged.
        channel = channel == null? "unkown": channel;
        predictionregistrInfo.put("device_id2", ZJCommonUtils.getDeviceId(AppHelper.getInstance().getContext()));
        predictionregistrInfo.put("version", ZJCommonUtils.getAppVersionString(AppHelper.getInstance().getContext()));
        predictionregistrInfo.put("channel",channel);
        predictionregistrInfo.put("model", ZJCommonUtils.getPhoneModel());
        predictionregistrInfo.put("appname", "novel");
        Log.e("PredictionValidUserImpl","channel:" + predictionregistrInfo.get("channel"));
        // Must run after device_id is put, because it reads that value back. For a ZJ device id of
        // "abc" the hashed input is "abcNovelLogonPresenter".
        predictionregistrInfo.put("crc", ZJCommonUtils.MD5encrypt(predictionregistrInfo.get("device_id") + getClass().getSimpleName()));
        return predictionregistrInfo;
    }
}

/*
 * Requests the app's newest-version information as an AppUpdaterBean and reports it to the
 * listener given at construction, taking the URL from UriHelper.
 */
package com.zj.novel.model.presenter;

import com.zj.library.entity.AppUpdaterBean;
import com.zj.library.listener.BaseMultiLoadedListener;
import com.zj.library.network.BaseRequestImpl;
import com.zj.novel.helper.UriHelper;

import java.util.Map;

public class AppUpdaterPresenter extends BaseRequestImpl<AppUpdaterBean> {
    public AppUpdaterPresenter(BaseMultiLoadedListener<AppUpdaterBean> baseMultiLoadedListener) {
        super(baseMultiLoadedListener);
    }

    @Override
    public String getRequestUrl(Map<String, String> map, int startIndex) {
        // Neither the map nor startIndex is read, so every call and every page index yields the
        // same URL.
        return UriHelper.getInstance().getAppNewestVersionUrl();
    }
}

/*
 * Runs once when the process starts. AppHelper is initialised before anything reads it, and the
 * stored user name is pushed into it before logon. NovelLogonPresenter reports back to this class
 * through the three listener methods.
 */
package com.zj.novel;

import android.app.Application;
import android.content.Intent;
import android.util.Log;

import com.zj.library.listener.BaseMultiLoadedListener;
import com.zj.library.utils.LocalConfigFile;
import com.zj.library.utils.ZJCommonUtils;
import com.zj.novel.helper.AppHelper;
import com.zj.novel.model.bean.NovelLogonResBean;
import com.zj.novel.model.presenter.NovelLogonPresenter;
import com.zj.novel.service.ChapterUpdateService;

/**
 * The app's start: sets up AppHelper and the local stores, logs the user on (validates the
 * known user, or registers this device when there is none yet) and starts the chapter-update
 * service.
 */
public class NovelApplication extends Application implements BaseMultiLoadedListener<NovelLogonResBean> {
    private static final String TAG = "NovelApplication";
    private static final String PARAM_USER_NAME = "username";

    @Override
    public void onCreate() {
        super.onCreate();
        AppHelper.getInstance().init(this);
        AppHelper.getInstance().initDefaultParams();

        // A missing or empty name means this device has no account yet.
        String userName = LocalConfigFile.getInstance().getParamValue(PARAM_USER_NAME);
        AppHelper.getInstance().setUserName(userName);
        NovelLogonPresenter logon = new NovelLogonPresenter(this);
        if (ZJCommonUtils.isNullOrEmpty(userName)) {
            logon.registerUser();
        } else {
            logon.validUser();
        }

        // The service is started in every case. Nothing here makes it depend on the logon result.
        startService(new Intent(this, ChapterUpdateService.class));
    }

    @Override
    public void onSuccess(int method, NovelLogonResBean data) {
        // An empty userid keeps the name already known. For example, a validation that returns no
        // id leaves the stored name as it is.
        if (!ZJCommonUtils.isNullOrEmpty(data.getUserid())) {
            AppHelper.getInstance().setUserName(data.getUserid());
            LocalConfigFile.getInstance().setParamValue(PARAM_USER_NAME, data.getUserid());
        }
        // The ad flag is taken from each successful response, even one without a userid.
        AppHelper.getInstance().setEnableAd(data.getEnable_ad());
    }

    @Override
    public void onError(String msg) {
        // A failure is only logged. The app goes on with the name that was stored, possibly none.
        Log.e(TAG, "logon failed: " + msg);
    }

    @Override
    public void onException(int code, String msg) {
        // The code is not used; only the message is logged.
        Log.e(TAG, "logon failed: " + msg);
    }
}

/*
 * Subclasses give the URL and form parameters for an ad's showing and for its click. AdShow and
 * AdClick each encode those parameters and send them as one POST in a new thread, reading nothing
 * back beyond the status.
 */
package com.zj.library.network;

import android.util.Log;

import java.io.IOException;
import java.util.Map;

/**
 * Reports an ad's showing or click to the app's backend as a form POST, off the main thread.
 */
public abstract class BaseAdReqImpl {
    public abstract String getAdShowUrl();

    public abstract String getClickUrl();

    protected abstract Map<String, String> getAdShowParams();

    protected abstract Map<String, String> getAdClickParams();

    public void AdShow() {
        report(getAdShowUrl(), getAdShowParams());
    }

    public void AdClick() {
        report(getClickUrl(), getAdClickParams());
    }

    private void report(final String url, Map<String, String> params) {
        // Encoded on the caller's thread before the worker starts. Null params give an empty body,
        // which is still non-null, so fetch still sends a POST.
        final String body = HttpHelper.formBody(params);
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    HttpHelper.fetch(url, body);
                } catch (IOException e) {
                    // A failed report, a non-200 status included, is only logged: nothing retries
                    // and the caller is never told.
                    Log.e("BaseAdReqImpl", "report failed " + url + ": " + e);
                }
            }
        }).start();
    }
}

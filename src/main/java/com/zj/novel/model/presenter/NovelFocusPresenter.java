package com.zj.novel.model.presenter;

import android.content.Context;
import android.util.Log;

import com.zj.library.listener.impl.BasePresenterImpl;
import com.zj.library.network.BaseRequestImpl;
import com.zj.library.view.BaseListView;
import com.zj.novel.helper.UriHelper;
import com.zj.novel.model.bean.NovelFocusBean;

import java.util.Map;

/**
 * Loads focus items for the id under "cid".
 */
public class NovelFocusPresenter extends BasePresenterImpl<NovelFocusBean> {
    public NovelFocusPresenter(Context mContext, BaseListView<NovelFocusBean> mBaseView) {
        super(mContext, mBaseView);
    }

    @Override
    protected BaseRequestImpl<NovelFocusBean> getRequestImpl() {
        return new BaseRequestImpl<NovelFocusBean>(this) {
            @Override
            public String getRequestUrl(Map<String, String> param, int startIndex) {
                Log.e("Presenter", "GetUrl");
                // If "cid" is absent, Map.get yields null and UriHelper receives it unchanged.
                // startIndex plays no part in the URL.
                return UriHelper.getInstance().getNovelFocusUrl(param.get("cid"));
            }
        };
    }
}

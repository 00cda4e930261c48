/*
 * Presenter that loads paged collection book lists for a BaseListView, filtered by the "tag"
 * parameter. The request it builds calls back into this presenter.
 */
package com.zj.novel.model.presenter;

import android.content.Context;

import com.zj.library.listener.impl.BasePresenterImpl;
import com.zj.library.network.BaseRequestImpl;
import com.zj.library.view.BaseListView;
import com.zj.novel.helper.UriHelper;
import com.zj.novel.model.bean.CollectionBookList;

import java.util.Map;

public class CollectionBookListPresenter extends BasePresenterImpl<CollectionBookList> {
    public CollectionBookListPresenter(Context mContext, BaseListView<CollectionBookList> mBaseView) {
        super(mContext, mBaseView);
    }

    @Override
    protected BaseRequestImpl<CollectionBookList> getRequestImpl() {
        return new BaseRequestImpl<CollectionBookList>(this) {
            @Override
            public String getRequestUrl(Map<String, String> param, int startIndex) {
                // startIndex goes into the URL, so successive calls with a larger index fetch
                // later pages for the same tag. A missing "tag" passes null.
                return UriHelper.getInstance().getCollectionBookListUrl(param.get("tag"),startIndex);
            }
        };
    }
}

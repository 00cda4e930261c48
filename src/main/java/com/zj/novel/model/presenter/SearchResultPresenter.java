/*
 * Presenter that loads paged fuzzy search results as a SearchResultList for a BaseListView. Each
 * request it builds reports back through this presenter.
 */
package com.zj.novel.model.presenter;

import android.content.Context;

import com.zj.library.listener.impl.BasePresenterImpl;
import com.zj.library.network.BaseRequestImpl;
import com.zj.library.view.BaseListView;
import com.zj.novel.helper.UriHelper;
import com.zj.novel.model.bean.SearchResultList;

import java.util.Map;

public class SearchResultPresenter extends BasePresenterImpl<SearchResultList> {
    public SearchResultPresenter(Context mContext, BaseListView<SearchResultList> mBaseView) {
        super(mContext, mBaseView);
    }

    @Override
    protected BaseRequestImpl<SearchResultList> getRequestImpl() {
        // Each call to getRequestImpl builds a new request object with this presenter as its
        // callback. A missing "keywords" key reaches getFuzzySearchUrl as null, while startIndex
        // picks the page.
        return new BaseRequestImpl<SearchResultList>(this) {
            @Override
            public String getRequestUrl(Map<String, String> param, int startIndex) {
                // The keyword and the page (startIndex) shape the URL.
                return UriHelper.getInstance().getFuzzySearchUrl(param.get("keywords"), startIndex);
            }
        };
    }
}

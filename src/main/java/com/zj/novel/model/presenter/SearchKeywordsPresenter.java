/*
 * Presenter that fetches keyword completions as SearchKeyWordsItem for a BaseListView, based on
 * the text under "keywords". The request reports back through this presenter.
 */
package com.zj.novel.model.presenter;

import android.content.Context;

import com.zj.library.listener.impl.BasePresenterImpl;
import com.zj.library.network.BaseRequestImpl;
import com.zj.library.view.BaseListView;
import com.zj.novel.helper.UriHelper;
import com.zj.novel.model.bean.SearchKeyWordsItem;

import java.util.Map;

public class SearchKeywordsPresenter extends BasePresenterImpl<SearchKeyWordsItem> {
    public SearchKeywordsPresenter(Context mContext, BaseListView<SearchKeyWordsItem> mBaseView) {
        super(mContext, mBaseView);
    }

    @Override
    protected BaseRequestImpl<SearchKeyWordsItem> getRequestImpl() {
        // SearchKeywordsPresenter.this is the same object a bare this would be in this position,
        // and it makes the presenter the request's callback.
        return new BaseRequestImpl<SearchKeyWordsItem>(SearchKeywordsPresenter.this) {

            @Override
            public String getRequestUrl(Map<String, String> param, int startIndex) {
                // Only the "keywords" value shapes the URL. startIndex is ignored, and a missing
                // key passes null.
                return UriHelper.getInstance().getSearchKeywordCompleteUrl(param.get("keywords"));
            }
        };
    }
}

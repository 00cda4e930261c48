/*
 * Presenter that loads a page list as a BookPageListMixBean for a BaseListView, keyed by the
 * "pageid" parameter. The request it creates calls back into this presenter.
 */
package com.zj.novel.model.presenter;

import android.content.Context;

import com.zj.library.listener.impl.BasePresenterImpl;
import com.zj.library.network.BaseRequestImpl;
import com.zj.library.view.BaseListView;
import com.zj.novel.helper.UriHelper;
import com.zj.novel.model.bean.BookPageListMixBean;

import java.util.Map;

public class BookPageListPresenter extends BasePresenterImpl<BookPageListMixBean> {
    public BookPageListPresenter(Context mContext, BaseListView<BookPageListMixBean> mBaseView) {
        super(mContext, mBaseView);
    }

    @Override
    protected BaseRequestImpl<BookPageListMixBean> getRequestImpl() {
        return new BaseRequestImpl<BookPageListMixBean>(this) {
            @Override
            public String getRequestUrl(Map<String, String> param, int startIndex) {
                // Only "pageid" is read, so a missing key passes null to getBookPageListUrl, and
                // startIndex never changes the URL.
                return UriHelper.getInstance().getBookPageListUrl(param.get("pageid"));

            }
        };
    }
}

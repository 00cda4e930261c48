/*
 * Presenter that loads one book's details for a BaseListView. The "bookid" entry of the request
 * parameters chooses the book.
 */
package com.zj.novel.model.presenter;

import android.content.Context;
import android.util.Log;

import com.zj.library.listener.impl.BasePresenterImpl;
import com.zj.library.network.BaseRequestImpl;
import com.zj.library.view.BaseListView;
import com.zj.novel.helper.UriHelper;
import com.zj.novel.model.bean.BookDetailItem;

import java.util.Map;

public class BookDetailPresenter extends BasePresenterImpl<BookDetailItem> {
    public BookDetailPresenter(Context mContext, BaseListView<BookDetailItem> mBaseView) {
        super(mContext, mBaseView);
    }

    @Override
    protected BaseRequestImpl<BookDetailItem> getRequestImpl() {
        // The anonymous request uses this presenter as its callback, so its results reach the view
        // passed to the constructor.
        return new BaseRequestImpl<BookDetailItem>(this) {
            @Override
            public String getRequestUrl(Map<String, String> param, int startIndex) {
                Log.e("Presenter", "GetUrl");
                // A map without "bookid" passes null on to getBookDetailUrl, and a null map throws
                // NullPointerException here. startIndex is ignored.
                return UriHelper.getInstance().getBookDetailUrl(param.get("bookid"));
            }
        };
    }
}

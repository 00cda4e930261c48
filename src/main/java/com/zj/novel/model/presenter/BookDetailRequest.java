/*
 * Standalone request for one book's details. It reports to a listener supplied by the caller
 * rather than going through a presenter and a view.
 */
package com.zj.novel.model.presenter;

import com.zj.library.listener.BaseMultiLoadedListener;
import com.zj.library.network.BaseRequestImpl;
import com.zj.novel.helper.UriHelper;
import com.zj.novel.model.bean.BookDetailItem;

import java.util.Map;

public class BookDetailRequest extends BaseRequestImpl<BookDetailItem> {
    public BookDetailRequest(BaseMultiLoadedListener<BookDetailItem> mCallBack) {
        super(mCallBack);
    }

    @Override
    public String getRequestUrl(Map<String, String> param, int startIndex) {
        // Builds the same URL as BookDetailPresenter. A missing "bookid" key passes null on, and
        // startIndex is ignored.
        return UriHelper.getInstance().getBookDetailUrl(param.get("bookid"));
    }
}

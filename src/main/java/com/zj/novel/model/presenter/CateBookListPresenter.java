/*
 * Presenter that loads a paged list of books for a category into a BaseListView. Each page's URL
 * is built from four filter parameters and the start index.
 */
package com.zj.novel.model.presenter;

import android.content.Context;

import com.zj.library.listener.impl.BasePresenterImpl;
import com.zj.library.network.BaseRequestImpl;
import com.zj.library.view.BaseListView;
import com.zj.novel.helper.UriHelper;
import com.zj.novel.model.bean.BookItemList;

import java.util.Map;

public class CateBookListPresenter extends BasePresenterImpl<BookItemList> {
    public CateBookListPresenter(Context mContext, BaseListView<BookItemList> mBaseView) {
        super(mContext, mBaseView);
    }

    @Override
    protected BaseRequestImpl<BookItemList> getRequestImpl() {
        return new BaseRequestImpl<BookItemList>(this) {
            @Override
            public String getRequestUrl(Map<String, String> param, int startIndex) {
                // Unlike most presenters here, this one forwards startIndex, so each later call
                // with a new index asks for a different page. Any of the four keys that is absent
                // becomes null in the call.
                return UriHelper.getInstance().getBookList(param.get("gender"),
                        param.get("type"), param.get("classify"), param.get("minor"), startIndex);
            }
        };
    }
}

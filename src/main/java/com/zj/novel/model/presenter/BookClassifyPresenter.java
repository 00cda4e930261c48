/*
 * Presenter that loads the book classification list into a BaseListView. getRequestImpl builds a
 * request that reports its results back to this presenter, and UriHelper supplies a fixed URL.
 */
package com.zj.novel.model.presenter;

import android.content.Context;
import android.util.Log;

import com.zj.library.listener.impl.BasePresenterImpl;
import com.zj.library.network.BaseRequestImpl;
import com.zj.library.view.BaseListView;
import com.zj.novel.helper.UriHelper;
import com.zj.novel.model.bean.BookClassfyList;

import java.util.Map;

public class BookClassifyPresenter extends BasePresenterImpl<BookClassfyList> {
    public BookClassifyPresenter(Context mContext, BaseListView<BookClassfyList> mBaseView) {
        super(mContext, mBaseView);
    }

    @Override
    protected BaseRequestImpl<BookClassfyList> getRequestImpl() {
        // Passing this makes the presenter the request's callback, so the loaded BookClassfyList
        // reaches the view given in the constructor through it.
        return new BaseRequestImpl<BookClassfyList>(this) {
            @Override
            public String getRequestUrl(Map<String, String> param, int startIndex) {
                // Logs at error level each time the URL is built. The param map and startIndex are
                // ignored.
                Log.e("Presenter", "GetUrl");
                return UriHelper.getInstance().getBookClassifyUrl();
            }
        };
    }
}

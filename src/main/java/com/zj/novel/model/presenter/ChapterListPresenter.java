/*
 * Presenter that loads a book's table of contents as MixTocChapters for a BaseListView, keyed by
 * "bookid". Its request reports back through this presenter.
 */
package com.zj.novel.model.presenter;

import android.content.Context;

import com.zj.library.listener.impl.BasePresenterImpl;
import com.zj.library.network.BaseRequestImpl;
import com.zj.library.view.BaseListView;
import com.zj.novel.helper.UriHelper;
import com.zj.novel.model.bean.MixTocChapters;

import java.util.Map;

public class ChapterListPresenter extends BasePresenterImpl<MixTocChapters> {
    public ChapterListPresenter(Context mContext, BaseListView<MixTocChapters> mBaseView) {
        super(mContext, mBaseView);
    }

    @Override
    protected BaseRequestImpl<MixTocChapters> getRequestImpl() {
        return new BaseRequestImpl<MixTocChapters>(this) {
            @Override
            public String getRequestUrl(Map<String, String> param, int startIndex) {
                // startIndex is ignored, so the whole chapter list comes from a single URL. A
                // missing "bookid" passes null to getBookChapterList.
                return UriHelper.getInstance().getBookChapterList(param.get("bookid"));
            }
        };
    }
}

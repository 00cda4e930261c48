/*
 * Fetches one chapter's text as a BookChapterContentRes for a listener supplied by the caller. The
 * "chapterlink" parameter addresses the chapter, and the request is marked cacheable.
 */
package com.zj.novel.model.presenter;

import com.zj.library.listener.BaseMultiLoadedListener;
import com.zj.library.network.BaseRequestImpl;
import com.zj.novel.helper.UriHelper;
import com.zj.novel.model.bean.BookChapterContentRes;

import java.util.Map;

public class ChapterContentPresenter extends BaseRequestImpl<BookChapterContentRes> {
    public ChapterContentPresenter(BaseMultiLoadedListener<BookChapterContentRes> mCallBack) {
        super(mCallBack);
    }

    @Override
    public String getRequestUrl(Map<String, String> param, int startIndex) {
        return UriHelper.getInstance().getChapterContentUrl(param.get("chapterlink"));
    }

    @Override
    protected boolean isCacheable() {
        // Returning true turns on whatever caching BaseRequestImpl applies to cacheable requests.
        // Each chapter link maps to its own URL.
        return true;
    }
}

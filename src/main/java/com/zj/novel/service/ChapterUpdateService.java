package com.zj.novel.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import com.zj.library.listener.BaseMultiLoadedListener;
import com.zj.library.utils.ZJCommonUtils;
import com.zj.novel.helper.AppHelper;
import com.zj.novel.helper.BookShelfHelper;
import com.zj.novel.model.bean.BookChapterUpdater;
import com.zj.novel.model.bean.BookDetailItem;
import com.zj.novel.model.bean.BookShelfItem;
import com.zj.novel.model.presenter.BookDetailRequest;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 章节更新: asks for the detail of each shelf book; a book updated later than the shelf knows
 * is stored again and announced with SERVICE_ACTION_CHAPTER_UPDATER, a BookChapterUpdater under
 * SERVICE_ACTION_CHAPTER_KEY.
 */
public class ChapterUpdateService extends Service {
    private static final String TAG = "ChapterUpdateService";

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        List<BookShelfItem> books = BookShelfHelper.getInstance().getBookShelfList();
        if (books != null) {
            for (BookShelfItem book : books) {
                checkBook(book);
            }
        }
        return START_NOT_STICKY;
    }

    private void checkBook(final BookShelfItem book) {
        Map<String, String> params = new HashMap<>();
        params.put("bookid", book.getId());
        new BookDetailRequest(new BaseMultiLoadedListener<BookDetailItem>() {
            @Override
            public void onSuccess(int method, BookDetailItem detail) {
                Date updated = ZJCommonUtils.StringToDateZone(detail.getUpdated());
                Date known = ZJCommonUtils.StringToDateZone(book.getLastupdated());
                if (updated != null && (known == null || updated.after(known))) {
                    BookShelfHelper.getInstance().addBook(detail, 1);

                    BookChapterUpdater updater = new BookChapterUpdater();
                    updater.setBookid(detail.get_id());
                    updater.setLastupdate(detail.getUpdated());
                    updater.setLastchaper(detail.getLastChapter());
                    Intent it = new Intent(AppHelper.SERVICE_ACTION_CHAPTER_UPDATER);
                    it.putExtra(AppHelper.SERVICE_ACTION_CHAPTER_KEY, updater);
                    sendBroadcast(it);
                }
            }

            @Override
            public void onError(String msg) {
                Log.e(TAG, "check " + book.getId() + " failed: " + msg);
            }

            @Override
            public void onException(int code, String msg) {
                Log.e(TAG, "check " + book.getId() + " failed: " + msg);
            }
        }).getDataFromSvr(TAG, 0, params, 0);
    }
}

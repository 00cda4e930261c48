/*
 * Keeps fetched answers as UTF-8 blobs in SQLite, keyed by the string passed in (HttpHelper passes
 * the request URL), with the save time alongside. initCache opens BookCacheDB in the given folder;
 * until then getCache returns null, and setCache and ClearCache do nothing. Each method opens the
 * database, does one operation and closes it again, all under the instance lock.
 */
package com.zj.library.utils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.zj.novel.helper.BookCacheDB;

import java.io.UnsupportedEncodingException;

/**
 * 章节缓存: chapter answers kept in BookCacheDB (tbl_chapter) in a database file under the app
 * root, so that the root's size counts them. Before initCache nothing is kept.
 */
public class CacheHelper {
    private static final String CACHE_DB_NAME = "/chaptercache.db";
    private static CacheHelper instance;
    private BookCacheDB mCacheDB;

    /**
     * Creation is guarded by the class lock, so two threads cannot make two instances.
     */
    public static CacheHelper getInstance() {
        synchronized (CacheHelper.class) {
            if (instance == null) {
                instance = new CacheHelper();
            }
        }
        return instance;
    }

    public synchronized void initCache(Context ctx, String path) {
        // Calling again points the cache at a new file; the old helper is simply replaced.
        mCacheDB = new BookCacheDB(ctx, path + CACHE_DB_NAME);
    }

    public synchronized String getCache(String key) {
        if (mCacheDB == null) {
            return null;
        }
        SQLiteDatabase db = mCacheDB.getReadableDatabase();
        Cursor rs = db.query("tbl_chapter", new String[]{"data"}, "chapter=?", new String[]{key}, null, null, null);
        String data = null;
        try {
            // Only the first matching row is read.
            if (rs.moveToNext()) {
                data = new String(rs.getBlob(0), "UTF-8");
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        rs.close();
        db.close();
        return data;
    }

    public synchronized void setCache(String key, String data) {
        if (mCacheDB == null) {
            return;
        }
        SQLiteDatabase db = mCacheDB.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("chapter", key);
        try {
            values.put("data", data.getBytes("UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        values.put("downloadtime", ZJCommonUtils.getCurrentTime());
        // SQLite INSERT OR REPLACE: a row that clashes on a unique column is swapped for this one.
        db.replace("tbl_chapter", null, values);
        db.close();
    }

    /**
     * Empties the cache and gives the space back, so the cache folder's size drops.
     */
    public synchronized void ClearCache() {
        if (mCacheDB == null) {
            return;
        }
        SQLiteDatabase db = mCacheDB.getWritableDatabase();
        db.delete("tbl_chapter", null, null);
        // Deleting rows alone leaves the file at its old size; VACUUM rewrites it smaller.
        db.execSQL("VACUUM");
        db.close();
    }
}

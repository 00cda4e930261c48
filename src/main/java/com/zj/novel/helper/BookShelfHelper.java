/*
 * Stores books in table tbl_book of the SQLite database bookshelf.db, created by BookShelfDB, and
 * maps its rows to BookShelfItem objects. init must be called before any other method, because it
 * creates the database helper. The query and update methods hold the BookShelfHelper class lock,
 * open a database, run one statement, then close the cursor and database before releasing the
 * lock. Rows with isShelf 1 form the shelf, while getRecentReadBookList returns every row whatever
 * that flag holds. addBook inserts a row or updates the existing one, depending on whether the key
 * is present.
 */
package com.zj.novel.helper;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.zj.library.utils.ZJCommonUtils;
import com.zj.novel.model.bean.BookDetailItem;
import com.zj.novel.model.bean.BookShelfItem;

import java.util.ArrayList;
import java.util.List;

public class BookShelfHelper {
    //本地数据库
    private static final String BOOK_SHELF_HELPER_DB_NAME="bookshelf.db";

    private Context mContext;
    private BookShelfDB mBookShelfDB;
    private static BookShelfHelper instance;

    public static BookShelfHelper getInstance(){
        synchronized (BookShelfHelper.class){
            if(instance==null){
                instance=new BookShelfHelper();
            }
        }
        return instance;
    }

    /**
     * The database file and table are created by SQLiteOpenHelper on the first getReadableDatabase
     * or getWritableDatabase call, not here.
     */
    public boolean init(Context ctx,String path){
        this.mContext=ctx;

        mBookShelfDB=new BookShelfDB(mContext,BOOK_SHELF_HELPER_DB_NAME);

        return true;
    }

    /**
     * Checks only that a row exists, whatever its isShelf value. It takes no lock of its own:
     * addBook calls it while already holding the class lock, and it closes its connection before
     * addBook opens the writable one.
     */
    private boolean bookIsExists(String book_key){
        SQLiteDatabase db=mBookShelfDB.getReadableDatabase();
        Cursor rs=db.query("tbl_book",
                new String[] {"isShelf"}, "book_key=?",new String[]{book_key},null, null, null);

        boolean bRet=rs.moveToNext();

        rs.close();
        db.close();

        return bRet;
    }

    /**
     * 检查是否已经上架
     */
    public boolean bookIsOnShelf(String book_key){
        // A null or empty key returns false without touching the database.
        if(ZJCommonUtils.isNullOrEmpty(book_key)){
            return false;
        }

        synchronized(BookShelfHelper.class){
            SQLiteDatabase db=mBookShelfDB.getReadableDatabase();
            Cursor rs=db.query("tbl_book",
                    new String[] {"isShelf"}, "book_key=?",new String[]{book_key},null, null, null);

            boolean bRet=false;
            // True only when a row exists and its isShelf is positive; a row stored with 0, or no
            // row, gives false.
            if(rs.moveToNext()){
                if(rs.getInt(0)>0){
                    bRet=true;
                }
            }

            rs.close();
            db.close();

            return bRet;
        }
    }

    /**
     * 更新更新章节数
     */
    public boolean updateTotalChapter(String book_key,int newValue){
        synchronized(BookShelfHelper.class){
            SQLiteDatabase db=mBookShelfDB.getWritableDatabase();

            boolean bRet=true;
            try {
                // A key with no row changes nothing and still returns true; the result only
                // reports whether SQLite raised an SQLException.
                db.execSQL("update tbl_book set totalchapter=? where book_key=?", new Object[]{newValue, book_key});
            } catch (SQLException e) {
                e.printStackTrace();
                bRet=false;
            }

            db.close();

            return bRet;
        }
    }

    /**
     * 更新阅读章节和阅读位置
     */
    public boolean updateReaderInfo(String book_key,int readchapter,int readstart){
        synchronized(BookShelfHelper.class){
            SQLiteDatabase db=mBookShelfDB.getWritableDatabase();

            boolean bRet=true;
            try {
                // Stamps lastread with ZJCommonUtils.getCurrentTime(), the column that orders both
                // list queries below.
                db.execSQL("update tbl_book set readchapter=?,readstart=?,lastread=? where book_key=?", new Object[]{readchapter, readstart, ZJCommonUtils.getCurrentTime(), book_key});
            } catch (SQLException e) {
                e.printStackTrace();
                bRet=false;
            }

            db.close();

            return bRet;
        }
    }

    /**
     * 获取已读信息
     */
    public BookShelfItem getBookReaderInfo(String book_key){
        synchronized(BookShelfHelper.class){
            BookShelfItem item=null;

            SQLiteDatabase db=mBookShelfDB.getReadableDatabase();
            // The columns are one comma-joined string that the query builder puts into the SELECT
            // as written, so getter indexes 0 to 10 follow that order. Returns null when the key
            // has no row.
            Cursor rs=db.query("tbl_book",
                    new String[] {"book_key,title,author,imgurl,totalchapter,lastupdated,lastread,readchapter,readstart,lastchapter,contenttype"
                    }, "book_key=?",new String[]{book_key}, null, null, null);

            if(rs.moveToNext()){
                item=new BookShelfItem();
                item.setId(rs.getString(0));
                item.setTitle(rs.getString(1));
                item.setAuthor(rs.getString(2));
                item.setImgUrl(rs.getString(3));
                item.setTotalchapter(rs.getInt(4));
                item.setLastupdated(rs.getString(5));
                item.setLastread(rs.getString(6));
                item.setReadchapter(rs.getInt(7));
                item.setReadstart(rs.getInt(8));
                item.setLastChapter(rs.getString(9));
                item.setContentType(rs.getString(10));
            }

            rs.close();
            db.close();

            return item;
        }
    }

    /**
     * 获取最近阅读记录
     * @return
     */
    public List<BookShelfItem> getRecentReadBookList(){
        List<BookShelfItem> bookList=new ArrayList<>();
        BookShelfItem item;

        synchronized(BookShelfHelper.class){
            SQLiteDatabase db=mBookShelfDB.getReadableDatabase();
            // No isShelf filter, so books marked off the shelf still appear. Rows never read keep
            // a NULL lastread, which SQLite sorts after all other values in descending order.
            Cursor rs=db.query("tbl_book",
                    new String[] {"book_key,title,author,imgurl,totalchapter,lastupdated,lastread,readchapter,readstart,lastchapter,contenttype"
                    }, null,null, null, null, "lastread desc");

            while(rs.moveToNext()){
                item=new BookShelfItem();
                item.setId(rs.getString(0));
                item.setTitle(rs.getString(1));
                item.setAuthor(rs.getString(2));
                item.setImgUrl(rs.getString(3));
                item.setTotalchapter(rs.getInt(4));
                item.setLastupdated(rs.getString(5));
                item.setLastread(rs.getString(6));
                item.setReadchapter(rs.getInt(7));
                item.setReadstart(rs.getInt(8));
                item.setLastChapter(rs.getString(9));
                item.setContentType(rs.getString(10));

                bookList.add(item);
            }

            rs.close();
            db.close();
        }

        Log.e("Helper","recent book size:"+bookList.size());

        return bookList;
    }

    /**
     * 获取书架列表
     */
    public List<BookShelfItem> getBookShelfList(){
        // Returns null before init, but an empty list when no row has isShelf 1; callers must
        // handle both.
        if(mBookShelfDB==null){
            return null;
        }

        List<BookShelfItem> bookList=new ArrayList<>();
        BookShelfItem item;

        synchronized(BookShelfHelper.class){
            SQLiteDatabase db=mBookShelfDB.getReadableDatabase();
            // Only rows whose isShelf equals 1 are returned, most recently read first.
            Cursor rs=db.query("tbl_book",
                    new String[] {"book_key,title,author,imgurl,totalchapter,lastupdated,lastread,readchapter,readstart,lastchapter,contenttype"
                    }, "isShelf=?",new String[]{"1"}, null, null, "lastread desc");

            while(rs.moveToNext()){
                item=new BookShelfItem();
                item.setId(rs.getString(0));
                item.setTitle(rs.getString(1));
                item.setAuthor(rs.getString(2));
                item.setImgUrl(rs.getString(3));
                item.setTotalchapter(rs.getInt(4));
                item.setLastupdated(rs.getString(5));
                item.setLastread(rs.getString(6));
                item.setReadchapter(rs.getInt(7));
                item.setReadstart(rs.getInt(8));
                item.setLastChapter(rs.getString(9));
                item.setContentType(rs.getString(10));

                bookList.add(item);
            }

            rs.close();
            db.close();
        }

        return bookList;
    }

    /**
     * 书籍添加到书架中
     */
    public boolean addBook(BookDetailItem item,int isAdd){
        // With no id there is no key, so nothing is written and false is returned.
        if(item.get_id()==null){
            return false;
        }

        boolean bRet=false;
        synchronized (BookShelfHelper.class){
            // The existence check and the write happen under one lock, so another addBook call
            // cannot insert the same key between them.
            boolean isExists=bookIsExists(item.get_id());

            SQLiteDatabase db=mBookShelfDB.getWritableDatabase();

            // book_key is listed last in the insert so that one parameter array fits both
            // statements: seven shared columns, then the id as either book_key or the WHERE value.
            // A new row gets the defaults readchapter 0, totalchapter 1 and readstart 0; the
            // update leaves those progress columns unchanged.
            String ins_sql="insert into tbl_book(imgurl,title,author,lastupdated,lastchapter,contenttype, isShelf,book_key) values (?,?,?,?,?,?,?,?);";
            if(isExists){
                ins_sql="update tbl_book set imgurl=?,title=?,author=?,lastupdated=?,lastchapter=?,contenttype=?,isShelf=? where book_key=?";
            }
            // isAdd goes straight into isShelf. Example: a stored book with isShelf 0 that is
            // added with isAdd 1 is updated to 1 and then appears in getBookShelfList; isAdd 0
            // keeps or creates a row that only getRecentReadBookList returns.
            Object[] param=new Object[]{ item.coverImgUrl(),
                    item.getTitle(),
                    item.getAuthor(),
                    item.getUpdated(),
                    item.getLastChapter(),
                    item.getContentType(),
                    isAdd,
                    item.get_id()
            };

            try {
                db.execSQL(ins_sql, param);

                // bRet becomes true only when execSQL returns without an SQLException.
                bRet=true;
            } catch (SQLException e) {
                e.printStackTrace();
            }

            db.close();
        }

        return bRet;
    }
}

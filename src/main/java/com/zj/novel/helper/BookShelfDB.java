package com.zj.novel.helper;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

/**
 * 书架数据库
 * 数据库基本信息
 *  版本:5
 *
 * 数据库表信息:
 * 	tbl_book
 * 			信息结构:
 * 			book_key CHAR(40) PRIMARY KEY UNIQUE NOT NULL,
 * 			title VARCHAR(100),
 * 			author VARCHAR(100),
 * 			imgurl VARCHAR(100),
 * 			readchapter int default 0,//阅读章节
			totalchapter int default 1,//总章节
			lastchapter VARCHAR(200),//最新章节
			contenttype char(30),
			readstart int default 0,//阅读位置
			isShelf int default 1,//是否在书架中
 * 			lastread DATETIME,
 * 			lastupdated datetime,
 * 			lastdl DATETIME
 */
public class BookShelfDB extends SQLiteOpenHelper {
	/**
	 * Changing this version drops tbl_book and recreates it, losing the shelf, the reading
	 * positions and the read history.
	 */
	private static final int DATABASE_VERSION=5;
	/**
	 * addBook never sets readchapter, readstart or totalchapter, so new rows get the defaults 0, 0
	 * and 1 given here.
	 */
	private static final String CREATE_TABLE_SQL ="create table tbl_book(book_key CHAR(40) PRIMARY KEY UNIQUE NOT NULL,"
			+ "title VARCHAR(100),"
			+ "author VARCHAR(100),"
			+ "imgurl VARCHAR(100),"
			+ "readchapter int default 0,"
			+ "totalchapter int default 1,"
			+ "lastchapter VARCHAR(200),"
			+ "contenttype char(30),"
			+ "readstart int default 0,"
			+ "isShelf int default 1,"
			+ "lastread DATETIME,"
			+ "lastupdated DATETIME,"
			+ "lastdl DATETIME);";
	private static final String DELETE_TABLE_SQL="drop table tbl_book";
	
	/**
	 * 创建数据库
	 * @param context
	 */
	public BookShelfDB(Context context,String name) {
		super(context,name, null, DATABASE_VERSION);
	}

	/**
	 * 创建表
	 * @param db
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
		Log.e("CacheDBHelper", "create sql:"+CREATE_TABLE_SQL);
		
		db.execSQL(CREATE_TABLE_SQL);
	}

	/**
	 * 数据库升级
	 * @param db
	 * @param oldVersion
	 * @param newVersion
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// No data is migrated. The table is replaced by an empty one in the current schema.
		db.execSQL(DELETE_TABLE_SQL);
		
		onCreate(db);
	}

	/**
	 * 数据库回滚
	 * @param db
	 * @param oldVersion
	 * @param newVersion
	 */
	@Override
	public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		onUpgrade(db, oldVersion, newVersion);
	}

}

package com.zj.novel.helper;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

/**
 * 章节内容缓存数据库
 * 数据库基本信息
 *  版本:1
 *
 * 数据库表信息:
 * 	tbl_chapter
 * 			信息结构:
 * 			chapter CHAR(40) PRIMARY KEY UNIQUE NOT NULL,
 * 			data blob not null,
 * 			downloadtime datetime
 */
public class BookCacheDB extends SQLiteOpenHelper {
	/**
	 * Any change to this version runs onUpgrade, which drops tbl_chapter and recreates it empty,
	 * discarding every cached chapter.
	 */
	private static final int DATABASE_VERSION=1;
	private static final String CREATE_TABLE_CHAPTER ="create table tbl_chapter(chapter CHAR(40) PRIMARY KEY UNIQUE NOT NULL,data BLOB NOT NULL, downloadtime DATETIME);";
	private static final String DELETE_TABLE_SQL="drop table tbl_chapter";
	
	/**
	 * 创建数据库
	 * @param context
	 */
	public BookCacheDB(Context context,String name) {
		super(context,name, null, DATABASE_VERSION);
	}

	/**
	 * 创建表
	 * @param db
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
		Log.e("BookCacheDB", "create sql:"+CREATE_TABLE_CHAPTER);
		
		db.execSQL(CREATE_TABLE_CHAPTER);
		return;
	}

	/**
	 * 数据库升级
	 * @param db
	 * @param oldVersion
	 * @param newVersion
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		db.execSQL(DELETE_TABLE_SQL);
		
		onCreate(db);
		
		return;
	}

	/**
	 * 数据库回滚
	 * @param db
	 * @param oldVersion
	 * @param newVersion
	 */
	@Override
	public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// A downgrade follows the same drop-and-recreate path, so a version change in either
		// direction loses the cache.
		onUpgrade(db,oldVersion,newVersion);
	}

}

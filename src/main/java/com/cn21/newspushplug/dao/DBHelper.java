/*
 * Creates and upgrades the SQLite database that the news push DAOs share. It holds four tables:
 * published articles, subscribed keywords, pushed messages tied to a keyword, and the keyword list
 * with its last article id. Each constructor resolves the table names before SQLiteOpenHelper can
 * call onCreate or onUpgrade, which it does only when a database is first opened. A new install
 * gets all four tables from onCreate, while a database at version 3 gets the three keyword tables
 * from onUpgrade.
 */
package com.cn21.newspushplug.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.cn21.newspushplug.utils.Constants;
import com.cn21.newspushplug.utils.ResourceReflect;

/**
 * 操作数据库帮助类<br>
 * 此类继承自SQLiteOpenHelper
 * 
 */
public class DBHelper extends SQLiteOpenHelper {

	/**
	 * Table names are kept per instance so that onCreate and onUpgrade can build their CREATE
	 * statements from them.
	 */
	private String table_Name_Publish_list; // 发布消息表
	private String Table_Name_Subed_keyword; // 已订阅关键字的表
	private String Table_Name_Subedkeyword_Push; // push的关联订阅关键字的消息表
	private String table_Name_KeywordList; // 存储订阅关键字列表

	/**
	 * These are static, so values written by the four-argument constructor also apply to every
	 * DBHelper built later in the process with the one-argument constructor.
	 */
	private static int dbVersion = 4; // 当前版本
	private static String datebaseName = "newspush_sdk.db"; // 以sdk的名称作为库名

	public DBHelper(Context context) {
		super(context, datebaseName, null, dbVersion);
		
		// The publish list name is read from a string resource that is looked up by name at
		// runtime; the other three names come from Constants.
		table_Name_Publish_list = context.getString(ResourceReflect.getInstance(context).getStringRes("newspush_SQLITE_TABLE_NAME_PUBLISH_LIST"));
		Table_Name_Subed_keyword = Constants.newspush_table_name_subed_keyword;
		Table_Name_Subedkeyword_Push = Constants.newspush_table_name_subedkeyword_push;
		table_Name_KeywordList = Constants.newspush_table_name_keywordList;
	}
	
	public DBHelper(Context context,String name, SQLiteDatabase.CursorFactory factory, int version) {
		// The name and version reach the superclass before the static fields are overwritten. The
		// factory argument is not passed on; null is given instead.
		super(context, name, null, version);

		datebaseName = name; //这里是开发者自定义的数据库名
		dbVersion = version; // 这是开发者自定义的版本号，注意这里版本上升，才会触发升级行为
		table_Name_Publish_list = context.getString(ResourceReflect.getInstance(context).getStringRes("newspush_SQLITE_TABLE_NAME_PUBLISH_LIST"));
		Table_Name_Subed_keyword = Constants.newspush_table_name_subed_keyword;
		Table_Name_Subedkeyword_Push = Constants.newspush_table_name_subedkeyword_push;
		table_Name_KeywordList = Constants.newspush_table_name_keywordList;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		Log.d("DBHelper","DBHelper on create! db is read only:" + db.isReadOnly());
		
		// All four CREATE statements share one try, so if one fails, for example because the table
		// already exists, the rest are skipped and the error is only logged.
		try {
			String publishLst_strSQL_createTable = "CREATE TABLE " + table_Name_Publish_list
					+ "(_id INTEGER PRIMARY KEY AUTOINCREMENT"
					+ ", articleId NTEXT"
					+ ", thumbImgUrl NTEXT"
					+ ", title NTEXT"
					+ ", version NTEXT"
					+ ", publishTime NTEXT"
					+ ", shareArticleUrl NTEXT"
					+ ", shareImgUrl NTEXT"
					+ ", articleUrl NTEXT)";
			db.execSQL(publishLst_strSQL_createTable);

			String subedLst_strSQL_createTable = "CREATE TABLE "
					+ Table_Name_Subed_keyword
					+ "(_id INTEGER PRIMARY KEY AUTOINCREMENT"
					+ ", keyword NTEXT)";
			db.execSQL(subedLst_strSQL_createTable);

			String pushLst_strSQL_createTable = "CREATE TABLE "
					+ Table_Name_Subedkeyword_Push
					+ "(_id INTEGER PRIMARY KEY AUTOINCREMENT"
					+ ", articleUrl NTEXT"
					+ ", firstPicUrl NTEXT"
					+ ", title NTEXT"
					+ ", pushTime NTEXT"
					+ ", keyword NTEXT)";
			db.execSQL(pushLst_strSQL_createTable);
			
			String keywordList_strSQL_createTable = "CREATE TABLE "
					+ table_Name_KeywordList
					+ "(_id INTEGER PRIMARY KEY AUTOINCREMENT" //数据库主键Id
					+ ", lastId NTEXT" //文章的最后一篇消息Id
					+ ", keywords NTEXT)"; //已订阅关键字列表
			db.execSQL(keywordList_strSQL_createTable);
		} catch (Exception e) {
			Log.d("DBHelper","DBHelper on Create Exception!!! msg:"+e.getMessage());
		}

	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		Log.d("DBHelper","DBHelper on on Upgrade! oldVersion："+oldVersion+"/newVersion:"+newVersion);
		// Only an old version of 3 triggers work, adding the three keyword tables and leaving the
		// publish list table untouched; any other old version falls to default and the schema
		// stays as it is.
		switch (oldVersion) {
		case 3:
			//升级规则从3到4
			try {
				String subedLst_strSQL_createTable = "CREATE TABLE "
						+ Table_Name_Subed_keyword
						+ "(_id INTEGER PRIMARY KEY AUTOINCREMENT"
						+ ", keyword NTEXT)";
				db.execSQL(subedLst_strSQL_createTable);

				// This definition of the keyword push table has a publishTime column that the
				// onCreate definition of the same table does not have.
				String pushLst_strSQL_createTable = "CREATE TABLE "
						+ Table_Name_Subedkeyword_Push
						+ "(_id INTEGER PRIMARY KEY AUTOINCREMENT"
						+ ", articleUrl NTEXT"
						+ ", firstPicUrl NTEXT"
						+ ", title NTEXT"
						+ ", pushTime NTEXT"
						+ ", publishTime NTEXT"
						+ ", keyword NTEXT)";
				db.execSQL(pushLst_strSQL_createTable);
				
				String keywordList_strSQL_createTable = "CREATE TABLE "
						+ table_Name_KeywordList
						+ "(_id INTEGER PRIMARY KEY AUTOINCREMENT" //数据库主键Id
						+ ", lastId NTEXT" //文章的最后一篇消息Id
						+ ", keywords NTEXT)"; //已订阅关键字列表
				db.execSQL(keywordList_strSQL_createTable);
			} catch (Exception e) {
				// The failure is only printed and onUpgrade returns normally, so SQLiteOpenHelper
				// still records the new version.
				e.printStackTrace();
			}
			break;
		default:
			break;
		}
	}

}

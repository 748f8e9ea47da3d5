/*
 * Opens a local SQLite database holding one table of self-written SMS records. Both constructors
 * open the same database name at version 2.
 */
package com.cyrovio.mailapp.smsrecord.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 自写短信记录的数据库，用于本地保存短信内容记录
 */
public class SmsHistoryDbHelper extends SQLiteOpenHelper{

	public SmsHistoryDbHelper(Context context) {
		this(context, "SELF-WRITE-SMSHISTORYDB", null, 2);
	}
	
	public SmsHistoryDbHelper(Context context, String name, SQLiteDatabase.CursorFactory factory,
			int version) {
		super(context, "SELF-WRITE-SMSHISTORYDB", null, 2);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// addresser is the only column besides _id that is NOT NULL, so an insert without it
		// fails.
		db.execSQL("CREATE TABLE SelfWriteSMSHistory_Table(_id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,addresser TEXT NOT NULL,addressee TEXT,body TEXT,sendate LONG,sended INTEGER,display_name TEXT,pinyin TEXT,initials TEXT)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Any version change that triggers an upgrade drops the table and rebuilds it through
		// onCreate, so all stored records are lost.
		db.execSQL("DROP TABLE IF EXISTS SelfWriteSMSHistory_Table");
		onCreate(db);
	}

}

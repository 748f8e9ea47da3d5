/*
 * Creates and versions the single SQLite database holding the SMS record table, whose schema is
 * built from the column names in SMSHistotyTable.
 */
package com.cyrovio.mailapp.smsrecord.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class SMSHistoryDbHelper extends SQLiteOpenHelper {

	private static final String REPORTEVENT_DATABASE_NAME = "SELF-WRITE-SMSHISTORYDB";
	/**
	 * Raising this value makes existing databases go through onUpgrade on their next open.
	 */
	private static final int REPORTEVENT_DATABASE_VERSION = 2;

	private static final String DROP_EVENT_TABLE = "DROP TABLE IF EXISTS " + SMSHistotyTable.TABLE_NAME;
	private static final String CREATE_EVENT_TABLE = "CREATE TABLE " + SMSHistotyTable.TABLE_NAME + "(" + SMSHistotyTable._ID
			+ " INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL," + SMSHistotyTable._SENDER + " TEXT NOT NULL,"
			+ SMSHistotyTable._RECEIVER + " TEXT," + SMSHistotyTable._BODY + " TEXT," + SMSHistotyTable._SENDATE + " LONG,"
			+ SMSHistotyTable._SENDED_STATE + " INTEGER,"
			+ SMSHistotyTable._DISPLAY + " TEXT," + SMSHistotyTable._PINYIN + " TEXT," + SMSHistotyTable._INITIALS + " TEXT"
			+ ")";

	/**
	 * The name, factory and version arguments are ignored; the fixed name and version constants
	 * are always passed on.
	 */
	public SMSHistoryDbHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
		super(context, REPORTEVENT_DATABASE_NAME, null, REPORTEVENT_DATABASE_VERSION);
	}

	public SMSHistoryDbHelper(Context context) {
		this(context, REPORTEVENT_DATABASE_NAME, null, REPORTEVENT_DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL(CREATE_EVENT_TABLE);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// 直接删除旧表
		db.execSQL(DROP_EVENT_TABLE);
		// 然后重新创建一次
		onCreate(db);
	}

}

/*
 * Creates the SQLite database that ReportMessageDao uses, which holds only ReportMessage_Table.
 * Upgrading drops the table and recreates it, so queued rows are lost on any version change.
 */
package com.cyrovio.mailapp.report.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class ReportDbHelper extends SQLiteOpenHelper{
	
	private static final String DB_NAME = "ReportMessageDB";
	private static final int DB_VERSION = 1;
    public ReportDbHelper(Context context){
        this(context, DB_NAME, null, DB_VERSION);
    }
    
    /**
     * The name, factory and version arguments are ignored; DB_NAME, a null factory and DB_VERSION
     * are always passed.
     */
    public ReportDbHelper(Context context,String name,SQLiteDatabase.CursorFactory factory,int version){
        super(context, DB_NAME, null, DB_VERSION);
    }
    
    @Override
    public void onCreate(SQLiteDatabase db) {
        StringBuilder sb = new StringBuilder("CREATE TABLE ReportMessage_Table");
        sb.append("(");
        sb.append("id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,");
        sb.append("type INTEGER NOT NULL,");
        sb.append("name VARCHAR,");
        sb.append("createTime LONG NOT NULL,");
        sb.append("producer VARCHAR,");
        sb.append("detail TEXT,");
        // New rows start with retryTimes 0 and lastError null, the state getFirstMessage treats as
        // pending.
        sb.append("retryTimes INTEGER NOT NULL DEFAULT 0,");
        sb.append("tag TEXT,");
        sb.append("lastError TEXT)");
        db.execSQL(sb.toString());
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS ReportMessage_Table");
        onCreate(db);
    }
}

/*
 * Creates the SQLite schema for the transfer store: one table of pending transfers and one of
 * completed transfers. The schema is version 1, and onUpgrade makes no changes.
 */
package com.cn21.ecloud.transfer.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.cn21.ecloud.transfer.db.dao.TransferDao;

class TransferDbHelper extends SQLiteOpenHelper {
	
	final TransferDbManager manager;

	public TransferDbHelper(TransferDbManager manager, Context context,
			String name, SQLiteDatabase.CursorFactory factory, int version) {
		super(context, name, factory, version);
		this.manager = manager;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// Column order matters: TransferRecordCursor reads recID, taskName, transferType,
		// lastState, createTime and contextString by index 0 to 5.
		db.execSQL("create table if not exists " + TransferDao.TABLE_TRANSFER + "("
				+ "recID integer primary key autoincrement, " + "taskName varchar(128), "
				+ "transferType int, " + "lastState int, " + "createTime integer, " + "contextString text"
				+ ")");
		
		db.execSQL("create table if not exists " + TransferDao.TABLE_COMPLETION + "("
				+ "recID integer primary key autoincrement, " + "taskName varchar(128), "
				+ "transferType int, " + "completeTime integer, " + "localFilePath text, " + "contextString text, "
				+ "contentLength int64"
				+ ")");
	}

	@Override
	public void onUpgrade(SQLiteDatabase dbm, int oldVersion, int newVersion) {

	}	
	
}

/*
 * Shares one writable SQLite connection by reference count: acquire opens it on first use and
 * counts the caller, and release closes the helper when the count returns to zero. init must run
 * before acquire, which uses the helper that init creates.
 */
package com.cn21.ecloud.transfer.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

public class TransferDbManager {

	private SQLiteDatabase db;
	private int refCount;
	private TransferDbHelper dbHelper;
	private String dbName;
	
	public TransferDbManager() {
		dbName = "transfer.db";
	}
	
	public TransferDbManager(String dbName) {
		this.dbName = dbName;
	}

	public synchronized SQLiteDatabase acquire() {
		++refCount;
		if (null == db) {
			db = dbHelper.getWritableDatabase();
		}
		
		return db;
	}
	
	public void init(Context context) {
		if (null == dbHelper)
			dbHelper = new TransferDbHelper(this, context, dbName, null, 1);
	}

	public synchronized void release() {
		if (0 == --refCount) {
			db = null;
			dbHelper.close();
		}
	}
	
}

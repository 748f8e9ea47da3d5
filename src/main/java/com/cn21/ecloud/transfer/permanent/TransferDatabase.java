/*
 * Opens and shares a SQLite database with one table of active transfers and one of finished
 * transfers. open() only creates the helper. acquireDatabase() opens the writable database on
 * first use and counts its users, and releaseDatabase() closes it when the count falls back to
 * zero. The transaction methods act on the acquired database, so they belong between an acquire
 * and its release.
 */
package com.cn21.ecloud.transfer.permanent;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/***
 * 传输数据库
 */
public class TransferDatabase {
	private static final String TRANSFER_TABLE_NAME = "transferTable";
	private static final String COMPLETION_TABLE_NAME = "completionTable";
	private static final String TRANSFER_DB_NAME = "transfer.db";
	private static final int TRANSFER_DB_VERSION = 1;

	private SQLiteDatabase	mDatabase;
	private String			mDBName;
	private int				mDBRefCount;
	private TransferDBHelper	mDatabaseHelper;

	class TransferDBHelper extends SQLiteOpenHelper {
		public TransferDBHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
			super(context, name, factory, version);
		}

		/**
		 * Runs when the database file is first created; "if not exists" keeps each statement from
		 * failing when its table is already there.
		 */
		@Override
		public void onCreate(SQLiteDatabase db) {
			// The column order here sets the FINDEX_ positions in TransferRecord.
			final String transferTableDefine = "create table if not exists " + TRANSFER_TABLE_NAME 
											+ "(" + TransferRecord.FIELD_REC_ID + " integer primary key autoincrement, "
											+ TransferRecord.FIELD_TASK_NAME + " varchar(128), "
											+ TransferRecord.FIELD_TRANSFER_TYPE + " int, "
											+ TransferRecord.FIELD_LAST_STATE + " int, "
											+ TransferRecord.FIELD_CREATE_TIME + " integer, "
											+ TransferRecord.FIELD_CONTEXT_STRING + " text"
											+ ")";
			
			db.execSQL(transferTableDefine);
			
			final String completionTableDefine = "create table if not exists " + COMPLETION_TABLE_NAME
											+ "(" + CompletionRecord.FIELD_REC_ID + " integer primary key autoincrement, "
											+ CompletionRecord.FIELD_TASK_NAME + " varchar(128), "
											+ CompletionRecord.FIELD_TRANSFER_TYPE + " int, "
											+ CompletionRecord.FIELD_COMPLETE_TIME + " integer, "
											+ CompletionRecord.FIELD_LOCAL_FILE_PATH + " text, "
											+ CompletionRecord.FIELD_CONTEXT_STRING + " text, "
											+ CompletionRecord.FIELD_CONTENT_LENGTH + " int64"
											+ ")";
			
			db.execSQL(completionTableDefine);
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			// Do nothing
		}
	}

	public TransferDatabase(String dbName) {
		mDBName = dbName;
	}

	public TransferDatabase() {
		mDBName = TRANSFER_DB_NAME;
	}

	/**
	 * Reports whether open() has run, not whether a database is currently acquired.
	 */
	public boolean isOpen() {
		return (mDatabaseHelper != null);
	}

	public void open(Context rootContext) {
		// Later calls keep the first helper, so the context and name given the first time are the
		// ones used.
		if (mDatabaseHelper == null) {
			mDatabaseHelper = new TransferDBHelper(rootContext, mDBName, null, TRANSFER_DB_VERSION);
		}
	}

	public void close() {
		synchronized (this) {
		}
	}

	/**
	 * Requires open() first. Two acquires and one release leave the count at 1 with the database
	 * open; the second release closes it, and the next acquire reopens it.
	 */
	public synchronized SQLiteDatabase acquireDatabase() {
		mDBRefCount ++;
		
		if (mDatabase == null) {
			mDatabase = mDatabaseHelper.getWritableDatabase();
		}
		
		return mDatabase;
	}

	public synchronized void releaseDatabase() {
		mDBRefCount --;
		
		if (mDBRefCount == 0) {
			mDatabase = null;
			mDatabaseHelper.close();
		}
	}
	
	public void beginTransaction() {
		mDatabase.beginTransaction();
	}
	
	/**
	 * Only marks the transaction successful; endTransaction then commits it, or rolls it back if
	 * this was not called.
	 */
	public void commitTransaction() {
		mDatabase.setTransactionSuccessful();
	}
	
	public void endTransaction() {
		mDatabase.endTransaction();
	}
	
}

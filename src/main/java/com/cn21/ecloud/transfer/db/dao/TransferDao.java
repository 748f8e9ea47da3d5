/*
 * Reads and writes rows of the transfer table: insert, delete one or many, update the context
 * string, look up by id, and list all rows through a TransferRecordCursor. Deletes and updates
 * match on recID and report whether any row changed.
 */
package com.cn21.ecloud.transfer.db.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.CursorWrapper;
import android.database.sqlite.SQLiteDatabase;

import com.cn21.ecloud.transfer.db.TransferDbManager;
import com.cn21.ecloud.transfer.db.TransferRecord;

import java.util.Date;
import java.util.List;

/**
 * Every method brackets its database work with acquire() and release(), so the connection stays
 * open only while some call is running or a cursor returned by queryAll() is still open.
 */
public class TransferDao {
	
	public final static String TABLE_TRANSFER = "transferTable";

	public final static String TABLE_COMPLETION = "completionTable";
	
	protected TransferDbManager manager;
	
	public TransferDao(TransferDbManager manager) {
		super();
		this.manager = manager;
	}

	public boolean deleteRecord(long recordId) {
		SQLiteDatabase db = manager.acquire();
		try {
			int _count = db.delete(TABLE_TRANSFER, "recID=?", new String[] {String.valueOf(recordId)});
			return _count > 0;
		} finally {
			manager.release();
		}
	}
	
	public int deleteRecords(List<Long> recordIds) {
		int deletedRecords = 0;
		SQLiteDatabase db = manager.acquire();
		try {
			// All deletes share one transaction; if any of them throws, endTransaction runs
			// without setTransactionSuccessful and the earlier deletes are rolled back.
			db.beginTransaction();
			for (Long recordId : recordIds) {
				// Adds only the rows actually removed, so unknown or repeated ids add zero, and an
				// empty list returns 0.
				deletedRecords += db.delete(TABLE_TRANSFER, "recID=?", new String[] {String.valueOf(recordId)});
			}
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
			manager.release();
		}
		return deletedRecords;
	}
	
	public TransferRecord insertRecord(String taskName, int transferType, int lastState, String contextString) {
		TransferRecord record = null;
		
		ContentValues cv = new ContentValues();
		// Creation time in milliseconds since the epoch.
		long createTime = new Date().getTime();
		cv.put("taskName", taskName);
		cv.put("transferType", transferType);
		cv.put("lastState", lastState);
		cv.put("createTime", createTime);
		cv.put("contextString", contextString);
		SQLiteDatabase db = manager.acquire();
		try {
			long insResult = db.insert(TABLE_TRANSFER, null, cv);
			// insert returns -1 on failure, which leaves the result null.
			if (insResult >= 0) {
				record = new TransferRecord();
				record.recordId = insResult;
				record.contextString = contextString;
				record.createTime = createTime;
				record.lastState = lastState;
				record.taskName = taskName;
				record.transferType = transferType;
			}
		} finally {
			manager.release();
		}
		return record;
	}
	
	public TransferRecordCursor queryAll() {
		SQLiteDatabase db = manager.acquire();
		Cursor c = null;
		try {
			c = db.query(TABLE_TRANSFER, new String[] {"*"}, null, null, null, null, null);
		} finally {
			if (null == c) {
				manager.release();
			}
		}
		return new TransferRecordCursor(this, new CursorWrapper(c) {
			// Guards against a double release, so closing the cursor twice still lowers the
			// reference count only once.
			private boolean released = false;

			@Override
			public void close() {
				super.close();
				if (!released) {
					released = true;
					manager.release();
				}
			}
		});
	}
	
	private int updateRecord(long recId, ContentValues cv) {
		SQLiteDatabase db = manager.acquire();
		try {
			return db.update(TABLE_TRANSFER, cv, "recID=?", new String[] {String.valueOf(recId)});
		} finally {
			manager.release();
		}
	}
	
	public boolean updateContextString(long recordId, String contextString) {
		ContentValues cv = new ContentValues();
		cv.put("contextString", contextString);

		// False when no row has that id.
		return updateRecord(recordId, cv) > 0;
	}
	
	public TransferRecord findRecord(long recId) {
		TransferRecord refRecord = null;
		SQLiteDatabase db = manager.acquire();
		try {
			Cursor c = db.query(TABLE_TRANSFER, new String[] {"*"}, "recID=?",  new String[] {String.valueOf(recId)}, null, null, null);
			if (null != c) {
				TransferRecordCursor cursor = new TransferRecordCursor(this, c);
				refRecord = cursor.hasNext() ? cursor.readRecord() : null;
				// The cursor is closed before the finally releases the connection, and a missing
				// id yields null.
				cursor.close();
			}
			return refRecord;
		} finally {
			manager.release();
		}
	}

}

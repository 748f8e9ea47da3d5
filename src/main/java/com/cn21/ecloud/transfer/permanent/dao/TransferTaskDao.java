/*
 * Persists pending transfer tasks and reads them back as TransferRecord objects. addTransfer
 * inserts a row and returns a record built from its arguments and the generated recID. The three
 * public update methods each build a ContentValues with the changed columns and pass it to the
 * private updateTransfer, which matches on recID. Listing methods return a TransferIter whose
 * mHoldsDatabase flag makes it the owner of the acquired database, while getTransfer uses an
 * iterator without that flag and releases the database itself.
 */
package com.cn21.ecloud.transfer.permanent.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.cn21.ecloud.transfer.permanent.TransferDatabase;
import com.cn21.ecloud.transfer.permanent.TransferRecord;

import java.util.Date;
import java.util.Iterator;
import java.util.List;

/**
 * Stores in-progress transfer tasks in "transferTable". Each method pairs acquireDatabase with
 * releaseDatabase in a finally block, so the release runs even when the database call throws.
 * The listing methods instead leave the database held by the returned iterator until its close.
 */
public class TransferTaskDao {
	
	private static final String TRANSFER_TABLE_NAME = "transferTable";
	protected TransferDatabase mTransferDB;
	
	public TransferTaskDao(TransferDatabase db) {
		mTransferDB = db;
	}
	
	/**
     * 添加任务
     * 
     * @param taskName	任务名
     * @param type		任务类型
     * @param state		任务状态
     * @param context	任务上下文参数
     * @return
     */
    public TransferRecord addTransfer(String taskName, int type, int state, String context) {
    	ContentValues contentValues = new ContentValues();
    	TransferRecord record = null;
    	
    	// Creation time is stamped here and copied into the returned record, so the row and the
    	// record carry the same value.
    	long creattime = new Date().getTime();
    	contentValues.put("taskName", taskName);
    	contentValues.put("transferType", type);
    	contentValues.put("lastState", state);
    	contentValues.put("createTime", creattime);
    	contentValues.put("contextString", context);
    	
    	SQLiteDatabase db = mTransferDB.acquireDatabase();
    	try {
    		long recID = db.insert(TRANSFER_TABLE_NAME, null, contentValues);
    		// A failed insert returns -1, which leaves record null.
    		if (recID >= 0) {
    			record = new TransferRecord();
    			record.mRecID = recID;
    			record.mContextString = context;
    			record.mCreatTime = creattime;
    			record.mLastState = state;
    			record.mTaskName = taskName;
    			record.mTransferType = type;
    		}
    	} finally {
    		mTransferDB.releaseDatabase();
    	}
    	
    	return record;
    }

    /**
     * 更新任务
     * 
     * @param record
     * @return
     */
    public boolean updateTransfer(TransferRecord record) {
    	// Every column except recID is written from the record, so any stale field in it
    	// overwrites the stored value.
    	ContentValues contentValues = new ContentValues();
    	contentValues.put("taskName", record.mTaskName);
    	contentValues.put("transferType", record.mTransferType);
    	contentValues.put("lastState", record.mLastState);
    	contentValues.put("createTime", record.mCreatTime);
    	contentValues.put("contextString", record.mContextString);
    	
    	int count = updateTransfer(record.mRecID, contentValues);
    	// False when no row has the record's recID.
    	return (count > 0);
    }
    
    /**
     * 更新任务上下文参数
     * 
     * @param recid
     * @param context
     * @return
     */
    public boolean updateTransferContext(long recid, String context) {
    	ContentValues contentValues = new ContentValues();
    	// Only contextString is written; the other columns of the row keep their values.
    	contentValues.put("contextString", context);
    	
    	int count = updateTransfer(recid, contentValues);
    	return (count > 0);
    }
    
    /**
     * 更新任务状态
     * 
     * @param recid
     * @param laststate
     * @return
     */
    public boolean updateLastState(long recid, int laststate) {
    	ContentValues contentValues = new ContentValues();
    	contentValues.put("lastState", laststate);
    	
    	int count = updateTransfer(recid, contentValues);
    	return (count > 0);
    }
    
    /**
     * 按recID移除任务
     * 
     * @param recID
     * @return
     */
    public boolean removeTransfer(long recID) {
    	SQLiteDatabase db = mTransferDB.acquireDatabase();
    	
    	try {
    		int count = db.delete(TRANSFER_TABLE_NAME, "recID=?", new String[] { String.valueOf(recID) });
    		return count > 0;
    	} finally {
    		mTransferDB.releaseDatabase();
    	}
    }

    /**
     * 按recID移除任务
     * 
     * @param recIDList
     * @return
     */
    public int removeTransferList(List<Long> recIDList) {
    	SQLiteDatabase db = mTransferDB.acquireDatabase();
    	int totalcount = 0;
    	
    	try {
    		// All deletes run in one transaction. If any delete throws, setTransactionSuccessful
    		// is skipped, and endTransaction rolls back the deletes already made before the
    		// exception propagates.
    		db.beginTransaction();
    		for(Long recid : recIDList) {
    			int count = db.delete(TRANSFER_TABLE_NAME, "recID=?", new String[] { String.valueOf(recid) });
    			// Counts only rows actually removed, so a duplicate or unknown ID adds 0. For
    			// example, IDs 5, 5 and 9 with rows 5 and 9 present give 1 + 0 + 1 = 2.
    			totalcount += count;
    		}
    		db.setTransactionSuccessful();
    	} finally {
    		// The transaction is ended before the database is released, on both the success path
    		// and the failure path.
    		db.endTransaction();
    		mTransferDB.releaseDatabase();
    	}
    	
    	return totalcount;
    }
    
    /**
     * 按任务类型获取任务列表
     * 
     * @param type
     * @return
     */
    public TransferIter getTransferByType(int type) {
    	TransferIter it = null;
    	SQLiteDatabase db = mTransferDB.acquireDatabase();
    	
    	try {
    		Cursor cursor = db.query(TRANSFER_TABLE_NAME, new String[] { "*" }, "transferType=?", 
    				new String[] { String.valueOf(type) }, null, null, null);
    		if (cursor != null) {
    			it = new TransferIter(cursor);
    			// The iterator now owns the acquisition made above and releases it in close, so
    			// the caller must close it.
    			it.mHoldsDatabase = true;
    		}
    	} finally {
    		// Release here only when no iterator took ownership, that is, when query threw or
    		// returned null.
    		if (it == null) {
    			mTransferDB.releaseDatabase();
    		}
    	}
    	
    	return it;
    }

    /**
     * 获取所有任务
     * 
     * @return
     */
    public TransferIter getAllTransfer() {
    	TransferIter it = null;
    	SQLiteDatabase db = mTransferDB.acquireDatabase();
    	
    	try {
    		Cursor cursor = db.query(TRANSFER_TABLE_NAME, new String[] { "*" }, null, null, null, null, null);
    		if (cursor != null) {
    			it = new TransferIter(cursor);
    			it.mHoldsDatabase = true;
    		}
    	} finally {
    		if (it == null) {
    			mTransferDB.releaseDatabase();
    		}
    	}
    	
    	return it;
    }

    /**
     * 获取recID指定的任务
     * 
     * @param recID
     * @return
     */
    public TransferRecord getTransfer(long recID) {
    	TransferRecord record = null;
    	SQLiteDatabase db = mTransferDB.acquireDatabase();
    	
    	try {
    		Cursor cursor = db.query(TRANSFER_TABLE_NAME, new String[] { "*" }, "recID=?",
    				new String[] { String.valueOf(recID) }, null, null, null);
    		if (cursor != null) {
    			// This iterator is built without ownership. Its close only closes the cursor, and
    			// the finally block releases the database exactly once.
    			TransferIter it = new TransferIter(cursor);
    			// Only the first matching row is read. An unknown recID leaves record null.
    			if (it.hasNext()) {
    				record = it.next();
    			}
    			it.close();
    		}
    	} finally {
    		mTransferDB.releaseDatabase();
    	}
    	
    	return record;
    }

    /**
     * 按recID和任务属性集合更新任务
     * 
     * @param recID
     * @param contentValues
     * @return
     */
    private int updateTransfer(long recID, ContentValues contentValues) {
    	SQLiteDatabase db = mTransferDB.acquireDatabase();
    	
    	try {
    		// Returns the number of rows changed, which is 0 when no row has this recID.
    		return db.update(TRANSFER_TABLE_NAME, contentValues, "recID=?", new String[] { String.valueOf(recID) });
    	} finally {
    		mTransferDB.releaseDatabase();
    	}
    }
    
    /**
     * Maps each cursor row to a TransferRecord by the FINDEX column positions of TransferRecord,
     * which must match the "*" column order of transferTable.
     */
    public class TransferIter implements Iterator<TransferRecord> {
    	private Cursor mCursor;
    	/**
    	 * True only while this iterator must release the database it was handed. The listing
    	 * methods set it; getTransfer does not.
    	 */
    	private boolean mHoldsDatabase;

    	TransferIter (Cursor cursor) {
    		mCursor = cursor;
    		// An empty result leaves the cursor after the last row, so hasNext starts false.
    		mCursor.moveToFirst();
    	}

    	public boolean hasNext() {
    		return !mCursor.isClosed() && !mCursor.isAfterLast();
    	}

    	public TransferRecord next() {
    		// Yields null rather than throwing when the cursor is closed or past its last row.
    		TransferRecord tr = null;

    		if (!mCursor.isClosed() && !mCursor.isAfterLast()) {
    			tr = new TransferRecord();
    			tr.mRecID = mCursor.getLong(TransferRecord.FINDEX_REC_ID);
    			tr.mTaskName = mCursor.getString(TransferRecord.FINDEX_TASK_NAME);
    			tr.mTransferType = mCursor.getInt(TransferRecord.FINDEX_TRANSFER_TYPE);
    			tr.mLastState = mCursor.getInt(TransferRecord.FINDEX_LAST_STATE);
    			tr.mCreatTime = mCursor.getLong(TransferRecord.FINDEX_CREATE_TIME);
    			tr.mContextString = mCursor.getString(TransferRecord.FINDEX_CONTEXT_STRING);
    			mCursor.moveToNext();
    		}

    		return tr;
    	}

    	public void remove() {
    		throw new UnsupportedOperationException();
    	}
    	
    	public void close() {
    		// The cursor is closed on every call, but the flag is cleared before the release, so
    		// repeated close calls release the database only once.
    		mCursor.close();
    		if (mHoldsDatabase) {
    			mHoldsDatabase = false;
    			mTransferDB.releaseDatabase();
    		}
    	}
    	
    }
}

/*
 * Records finished transfers in the "completionTable" table of a TransferDatabase and reads them
 * back. Each write method acquires the shared database, does one insert or delete, and releases it
 * in a finally block. Listing works differently: getAllCompletionList leaves the database acquired
 * and hands it, with the query cursor, to a CompletionIter. The iterator releases the database
 * only in close, so every caller that gets an iterator must close it.
 */
package com.cn21.ecloud.transfer.permanent.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.cn21.ecloud.transfer.permanent.CompletionRecord;
import com.cn21.ecloud.transfer.permanent.TransferDatabase;

import java.util.Date;
import java.util.Iterator;

public class CompletionTaskDao {
	
	private static final String COMPLETION_TABLE_NAME = "completionTable";
	
	protected TransferDatabase mTransferDB;
	
	public CompletionTaskDao(TransferDatabase db) {
    	mTransferDB = db;
    }

    /**
     * 添加完成任务
     * 
     * @param taskName	文件名
     * @param type		任务类型
     * @param localpath	本地文件路径
     * @param context	上下文参数
     * @param length	文件长度
     * @return
     */
    public CompletionRecord addCompletion(String taskName, int type, String localpath, String context, long length) {
    	ContentValues contentValues = new ContentValues();
    	CompletionRecord record = null;
    	
    	// The same timestamp goes into the row and into the returned record, so the record matches
    	// what was stored.
    	long completetime = new Date().getTime();
    	contentValues.put("taskName", taskName);
    	contentValues.put("transferType", type);
    	contentValues.put("completeTime", completetime);
    	contentValues.put("localFilePath", localpath);
    	contentValues.put("contextString", context);
    	contentValues.put("contentLength", length);
    	
    	SQLiteDatabase db = mTransferDB.acquireDatabase();
    	try {
    		long recID = db.insert(COMPLETION_TABLE_NAME, null, contentValues);
	    	// insert returns -1 on failure. In that case record stays null, and the caller gets
	    	// null instead of a record.
	    	if (recID >= 0) {
	    		record = new CompletionRecord();
	    		record.mRecID = recID;
	    		record.mCompleteTime = completetime;
	    		record.mLocalFilePath = localpath;
	    		record.mTaskName = taskName;
	    		record.mTransferType = type;
	    		record.mContextString = context;
	    		record.mContentLength = length;
	    	}
    	} finally {
    		mTransferDB.releaseDatabase();
    	}
    	
    	return record;
    }
    
    /**
     * 移除完成任务
     * 
     * @param recid
     * @return
     */
    public boolean removeCompletion(long recid) {
    	SQLiteDatabase db = mTransferDB.acquireDatabase();
    	try {
    		int count = db.delete(COMPLETION_TABLE_NAME, "recID=?", new String [] { String.valueOf(recid) });
    		// True only if a row with this recID existed. An unknown recID deletes nothing and
    		// yields false.
    		return count > 0;
    	} finally {
    		mTransferDB.releaseDatabase();
    	}
    }
    
    /**
     * 清空所有完成任务
     * 
     * @return
     */
    public int clearCompletionList() {
    	SQLiteDatabase db = mTransferDB.acquireDatabase();
    	int count = 0;
    	
    	try {
    		// A null where clause removes every row. If delete throws, the exception is swallowed
    		// and 0 is returned.
    		count = db.delete(COMPLETION_TABLE_NAME, null, null);
    	} catch(Exception e) {
    	} finally {
    		mTransferDB.releaseDatabase();
    	}
    	
    	return count;
    }
    
    /**
     * 获取所有完成任务
     * 
     * @return
     */
    public CompletionIter getAllCompletionList() {
    	CompletionIter ci = null;
    	
    	// On success the database is not released here: ownership passes to the returned
    	// CompletionIter and ends in its close. Only when the query throws is the database
    	// released at once and null returned.
    	try {
    		SQLiteDatabase db = mTransferDB.acquireDatabase();
    		Cursor cursor = db.query(COMPLETION_TABLE_NAME, new String[] { "*" }, null, null, null, null, null);
    		if (cursor != null) {
    			ci = new CompletionIter(cursor);
    		}
    	} catch (Exception e) {
    		mTransferDB.releaseDatabase();
    	}
    	
    	return ci;
    }
    
    /**
     * Reads rows by the fixed FINDEX column positions of CompletionRecord, so the "*" column order
     * of completionTable must match those constants.
     */
    public class CompletionIter implements Iterator<CompletionRecord> {
    	private Cursor mCursor;

    	CompletionIter(Cursor cursor) {
    		mCursor = cursor;
    		// On an empty result the cursor is already after the last row, so hasNext is false
    		// from the start.
    		mCursor.moveToFirst();
    	}

    	public boolean hasNext() {
    		return !mCursor.isClosed() && !mCursor.isAfterLast();
    	}

    	public CompletionRecord next() {
    		// Returns null instead of throwing once the cursor is exhausted or closed. Advancing
    		// only after the read keeps hasNext in step with what has been returned.
    		CompletionRecord cr = null;

    		if (!mCursor.isClosed() && !mCursor.isAfterLast()) {
    			cr = new CompletionRecord();
    			cr.mRecID = mCursor.getLong(CompletionRecord.FINDEX_REC_ID);
    			cr.mTaskName = mCursor.getString(CompletionRecord.FINDEX_TASK_NAME);
    			cr.mTransferType = mCursor.getInt(CompletionRecord.FINDEX_TRANSFER_TYPE);
    			cr.mCompleteTime = mCursor.getLong(CompletionRecord.FINDEX_COMPLETE_TIME);
    			cr.mLocalFilePath = mCursor.getString(CompletionRecord.FINDEX_LOCAL_FILE_PATH);
    			cr.mContextString = mCursor.getString(CompletionRecord.FINDEX_CONTEXT_STRING);
    			cr.mContentLength = mCursor.getLong(CompletionRecord.FINDEX_CONTENT_LENGTH);
    			mCursor.moveToNext();
    		}

    		return cr;
    	}

    	public void remove() {
    		throw new UnsupportedOperationException();
    	}
    	
    	public void close() {
    		// The isClosed guard makes a second close do nothing, so the database is released at
    		// most once per iterator.
    		if (!mCursor.isClosed()) {
    			mCursor.close();
    			mTransferDB.releaseDatabase();
    		}
    	}
    }
}

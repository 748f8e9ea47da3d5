/*
 * Iterates a transfer-table cursor as TransferRecord objects, reading columns by position 0 to 5
 * in table order. The constructor moves to the first row, and each readRecord reads the current
 * row and then advances.
 */
package com.cn21.ecloud.transfer.db.dao;

import android.database.Cursor;

import com.cn21.ecloud.transfer.db.TransferRecord;

import java.util.Iterator;

public class TransferRecordCursor implements Iterator {
	
	final TransferDao dao;
	private Cursor cursor;
	
	TransferRecordCursor(TransferDao dao, Cursor c) {
		this.dao = dao;
		cursor = c;
		cursor.moveToFirst();
	}

	public TransferRecord readRecord() {
		// Returns null instead of throwing once the cursor is closed or past the last row; next
		// passes this null on.
		if (cursor.isClosed() || cursor.isAfterLast())
			return null;
		TransferRecord record = new TransferRecord();
		record.recordId = cursor.getLong(0);
		record.taskName = cursor.getString(1);
		record.transferType = cursor.getInt(2);
		record.lastState = cursor.getInt(3);
		record.createTime = cursor.getLong(4);
		record.contextString = cursor.getString(5);
		cursor.moveToNext();
		return record;
	}
	
	public void close() {
		cursor.close();
	}

	@Override
	public boolean hasNext() {
		return !cursor.isClosed() && !cursor.isAfterLast();
	}

	@Override
	public Object next() {
		return readRecord();
	}

	@Override
	public void remove() {
		throw new UnsupportedOperationException();
	}

}

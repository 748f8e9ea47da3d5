package com.cn21.ecloud.transfer.db.dao;

import android.database.Cursor;

import com.cn21.ecloud.transfer.db.TransferRecord;

import java.util.Iterator;

/**
 * Reads rows by column index in the table's create order, starting on the first row.
 */
public class TransferRecordCursor implements Iterator {
	
	final TransferDao dao;
	private Cursor cursor;
	
	TransferRecordCursor(TransferDao dao, Cursor c) {
		this.dao = dao;
		cursor = c;
		cursor.moveToFirst();
	}

	/**
	 * Returns null once the cursor is closed or past the end; otherwise reads the current row and
	 * advances.
	 */
	public TransferRecord readRecord() {
		if (cursor.isClosed() || cursor.isAfterLast())
			return null;
		TransferRecord refDir = new TransferRecord();
		refDir.recordId = cursor.getLong(0);
		refDir.taskName = cursor.getString(1);
		refDir.transferType = cursor.getInt(2);
		refDir.lastState = cursor.getInt(3);
		refDir.createTime = cursor.getLong(4);
		refDir.contextString = cursor.getString(5);
		cursor.moveToNext();
		return refDir;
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

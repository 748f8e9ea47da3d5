/*
 * Declares the storage operations the SMS history screens use: saving, lookup by row id, cursor
 * queries for threads and messages, and deletes that take a database from the caller, so several
 * deletes can share one handle or transaction.
 */
package com.cyrovio.mailapp.smsrecord.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.cyrovio.mailapp.smsrecord.bean.SMSHistoryGroupBean;
import com.cyrovio.mailapp.smsrecord.bean.SMSHistoryItemBean;

public interface SmsDao {
	public SQLiteDatabase getDatabase();
	
	public int saveMessage(SMSHistoryItemBean messageBean, boolean notification);
	
	public boolean deleteMessage(int msgId, String phoneNum, String to,
			SQLiteDatabase database) ;
	
	public boolean deleteThread(String phoneNum, String toPhoneNum,
			SQLiteDatabase database) ;
	
	public SMSHistoryItemBean getMessage(long itemId);
	
	public SMSHistoryGroupBean getThread(String phoneNum, long itemId);
	
	public Cursor queryMessages(String phoneNumber, String toPhoneNumber,
			String searchKeyword);
	
	public Cursor queryThreads(String phoneNumber, String searchKeyword);
}

/*
 * Reads unread inbox messages from one fixed address into SmsMessage2 objects, deleting each from
 * its conversation as it is read. It also reports whether the inbox has any rows.
 */
package com.cn21.android.utils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

public class SmsInboxReader {

	/**
	 * 上下文
	 */
	private Context context;

	/**
	 * 短信的内容提供者应用uri
	 */
	private Uri uri;

	// 储存短信
	List<SmsMessage2> smsList = new ArrayList<SmsMessage2>();

	/**
	 * 构造器
	 * 
	 * @param context
	 *            上下文
	 * @param uri
	 *            Uri.parse("content://sms/inbox")
	 */
	public SmsInboxReader(Context context, Uri uri) {
		this.context = context;
		this.uri = uri;
	}

	/**
	 * Results are appended to the smsList field, so a second call on one reader returns the
	 * earlier messages plus new ones. Rows come newest first.
	 */
	public List<SmsMessage2> readUnreadMessages() {
		// 读取收件箱中指定号码的未读短信
		String[] projection = new String[] { "_id", "thread_id", "address",
				"person", "body", "date", "type" };

		// 用查询的方式是可以查询指定号码的短信
		Cursor cursor = context.getContentResolver().query(uri, projection,
				" address=? and read=?", new String[] { "12345678", "0" },
				"date desc");
		if (cursor != null) {
			ContentValues cv = new ContentValues();
			cv.put("read", "1");

			int personIndex = cursor.getColumnIndex("person");
			int addressIndex = cursor.getColumnIndex("address");
			int bodyIndex = cursor.getColumnIndex("body");
			int dateIndex = cursor.getColumnIndex("date");
			int typeIndex = cursor.getColumnIndex("type");

			cursor.moveToFirst();
			while (!cursor.isAfterLast()) {
				// Column 0 of the projection is _id, so threadid holds the message id and
				// thread_id holds its conversation; deleteThreadMessage needs both to find the
				// row.
				int threadid = cursor.getInt(0);
				String thread_id = cursor.getString(1);

				SmsMessage2 sms = new SmsMessage2();
				sms.setPerson(cursor.getString(personIndex));
				sms.setDate(cursor.getString(dateIndex));
				sms.setAddress(cursor.getString(addressIndex));
				sms.setBody(cursor.getString(bodyIndex));
				sms.setType(cursor.getString(typeIndex));
				smsList.add(sms);

				// Deleting right after reading means a later query no longer returns this message.
				deleteThreadMessage(thread_id, threadid);

				cursor.moveToNext();
			}
			cursor.close();
		}
		return smsList;
	}
	
	/**
	 * 根据Thread_id删除对话中的短信
	 * 
	 * @param thread_id
	 *            要删除的thread id
	 * @param id
	 *            要删除的短信id
	 */
	public void deleteThreadMessage(String thread_id , int id) {
		Uri uri = Uri.parse("content://sms/conversations/" + thread_id);
		context.getContentResolver().delete(uri, "_id=?",
				new String[] { "" + id });
	}

	/**
	 * moveToFirst on an empty cursor leaves it after the last row, so isAfterLast is true; a null
	 * cursor also counts as empty.
	 */
	public boolean isInboxEmpty() {
		Cursor cursor = context.getContentResolver().query(uri, null, null, null, null);
		if (cursor != null) {
			cursor.moveToFirst();
			boolean ret = cursor.isAfterLast();
			cursor.close();
			return ret;
		}
		return true;
	}
}

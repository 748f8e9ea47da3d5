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

	public List<SmsMessage2> readUnreadMessages() {
		// 读取收件箱中指定号码的未读短信
		String[] projection = new String[] { "_id", "thread_id", "address",
				"person", "body", "date", "type" };

		// 用查询的方式是可以查询指定号码的短信
		Cursor cur1 = context.getContentResolver().query(uri, projection,
				" address=? and read=?", new String[] { "12345678", "0" },
				"date desc");
		if (cur1 != null) {
			ContentValues cv = new ContentValues();
			cv.put("read", "1");

			int personIndex = cur1.getColumnIndex("person");
			int addressIndex = cur1.getColumnIndex("address");
			int bodyIndex = cur1.getColumnIndex("body");
			int dateIndex = cur1.getColumnIndex("date");
			int typeIndex = cur1.getColumnIndex("type");

			cur1.moveToFirst();
			while (!cur1.isAfterLast()) {
				int threadid = cur1.getInt(0);
				String thread_id = cur1.getString(1);

				SmsMessage2 sms = new SmsMessage2();
				sms.setPerson(cur1.getString(personIndex));
				sms.setDate(cur1.getString(dateIndex));
				sms.setAddress(cur1.getString(addressIndex));
				sms.setBody(cur1.getString(bodyIndex));
				sms.setType(cur1.getString(typeIndex));
				smsList.add(sms);

				deleteThreadMessage(thread_id, threadid);

				cur1.moveToNext();
			}
			cur1.close();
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

	public boolean isInboxEmpty() {
		Cursor cur1 = context.getContentResolver().query(uri, null, null, null, null);
		if (cur1 != null) {
			cur1.moveToFirst();
			boolean ret = cur1.isAfterLast();
			cur1.close();
			return ret;
		}
		return true;
	}
}

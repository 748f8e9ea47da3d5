/*
 * Stores sent SMS records in SelfWriteSMSHistory_Table, keyed by addresser (the sender) and
 * addressee (the receiver), through SmsHistoryDbHelper. saveMessage writes with replace and can
 * broadcast "com.cyrovio.mailapp.sms_changed"; the thread queries group rows per receiver; the
 * delete methods use the caller's database and leave it open, which lets activities batch them in
 * a transaction.
 */
package com.cyrovio.mailapp.smsrecord.dao.impl;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.CursorWrapper;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.cn21.android.utils.NetworkReporter;
import com.cn21.android.utils.PinyinUtils;
import com.cyrovio.mailapp.smsrecord.bean.SMSHistoryGroupBean;
import com.cyrovio.mailapp.smsrecord.bean.SMSHistoryItemBean;
import com.cyrovio.mailapp.smsrecord.dao.SmsDao;
import com.cyrovio.mailapp.smsrecord.database.SmsHistoryDbHelper;

/**
 * Every getDatabase() call opens a fresh helper database. Methods that open one close it; the
 * query methods close it when the returned Cursor is closed.
 */
public class SmsDaoImpl implements SmsDao {
	/**
	 * Used to build the helper and to send the change broadcast.
	 */
	private Context context  = null;
	
	public SmsDaoImpl(Context context) {
		this.context = context;
	}
	
	public static void clearAll(Context context, String fromNumber) {
		SmsDao dao = new SmsDaoImpl(context);
		SQLiteDatabase db = dao.getDatabase();
		String threadKey = fromNumber;

		// For an address with this suffix, the thread key is replaced by the value from
		// NetworkReporter.getReportInfo before deleting.
		if(threadKey.endsWith("@189.cn")){
			threadKey = NetworkReporter.getReportInfo(context, fromNumber);
		}
		// A null receiver makes deleteThread remove every row from this sender.
		dao.deleteThread(threadKey, null, db) ;
		
		db.close() ;
	}
	/**
	 * 保存短信到数据库，更新ui需求
	 */
	@Override
	public int saveMessage(SMSHistoryItemBean messageBean,boolean notification) {
		// Stays -1 when the write throws; replace also returns -1 when it fails.
		long ret = -1;
		SQLiteDatabase database = getDatabase();
		
		try {
			ContentValues values = new ContentValues();
			// A positive id is written so replace overwrites that row; otherwise the database
			// assigns a new _id.
			if(messageBean.id > 0) values.put("_id", messageBean.id);
			values.put("addresser", messageBean.sender);
			values.put("addressee", messageBean.receiverNumber);
			values.put("display_name", messageBean.receiverName);
			// Pinyin and initials are stored only when a name exists, so rows without a name can
			// match a thread search only through their body.
			if(!TextUtils.isEmpty(messageBean.receiverName)){
				values.put("pinyin", PinyinUtils.toFullPinyin(messageBean.receiverName));
				values.put("initials", PinyinUtils.toPinyinInitials(messageBean.receiverName));
			}
			values.put("body", messageBean.body);
			values.put("sendate", messageBean.date);
			values.put("sended", messageBean.status);
			ret = database.replace("SelfWriteSMSHistory_Table", null, values);
		} catch (SQLException e) {
			e.printStackTrace();
		} finally {
			// Closed in finally, so the handle is released even when the write throws.
			database.close();
		}
		// The broadcast goes out after the database is closed, whether or not the save succeeded.
		if(notification){
			Intent intent = new Intent("com.cyrovio.mailapp.sms_changed");
			context.sendBroadcast(intent);
		}
		return (int) ret;
	}

	/**
	 * <p>按key搜索sms会话集合</p>
	 * @MethodName: queryThreads
	 */
	@Override
	public Cursor queryThreads(String phoneNumber, String searchKeyword) {
		Cursor cursor = null;
		final SQLiteDatabase database = getDatabase();
		
		// A null keyword becomes "%%"; "abc" becomes "%abc%".
		if(searchKeyword == null) searchKeyword = "";
		searchKeyword = "%" + searchKeyword + "%";
		try {
			// Rows are grouped per receiver; count(*), the second column, gives the number of
			// messages in each thread, and threads are ordered by sendate, newest first.
			cursor = database.rawQuery("select _id,count(*),"+
					"addressee,display_name,body,sendate from (select * from " + 
					"SelfWriteSMSHistory_Table" + " order by sendate ASC) where " +
					"addresser = ? and ( body like ? or display_name like ? or pinyin like ? or initials like ? ) " +
					"group by addressee order by sendate DESC", new String[] { 
					phoneNumber, searchKeyword, searchKeyword, searchKeyword, searchKeyword});
		} catch (SQLException e) {
			e.printStackTrace();
		}
		// On success the database is closed together with the cursor; if the query failed, it is
		// closed here and the caller gets null.
		if(cursor != null) return closeWithDatabase(cursor, database);
		database.close();
		return null;
	}
	
	/**
	 * <p>按key搜索短信条目集合</p>
	 * @MethodName: queryMessages
	 */
	@Override
	public Cursor queryMessages(String phoneNumber, String toPhoneNumber,
			String searchKeyword) {
		final SQLiteDatabase database = getDatabase();
		Cursor cursor = null;
		
		if(searchKeyword == null) searchKeyword = "";
		searchKeyword = "%" + searchKeyword + "%";
		try {
			// Matches the exact sender and receiver plus a body substring, newest first.
			cursor = database.query("SelfWriteSMSHistory_Table", null,
					"addresser = ? and "
					+ "addressee = ? "
					+ " and body like ?", new String[]{phoneNumber,toPhoneNumber,searchKeyword}, null, null, "sendate DESC");
		} catch (SQLException e) {
			e.printStackTrace();
		}
		if(cursor != null) return closeWithDatabase(cursor, database);
		database.close();
		return null;
	}

	private static Cursor closeWithDatabase(Cursor cursor, final SQLiteDatabase database) {
		// The wrapper closes the underlying cursor first and then the database it came from.
		return new CursorWrapper(cursor) {
			@Override
			public void close() {
				super.close();
				database.close();
			}
		};
	}

	@Override
	public SQLiteDatabase getDatabase() {
		// Builds a new helper on every call; writes in this class also go through this handle.
		return new SmsHistoryDbHelper(context).getReadableDatabase();
	}

	@Override
	public SMSHistoryGroupBean getThread(String phoneNumber, long itemId) {
		SQLiteDatabase database = getDatabase();
		Cursor cursor = null;
		SMSHistoryGroupBean bean = null;
		
		try {
			// Uses the same grouped query as queryThreads, limited to one _id, so a row id taken
			// from the thread list resolves to that receiver's thread.
			cursor = database.rawQuery("select _id,count(*),"+
					"addressee,display_name,body,sendate from (select * from " + 
					"SelfWriteSMSHistory_Table" + " order by sendate ASC) where " +
					"addresser = ? and _id = ? group by addressee order by sendate DESC", new String[] { 
					phoneNumber, String.valueOf(itemId)});
			if(cursor != null) {
				cursor.moveToFirst() ;
				// The loop keeps the last row read; an empty result leaves bean null.
				while (!cursor.isAfterLast()) {
					bean = new SMSHistoryGroupBean();
					bean.address = cursor.getString(cursor.getColumnIndex("addressee"));
					bean.name = cursor.getString(cursor.getColumnIndex("display_name"));
					// The count is read by index 1 because count(*) has no column alias.
					bean.count = cursor.getInt(1);
					bean.body = cursor.getString(cursor.getColumnIndex("body"));
					bean.date = cursor.getLong(cursor.getColumnIndex("sendate"));
					cursor.moveToNext() ;
				}
				cursor.close() ;
				return bean;
			}
		} catch (SQLException e) {
			e.printStackTrace();
		} finally {
			// Runs even after the return above, so the database is always closed.
			database.close();
		}
		return null;
	}

	@Override
	public SMSHistoryItemBean getMessage(long itemId) {
		SQLiteDatabase database = getDatabase();
		Cursor cursor = null;
		SMSHistoryItemBean bean = null;
		try {
			// Loads one row by _id; if no row matches, null is returned.
			cursor = database.query("SelfWriteSMSHistory_Table", null, 
					"_id = ?", new String[] { String.valueOf(itemId)}, null, null, null);
			if(cursor != null) {
				cursor.moveToFirst() ;
				while (!cursor.isAfterLast()) {
					bean = new SMSHistoryItemBean();
					bean.id = cursor.getInt(cursor.getColumnIndex("_id"));
					bean.sender = cursor.getString(cursor.getColumnIndex("addresser"));
					bean.receiverNumber = cursor.getString(cursor.getColumnIndex("addressee"));
					bean.receiverName = cursor.getString(cursor.getColumnIndex("display_name"));
					bean.body = cursor.getString(cursor.getColumnIndex("body"));
					bean.date = cursor.getLong(cursor.getColumnIndex("sendate"));
					bean.status = cursor.getInt(cursor.getColumnIndex("sended"));
					cursor.moveToNext() ;
				}
				cursor.close() ;
				return bean;
			}
		} catch (SQLException e) {
			e.printStackTrace();
		} finally {
			database.close();
		}
		return null;
	}

	@Override
	public boolean deleteMessage(int msgId, String phoneNum, String to, SQLiteDatabase database) {
		try {
			// A non-empty receiver ignores msgId and deletes the whole thread; for example, (-1,
			// "a", "b", db) removes every a-to-b row.
			if (!TextUtils.isEmpty(to)) {
				return deleteThread(phoneNum, to, database);
			} else {
				// Returns false when no row has this _id.
				if(database.delete("SelfWriteSMSHistory_Table", "_id=?", new String[] { String.valueOf(msgId) }) == 0) {
					return false;
				}
			}
		} catch (SQLException e) {
			return false;
		}
		return true;
	}

	@Override
	public boolean deleteThread(String fromPhoneNum, String toPhoneNum, SQLiteDatabase database) {
		try {
			// An empty receiver deletes every row from the sender; zero deleted rows or an
			// SQLException gives false.
			if (TextUtils.isEmpty(toPhoneNum)){
				if(database.delete("SelfWriteSMSHistory_Table", "addresser = ? ", 
						new String[] { fromPhoneNum }) == 0) {
					return false;
				}
			} else {
				if (database.delete("SelfWriteSMSHistory_Table", "addresser = ? and addressee = ? ", 
						new String[] { fromPhoneNum, toPhoneNum }) == 0){
					return false;
				}
			}
		} catch (SQLException e) {
			return false;
		}
		return true;
	}
}

/*
 * Stores and reads locally kept SMS records in one SQLite table through SMSHistoryDbHelper. Reads
 * and writes each open a fresh handle via openDatabase. Single-row reads and writes close that
 * handle before returning, while the cursor queries leave it open for the returned cursor. The
 * delete methods work on a handle passed in by the caller. Writes can announce a change with a
 * broadcast, and caught SQLExceptions turn into -1, null or false.
 */
package com.cyrovio.mailapp.smsrecord.dao.impl;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.cn21.android.utils.MsgReportUtil;
import com.cn21.android.utils.PinyinUtils;
import com.cyrovio.mailapp.smsrecord.bean.SMSHistoryGroupBean;
import com.cyrovio.mailapp.smsrecord.bean.SMSHistoryItemBean;
import com.cyrovio.mailapp.smsrecord.dao.SMSHistoryDbDao;
import com.cyrovio.mailapp.smsrecord.db.SMSHistoryDbHelper;
import com.cyrovio.mailapp.smsrecord.db.SMSHistotyTable;

/**
 * <pre>
 * 数据库操作实现类
 * </pre>
 */
public class SMSHistoryDbDaoImpl implements SMSHistoryDbDao {

	/**
	 * Used to build the database helper and to send the change broadcast.
	 */
	private Context mContext = null;

	public SMSHistoryDbDaoImpl(Context context) {
		this.mContext = context;
	}

	/**
	 * Removes every stored record whose sender is the given account, using its own handle and
	 * closing it afterwards; account must not be null because endsWith is called on it.
	 */
	public static void deleteSmsForAccount(Context context, String account) {

		SMSHistoryDbDaoImpl smsDbDaoImpl = new SMSHistoryDbDaoImpl(context);
		SQLiteDatabase sqLiteDatabase = smsDbDaoImpl.openDatabase();

		// Accounts ending in "@189.cn" are replaced by the result of MsgReportUtil.getMainAccount
		// before matching, so rows are looked up under that value instead.
		if (account.endsWith("@189.cn")) {
			account = MsgReportUtil.getMainAccount(context, account);
		}
		// A null receiver makes deleteThread drop all rows of this sender rather than a single
		// thread.
		smsDbDaoImpl.deleteThread(account, null, sqLiteDatabase);
		sqLiteDatabase.close();
		
	}

	@Override
	public SQLiteDatabase openDatabase() {
		SMSHistoryDbHelper helper = new SMSHistoryDbHelper(mContext);
		return helper.getReadableDatabase();
	}

	@Override
	public int addOrUpdateHistory(int itemId, boolean isVisible) {
		SMSHistoryItemBean historyItem = queryHistoryById(itemId);
		if (historyItem != null) {
			return addOrUpdateHistory(historyItem, isVisible);
		}
		return -1;
	}

	@Override
	public int addOrUpdateHistory(SMSHistoryItemBean historyItem, boolean isVisible) {

		SQLiteDatabase db = openDatabase();
		long ret = -1;
		try {
			ContentValues contentValues = new ContentValues();
			// With a positive id, replace overwrites the row holding that _id; with 0 or less the
			// column is left out and AUTOINCREMENT assigns a new id.
			if (historyItem.id > 0) {
				contentValues.put(SMSHistotyTable._ID, historyItem.id);
			}

			contentValues.put(SMSHistotyTable._SENDER, historyItem.sender);

			contentValues.put(SMSHistotyTable._RECEIVER, historyItem.receiverNumber);

			contentValues.put(SMSHistotyTable._DISPLAY, historyItem.receiverName);

			// Pinyin and initials are only filled for a non-empty name, so the search in
			// queryThreads can match those columns only for such rows.
			if (!TextUtils.isEmpty(historyItem.receiverName)) {
				contentValues.put(SMSHistotyTable._PINYIN, PinyinUtils.toFullPinyin(historyItem.receiverName));
				contentValues.put(SMSHistotyTable._INITIALS, PinyinUtils.toPinyinInitials(historyItem.receiverName));
			}
			contentValues.put(SMSHistotyTable._BODY, historyItem.body);

			contentValues.put(SMSHistotyTable._SENDATE, historyItem.date);

			contentValues.put(SMSHistotyTable._SENDED_STATE, historyItem.status);
			ret = db.replace(SMSHistotyTable.TABLE_NAME, null, contentValues);
		} catch (SQLException e) {
			e.printStackTrace();
		} finally {
			db.close();
		}

		// The broadcast is sent whenever isVisible is true, after the handle has been closed.
		if (isVisible) {
			Intent intent = new Intent("com.cyrovio.mailapp.sms_changed");
			mContext.sendBroadcast(intent);
		}
		return (int) ret;
	}

	@Override
	public Cursor queryFromAdd(String sender, String receiver, String selection) {
		SQLiteDatabase db = this.openDatabase();
		if (selection == null) {
			selection = "";
		}
		try {
			Cursor cursor = db.query(SMSHistotyTable.TABLE_NAME, null,
					SMSHistotyTable._SENDER + " = ? and " + SMSHistotyTable._RECEIVER + " = " + " ? " + " " + " and "
							+ SMSHistotyTable._BODY + " like ? ", new String[] { sender, receiver, "%" + selection + "%" },
					null, null, SMSHistotyTable._SENDATE + " DESC");
			if (cursor != null)
				return cursor;
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return null;
	}

	@Override
	public SMSHistoryItemBean queryHistoryById(long id) {
		SQLiteDatabase db = this.openDatabase();
		try {
			Cursor cursor;
			SMSHistoryItemBean historyItem = null;
			cursor = db.query(SMSHistotyTable.TABLE_NAME, null, SMSHistotyTable._ID + "= ?", new String[] { String.valueOf(id) },
					null, null, null);
			if (cursor != null) {
				cursor.moveToFirst();
				while (!cursor.isAfterLast()) {
					historyItem = new SMSHistoryItemBean();
					historyItem.id = cursor.getInt((cursor.getColumnIndex(SMSHistotyTable._ID)));
					historyItem.sender = cursor.getString(cursor.getColumnIndex(SMSHistotyTable._SENDER));
					historyItem.receiverNumber = cursor.getString(cursor.getColumnIndex(SMSHistotyTable._RECEIVER));
					historyItem.receiverName = cursor.getString(cursor.getColumnIndex(SMSHistotyTable._DISPLAY));
					historyItem.body = cursor.getString(cursor.getColumnIndex(SMSHistotyTable._BODY));
					historyItem.date = cursor.getLong(cursor.getColumnIndex(SMSHistotyTable._SENDATE));
					historyItem.status = cursor.getInt(cursor.getColumnIndex(SMSHistotyTable._SENDED_STATE));
					cursor.moveToNext();
				}
				cursor.close();
				return historyItem;
			}
		} catch (SQLException e) {
			e.printStackTrace();
		} finally {
			db.close();
		}
		return null;
	}

	@Override
	public Cursor queryThreads(String sender, String selection) {
		SQLiteDatabase db = this.openDatabase();
		if (selection == null) {
			selection = "";
		}
		try {
			String sql = "select " + SMSHistotyTable._ID + "," + "count(*)" + "," + SMSHistotyTable._RECEIVER + ","
					+ SMSHistotyTable._DISPLAY + "," + SMSHistotyTable._BODY + "," + SMSHistotyTable._SENDATE + " from " + "("
					+ "select * " + " from " + SMSHistotyTable.TABLE_NAME + " order by " + SMSHistotyTable._SENDATE + " ASC" + ")"
					+ " where " + SMSHistotyTable._SENDER + " = ? " + "and (" + SMSHistotyTable._BODY + " like ?" + " or "
					+ SMSHistotyTable._DISPLAY + " like ?" + " or " + SMSHistotyTable._PINYIN + " like ?" + " or "
					+ SMSHistotyTable._INITIALS + " like ? )" + " group by " + SMSHistotyTable._RECEIVER + " order by "
					+ SMSHistotyTable._SENDATE + " DESC";
			// The same pattern is bound to body, display name, pinyin and initials, so "ab"
			// becomes "%ab%" and a message counts if any of those columns contains it.
			selection = "%" + selection + "%";
			Cursor cursor = db.rawQuery(sql, new String[] { sender, selection, selection, selection, selection });
			if (cursor != null)
				return cursor;
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return null;
	}

	@Override
	public SMSHistoryGroupBean queryThreadsById(String sender, long id) {
		SQLiteDatabase db = this.openDatabase();
		try {
			// The filter on _id leaves at most one row, so count is 0 or 1.
			String sql = "select " + SMSHistotyTable._ID + "," + "count(*)" + "," + SMSHistotyTable._RECEIVER + ","
					+ SMSHistotyTable._DISPLAY + "," + SMSHistotyTable._BODY + "," + SMSHistotyTable._SENDATE + " from " + "("
					+ "select * " + " from " + SMSHistotyTable.TABLE_NAME + " order by " + SMSHistotyTable._SENDATE + " ASC" + ")"
					+ " where " + SMSHistotyTable._SENDER + " = ? " + " and " + SMSHistotyTable._ID + " = ?" + " group by "
					+ SMSHistotyTable._RECEIVER + " order by " + SMSHistotyTable._SENDATE + " DESC";

			Cursor cursor = db.rawQuery(sql, new String[] { sender, String.valueOf(id) });
			if (cursor != null) {
				SMSHistoryGroupBean historyGroupItem = null;
				cursor.moveToFirst();
				while (!cursor.isAfterLast()) {
					historyGroupItem = new SMSHistoryGroupBean();
					historyGroupItem.address = cursor.getString(cursor.getColumnIndex(SMSHistotyTable._RECEIVER));
					historyGroupItem.name = cursor.getString(cursor.getColumnIndex(SMSHistotyTable._DISPLAY));
					// count(*) has no column name to look up, so it is read by position as the
					// second selected column.
					historyGroupItem.count = cursor.getInt(1);
					historyGroupItem.body = cursor.getString(cursor.getColumnIndex(SMSHistotyTable._BODY));
					historyGroupItem.date = cursor.getLong(cursor.getColumnIndex(SMSHistotyTable._SENDATE));
					cursor.moveToNext();
				}
				cursor.close();
				return historyGroupItem;
			}
		} catch (SQLException e) {
			e.printStackTrace();
		} finally {
			db.close();
		}
		return null;
	}

	@Override
	public boolean deleteThread(String sender, String receiver, SQLiteDatabase db) {
		boolean isSuccess = false;
		try {
			int ret = 0;
			if (TextUtils.isEmpty(receiver)) {
				ret = db.delete(SMSHistotyTable.TABLE_NAME, SMSHistotyTable._SENDER + " = ? ", new String[] { sender });
			} else {
				ret = db.delete(SMSHistotyTable.TABLE_NAME, SMSHistotyTable._SENDER + " = ? and " + SMSHistotyTable._RECEIVER
						+ " = ? ", new String[] { sender, receiver });
			}
			if (ret != 0) {
				isSuccess = true;
			}
		} catch (SQLException e) {
		}
		return isSuccess;
	}

	@Override
	public boolean deleteFromDb(int id, String sender, String receiver, SQLiteDatabase db) {
		boolean isSuccess = false;
		try {
			if (!TextUtils.isEmpty(receiver)) {
				isSuccess = deleteThread(sender, receiver, db);
			} else {
				int ret = db.delete(SMSHistotyTable.TABLE_NAME, SMSHistotyTable._ID + "=?", new String[] { String.valueOf(id) });
				if (ret != 0) {
					isSuccess = true;
				}
			}
		} catch (SQLException e) {
		}
		return isSuccess;
	}

}

/*
 * Keeps report events in a SQLite table reached through ReportDbHelper. Every method is
 * synchronized on the instance, gets a fresh database handle from the helper, runs one operation
 * and closes the handle in finally, so calls never overlap on one instance. Failures are swallowed
 * and show up only as false, null or -1. Events with a null lastError are handed out by
 * queryNextReportBean in order of fewest retries and then oldest. updateRetrytimesInDbById records
 * attempts and errors, clearAllError makes every event eligible again, and deleteInvalidData
 * prunes old, over-retried or excess rows.
 */
package com.cyrovio.mailapp.report.dao.impl;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.cn21.android.util.DLog;
import com.cn21.android.utils.MailUtils;
import com.cyrovio.mailapp.report.CleanupAction;
import com.cyrovio.mailapp.report.dao.ReportDbDao;
import com.cyrovio.mailapp.report.db.ReportDbHelper;
import com.cyrovio.mailapp.report.db.ReportEventTable;
import com.cyrovio.mailapp.report.eventbean.ReportEventBean;

public class ReportDbDaoImpl implements ReportDbDao {

	/**
	 * The only source of database handles; nothing here keeps a handle open between calls.
	 */
	private ReportDbHelper dbHelper;

	/**
	 * Built from the interface's name, so log lines from this class carry the tag "ReportDbDao".
	 */
	private static final String TAG = ReportDbDao.class.getSimpleName();

	public ReportDbDaoImpl(Context context) {
		dbHelper = new ReportDbHelper(context);
	}

	/**
	 * Writes every bean field except mId, and mId on the bean is not set from the new row. Returns
	 * true only when insert does not report -1, which Android uses to signal an insert error.
	 */
	@Override
	public synchronized boolean addToDb(ReportEventBean bean) {
		SQLiteDatabase db = null;
		try {
			db = dbHelper.getWritableDatabase();
			ContentValues cv = new ContentValues();
			cv.put(ReportEventTable.EVENT__LASTERROR, bean.mLastError);
			cv.put(ReportEventTable.EVENT_CREATETIME, bean.mCreateTime);
			cv.put(ReportEventTable.EVENT_DETAIL, bean.mDetail);
			cv.put(ReportEventTable.EVENT_NAME, bean.mName);
			cv.put(ReportEventTable.EVENT_PRODUCER, bean.mProducer);
			cv.put(ReportEventTable.EVENT_RETRYTIMES, bean.mRetryTimes);
			cv.put(ReportEventTable.EVENT_TAG, bean.mTag);
			cv.put(ReportEventTable.EVENT_TYPE, bean.mType);
			return db.insert(ReportEventTable.TABLE_NAME, null, cv) != -1;

		} catch (Exception e) {

		} finally {
			if (db != null) {
				db.close();
			}
		}

		// Reached only when an exception was thrown before the insert returned.
		return false;
	}

	/**
	 * Matches the row by mId alone. The number of deleted rows is ignored, so this returns true
	 * even when no row had that id; false means an exception occurred.
	 */
	@Override
	public synchronized boolean deleteFromDb(ReportEventBean bean) {
		SQLiteDatabase db = null;
		try {
			db = dbHelper.getWritableDatabase();
			db.delete(ReportEventTable.TABLE_NAME, ReportEventTable.EVENT_ID
					+ "=?", new String[] { String.valueOf(bean.mId) });
			return true;
		} catch (Exception e) {

		} finally {
			if (db != null) {
				db.close();
			}
		}
		return false;
	}
	
	/**
	 * Same as the bean overload, but takes the id directly; true even when nothing matched.
	 */
	@Override
	public synchronized boolean deleteFromDb(int id){
		SQLiteDatabase db = null;
		try{
			db = dbHelper.getWritableDatabase();
			db.delete(ReportEventTable.TABLE_NAME, ReportEventTable.EVENT_ID
					+ "=?", new String[] { String.valueOf(id) });
			return true;
		}catch(Exception e){
			
		}finally{
			if(db != null){
				db.close();
			}
		}
		return false;
	}
	
	/**
	 * Overwrites every column, id included, of the row whose id equals mId. Returns true only if
	 * at least one row changed, so a bean whose mId is absent from the table gives 0 rows and
	 * false.
	 */
	@Override
	public synchronized boolean updateInDb(ReportEventBean bean) {
		SQLiteDatabase db = null;
		try {
			db = dbHelper.getWritableDatabase();
			ContentValues cv = new ContentValues();
			cv.put(ReportEventTable.EVENT__LASTERROR, bean.mLastError);
			cv.put(ReportEventTable.EVENT_CREATETIME, bean.mCreateTime);
			cv.put(ReportEventTable.EVENT_DETAIL, bean.mDetail);
			cv.put(ReportEventTable.EVENT_ID, bean.mId);
			cv.put(ReportEventTable.EVENT_NAME, bean.mName);
			cv.put(ReportEventTable.EVENT_PRODUCER, bean.mProducer);
			cv.put(ReportEventTable.EVENT_RETRYTIMES, bean.mRetryTimes);
			cv.put(ReportEventTable.EVENT_TAG, bean.mTag);
			cv.put(ReportEventTable.EVENT_TYPE, bean.mType);
			int row = db.update(ReportEventTable.TABLE_NAME, cv,
					ReportEventTable.EVENT_ID + "=" + bean.mId, null);
			if (row > 0) {
				return true;
			}
		} catch (Exception e) {

		} finally {
			if (db != null) {
				db.close();
			}
		}
		return false;
	}

	/**
	 * columnName is joined into the selection as "column=?" and values binds that placeholder.
	 * Rows are ordered by retryTimes ascending, then createTime ascending. Returns null when
	 * nothing matches or an exception occurs.
	 */
	@Override
	public synchronized ReportEventBean queryFromDbByColumn(String columnName,
			String[] values) {
		SQLiteDatabase db = null;
		Cursor cursor = null;
		ReportEventBean bean = null;
		try {
			db = dbHelper.getReadableDatabase();
			cursor = db.query(ReportEventTable.TABLE_NAME, null, columnName
					+ "=?", values, null, null, ReportEventTable.EVENT_RETRYTIMES+" asc,"+ReportEventTable.EVENT_CREATETIME+" asc");
			// Only the first row in that order is read, so the match with the fewest retries, and
			// among those the oldest, is returned.
			if (cursor.moveToFirst()) {
				bean = new ReportEventBean();
				bean.mCreateTime = cursor.getLong(cursor
						.getColumnIndexOrThrow(ReportEventTable.EVENT_CREATETIME));
				bean.mDetail = cursor.getString(cursor
						.getColumnIndexOrThrow(ReportEventTable.EVENT_DETAIL));
				bean.mId = cursor.getInt(cursor
						.getColumnIndexOrThrow(ReportEventTable.EVENT_ID));
				bean.mLastError = cursor.getString(cursor
						.getColumnIndexOrThrow(ReportEventTable.EVENT__LASTERROR));
				bean.mName = cursor.getString(cursor
						.getColumnIndexOrThrow(ReportEventTable.EVENT_NAME));
				bean.mProducer = cursor.getString(cursor
						.getColumnIndexOrThrow(ReportEventTable.EVENT_PRODUCER));
				bean.mRetryTimes = cursor.getInt(cursor
						.getColumnIndexOrThrow(ReportEventTable.EVENT_RETRYTIMES));
				bean.mTag = cursor.getString(cursor
						.getColumnIndexOrThrow(ReportEventTable.EVENT_TAG));
				bean.mType = cursor.getInt(cursor
						.getColumnIndexOrThrow(ReportEventTable.EVENT_TYPE));
			}
		} catch (Exception e) {

		} finally {
			if (cursor != null) {
				cursor.close();
			}
			if (db != null) {
				db.close();
			}
		}
		return bean;
	}

	/**
	 * Selects by the condition "lastError IS NULL" rather than by a column value, so any event
	 * whose lastError is set is skipped until clearAllError resets it. Not declared in
	 * ReportDbDao, so callers must hold this concrete type.
	 */
	public  synchronized ReportEventBean queryNextReportBean() {
		SQLiteDatabase db = null;
		Cursor cursor = null;
		ReportEventBean bean = null;
		try {
			db = dbHelper.getReadableDatabase();
			String sql = "select * from " + ReportEventTable.TABLE_NAME
					+ " where "+ReportEventTable.EVENT__LASTERROR+" is null order by "+ReportEventTable.EVENT_RETRYTIMES+" asc,"+ReportEventTable.EVENT_CREATETIME+" asc";
			cursor = db.rawQuery(sql, null);
			if (cursor.moveToFirst()) {
				bean = new ReportEventBean();
				bean.mCreateTime = cursor.getLong(cursor
						.getColumnIndexOrThrow(ReportEventTable.EVENT_CREATETIME));
				bean.mDetail = cursor.getString(cursor
						.getColumnIndexOrThrow(ReportEventTable.EVENT_DETAIL));
				bean.mId = cursor.getInt(cursor
						.getColumnIndexOrThrow(ReportEventTable.EVENT_ID));
				bean.mLastError = cursor.getString(cursor
						.getColumnIndexOrThrow(ReportEventTable.EVENT__LASTERROR));
				bean.mName = cursor.getString(cursor
						.getColumnIndexOrThrow(ReportEventTable.EVENT_NAME));
				bean.mProducer = cursor.getString(cursor
						.getColumnIndexOrThrow(ReportEventTable.EVENT_PRODUCER));
				bean.mRetryTimes = cursor.getInt(cursor
						.getColumnIndexOrThrow(ReportEventTable.EVENT_RETRYTIMES));
				bean.mTag = cursor.getString(cursor
						.getColumnIndexOrThrow(ReportEventTable.EVENT_TAG));
				bean.mType = cursor.getInt(cursor
						.getColumnIndexOrThrow(ReportEventTable.EVENT_TYPE));
			}
		} catch (Exception e) {

		} finally {
			if (cursor != null) {
				cursor.close();
			}
			if (db != null) {
				db.close();
			}
		}
		return bean;
	}

	/**
	 * The update has no where clause, so lastError becomes NULL on every row and each event is
	 * eligible for queryNextReportBean again.
	 */
	public synchronized void clearAllError() {
		DLog.e(TAG, "-->call clearAllError");
		SQLiteDatabase db = null;
		try {
			db = dbHelper.getWritableDatabase();
			ContentValues cv = new ContentValues();
			cv.putNull(ReportEventTable.EVENT__LASTERROR);
			db.update(ReportEventTable.TABLE_NAME, cv, null, null);
		} catch (Exception e) {

		} finally {
			if (db != null) {
				db.close();
			}
		}
	}

	/**
	 * Writes only retryTimes and lastError for the row whose id equals mId; other columns keep
	 * their stored values. Returns true when a row matched.
	 */
	@Override
	public synchronized boolean updateRetrytimesInDbById(ReportEventBean bean) {
		SQLiteDatabase db = null;
		try {
			db = dbHelper.getWritableDatabase();
			ContentValues cv = new ContentValues();
			cv.put(ReportEventTable.EVENT_RETRYTIMES, bean.mRetryTimes);
			cv.put(ReportEventTable.EVENT__LASTERROR, bean.mLastError);
			int row = db.update(ReportEventTable.TABLE_NAME, cv,
					ReportEventTable.EVENT_ID + "=" + bean.mId, null);
			if (row > 0) {
				return true;
			}
		} catch (Exception e) {

		} finally {
			if (db != null) {
				db.close();
			}
		}
		return false;
	}

	@Override
	public synchronized int getQueryDataCount(String columnName, String[] values) {
		SQLiteDatabase db = null;
		Cursor cursor = null;
		int counts = -1;
		try {
			db = dbHelper.getReadableDatabase();
			cursor = db.query(ReportEventTable.TABLE_NAME, null, columnName
					+ "=?", values, null, null, ReportEventTable.EVENT_RETRYTIMES+" asc,"+ReportEventTable.EVENT_CREATETIME+" asc");
			counts = cursor.getCount();
		} catch (Exception e) {
			DLog.e(TAG, "-->calling getQueryDataCount() occured Exception:"
					+ e.toString());
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			if (db != null) {
				db.close();
			}
		}
		return counts;
	}

	/**
	 * Prunes in two phases and returns true only if every statement ran without an exception.
	 */
	@Override
	public synchronized boolean deleteInvalidData() {
		SQLiteDatabase db = null;
		try {
			db = dbHelper.getReadableDatabase();
			long maxReserveTime = CleanupAction.CLEAN_DB_DATA_TIME;// 也就是保存一星期内的數據
			// Rows created strictly before this cutoff are deleted. Example: if now is 1,000,000
			// and the reserve time is 600,000, the cutoff is 400,000, so a row at 399,999 goes and
			// a row at 400,000 stays.
			long deleteTime = MailUtils.getCurrentTimeMillis() - maxReserveTime;
			// retryTimes greater than 9 means a row with 10 or more retries is removed, whatever
			// its age.
			String sql = "delete from " + ReportEventTable.TABLE_NAME
					+ " where "+ReportEventTable.EVENT_RETRYTIMES+">9 or "
							+ ReportEventTable.EVENT_CREATETIME + "<"
							+ deleteTime;
			db.execSQL(sql);
			int[] types = ReportEventBean.getAllTypes();
			// When getAllTypes gives null or an empty array, the per-type cap is skipped and the
			// method still returns true.
			if(types != null && types.length > 0){
				String sql_count ;
				for(int i = 0;i < types.length;i++){
					int ev_type = types[i];
					// Keeps the 150 newest rows of each type. The limit is the full count for the
					// type, so "offset 150" selects every row past the newest 150. Example: 160
					// rows of type 3 give limit 160 offset 150, and the 10 oldest are deleted;
					// with 150 or fewer rows the outer count test fails and nothing is deleted.
					// The literals "type" and "id" stand for EVENT_TYPE and EVENT_ID, so renaming
					// those columns requires editing this statement too.
					sql_count = "delete from "+ReportEventTable.TABLE_NAME
							+" where (select count(id) from "+ReportEventTable.TABLE_NAME
							+" where type = "+ev_type+")>150 and id in (select id from "+ReportEventTable.TABLE_NAME
							+" where "+ReportEventTable.EVENT_TYPE+" = "+ev_type+" order by "+ReportEventTable.EVENT_CREATETIME+" desc limit (select count(id) from "
							+ReportEventTable.TABLE_NAME+" where type = "+ev_type+") offset 150)" ;
					db.execSQL(sql_count);
				}
			}
			return true;
		} catch (Exception e) {

		} finally {
			if (db != null) {
				db.close();
			}
		}

		return false;
	}

}

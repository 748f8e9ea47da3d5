/*
 * Reads and writes the keyword column of the table named by
 * Constants.newspush_table_name_subed_keyword, with list, lookup, insert, delete, update and clear
 * operations. Each method opens its own database through a new DBHelper, runs one statement, and
 * closes the cursor and database in a finally block, so no connection outlives a call. Methods are
 * synchronized on the DAO instance, which serialises calls made through one object but not calls
 * made through separate instances. InsertSubedKeywordEntity and hasSubedKeywordEntity both rely on
 * the three outcomes of GetSubedKeywordEntity.
 */
package com.cn21.newspushplug.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteMisuseException;

import com.cn21.newspushplug.entity.SubedKeywordEntity;
import com.cn21.newspushplug.utils.Constants;

import java.util.ArrayList;
import java.util.List;

public class SubedKeywordDAO {
	private Context mContext;

	private String SubedKeywordTableName = null;

	public SubedKeywordDAO(Context context) {
		mContext = context;
		SubedKeywordTableName = Constants.newspush_table_name_subed_keyword;
	}

	/**
	 * Builds one entity per row with only keyword filled. On a closed database or a failed query
	 * it returns whatever was collected so far, possibly an empty list, and never null.
	 */
	public synchronized List<SubedKeywordEntity> getSubedKeywordEntities() {
		List<SubedKeywordEntity> list = new ArrayList<SubedKeywordEntity>();
		Cursor cursor = null;
		DBHelper dbHelper = new DBHelper(mContext);
		SQLiteDatabase db = dbHelper.getWritableDatabase();

		if (db.isOpen()) {
			try {

				cursor = db
						.rawQuery("SELECT * FROM " + SubedKeywordTableName,
								null);
				while (cursor.moveToNext()) {
					SubedKeywordEntity entity = new SubedKeywordEntity();
					entity.keyword = cursor.getString(cursor
							.getColumnIndex("keyword"));
					list.add(entity);
				}
			} catch (SQLiteMisuseException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if ((null != cursor) && (!cursor.isClosed())) {
					cursor.close();
				}
				if (db.isOpen()) {
					db.close();
				}
			}
		}
		return list;
	}

	/**
	 * Has three outcomes: an entity with keyword set when a row matches, an entity with keyword
	 * null when none matches, and null when the database is closed or the query throws. Callers
	 * must tell the last two apart.
	 */
	public synchronized SubedKeywordEntity GetSubedKeywordEntity(String keyword) {
		Cursor cursor = null;
		SubedKeywordEntity entity = new SubedKeywordEntity();

		DBHelper dbHelper = new DBHelper(mContext);
		SQLiteDatabase db = dbHelper.getWritableDatabase();

		try {

			if (!db.isOpen()) {
				// Throwing here sends the closed-database case through the catch to the null
				// return at the end.
				throw new Exception();
			}

			cursor = db.rawQuery("SELECT * FROM " + SubedKeywordTableName
					+ " WHERE keyword = ?",
					new String[] { keyword });

			if (cursor.getCount() > 0) {
				cursor.moveToFirst();
				entity.keyword = cursor.getString(cursor
						.getColumnIndex("keyword"));
			}

			// The finally block still runs before this return, so the cursor and database are
			// closed first.
			return entity;

		} catch (Exception e) {
			e.printStackTrace();
		} finally {

			if ((null != cursor) && (!cursor.isClosed())) {
				cursor.close();
			}

			if (db.isOpen()) {
				db.close();
			}
		}
		return null;
	}

	/**
	 * An existing keyword returns true without writing, so this path adds no duplicates, and a
	 * null lookup returns false. Otherwise db.insert decides: it yields -1 on failure, and row
	 * also stays -1 when the database is not open.
	 */
	public synchronized boolean InsertSubedKeywordEntity(String keyword) {
		long row = -1;

		// The lookup opens and closes its own database before this method opens a second one.
		SubedKeywordEntity tmpEntity = GetSubedKeywordEntity(keyword);
		if (tmpEntity != null) {
			if (tmpEntity.keyword != null) {
				return true;
			} else {
				DBHelper dbHelper = new DBHelper(mContext);
				SQLiteDatabase db = dbHelper.getWritableDatabase();

				if (db.isOpen()) {

					try {
						ContentValues initialValues = new ContentValues();
						initialValues.put("keyword", keyword);

						row = db.insert(SubedKeywordTableName, null,
								initialValues);

					} catch (Exception e) {
						e.printStackTrace();
					} finally {
						if (db.isOpen()) {
							db.close();
						}
					}
				}
			}
		} else {
			return false;
		}
		return row >= 0 ? true : false;
	}

	/**
	 * Returns true whenever delete ran, even if no row matched (row 0). It returns false only when
	 * the database was closed or delete threw, leaving row at -1.
	 */
	public synchronized boolean DeleteSubedKeywordEntity(String keyword) {

		int row = -1;
		DBHelper dbHelper = new DBHelper(mContext);
		SQLiteDatabase db = dbHelper.getWritableDatabase();

		if (db.isOpen()) {

			try {
				row = db.delete(SubedKeywordTableName, "keyword=?",
						new String[] { keyword });

			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (db.isOpen()) {
					db.close();
				}
			}
		}

		return row < 0 ? false : true;
	}

	public synchronized boolean hasSubedKeywordEntity(String keyword) {
		SubedKeywordEntity tmpEntity = GetSubedKeywordEntity(keyword);

		if (tmpEntity != null && tmpEntity.keyword != null) {
			return true;
		} else {
			return false;
		}
	}


	/**
	 * Writes keyword back onto the rows that already have that keyword, so their content stays the
	 * same. The result is true only when at least one row matched (row > 0).
	 */
	public synchronized boolean UpdateSubedKeywordEntity(
			SubedKeywordEntity entity) {

		int row = 0;
		DBHelper dbHelper = new DBHelper(mContext);

		SQLiteDatabase db = dbHelper.getWritableDatabase();

		if (db.isOpen()) {

			try {
				String[] whereArgs = new String[] { entity.keyword };
				ContentValues values = new ContentValues();
				values.put("keyword", entity.keyword);

				row = db.update(SubedKeywordTableName, values, "keyword=?",
						whereArgs);

			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (db.isOpen()) {
					db.close();
				}
			}

		}

		return row > 0 ? true : false;
	}

	/**
	 * The return inside catch still passes through finally, so the database is closed on failure
	 * too.
	 */
	public synchronized boolean cleanSubedKeywordEntity() {
		DBHelper dbHelper = new DBHelper(mContext);
		SQLiteDatabase db = dbHelper.getWritableDatabase();

		if (db.isOpen()) {

			try {
				db.execSQL("DELETE  FROM " + SubedKeywordTableName);
			} catch (Exception e) {
				return false;
			} finally {
				if (db.isOpen()) {
					db.close();
				}
			}
			return true;
		}
		return false;
	}

}

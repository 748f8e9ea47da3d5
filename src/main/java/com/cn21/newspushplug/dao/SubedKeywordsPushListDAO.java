/*
 * Keeps pushed articles (article URL, title, first picture URL) tagged with a keyword and a push
 * time in the table named by Constants.newspush_table_name_subedkeyword_push. Lookup, update,
 * insert and one delete overload key rows by title, while the other delete and getSubedListEntity
 * select by keyword. getLastPushTimeEntities turns the rows of the newest push into per-keyword
 * SubedListEntity groups. Each call opens its own database through DBHelper and closes it in
 * finally, and methods are synchronized per instance. InsertKeywordsPushDBEntity acts as an
 * upsert: it calls GetKeywordsPushDBEntity, then either UpdateKeywordsPushDBEntity or an insert.
 */
package com.cn21.newspushplug.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteMisuseException;

import com.cn21.newspushplug.entity.KeywordsPushDBEntity;
import com.cn21.newspushplug.entity.SubedListEntity;
import com.cn21.newspushplug.entity.SubedListItemEntity;
import com.cn21.newspushplug.utils.Constants;

import java.util.ArrayList;
import java.util.List;

public class SubedKeywordsPushListDAO {

	private String SubedkeywordsPushList = null;
	private Context mContext;

	public SubedKeywordsPushListDAO(Context context) {
		mContext = context;
		SubedkeywordsPushList = Constants.newspush_table_name_subedkeyword_push;
	}

	/**
	 * Clears every row. Returns false when the database is closed or execSQL throws, and finally
	 * still closes it.
	 */
	public synchronized boolean cleanKeywordsPushDBEntity() {
		DBHelper dbHelper = new DBHelper(mContext);
		SQLiteDatabase db = dbHelper.getWritableDatabase();

		if (db.isOpen()) {

			try {
				db.execSQL("DELETE  FROM " + SubedkeywordsPushList);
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

	/**
	 * Reads rows by descending pushTime and returns one group per run of equal keywords among the
	 * rows sharing the newest pushTime. Trace for rows (A,t2),(A,t2),(B,t2),(A,t1): the first two
	 * fill A's list, B flushes A with 2 items and starts B, and the t1 row flushes B and stops,
	 * giving [A(2), B(1)]. Only pushTime is ordered, so non-adjacent rows of one keyword form
	 * separate groups. An empty table gives an empty list.
	 */
	public synchronized List<SubedListEntity> getLastPushTimeEntities() {

		List<SubedListEntity> entitiesList = new ArrayList<SubedListEntity>();

		Cursor cursor = null;
		DBHelper dbHelper = new DBHelper(mContext);
		SQLiteDatabase db = dbHelper.getWritableDatabase();

		if (db.isOpen()) {

			try {

				cursor = db
						.rawQuery("SELECT * FROM " + SubedkeywordsPushList
								+ " ORDER BY pushTime DESC", null);

				ArrayList<SubedListItemEntity> itemList = new ArrayList<SubedListItemEntity>();

				// Both values are seeded from the first row, and lastPushTime never changes
				// afterwards, so it marks the newest push time throughout the loop.
				String lastKeyword = null;
				String lastPushTime = null;
				while (cursor.moveToNext()) {

					String curKeyword;
					String curPushTime;
					String curArctileUrl;
					String curFirstPicUrl;
					String curTitle;

					if (lastKeyword == null) {
						lastKeyword = cursor.getString(cursor
								.getColumnIndex("keyword"));
					}

					if (lastPushTime == null) {
						lastPushTime = cursor.getString(cursor
								.getColumnIndex("pushTime"));
					}

					curKeyword = cursor.getString(cursor
							.getColumnIndex("keyword"));
					curPushTime = cursor.getString(cursor
							.getColumnIndex("pushTime"));
					curArctileUrl = cursor.getString(cursor
							.getColumnIndex("articleUrl"));
					curFirstPicUrl = cursor.getString(cursor
							.getColumnIndex("firstPicUrl"));
					curTitle = cursor.getString(cursor
							.getColumnIndex("title"));

					// only the rows of the most recent push time are grouped
					if (curPushTime.equals(lastPushTime)) {

						if (curKeyword.equals(lastKeyword)) {
							SubedListItemEntity itemEntity = new SubedListItemEntity();
							itemEntity.articleUrl = curArctileUrl;
							itemEntity.firstPicUrl = curFirstPicUrl;
							itemEntity.title = curTitle;
							itemList.add(itemEntity);
						} else {
							// The keyword changed, so the finished group goes out under the
							// previous keyword and a new list starts with the current row.
							SubedListEntity ItemEntities = new SubedListEntity();
							ItemEntities.keyword = lastKeyword;
							ItemEntities.Rows = itemList;
							entitiesList.add(ItemEntities);

							itemList = new ArrayList<SubedListItemEntity>();
							SubedListItemEntity itemEntity = new SubedListItemEntity();
							itemEntity.articleUrl = curArctileUrl;
							itemEntity.firstPicUrl = curFirstPicUrl;
							itemEntity.title = curTitle;
							itemList.add(itemEntity);

							lastKeyword = curKeyword;
						}

					} else {
						// The first row of an older push ends the newest batch: the group in
						// progress is emitted and reading stops.
						SubedListEntity ItemEntities = new SubedListEntity();
						ItemEntities.keyword = lastKeyword;
						ItemEntities.Rows = itemList;
						entitiesList.add(ItemEntities);
						break;
					}

					// When the newest batch reaches the end of the cursor, no older row triggers a
					// flush, so the last group is emitted here. The break above skips this check,
					// so a group is never added twice.
					if (cursor.isLast()) {
						SubedListEntity ItemEntities = new SubedListEntity();
						ItemEntities.keyword = lastKeyword;
						ItemEntities.Rows = itemList;
						entitiesList.add(ItemEntities);
					}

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

		return entitiesList;
	}

	/**
	 * Collects every row matching both keyword and pushTime exactly. If the database is closed or
	 * the query throws, keyword and Rows are left unset by this method, and the result is still
	 * not null.
	 */
	public synchronized SubedListEntity getSubedListEntity(String keyword,
			String lastPushTime) {

		SubedListEntity ItemEntities = new SubedListEntity();

		Cursor cursor = null;
		DBHelper dbHelper = new DBHelper(mContext);
		SQLiteDatabase db = dbHelper.getWritableDatabase();

		if (db.isOpen()) {

			try {

				cursor = db.rawQuery(
						"SELECT * FROM " + SubedkeywordsPushList
								+ " WHERE keyword = ? AND pushTime = ?",
						new String[] { keyword, lastPushTime });
				ArrayList<SubedListItemEntity> itemList = new ArrayList<SubedListItemEntity>();

				while (cursor.moveToNext()) {
					SubedListItemEntity itemEntity = new SubedListItemEntity();
					itemEntity.articleUrl = cursor.getString(cursor
							.getColumnIndex("articleUrl"));
					itemEntity.firstPicUrl = cursor.getString(cursor
							.getColumnIndex("firstPicUrl"));
					itemEntity.title = cursor.getString(cursor
							.getColumnIndex("title"));
					itemList.add(itemEntity);
				}

				ItemEntities.keyword = keyword;
				ItemEntities.Rows = itemList;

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

		return ItemEntities;
	}

	/**
	 * Matches on title only and copies the first matching row. It returns a nested entity with
	 * null fields when nothing matches, and null when the database is closed or the query throws.
	 * A null entity on the argument also ends up in the catch.
	 */
	public synchronized KeywordsPushDBEntity GetKeywordsPushDBEntity(
			KeywordsPushDBEntity keywordsPushDBEntity) {

		Cursor cursor = null;
		KeywordsPushDBEntity pushEntity = new KeywordsPushDBEntity();
		pushEntity.entity = new SubedListItemEntity();

		DBHelper dbHelper = new DBHelper(mContext);
		SQLiteDatabase db = dbHelper.getWritableDatabase();

		try {
			if (!db.isOpen()) {
				throw new Exception();
			}

			// Title is the lookup key, so two pushes with the same title map to one row in the
			// insert and update logic.
			cursor = db.rawQuery("SELECT * FROM " + SubedkeywordsPushList
					+ " WHERE title = ?",
					new String[] { keywordsPushDBEntity.entity.title });

			if (cursor.getCount() > 0) {
				cursor.moveToFirst();

				pushEntity.entity.articleUrl = cursor.getString(cursor
						.getColumnIndex("articleUrl"));

				pushEntity.entity.title = cursor.getString(cursor
						.getColumnIndex("title"));

				pushEntity.entity.firstPicUrl = cursor.getString(cursor
						.getColumnIndex("firstPicUrl"));

				pushEntity.pushTime = cursor.getString(cursor
						.getColumnIndex("pushTime"));

				pushEntity.keyword = cursor.getString(cursor
						.getColumnIndex("keyword"));

			}

			return pushEntity;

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
	 * A found row (keyword non-null) is overwritten through UpdateKeywordsPushDBEntity and its
	 * result is returned. No match leads to an insert that succeeds when the row id is 0 or more,
	 * and a null lookup returns false.
	 */
	public synchronized boolean InsertKeywordsPushDBEntity(
			KeywordsPushDBEntity keywordsPushDBEntity) {
		long row = -1;

		KeywordsPushDBEntity tmpEntity = GetKeywordsPushDBEntity(keywordsPushDBEntity);
		if (tmpEntity != null) {
			if (tmpEntity.keyword != null) {
				return UpdateKeywordsPushDBEntity(keywordsPushDBEntity);
			} else {
				DBHelper dbHelper = new DBHelper(mContext);
				SQLiteDatabase db = dbHelper.getWritableDatabase();

				if (db.isOpen()) {

					try {
						ContentValues initialValues = new ContentValues();
						initialValues.put("articleUrl",
								keywordsPushDBEntity.entity.articleUrl);
						initialValues.put("title",
								keywordsPushDBEntity.entity.title);
						initialValues.put("firstPicUrl",
								keywordsPushDBEntity.entity.firstPicUrl);
						initialValues.put("pushTime",
								keywordsPushDBEntity.pushTime);
						initialValues.put("keyword",
								keywordsPushDBEntity.keyword);

						row = db.insert(SubedkeywordsPushList, null,
								initialValues);

					} catch (Exception e) {
						e.printStackTrace();
					} finally {
						if (db.isOpen()) {
							db.close();
						}
					}

					if (row >= 0) {
						return true;
					} else {
						return false;
					}

				}
			}
		} else {
			return false;
		}
		// Reached only when the database opened for the insert is not open.
		return false;
	}

	/**
	 * Deletes every row of the keyword across all push times. Returns true even when no row
	 * matched.
	 */
	public synchronized boolean DeleteKeywordsPushDBEntity(String keyword) {

		int row = -1;
		DBHelper dbHelper = new DBHelper(mContext);
		SQLiteDatabase db = dbHelper.getWritableDatabase();

		if (db.isOpen()) {

			try {
				row = db.delete(SubedkeywordsPushList, "keyword=?",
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

	/**
	 * Deletes by title rather than keyword, matching the key used by lookup and update.
	 */
	public synchronized boolean DeleteKeywordsPushDBEntity(
			KeywordsPushDBEntity keywordsPushDBEntity) {

		int row = -1;
		DBHelper dbHelper = new DBHelper(mContext);
		SQLiteDatabase db = dbHelper.getWritableDatabase();

		if (db.isOpen()) {

			try {
				row = db.delete(SubedkeywordsPushList, "title=?",
						new String[] { keywordsPushDBEntity.entity.title });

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

	/**
	 * Overwrites all five columns of the rows with the same title. The result is true only when at
	 * least one row changed; row stays 0 when the database is closed or update throws.
	 */
	public synchronized boolean UpdateKeywordsPushDBEntity(
			KeywordsPushDBEntity keywordsPushDBEntity) {

		int row = 0;
		DBHelper dbHelper = new DBHelper(mContext);

		SQLiteDatabase db = dbHelper.getWritableDatabase();

		if (db.isOpen()) {

			try {
				String[] whereArgs = new String[] { keywordsPushDBEntity.entity.title };
				ContentValues values = new ContentValues();
				values.put("articleUrl",
						keywordsPushDBEntity.entity.articleUrl);
				values.put("title",
						keywordsPushDBEntity.entity.title);
				values.put("firstPicUrl",
						keywordsPushDBEntity.entity.firstPicUrl);
				values.put("pushTime",
						keywordsPushDBEntity.pushTime);
				values.put("keyword", keywordsPushDBEntity.keyword);

				row = db.update(SubedkeywordsPushList, values,
						"title=?", whereArgs);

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
}

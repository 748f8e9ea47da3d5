/*
 * Keeps pending report events in one SQLite table, with each row holding a kind tag and the event
 * serialized by Gson. The add methods append rows. loadReport reads every row in _id order into an
 * ActionReport and remembers the largest _id it saw. deleteReport removes rows up to that id. With
 * AUTOINCREMENT ids only growing, a load, upload and delete cycle leaves rows added after the load
 * untouched.
 */
package com.cn21.sdk.ecloud.netapi.report.db.impl;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.cn21.sdk.ecloud.netapi.report.bean.Action;
import com.cn21.sdk.ecloud.netapi.report.bean.ActionReport;
import com.cn21.sdk.ecloud.netapi.report.bean.ConfigInfo;
import com.cn21.sdk.ecloud.netapi.report.bean.FlowBean;
import com.cn21.sdk.ecloud.netapi.report.db.dao.ReportDao;
import com.google.gson.Gson;

/**
 * 事件存在一张表里: 种类 (action, config, flow) 与事件的 JSON.
 */
public class ReportDaoImpl extends SQLiteOpenHelper implements ReportDao {
	private static final String TABLE = "report_event";
	private final Gson mGson = new Gson();

	public ReportDaoImpl(Context context, String dbName) {
		super(context, dbName, null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// AUTOINCREMENT keeps ids rising even after deletes, which the lastId cutoff in
		// deleteReport relies on.
		db.execSQL("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, kind TEXT NOT NULL, content TEXT NOT NULL)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// An upgrade discards all pending events rather than migrating them.
		db.execSQL("DROP TABLE IF EXISTS " + TABLE);
		onCreate(db);
	}

	private boolean insert(String kind, Object event) {
		ContentValues values = new ContentValues();
		values.put("kind", kind);
		values.put("content", mGson.toJson(event));
		// SQLiteDatabase.insert returns -1 on failure, which becomes false here.
		return getWritableDatabase().insert(TABLE, null, values) != -1;
	}

	@Override
	public boolean addAction(Action action) {
		return insert("action", action);
	}

	@Override
	public boolean addConfig(ConfigInfo config) {
		return insert("config", config);
	}

	@Override
	public boolean addFlowEvent(FlowBean flow) {
		return insert("flow", flow);
	}

	@Override
	public ActionReport loadReport() {
		ActionReport report = new ActionReport();
		// Rows are ordered by _id, so the last row read carries the largest id.
		Cursor cursor = getReadableDatabase().query(TABLE, new String[] { "_id", "kind", "content" }, null, null, null,
				null, "_id");
		try {
			while (cursor.moveToNext()) {
				String kind = cursor.getString(1);
				String content = cursor.getString(2);
				if ("action".equals(kind)) {
					report.actions.add(mGson.fromJson(content, Action.class));
				} else if ("config".equals(kind)) {
					report.configs.add(mGson.fromJson(content, ConfigInfo.class));
				} else if ("flow".equals(kind)) {
					report.flows.add(mGson.fromJson(content, FlowBean.class));
				}
				// lastId is updated for every row, even one of an unknown kind that adds nothing
				// to the report. Such a row is therefore also removed whenever deleteReport runs.
				report.lastId = cursor.getLong(0);
			}
		} finally {
			cursor.close();
		}
		return report;
	}

	@Override
	public void deleteReport(ActionReport report) {
		// After an empty load lastId stays 0, and because AUTOINCREMENT ids start at 1 this
		// deletes nothing.
		getWritableDatabase().delete(TABLE, "_id <= ?", new String[] { String.valueOf(report.lastId) });
	}
}

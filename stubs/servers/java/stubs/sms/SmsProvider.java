package stubs.sms;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

/**
 * Stand-in for the phone's SMS store (authority "sms", the system Telephony provider, a test-side
 * stand-in, not part of the app; Robolectric has none). Register it with
 * Robolectric.setupContentProvider(SmsProvider.class, "sms"). It keeps the messages in an SQLite
 * table with the columns the app reads (_id, thread_id, address, person, body, date, read, type):
 * content://sms (all), content://sms/inbox (type 1) and content://sms/conversations/THREAD (delete).
 * An insert into content://sms/inbox is a received SMS: it gets the thread of its address, read = 0
 * and type = 1, and observers of content://sms are told.
 */
public class SmsProvider extends ContentProvider {
	private SQLiteDatabase db;

	@Override
	public boolean onCreate() {
		db = SQLiteDatabase.create(null);
		db.execSQL("CREATE TABLE sms (_id INTEGER PRIMARY KEY AUTOINCREMENT, thread_id INTEGER, address TEXT, person TEXT,"
				+ " body TEXT, date INTEGER, read INTEGER DEFAULT 0, type INTEGER)");
		return true;
	}

	/** WHERE clause of the URI's box, joined with the caller's selection. */
	private static String where(Uri uri, String selection) {
		String box = null;
		java.util.List<String> seg = uri.getPathSegments();
		if (!seg.isEmpty()) {
			if ("inbox".equals(seg.get(0))) {
				box = "type = 1";
			} else if ("sent".equals(seg.get(0))) {
				box = "type = 2";
			} else if ("conversations".equals(seg.get(0)) && seg.size() > 1) {
				box = "thread_id = " + Long.parseLong(seg.get(1));
			}
		}
		if (box == null) {
			return selection;
		}
		return selection == null || selection.trim().isEmpty() ? box : box + " AND (" + selection + ")";
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		return db.query("sms", projection, where(uri, selection), selectionArgs, null, null, sortOrder);
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		ContentValues v = new ContentValues(values);
		String address = v.getAsString("address");
		Cursor c = db.rawQuery("SELECT thread_id FROM sms WHERE address = ? LIMIT 1", new String[] { address });
		long thread;
		if (c.moveToFirst()) {
			thread = c.getLong(0);
		} else {
			Cursor m = db.rawQuery("SELECT IFNULL(MAX(thread_id), 0) + 1 FROM sms", null);
			m.moveToFirst();
			thread = m.getLong(0);
			m.close();
		}
		c.close();
		v.put("thread_id", thread);
		if (!v.containsKey("date")) {
			v.put("date", System.currentTimeMillis());
		}
		if (!v.containsKey("type")) {
			v.put("type", uri.getPathSegments().contains("sent") ? 2 : 1);
		}
		long id = db.insert("sms", null, v);
		Uri row = ContentUris.withAppendedId(Uri.parse("content://sms"), id);
		getContext().getContentResolver().notifyChange(row, null);
		return row;
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		int n = db.delete("sms", where(uri, selection), selectionArgs);
		if (n > 0) {
			getContext().getContentResolver().notifyChange(Uri.parse("content://sms"), null);
		}
		return n;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		return db.update("sms", values, where(uri, selection), selectionArgs);
	}

	@Override
	public String getType(Uri uri) {
		return "vnd.android-dir/mms-sms";
	}
}

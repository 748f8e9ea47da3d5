/*
 * Backs up phone contacts to the address-book server end to end. A small in-memory
 * ContentProvider, registered for the contacts authority, serves as the phone's contact store.
 * setUp starts a contact server with one user, points ContactApiClient at it and creates an IMAP
 * account. The test inserts one contact with a name and phone number and one with a name and
 * email, reaches the import screen from the main screen's drawer, and confirms overwriting. It
 * then polls until the screen records an import time, and checks the success dialog, the two
 * contacts stored on the server, and the import time kept in preferences under the account's UUID.
 */
package com.cyrovio.mailapp.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Email;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;
import android.provider.ContactsContract.Data;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.cyrovio.mail21cn.R;
import com.cyrovio.mailapp.Mail189App;
import com.cyrovio.mailapp.mailcontact.api.ContactApiClient;
import com.google.gson.JsonObject;
import com.melletix.k9.Account;
import com.melletix.k9.Preferences;
import com.melletix.k9.TestAccounts;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import stubs.contacts.ContactServer;

/**
 * Backing up the phone's contacts to the address book (jobs.md J22). The phone's contacts provider
 * is a small provider of Data rows registered for ContactsContract's authority.
 */
@RunWith(RobolectricTestRunner.class)
public class LocalContactImportTest {
	/** The phone's contacts: Data rows as inserted, answered sorted as asked. */
	public static class PhoneContactsProvider extends ContentProvider {
		/**
		 * Rows are kept in insertion order. Each insert stores a copy, so the caller's
		 * ContentValues can be reused.
		 */
		private final List<ContentValues> rows = new ArrayList<ContentValues>();

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			rows.add(new ContentValues(values));
			// The returned URI ends in the row's 1-based position; for example, the third insert
			// yields the content URI followed by /3.
			return Uri.withAppendedPath(uri, String.valueOf(rows.size()));
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
			// Selection and its arguments are not looked at, so every query returns all rows.
			List<ContentValues> sorted = new ArrayList<ContentValues>(rows);
			if (sortOrder != null) {
				// Only the first word of the sort order is used, as the column name. Values
				// compare as strings, so 10 sorts before 2, and a missing column compares as the
				// text "null".
				final String key = sortOrder.split(" ")[0];
				sorted.sort(Comparator.comparing((ContentValues v) -> String.valueOf(v.get(key))));
			}
			MatrixCursor cursor = new MatrixCursor(projection);
			int id = 0;
			for (ContentValues v : sorted) {
				Object[] row = new Object[projection.length];
				for (int i = 0; i < projection.length; i++) {
					// _ID is not stored: it is numbered 1, 2, 3 in the sorted order of this query.
					// Any other projected column a row lacks comes back null.
					row[i] = Data._ID.equals(projection[i]) ? Integer.valueOf(++id) : v.get(projection[i]);
				}
				cursor.addRow(row);
			}
			return cursor;
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}

		/**
		 * Delete and update change nothing and report zero rows affected.
		 */
		@Override
		public int delete(Uri uri, String selection, String[] selectionArgs) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
			return 0;
		}
	}

	private static final String USER = "user@mail.example";

	private Mail189App app;
	private ContactServer server;
	private Account account;

	@Before
	public void setUp() throws Exception {
		app = (Mail189App) RuntimeEnvironment.getApplication();
		// start(0) lets the server take a free port, which port() reads back on the next line.
		server = new ContactServer().addUser(USER, "secret").start(0);
		// The static serverUrl is set before any screen starts, so the import talks to this local
		// server.
		ContactApiClient.serverUrl = "http://" + ContactServer.HOST + ":" + server.port() + ContactServer.PATH;
		account = TestAccounts.imap(USER, "secret", "imap.mail.example", 143);
		// Registering under ContactsContract.AUTHORITY routes the resolver's inserts and queries
		// on Data.CONTENT_URI to PhoneContactsProvider.
		Robolectric.setupContentProvider(PhoneContactsProvider.class, ContactsContract.AUTHORITY);
		// 启动未在清单里声明的界面时抛出 ActivityNotFoundException，与设备上一样
		shadowOf(app).checkActivities(true);
	}

	@After
	public void tearDown() {
		// Stopping the server frees its port between tests.
		server.stop();
	}

	private void insert(int rawId, String mimeType, String name, String data1, Integer data2) {
		ContentValues v = new ContentValues();
		v.put(Data.RAW_CONTACT_ID, rawId);
		v.put(Data.MIMETYPE, mimeType);
		v.put(Data.DISPLAY_NAME, name);
		// Every row is marked non-primary. DATA2 holds the phone or email type and is left out for
		// name rows, which pass null.
		v.put(Data.IS_PRIMARY, 0);
		v.put(Data.DATA1, data1);
		if (data2 != null) {
			v.put(Data.DATA2, data2);
		}
		app.getContentResolver().insert(Data.CONTENT_URI, v);
	}

	@Test
	public void twoPhoneContactsAreBackedUp() throws Exception {
		insert(1, StructuredName.CONTENT_ITEM_TYPE, "李四", "李四", null);
		insert(1, Phone.CONTENT_ITEM_TYPE, "李四", "13312345678", Phone.TYPE_MOBILE);
		insert(2, StructuredName.CONTENT_ITEM_TYPE, "Dave", "Dave", null);
		insert(2, Email.CONTENT_ITEM_TYPE, "Dave", "dave@mail.example", Email.TYPE_HOME);

		// 主界面抽屉 → 通讯录（功能项的第二项）→ "备份"
		MainFunctionActivity main = Robolectric.buildActivity(MainFunctionActivity.class,
				MainFunctionActivity.newIntent(app, account.getUuid(), "INBOX")).setup().get();
		ExpandableListView drawer = (ExpandableListView) main.findViewById(R.id.account_folderlist);
		// Child 1 of group 0 in the drawer is the contacts entry. getPackedPositionForChild and
		// getFlatListPosition turn it into the flat position that the click needs.
		drawer.performItemClick(null, drawer.getFlatListPosition(ExpandableListView.getPackedPositionForChild(0, 1)), 1);
		// Runs the posted work so the contacts fragment is attached to center_view before its
		// button is looked up.
		shadowOf(Looper.getMainLooper()).idle();
		main.getSupportFragmentManager().findFragmentById(R.id.center_view).getView()
				.findViewById(R.id.contact_bottom_btn_first).performClick();
		// The import screen is started for a result. Robolectric does not launch it, so its intent
		// is taken from the shadow and the screen is built by hand.
		Intent intent = shadowOf(main).getNextStartedActivityForResult().intent;
		final LocalContactImportActivity activity = Robolectric.buildActivity(LocalContactImportActivity.class, intent).setup().get();
		activity.findViewById(R.id.localcontact_import_action).performClick();
		// 云端已有相同邮箱地址时覆盖
		ShadowDialog.getLatestDialog().findViewById(R.id.import_cover).performClick();

		// The import finishes off the main thread and posts back to the main looper. The loop
		// therefore alternates idling the looper and sleeping until lastImportTime leaves its
		// "noImport" start value, and fails after 20 seconds.
		long end = System.currentTimeMillis() + 20000;
		while (activity.lastImportTime.equals("noImport")) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
		assertEquals("手机通讯录备份成功!", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.contact_import_msg)).getText().toString());

		// Each stored contact is a JSON object with linkManName and a mailAddresses.mailCommon
		// array, whose first entry is read below.
		ContactServer.Book book = server.book(USER);
		assertEquals(2, book.contacts.size());
		List<String> mails = new ArrayList<String>();
		for (JsonObject c : book.contacts.values()) {
			mails.add(c.get("linkManName").getAsString() + " " + c.getAsJsonObject("mailAddresses").getAsJsonArray("mailCommon").get(0).getAsString());
		}
		// The contact that had only a phone number is stored with an address built from that
		// number at a fixed domain, so a contact without email still gets one.
		assertTrue(mails.toString(), mails.contains("李四 13312345678@189.cn"));
		assertTrue(mails.toString(), mails.contains("Dave dave@mail.example"));
		// 最后一次备份时间按帐户记下
		assertEquals(activity.lastImportTime, Preferences.getPreferences(app).getPreferences()
				.getString("lastImportTime" + account.getUuid(), null));
	}
}

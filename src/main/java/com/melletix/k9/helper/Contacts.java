package com.melletix.k9.helper;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;

/**
 * 读手机通讯录（ContactsContract），按邮件地址查联系人姓名。
 */
public class Contacts {

	private static final String[] NAME_PROJECTION = { ContactsContract.Contacts.DISPLAY_NAME };

	private static Contacts instance;

	private final ContentResolver resolver;

	private Contacts(Context context) {
		resolver = context.getApplicationContext().getContentResolver();
	}

	public static synchronized Contacts getInstance(Context context) {
		if (instance == null) {
			instance = new Contacts(context);
		}
		return instance;
	}

	/**
	 * 通讯录里有这个地址时返回联系人的显示名，否则返回 null。
	 */
	public String getNameForAddress(String address) {
		if (address == null || address.length() == 0) {
			return null;
		}
		Uri uri = Uri.withAppendedPath(ContactsContract.CommonDataKinds.Email.CONTENT_LOOKUP_URI, Uri.encode(address));
		Cursor cursor = resolver.query(uri, NAME_PROJECTION, null, null, null);
		if (cursor == null) {
			return null;
		}
		try {
			if (cursor.moveToFirst()) {
				return cursor.getString(0);
			}
			return null;
		} finally {
			cursor.close();
		}
	}
}

/*
 * Looks up phone contacts by email address through a lazily created singleton's ContentResolver.
 * Both lookups build a lookup URI from the encoded address, query a single column, skip a null
 * cursor and close a non-null one in finally.
 */
package com.melletix.k9.helper;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;

import com.melletix.k9.mail.Address;

/**
 * 读手机通讯录（ContactsContract），按邮件地址查联系人姓名。
 */
public class Contacts {

	private static final String[] NAME_PROJECTION = { ContactsContract.Contacts.DISPLAY_NAME };

	private static final String[] ID_PROJECTION = { ContactsContract.CommonDataKinds.Email.CONTACT_ID };

	private static Contacts instance;

	private final ContentResolver resolver;

	private Contacts(Context context) {
		// Taking the application context keeps the singleton from holding on to an Activity passed
		// in by the first caller.
		resolver = context.getApplicationContext().getContentResolver();
	}

	/**
	 * Synchronized so that two threads cannot each create an instance; the Context given on any
	 * later call is ignored.
	 */
	public static synchronized Contacts getInstance(Context context) {
		if (instance == null) {
			instance = new Contacts(context);
		}
		return instance;
	}

	/**
	 * 给手机通讯录里有这些地址的联系人记一次联系（发信后调用）。
	 */
	public void markAsContacted(Address[] addresses) {
		if (addresses == null) {
			return;
		}
		for (Address address : addresses) {
			Uri uri = Uri.withAppendedPath(ContactsContract.CommonDataKinds.Email.CONTENT_LOOKUP_URI,
					Uri.encode(address.getAddress()));
			Cursor cursor = resolver.query(uri, ID_PROJECTION, null, null, null);
			if (cursor == null) {
				// A null cursor skips only this address; the remaining addresses are still marked.
				continue;
			}
			try {
				while (cursor.moveToNext()) {
					// One address can belong to several contacts, so every matching row is marked,
					// not just the first.
					ContactsContract.Contacts.markAsContacted(resolver, cursor.getLong(0));
				}
			} finally {
				cursor.close();
			}
		}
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
			// When several contacts share the address, only the first row's name is returned.
			if (cursor.moveToFirst()) {
				return cursor.getString(0);
			}
			return null;
		} finally {
			cursor.close();
		}
	}
}

/*
 * Supplies phone-number suggestions for the SMS recipient field from the device contacts provider.
 * Filtering calls runQueryOnBackgroundThread, which queries the phone filter URI with the typed
 * text. Each row is inflated from one layout, used for both the list and the drop-down, and is
 * bound to a name and a number. convertToString gives the text that goes into the field when a
 * suggestion is picked.
 */
package com.cyrovio.mailapp.activity;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.Contacts;
import android.support.v4.widget.CursorAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyrovio.mail21cn.R;
import com.cyrovio.mailapp.smsrecord.bean.PhoneAddress;

class ContactSuggestAdapter extends CursorAdapter {


	@Override
	public CharSequence convertToString(Cursor cursor) {
		final String name = cursor.getString(cursor
				.getColumnIndex(Contacts.DISPLAY_NAME));
		final String address = cursor.getString(cursor
				.getColumnIndex(Phone.NUMBER));

		// A row without a number yields an empty string; otherwise the text comes from a
		// PhoneAddress built from number and name.
		if (address == null) {
			return "";
		}
		PhoneAddress phoneAddress = new PhoneAddress(address, name);
		return phoneAddress.toString();
	}

	@Override
	public void bindView(View view, Context context, Cursor cursor) {
		final TextView nameView = (TextView) view.findViewById(R.id.text1);
		final TextView numberView = (TextView) view.findViewById(R.id.text2);

		final String name = cursor.getString(cursor
				.getColumnIndex(Contacts.DISPLAY_NAME));
		final String number = cursor.getString(cursor
				.getColumnIndex(Phone.NUMBER));

		nameView.setText(name);
		numberView.setText(number);
	}

	@Override
	public View newView(Context context, Cursor cursor, ViewGroup parent) {
		return mInflater.inflate(itemLayout, parent, false);
	}

	@Override
	public View newDropDownView(Context context, Cursor cursor, ViewGroup parent) {
		return mInflater.inflate(dropDownLayout, parent, false);
	}

	@Override
	public Cursor runQueryOnBackgroundThread(CharSequence constraint) {
		// A null constraint becomes an empty string, which is still encoded and appended to the
		// filter URI.
		String sqString = (constraint == null) ? "" : constraint.toString();

		Uri allContacts = Uri.withAppendedPath(
				Phone.CONTENT_FILTER_URI,
				Uri.encode(sqString));
		final Cursor c = mContactsContentResolver.query(allContacts, projection,
				null, null, sortOrder);
		// Calling getCount makes the cursor run its query here on the background thread, before
		// the cursor reaches the UI thread.
		if (c != null) {
			c.getCount();
		}
		return c;
	}
	
	public ContactSuggestAdapter(SendingSmsActivity smsActivity, Context context) {
		// The adapter starts with no cursor; rows arrive only through filtering.
		super(context, null);
		activity = smsActivity;
		// Most-contacted entries come first, with ties ordered by display name and then by row id.
		sortOrder = "times_contacted DESC, display_name, _id";
		this.context = context;
		itemLayout = R.layout.recipient_dropdown_item;
		dropDownLayout = itemLayout;
		mInflater = (LayoutInflater) context
				.getSystemService(SendingSmsActivity.LAYOUT_INFLATER_SERVICE);
		mContactsContentResolver = context.getContentResolver();
	}

	final SendingSmsActivity activity;
	private int dropDownLayout;
	private int itemLayout;
	Context context = null;
	private LayoutInflater mInflater;

	private ContentResolver mContactsContentResolver;
	protected final String[] projection = new String[] { Phone._ID,
			Phone.DISPLAY_NAME, Phone.NUMBER };
	protected final String sortOrder;

}

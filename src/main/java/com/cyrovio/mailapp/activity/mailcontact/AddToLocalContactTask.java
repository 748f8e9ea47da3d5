/*
 * Runs the insertion off the UI thread behind a non-cancelable progress dialog. It then reports
 * the outcome with a long toast and, on success, finishes the hosting Activity. The constructor
 * only stores the field strings, and doInBackground passes them unchanged to insertContact.
 */
package com.cyrovio.mailapp.activity.mailcontact;

import android.app.Activity;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.provider.ContactsContract.CommonDataKinds.Email;
import android.provider.ContactsContract.CommonDataKinds.Organization;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;
import android.provider.ContactsContract.Data;
import android.provider.ContactsContract.RawContacts;

import com.cn21.android.util.RegisteredTask;
import com.cn21.android.util.TaskRegistry;
import com.cn21.android.utils.MailUtils;
import com.cyrovio.mail21cn.R;
import com.cyrovio.mailapp.activity.CloudDialogs;
import com.cyrovio.mailapp.activity.LoadingDialog;
import com.melletix.k9.helper.StringUtils;

/**
 * Writes one contact into the device contacts provider: a raw contact first, then one data row for
 * each field that passes the StringUtils.isNullOrEmpty check. The result is true on success and false on failure.
 */
public class AddToLocalContactTask extends RegisteredTask<Void, Void, Boolean> {

	private LoadingDialog dialog;
	private Context context;
	String name;
	String phone;
	String email;
	String organization;
	String secondaryPhone;
	
	public AddToLocalContactTask(Context ct, TaskRegistry taskManager,
			String name, String phone, 
			String email, String organization,
			String secondaryPhone) {
		super(taskManager);
		
		this.context = ct;
		this.name = name;
		this.phone = phone;
		this.email = email;
		this.organization = organization;
		this.secondaryPhone = secondaryPhone;
	}
	
	/**
	 * Each data row points at the raw contact through RAW_CONTACT_ID, so the raw contact must be
	 * inserted first and its id parsed from the returned Uri. An empty name deletes the
	 * just-created raw contact and returns false, so no nameless entry is left behind. Any
	 * exception from the provider calls or from parsing the id turns the result to false. Rows
	 * inserted before that exception are not removed.
	 */
	private boolean insertContact(String name, String phone, String mail,
			String company, String secondary_phone) {
		boolean result = true;
		ContentValues values;
		try {
			// One ContentValues is reused; each block clears it first so keys from the previous
			// row do not carry into the next insert.
			values = new ContentValues();
			
			// The raw contact is inserted without setting any column; only its id is needed here.
			Uri rawContactUri = context.getContentResolver().insert(RawContacts.CONTENT_URI, values);
			long rawContactId = ContentUris.parseId(rawContactUri);

			// add name
			if(!StringUtils.isNullOrEmpty(name)) {
				values.clear();
				values.put(Data.RAW_CONTACT_ID, rawContactId);
				values.put(Data.MIMETYPE, StructuredName.CONTENT_ITEM_TYPE);
				values.put(StructuredName.GIVEN_NAME, name);
				context.getContentResolver().insert(Data.CONTENT_URI, values);
			} else {
				context.getContentResolver().delete(rawContactUri, null, null);
				return false;
			}

			if(!StringUtils.isNullOrEmpty(phone)) {
				values.clear();
				values.put(Data.RAW_CONTACT_ID, rawContactId);
				values.put(Data.MIMETYPE, Phone.CONTENT_ITEM_TYPE);
				values.put(Phone.NUMBER, phone);
				// The primary number is stored with the mobile type and secondary_phone below with
				// the work type, so both land on the same contact with distinct types.
				values.put(Phone.TYPE, Phone.TYPE_MOBILE);
				context.getContentResolver().insert(Data.CONTENT_URI, values);
			}

			if(!StringUtils.isNullOrEmpty(mail)) {
				values.clear();
				values.put(Data.RAW_CONTACT_ID, rawContactId);
				values.put(Data.MIMETYPE, Email.CONTENT_ITEM_TYPE);
				values.put(Email.DATA, mail);
				values.put(Email.TYPE, Email.TYPE_WORK);
				context.getContentResolver().insert(Data.CONTENT_URI, values);
			}
 
			if(!StringUtils.isNullOrEmpty(company)) {
				values.clear();
				values.put(Data.RAW_CONTACT_ID, rawContactId);
				values.put(Data.MIMETYPE, Organization.CONTENT_ITEM_TYPE);
				values.put(Organization.COMPANY, company);
				context.getContentResolver().insert(Data.CONTENT_URI, values);
			}		

			if(!StringUtils.isNullOrEmpty(secondary_phone)) {
				values.clear();
				values.put(Data.RAW_CONTACT_ID, rawContactId);
				values.put(Data.MIMETYPE, Phone.CONTENT_ITEM_TYPE);
				values.put(Phone.NUMBER, secondary_phone);
				values.put(Phone.TYPE, Phone.TYPE_WORK);
				context.getContentResolver().insert(Data.CONTENT_URI, values);
			}
		} catch (Exception e) {
			result = false;
			e.printStackTrace();
		}
		
		return result;
	}

	@Override
	protected Boolean doInBackground(Void... arg0) {
		return insertContact(name, phone, email, organization, secondaryPhone);
	}
	
	@Override
	protected void onPreExecute(){
		super.onPreExecute();
		// Kept in a field so onPostExecute can dismiss it.
		dialog = CloudDialogs.createNonCancelableProgressDialog(context,
				context.getResources().getString(R.string.add_to_local_loading_msg));
		
	}
	
	@Override
	protected void onPostExecute(Boolean result) {
		super.onPostExecute(result);
		if(dialog != null && dialog.isShowing()){
			dialog.dismiss();
		}
		// insertContact returns a primitive boolean, so the boxed result here is never null.
		if(result) {
			MailUtils.showLongToast(context, context.getResources().getString(R.string.add_to_local_contact_success));
			// Only an Activity context is finished; with any other Context the success toast is
			// shown and nothing closes.
			if(context instanceof Activity)
				((Activity)context).finish();
		} else {
			MailUtils.showLongToast(context, context.getResources().getString(R.string.add_to_local_contact_fail));
		}
	}

}

/*
 * Stores the user's agreement to the SMS terms for this account, then closes the agreement screen
 * with RESULT_OK.
 */
package com.cyrovio.mailapp.activity;

import android.app.Activity;

import com.cn21.android.util.RegisteredTask;
import com.cn21.android.util.TaskRegistry;
import com.melletix.k9.Preferences;

/**
 * 用户同意短信服务协议后，为该帐户记下已同意（设置项 smsAgreement.帐户uuid），然后带 RESULT_OK 关闭协议页。
 */
class SmsPermissionTask extends RegisteredTask<Void, Void, Void> {
	final SmsPermissionActivity activity;

	SmsPermissionTask(SmsPermissionActivity activity, TaskRegistry registry) {
		super(registry);
		this.activity = activity;
	}

	@Override
	protected Void doInBackground(Void... params) {
		// The preference write and its blocking commit run off the UI thread. The key is
		// "smsAgreement." followed by the account uuid, so each account keeps its own flag.
		Preferences.getPreferences(activity).getPreferences().edit()
				.putBoolean("smsAgreement." + activity.mAccount.getUuid(), true).commit();
		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
		// onPostExecute runs only after doInBackground returns, so the dialog is dismissed and the
		// screen finished only once the flag is committed.
		activity.dismissDialog();
		activity.setResult(Activity.RESULT_OK);
		activity.finish();
	}
}

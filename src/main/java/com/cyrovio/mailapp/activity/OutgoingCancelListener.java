/*
 * When the outgoing-server check dialog is cancelled, stops the check and the helper's tasks. It
 * then reloads accounts from preferences and fetches the activity's account again by accountUuid,
 * so activity.account reflects the stored settings.
 */
package com.cyrovio.mailapp.activity;

import android.content.DialogInterface;

import com.cyrovio.mailapp.activity.setup.AccountSetupCheckSettings;

class OutgoingCancelListener implements DialogInterface.OnCancelListener {
	private final AccountSetupCheckSettings settings;
	final MailSetCustomActivity activity;
	
	OutgoingCancelListener(MailSetCustomActivity activity, AccountSetupCheckSettings mockUp) {
		this.activity = activity;
		settings = mockUp;
	}
	
	@Override
	public void onCancel(DialogInterface d) {
		settings.cancel();
		activity.getHelper().cancelAll();
		com.melletix.k9.Preferences.getPreferences(activity).loadAccounts();
		activity.account = com.melletix.k9.Preferences.getPreferences(activity).getAccount(
				activity.accountUuid);
	}
}

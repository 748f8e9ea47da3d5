/*
 * When the incoming-server check dialog is cancelled, stops the check and every task in the
 * activity's helper, then removes the account that was being set up. Its local store is deleted,
 * and the finally block removes it from preferences even if that deletion throws. Storage and
 * messaging errors are swallowed.
 */
package com.cyrovio.mailapp.activity;

import android.content.DialogInterface;

import com.cyrovio.mailapp.activity.setup.AccountSetupCheckSettings;
import com.melletix.k9.mail.MessagingException;
import com.melletix.k9.mail.store.UnavailableStorageException;

class IncomingCancelListener implements DialogInterface.OnCancelListener {
	private final AccountSetupCheckSettings settings;
	final MailSetCustomActivity activity;
	
	IncomingCancelListener(MailSetCustomActivity activity, AccountSetupCheckSettings settings) {
		this.activity = activity;
		this.settings = settings;
	}
	
	@Override
	public void onCancel(DialogInterface d) {
		settings.cancel();
		activity.getHelper().cancelAll();
		try {
			if (activity.account != null) {
				try {
					activity.account.getLocalStore().delete();
				} finally {
					com.melletix.k9.Preferences.getPreferences(activity)
					            .deleteAccount(activity.account);
				}
			}
		} catch (UnavailableStorageException e) {
		} catch (MessagingException e) {
		}
	}
}

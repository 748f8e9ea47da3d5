/*
 * Undoes an account setup when its progress dialog is cancelled. It stops the check and the helper
 * tasks, then deletes the account's local store and the account itself.
 */
package com.cyrovio.mail189.activity.setup;

import android.content.DialogInterface;
import android.util.Log;

import com.cyrovio.mailapp.activity.setup.AccountSetupCheckSettings;
import com.melletix.k9.mail.MessagingException;
import com.melletix.k9.mail.store.UnavailableStorageException;

class SetupCancelListener implements DialogInterface.OnCancelListener
{
	final M189AccountSetup setup;

	private final AccountSetupCheckSettings settings;

	SetupCancelListener(final M189AccountSetup setup, final AccountSetupCheckSettings settings) {
		this.setup = setup;
		this.settings = settings;
	}

	@Override
	public void onCancel(DialogInterface dialog)
	{
		settings.cancel();
		setup.getHelper().cancelAll();
		try {
			// Nothing is deleted when no account was created yet.
			if (null != setup.account) {
				setup.account.getLocalStore().delete();
				com.melletix.k9.Preferences.getPreferences(setup).deleteAccount(setup.account);
			}
		}
		catch (UnavailableStorageException error) {
			Log.e("SetupCancelListener", "Local storage unavailable while cancelling setup", error);
			com.melletix.k9.Preferences.getPreferences(setup).deleteAccount(setup.account);
		}
		catch (MessagingException error) {
			Log.e("SetupCancelListener", "Could not delete local store while cancelling setup", error);
			com.melletix.k9.Preferences.getPreferences(setup).deleteAccount(setup.account);
		}
	}
}

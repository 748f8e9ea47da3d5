/*
 * Shows the settings check's failure dialog for an authentication failure, filling the auth
 * message format with the exception's message.
 */
package com.cyrovio.mailapp.activity.setup;

import com.cyrovio.mail21cn.R;
import com.melletix.k9.mail.AuthenticationFailedException;

class AuthFailedRunnable
		implements Runnable {
	final AccountSetupCheckSettings settings;
	private final AuthenticationFailedException exception;

	AuthFailedRunnable(AccountSetupCheckSettings settings, AuthenticationFailedException exception) {
		this.settings = settings;
		this.exception = exception;
	}

	public void run() {
		// A null message becomes an empty string, so the format argument is never null.
		settings.showFailureDialog(R.string.account_setup_failed_dlg_auth_message_fmt, exception.getMessage() == null ? ""
				: exception.getMessage());
	}
}

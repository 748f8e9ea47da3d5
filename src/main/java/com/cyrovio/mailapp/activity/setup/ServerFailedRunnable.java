/*
 * Shows the settings check's server failure dialog for any throwable, passing its message and
 * substituting an empty string when the message is null.
 */
package com.cyrovio.mailapp.activity.setup;

import com.cyrovio.mail21cn.R;

class ServerFailedRunnable
		implements Runnable {
	final AccountSetupCheckSettings settings;
	private final Throwable throwable;

	ServerFailedRunnable(AccountSetupCheckSettings settings, Throwable throwable) {
		this.settings = settings;
		this.throwable = throwable;
	}

	public void run() {
		settings.showFailureDialog(R.string.account_setup_failed_dlg_server_message_fmt, throwable.getMessage() == null ? ""
				: throwable.getMessage());
	}
}

/*
 * Picks how a certificate validation failure from a settings check is shown: a certificate dialog
 * when a chain was recorded, otherwise the generic server failure dialog.
 */
package com.cyrovio.mailapp.activity.setup;

import com.cyrovio.mail21cn.R;
import com.melletix.k9.mail.CertificateValidationException;
import com.melletix.k9.mail.store.TrustManagerFactory;

class CertificateFailedRunnable
		implements Runnable {
	final AccountSetupCheckSettings settings;
	private final CertificateValidationException exception;

	CertificateFailedRunnable(AccountSetupCheckSettings settings, CertificateValidationException exception) {
		this.settings = settings;
		this.exception = exception;
	}

	public void run() {
		// The certificate dialog is offered only when TrustManagerFactory holds a last chain;
		// otherwise the server message format is used, with a null message shown as an empty
		// string.
		if( TrustManagerFactory.getLastCertChain() != null ) {
			settings.showCertificateDialog(R.string.account_setup_failed_dlg_certificate_message_fmt, exception);
		} else {
			settings.showFailureDialog(R.string.account_setup_failed_dlg_server_message_fmt, exception.getMessage() == null ? ""
					: exception.getMessage());
		}
	}
}

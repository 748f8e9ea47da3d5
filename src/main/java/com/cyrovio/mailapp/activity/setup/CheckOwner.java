/*
 * Builds a certificate-trust dialog from the certificate chain that last failed validation, with
 * the failure message above a listing of each certificate's subject and issuer. Accepting passes
 * the chain to CertificateTrustListener. Cancelling goes to OwnerCancelListener.
 */
package com.cyrovio.mailapp.activity.setup;

import android.app.Dialog;

import com.cyrovio.mail21cn.R;
import com.cyrovio.mailapp.activity.CloudDialogs;
import com.melletix.k9.mail.CertificateValidationException;
import com.melletix.k9.mail.store.TrustManagerFactory;

import java.security.cert.X509Certificate;

/**
 * 证书对话框：列出服务器最近一次没通过检查的证书链，用户接受后存下证书并重新检查
 * (CertificateTrustListener)，取消则算检查失败 (OwnerCancelListener)。
 */
class CheckOwner implements Runnable {
	final AccountSetupCheckSettings settings;
	private final int msgResId;
	private final CertificateValidationException exception;

	CheckOwner(AccountSetupCheckSettings settings, int msgResId, CertificateValidationException exception) {
		this.settings = settings;
		this.msgResId = msgResId;
		this.exception = exception;
	}

	public void run() {
		// Builds no dialog once the settings check reports that it was cancelled.
		if (settings.isCancelled()) {
			return;
		}
		X509Certificate[] chain = TrustManagerFactory.getLastCertChain();
		StringBuilder chainInfo = new StringBuilder();
		// Each certificate adds three lines, so a two-certificate chain yields entries for
		// chain[0] and chain[1] in order.
		for (int i = 0; i < chain.length; i++) {
			chainInfo.append("Certificate chain[").append(i).append("]:\n");
			chainInfo.append("Subject: ").append(chain[i].getSubjectDN()).append("\n");
			chainInfo.append("Issuer: ").append(chain[i].getIssuerDN()).append("\n");
		}
		// A null exception message becomes an empty string, so the format argument never prints as
		// "null". The chain listing follows after a blank line.
		String message = settings.activity.getString(msgResId,
				exception.getMessage() == null ? "" : exception.getMessage()) + "\n\n" + chainInfo;
		Dialog dialog = CloudDialogs.createConfirmDialog(settings.activity,
				settings.activity.getString(R.string.account_setup_failed_dlg_invalid_certificate_title), message,
				settings.activity.getString(R.string.account_setup_failed_dlg_invalid_certificate_accept),
				settings.activity.getString(R.string.account_setup_failed_dlg_invalid_certificate_reject),
				new CertificateTrustListener(this, chain));
		dialog.setOnCancelListener(new OwnerCancelListener(this));
	}
}

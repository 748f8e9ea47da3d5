/*
 * Handles the buttons of the certificate dialog for a settings check reached through a CheckOwner.
 * Cancel reports failure to the callback. Confirm dismisses the dialog and stores the certificate
 * chain under an alias built from the account UUID. It then unregisters the current settings from
 * the activity's helper and starts a new check for the same account and callback.
 */
package com.cyrovio.mailapp.activity.setup;

import android.app.Dialog;
import android.widget.TextView;

import com.cyrovio.mail21cn.R;
import com.cyrovio.mailapp.activity.BaseActivity;
import com.cyrovio.mailapp.activity.DialogCallback;
import com.melletix.k9.mail.store.TrustManagerFactory;

import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

class CertificateTrustListener
		implements DialogCallback {
	final CheckOwner owner;
	private final X509Certificate[] certificates;

	CertificateTrustListener(CheckOwner owner, X509Certificate[] certificates) {
		this.certificates = certificates;
		this.owner = owner;
	}

	/**
	 * 证书对话框取消：不信任证书，检查失败
	 */
	public void cancelClicked(TextView contentView) {
		owner.settings.callback.onCheckFailed();
	}

	/**
	 * 证书对话框确定,添加证书并重新检查
	 */
	public void yesClicked(TextView contentView, Dialog dlgAlert) {
		// 关闭对话框
		dlgAlert.dismiss();
		try {
			// The alias is the UUID, plus ".incoming" when active, plus ".outgoing" when checking
			// outgoing; for example, active and outgoing gives uuid.incoming.outgoing.
			String alias = owner.settings.account.getUuid();
			if( owner.settings.active ) alias += ".incoming";

			TrustManagerFactory.addCertificateChain(
					owner.settings.checkOutgoing ? alias + ".outgoing" : alias, certificates);
		} catch( CertificateException e ) {
			// Even when storing the chain throws, the failure dialog is requested and the new
			// check below still starts.
			owner.settings.showFailureDialog(R.string.account_setup_failed_dlg_certificate_message_fmt, e
					.getMessage() == null ? "" : e.getMessage());
		}
		((BaseActivity) owner.settings.activity).getHelper().unregister(owner.settings);

		AccountSetupCheckSettings.startCheck(owner.settings.activity, owner.settings.account, owner.settings.callback, false);

	}
}

/*
 * If the cancel confirmation is cancelled without a button, the download dialog is shown again,
 * the same as answering no.
 */
package com.cn21.android.utils;

import android.content.DialogInterface;

class UpgradeKeyCancelListener implements DialogInterface.OnCancelListener {

	final UpgradeKeyListener keyListener;

	UpgradeKeyCancelListener(UpgradeKeyListener keyListener) {
		this.keyListener = keyListener;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		keyListener.owner.progressDialog.show();
	}
}

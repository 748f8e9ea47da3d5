/*
 * Treats cancelling a dialog tied to a CheckOwner as a failed check, calling onCheckFailed on the
 * owner's settings callback.
 */
package com.cyrovio.mailapp.activity.setup;

import android.content.DialogInterface;

class OwnerCancelListener
		implements DialogInterface.OnCancelListener {
	final CheckOwner owner;

	OwnerCancelListener(CheckOwner owner) {
		this.owner = owner;
	}

	public void onCancel(DialogInterface dialog) {
		// 调用返回结果
		owner.settings.callback.onCheckFailed();
	}
}

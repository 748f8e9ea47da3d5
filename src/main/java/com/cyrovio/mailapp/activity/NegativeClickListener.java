/*
 * Negative button handler for DialogHelper dialogs. It dismisses the managed dialog by id through
 * the activity, then runs the action if one was given; with a null action it only closes the
 * dialog.
 */
package com.cyrovio.mailapp.activity;

import android.app.Activity;
import android.content.DialogInterface;

class NegativeClickListener implements DialogInterface.OnClickListener {
	private final int dialogId;
	private final Activity activity;
	private final Runnable action;

	NegativeClickListener(Activity activity, int dialogId, Runnable action) {
		this.activity = activity;
		this.dialogId = dialogId;
		this.action = action;
	}

	public void onClick(DialogInterface dialog, int which) {
		activity.dismissDialog(dialogId);
		if (action != null)
			action.run();
	}
}

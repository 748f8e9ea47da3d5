/*
 * Positive button handler for DialogHelper dialogs. It dismisses the managed dialog by id through
 * the activity, then runs the given action.
 */
package com.cyrovio.mailapp.activity;

import android.app.Activity;
import android.content.DialogInterface;

class PositiveClickListener implements DialogInterface.OnClickListener {
	private final int dialogId;
	private final Activity activity;
	private final Runnable action;

	PositiveClickListener(Activity activity, int dialogId, Runnable action) {
		this.activity = activity;
		this.dialogId = dialogId;
		this.action = action;
	}

	public void onClick(DialogInterface dialog, int which) {
		activity.dismissDialog(dialogId);
		action.run();
	}
}

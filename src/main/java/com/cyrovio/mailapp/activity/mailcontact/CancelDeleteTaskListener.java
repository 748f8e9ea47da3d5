/*
 * When the dialog is cancelled, cancels every task registered with the detail activity's helper.
 * If finishOnCancel is set, it also finishes the activity held in context.
 */
package com.cyrovio.mailapp.activity.mailcontact;

import android.app.Activity;
import android.content.DialogInterface;

class CancelDeleteTaskListener implements DialogInterface.OnCancelListener {
	final MailContactDetailActivity activity;
	
	private final boolean finishOnCancel;
	
	CancelDeleteTaskListener(MailContactDetailActivity activity, boolean finishOnCancel) {
	    this.activity = activity;
		this.finishOnCancel = finishOnCancel;
	}
	
	@Override
	public void onCancel(DialogInterface dialog) {
		activity.getHelper().cancelAll();
		// context is cast to Activity, so it must hold an Activity whenever finishOnCancel is
		// true.
		if (finishOnCancel)
			((Activity) activity.context).finish();
	}
}

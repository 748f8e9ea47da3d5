/*
 * Dialog callback for discarding edits.
 */
package com.cyrovio.mailapp.handdraw;

import android.app.Dialog;
import android.widget.TextView;

import com.cyrovio.mailapp.activity.CustomDialogHelper;

/**
 * 放弃编辑的确认框：确定则关掉页面，不交回结果
 */
class GiveUpDialogListener implements CustomDialogHelper.ButtonOnclickListener {
	final HandDrawerActivity activity;

	GiveUpDialogListener(HandDrawerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void yesClicked(TextView et, Dialog dialog) {
		// Dismissed before finishing, so the dialog is not left attached to the closing activity's
		// window.
		dialog.dismiss();
		activity.finish();
	}

	/**
	 * Cancel changes nothing here.
	 */
	@Override
	public void cancelClicked(TextView et) {
	}
}

/*
 * Dialog callback for the exit prompt: confirming dismisses the dialog, runs the application's
 * onAppExit, then finishes the selection activity, while cancelling runs no code here.
 */
package com.cyrovio.mailapp.activity;

import android.app.Dialog;
import android.widget.TextView;

import com.cyrovio.mailapp.Mail189App;

/**
 * 尚无帐号时在选择邮箱页按返回：确认后退出程序。
 */
class ExitConfirmCallback implements DialogCallback {
	final MailSetSelectActivity activity;

	ExitConfirmCallback(MailSetSelectActivity activity) {
		this.activity = activity;
	}

	@Override
	public void yesClicked(TextView tv, Dialog dialog) {
		dialog.dismiss();
		((Mail189App) activity.getApplication()).onAppExit();
		activity.finish();
	}

	@Override
	public void cancelClicked(TextView tv) {
	}
}

/*
 * Handles the check failure dialog's buttons: confirm dismisses it and reports onCheckFailed,
 * while cancel leaves the dialog and callback untouched.
 */
package com.cyrovio.mailapp.activity.setup;

import android.app.Dialog;
import android.widget.TextView;

import com.cyrovio.mailapp.activity.DialogCallback;

/**
 * 账号检查失败时的对话框监听器
 */
class CheckDialogConfirmListener
		implements DialogCallback {
	final AccountSetupCheckSettings settings;

	CheckDialogConfirmListener(AccountSetupCheckSettings settings) {
		this.settings = settings;
	}

	public void cancelClicked(TextView contentView) {
	}

	public void yesClicked(TextView contentView, Dialog dlgAlert) {
		// 关闭对话框
		dlgAlert.dismiss();
		// 调用返回结果
		settings.callback.onCheckFailed();
	}
}

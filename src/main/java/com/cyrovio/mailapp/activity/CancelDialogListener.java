/*
 * Dialog cancel handler that calls cancelAll on the ChooseFileActivity helper, stopping everything
 * that helper is running.
 */
package com.cyrovio.mailapp.activity;

import android.content.DialogInterface;

/**
 * 取消“加载中”对话框时取消 ChooseFileActivity 正在进行的文件夹加载。
 */
class CancelDialogListener implements DialogInterface.OnCancelListener {
	final ChooseFileActivity activity;

	CancelDialogListener(ChooseFileActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		activity.getHelper().cancelAll();
	}
}

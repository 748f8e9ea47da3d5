/*
 * Runs when the login progress dialog is cancelled: it cancels every registered task, shows the
 * error view with a "log in again" prompt, and makes a tap on that view retry the login.
 */
package com.cyrovio.mailapp.fragment;

import android.content.DialogInterface;
import android.view.View;

class LoginCancelListener implements DialogInterface.OnCancelListener {
	final LoginTask task;

	LoginCancelListener(LoginTask task) {
		this.task = task;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		task.fragment.getTaskRegistry().cancelAll();
		task.fragment.setErrorViewVisibility(View.VISIBLE);
		task.fragment.errorRetryTv.setText("请点击屏幕重新登录");
		task.fragment.errorDetailTv.setText("未登录");
		task.fragment.networkErrorView.setOnClickListener(new RetryLoginClickListener(this));
	}
}

/*
 * Opens the login screen for the default account, passing its UUID as the "account" extra, with
 * request code 10.
 */
package com.cyrovio.mailapp.gesturelock;

import android.content.Intent;
import android.view.View;

import com.cyrovio.mailapp.activity.MailSetCustomActivity;
import com.melletix.k9.Account;
import com.melletix.k9.Preferences;

/**
 * 跳过手势：改用帐户密码重新登录（结果回到 onActivityResult 的请求码 10）。
 */
class SkipClickListener implements View.OnClickListener {
	final SetGesturePasswordActivity activity;

	SkipClickListener(SetGesturePasswordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Precondition: a default account exists, because getUuid is called on the result
		// directly.
		Account account = Preferences.getPreferences(activity).getDefaultAccount();
		Intent intent = new Intent(activity, MailSetCustomActivity.class);
		intent.putExtra("account", account.getUuid());
		activity.startActivityForResult(intent, 10);
	}
}

/*
 * Records an "AddAccount" analytics event, then opens the mailbox selection screen from the
 * accounts activity, passing false to MailSetSelectActivity.start.
 */
package com.cyrovio.mailapp.activity;

import android.view.View;

import com.umeng.analytics.MobclickAgent;

class AddAccountClickListener implements View.OnClickListener {
	final Accounts activity;
	
	AddAccountClickListener(Accounts activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		MobclickAgent.onEvent(activity, "AddAccount");
		MailSetSelectActivity.start(activity, false);
	}
	
}

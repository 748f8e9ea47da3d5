package com.cyrovio.mailapp.activity;

import android.view.View;

import com.cn21.android.utils.AccountFetchTask;
import com.cyrovio.mailapp.Mail189App;

class Component189ClickListener implements View.OnClickListener {
	final MailSetCustomActivity activity;
	
	Component189ClickListener(MailSetCustomActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		// Fetches account info in the background. The task is registered so cancelAll() can stop
		// it, and it runs on the executor from getSingleExecutor().
		AccountFetchTask task = new AccountFetchTask(activity,
				activity.getTaskRegistry(), true);
		task.setCallback(new AccountInfoCallback(this));
		activity.getTaskRegistry().register(
				task.executeOnExecutor(
						((Mail189App) activity.getApplicationContext())
						                 .getSingleExecutor()));
	}
}

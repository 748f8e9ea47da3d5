/*
 * Starts a CompGet189Task on the application's single executor and registers the running task with
 * the activity's helper. AccountInfoCallback receives the result and fills the login form from it.
 */
package com.cyrovio.mailapp.activity;

import android.view.View;

import com.cn21.android.utils.CompGet189Task;
import com.cyrovio.mailapp.Mail189App;

class Component189ClickListener implements View.OnClickListener {
	final MailSetCustomActivity activity;
	
	Component189ClickListener(MailSetCustomActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		CompGet189Task task = new CompGet189Task(activity,
				activity.getHelper(), true);
		task.setListener(new AccountInfoCallback(this));
		activity.getHelper().register(
				task.executeOnExecutor(
						((Mail189App) activity.getApplicationContext())
						                 .getSingleExecutor()));
	}
}

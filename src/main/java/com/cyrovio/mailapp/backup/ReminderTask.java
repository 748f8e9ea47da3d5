/*
 * Timer task queued for each newly created entry. When it fires, it reruns the reminder check with
 * the application context.
 */
package com.cyrovio.mailapp.backup;

import android.content.Context;

import java.util.TimerTask;

class ReminderTask extends TimerTask {
	final ActivationReminder owner;
	ReminderTask(ActivationReminder owner,Context context) {
		this.owner = owner;
		this.context = context;
	}

	private final Context context;
	@Override
	public void run() {
		owner.scheduleCheck(context.getApplicationContext());
	}

}

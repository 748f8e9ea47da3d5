/*
 * Timer task that reruns the reminder check with the application context when an unshown entry's
 * time arrives.
 */
package com.cyrovio.mailapp.backup;

import android.content.Context;

import java.util.TimerTask;

class ReminderCheckTask extends TimerTask {
	final ActivationReminder owner;
	ReminderCheckTask(ActivationReminder owner,Context context) {
		this.owner = owner;
		this.context = context;
	}

	private final Context context;
	@Override
	public void run() {
		owner.scheduleCheck(context.getApplicationContext());
	}

}

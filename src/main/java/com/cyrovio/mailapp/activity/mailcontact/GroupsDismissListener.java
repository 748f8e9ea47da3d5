package com.cyrovio.mailapp.activity.mailcontact;

import android.content.DialogInterface;

/**
 * When the load progress dialog is dismissed, publishes any groups loaded so far and then aborts
 * the task.
 */
class GroupsDismissListener implements DialogInterface.OnDismissListener {
	final LoadGroupsTask task;

	GroupsDismissListener(LoadGroupsTask task) {
		this.task = task;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		if (task.groups != null) {
			task.activity.groups.clear();
			task.activity.groups.addAll(task.groups);
			task.groups.clear();
			task.groups = null;
		}
		task.activity.adapter.notifyDataSetChanged();
		task.cancel();
	}

}

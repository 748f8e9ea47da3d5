package com.cyrovio.mailapp.activity.mailcontact;

import android.content.DialogInterface;

/**
 * When the load progress dialog is dismissed, aborts the task. The task's onCancelled publishes the
 * groups loaded so far once its worker has stopped filling the list.
 */
class GroupsDismissListener implements DialogInterface.OnDismissListener {
	final LoadGroupsTask task;

	GroupsDismissListener(LoadGroupsTask task) {
		this.task = task;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		task.cancel();
	}

}

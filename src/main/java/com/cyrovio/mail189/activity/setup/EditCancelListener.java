/*
 * Handles cancellation of the edit screen's progress dialog. It stops the running settings check
 * first, then all helper tasks.
 */
package com.cyrovio.mail189.activity.setup;

import android.content.DialogInterface;

import com.cn21.android.util.CancellableRunnable;

class EditCancelListener implements DialogInterface.OnCancelListener {

	final M189AccountEdit edit;

	private final CancellableRunnable task;

	EditCancelListener(final M189AccountEdit edit, final CancellableRunnable task) {
		this.edit = edit;
		this.task = task;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		task.cancel();
		edit.getHelper().cancelAll();
	}

}

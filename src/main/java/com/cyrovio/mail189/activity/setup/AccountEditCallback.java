/*
 * Relays the outcome of the account settings check to M189AccountEdit. Each outcome first posts
 * the progress-dialog dismissal to the UI thread. Failure and success then call onActivityResult
 * with RESULT_CANCELED or RESULT_OK.
 */
package com.cyrovio.mail189.activity.setup;

import android.app.Activity;

import com.cyrovio.mailapp.activity.setup.CheckCallback;

class AccountEditCallback implements CheckCallback
{
	final M189AccountEdit edit;

	AccountEditCallback(final M189AccountEdit edit) { this.edit = edit; }

	@Override
	public void onAccountExists()
	{
		// Posted through runOnUiThread because the dialog must be touched on the UI thread,
		// whatever thread reports the check.
		edit.runOnUiThread(new DismissProgressTask(this));
	}

	@Override
	public void onCheckFailed()
	{
		onAccountExists();
		edit.onActivityResult(0, Activity.RESULT_CANCELED, null);
	}

	@Override
	public void onCheckCompleted()
	{
		onAccountExists();
		edit.onActivityResult(0, Activity.RESULT_OK, null);
	}
}

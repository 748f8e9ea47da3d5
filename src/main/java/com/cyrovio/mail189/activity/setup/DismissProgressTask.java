/*
 * Dismisses the edit screen's progress dialog, if it exists and is showing.
 */
package com.cyrovio.mail189.activity.setup;

class DismissProgressTask implements Runnable
{
	final AccountEditCallback callback;

	DismissProgressTask(final AccountEditCallback callback) { this.callback = callback; }

	@Override
	public void run()
	{
		// Reads the field when run rather than when built, so it sees the dialog created in
		// onSwipeLeft.
		if (null != callback.edit.progressDialog && callback.edit.progressDialog.isShowing()) {
			callback.edit.progressDialog.dismiss();
		}
	}
}

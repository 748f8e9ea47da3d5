/*
 * Runs on the UI thread after a failed check. It dismisses the login progress dialog, then passes
 * RESULT_CANCELED to the setup screen.
 */
package com.cyrovio.mail189.activity.setup;

import android.app.Activity;

class SetupFailureRunnable implements Runnable
{
	final SetupCallback callback;

	SetupFailureRunnable(final SetupCallback callback) { this.callback = callback; }

	@Override
	public void run()
	{
    	callback.onAccountExists();
    	// RESULT_CANCELED is handled as a failed check.
    	callback.setup.onActivityResult(0, Activity.RESULT_CANCELED, null);
	}
}

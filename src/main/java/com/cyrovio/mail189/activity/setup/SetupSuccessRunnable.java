/*
 * Runs on the UI thread after a successful check. It dismisses the login progress dialog, then
 * passes RESULT_OK to the setup screen.
 */
package com.cyrovio.mail189.activity.setup;

import android.app.Activity;

class SetupSuccessRunnable implements Runnable
{
	final SetupCallback callback;

	SetupSuccessRunnable(final SetupCallback callback) { this.callback = callback; }

	@Override
	public void run()
	{
    	callback.onAccountExists();
    	callback.setup.onActivityResult(0, Activity.RESULT_OK, null);
	}
}

/*
 * Reports the result of the setup screen's settings check. Each outcome is posted to the UI thread
 * as a runnable.
 */
package com.cyrovio.mail189.activity.setup;

import com.cyrovio.mailapp.activity.setup.CheckCallback;

class SetupCallback implements CheckCallback
{
	final M189AccountSetup setup;

	SetupCallback(final M189AccountSetup setup) { this.setup = setup; }

	@Override
    public void onAccountExists()
	{
		// Because the failure and success runnables already run on the UI thread, this nested post
		// runs the dismissal at once.
		setup.runOnUiThread(new DismissSetupProgressRunnable(this));
	}

	@Override
    public void onCheckFailed()
	{
		setup.runOnUiThread(new SetupFailureRunnable(this));
    }

	@Override
    public void onCheckCompleted()
	{
		setup.runOnUiThread(new SetupSuccessRunnable(this));
    }
}

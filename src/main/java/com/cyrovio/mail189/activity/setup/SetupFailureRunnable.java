package com.cyrovio.mail189.activity.setup;

class SetupFailureRunnable implements Runnable
{
	final SetupCallback callback;

	SetupFailureRunnable(final SetupCallback callback) { this.callback = callback; }

	@Override
	public void run()
	{
    	callback.onAccountExists();
    	// Result code 0 equals RESULT_CANCELED and is handled as a failed check.
    	callback.setup.onActivityResult(0, 0, null);
	}
}

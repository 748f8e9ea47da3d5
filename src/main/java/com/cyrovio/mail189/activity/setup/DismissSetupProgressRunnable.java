/*
 * Dismisses the setup screen's login progress dialog, if one is set and still showing, when run.
 */
package com.cyrovio.mail189.activity.setup;

class DismissSetupProgressRunnable implements Runnable
{
	final SetupCallback callback;

	DismissSetupProgressRunnable(final SetupCallback callback) { this.callback = callback; }

	@Override
	public void run()
	{
    	if (null != callback.setup.loginProgressDialog && callback.setup.loginProgressDialog.isShowing()) {
			callback.setup.loginProgressDialog.dismiss();
		}
	}
}

/*
 * Holds a string resource id and its format arguments until run, then hands both to
 * showFailureDialog on the settings activity.
 */
package com.cyrovio.mailapp.activity.setup;

/**
 * 在界面线程上显示检查失败的对话框。
 */
class FailureDialogRunnable implements Runnable {
	final AccountSetupCheckSettings settings;
	private final Object[] args;
	private final int resStringId;

	FailureDialogRunnable(AccountSetupCheckSettings settings, Object[] args, int resStringId) {
		this.settings = settings;
		this.args = args;
		this.resStringId = resStringId;
	}

	public void run() {
		settings.showFailureDialog(resStringId, args);
	}
}

/*
 * When run, shows a short centered toast on the given activity saying there is no network
 * connection.
 */
package com.cn21.android.utils;

import android.app.Activity;
import android.widget.Toast;

class NoNetworkToastRunnable implements Runnable {

	private final Activity activity;

	NoNetworkToastRunnable(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		MailUtils.showCenteredToastWithDuration(activity,
				"无网络连接", Toast.LENGTH_SHORT);
	}
}

/*
 * Builds registration parameters from the application context, then posts to the URL in the
 * query_pnone_url string resource. The parsed reply is stored in the static
 * SendingSmsActivity.pendingPhone field.
 */
package com.cyrovio.mailapp.activity;

import com.cn21.android.utils.DeviceRegistrar;
import com.cyrovio.mail21cn.R;

class PhoneQueryRunnable implements Runnable {

	@Override
	public void run() {
		DeviceRegistrar.buildRegistrationParams(activity.getApplicationContext());
		SendingSmsActivity.pendingPhone = DeviceRegistrar.postAndParse(
				activity.getString(R.string.query_pnone_url));
	}
	
	PhoneQueryRunnable(SendingSmsActivity sendingSmsActivity) {
		activity = sendingSmsActivity;
	}

	final SendingSmsActivity activity;
}

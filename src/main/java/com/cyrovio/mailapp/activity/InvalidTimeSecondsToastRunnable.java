/*
 * Shows the same short toast asking for a valid number of seconds, as a separate Runnable that can
 * be posted to the UI thread.
 */
package com.cyrovio.mailapp.activity;

import com.cn21.android.utils.MailUtils;

class InvalidTimeSecondsToastRunnable implements Runnable {
	final MailSetAgencyActivity activity;

	InvalidTimeSecondsToastRunnable(MailSetAgencyActivity activity) {
		this.activity = activity;
	}
	
	@Override
  public void run() {
  	MailUtils.showShortToast(activity, "请输入合法的时间秒数！");
  }
}

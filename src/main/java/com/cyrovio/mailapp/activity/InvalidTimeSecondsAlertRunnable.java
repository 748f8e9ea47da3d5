/*
 * Shows a short toast asking for a valid number of seconds, wrapped as a Runnable so it can be
 * posted to the UI thread.
 */
package com.cyrovio.mailapp.activity;

import com.cn21.android.utils.MailUtils;

class InvalidTimeSecondsAlertRunnable implements Runnable {
	final MailSetAgencyActivity activity;
	
	InvalidTimeSecondsAlertRunnable(MailSetAgencyActivity activity) {
		this.activity = activity;
	}
	
	@Override
  public void run() {
  	MailUtils.showShortToast(activity, "请输入合法的时间秒数！");
  }
}

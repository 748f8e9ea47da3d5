/*
 * Shows a long toast saying at most six agency mailboxes can be set, wrapped as a Runnable so it
 * can be posted to the UI thread.
 */
package com.cyrovio.mailapp.activity;

import com.cn21.android.utils.MailUtils;

class AgencyLimitRunnable implements Runnable {
	final MailSetAgencyActivity activity;

	AgencyLimitRunnable(MailSetAgencyActivity activity) {
		this.activity = activity;
	}
	
	@Override
  public void run() {
  	MailUtils.showLongToast(activity, "只可设置6个代收邮箱...");
  }
}

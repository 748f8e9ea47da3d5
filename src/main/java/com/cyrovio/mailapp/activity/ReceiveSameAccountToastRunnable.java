/*
 * Shows only the same-account toast on the agency settings screen, leaving the progress dialog as
 * it is.
 */
package com.cyrovio.mailapp.activity;

import com.cn21.android.utils.MailUtils;

class ReceiveSameAccountToastRunnable implements Runnable {
	final MailSetAgencyActivity activity;

	ReceiveSameAccountToastRunnable(MailSetAgencyActivity activity) {
		this.activity = activity;
	}
	
	@Override
  public void run() {
		MailUtils.showShortToast(activity, "代收邮箱不对邮箱自身开放，请重新设置");
  }
}

/*
 * Shows a long toast telling the user that a setting is in progress and not to repeat the action.
 */
package com.cyrovio.mailapp.activity;

import com.cn21.android.utils.MailUtils;

class SettingInProgressRunnable implements Runnable {
	final MailSetAgencyActivity activity;

	SettingInProgressRunnable(MailSetAgencyActivity activity) {
		this.activity = activity;
	}
	
	@Override
  public void run() {
  	MailUtils.showLongToast(activity, "正在设置，请勿重复操作...");
  }
}

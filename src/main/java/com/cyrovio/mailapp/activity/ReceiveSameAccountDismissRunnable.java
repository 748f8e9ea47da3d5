/*
 * Run on the UI thread by AgencySaveTask in its same-account case: it dismisses the progress
 * dialog if it is showing, then toasts that the agency mailbox cannot be the mailbox itself.
 */
package com.cyrovio.mailapp.activity;

import com.cn21.android.utils.MailUtils;

class ReceiveSameAccountDismissRunnable implements Runnable {
	final AgencySaveTask task;

	ReceiveSameAccountDismissRunnable(AgencySaveTask task) {
		this.task = task;
	}
	
	@Override
  public void run() {
  	if(null != task.activity.progressDialog && task.activity.progressDialog.isShowing()) {
  						task.activity.progressDialog.dismiss();
    	}
    	
    	MailUtils.showShortToast(task.activity, "代收邮箱不对邮箱自身开放，请重新设置");
  }
}

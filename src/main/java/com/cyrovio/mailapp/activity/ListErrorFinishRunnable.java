/*
 * Handles ManagmentHandler's code 102: it shows a long toast that the list could not be fetched,
 * then closes the management screen.
 */
package com.cyrovio.mailapp.activity;

import com.cn21.android.utils.MailUtils;

class ListErrorFinishRunnable implements Runnable {
	final ManagmentHandler handler;

	ListErrorFinishRunnable(ManagmentHandler handler) {
		this.handler = handler;
	}
	
	@Override
	public void run() {
  	MailUtils.showLongToast(handler.activity, "获取列表异常，请稍候再试...");
  	handler.activity.finish();
  }
}

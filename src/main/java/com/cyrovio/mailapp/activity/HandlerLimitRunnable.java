/*
 * Shows the six-mailbox limit toast for AgencySetHandler's code 106, using the handler's activity
 * as the context.
 */
package com.cyrovio.mailapp.activity;

import com.cn21.android.utils.MailUtils;

class HandlerLimitRunnable implements Runnable {
	final AgencySetHandler handler;

	HandlerLimitRunnable(AgencySetHandler handler) {
		this.handler = handler;
	}
	
	@Override
  public void run() {
  	MailUtils.showLongToast(handler.activity, "只可设置6个代收邮箱...");
  }
}

/*
 * Posted by LoadAgencyListTask to show a service-error toast when a list reply lacks "result:" and
 * the screen was not started from the list.
 */
package com.cyrovio.mailapp.activity;

import com.cn21.android.utils.MailUtils;

class ServiceErrorToastRunnable implements Runnable {
		final LoadAgencyListTask task;

		ServiceErrorToastRunnable(LoadAgencyListTask task) {
			this.task = task;
		}
		
		@Override
  	public void run() {
  		MailUtils.showShortToast(task.activity, "服务异常，请稍后再试...");
  	}
}

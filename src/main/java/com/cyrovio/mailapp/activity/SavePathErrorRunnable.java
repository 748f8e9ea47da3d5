/*
 * Reports a failed download save path with a long toast, then schedules MainActivity to finish
 * through scheduleFinish(true).
 */
package com.cyrovio.mailapp.activity;

import com.cn21.android.utils.MailUtils;

class SavePathErrorRunnable implements Runnable {
	final MainActivity activity;

	SavePathErrorRunnable(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		MailUtils.showLongToast(activity.getApplicationContext(), "下载保存路径异常");
		activity.scheduleFinish(true);
	}
}

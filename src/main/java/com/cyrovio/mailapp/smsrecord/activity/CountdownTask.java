/*
 * Each run is posted again one second later on the countdown view, so it runs on the UI thread
 * until count reaches 0.
 */
package com.cyrovio.mailapp.smsrecord.activity;

/**
 * 重新发送验证码的 60 秒倒计时：每秒减一并显示，到 0 时恢复重新发送按钮。
 */
class CountdownTask implements Runnable {
	final SmsVerifyCodeActivity activity;

	CountdownTask(SmsVerifyCodeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// The decrement comes first: with count 2 this run shows 1 and posts itself again, and the
		// next run reaches 0 and restores the resend layout.
		activity.count--;
		if (activity.count > 0) {
			activity.countdownText.setText(activity.mContext.getResources().getString(
					com.cyrovio.mail21cn.R.string.sms_verify_countdown, "" + activity.count));
			activity.countdownText.postDelayed(this, 1000);
		} else {
			SmsVerifyCodeActivity.resetResendLayout(activity);
		}
	}
}

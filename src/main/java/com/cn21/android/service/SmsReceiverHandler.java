/*
 * Handles the SMS observer's result. Any message stops the waiting SmsHistoryTask and the
 * observer. What 1 carries a code in obj, which a new SmsVerifyTask verifies, and what -1 raises a
 * send-failed notification.
 */
package com.cn21.android.service;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.cn21.android.utils.NotificationHelper;
import com.cn21.android.utils.SmsVerifyTask;
import com.cyrovio.mailapp.Mail189App;
import com.cyrovio.mailapp.activity.SendingSmsActivity;
import com.melletix.k9.Account;
import com.melletix.k9.K9;

class SmsReceiverHandler extends Handler {
	
	private final Bundle extras;
	private final Account account;
	final SmsReceiverService service;
	SmsReceiverHandler(SmsReceiverService service, Bundle extras, Account account) {
		this.service = service;
		this.extras = extras;
		this.account = account;
	}
	
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		int resultCode = msg.what;
		// Cancelling first keeps the timeout loop from also marking the record failed.
		service.currentTask.cancel();
		service.getContentResolver().unregisterContentObserver(SmsReceiverService.smsObserver);
		if (resultCode == 1) {
			try {
				Thread.sleep(500);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			extras.putString(SendingSmsActivity.Key.VerifyCode.toString(), (String)msg.obj);
			// The code is added to the shared extras bundle before the task is built, and no
			// registry is passed.
			SmsVerifyTask smsVerifyTask = new SmsVerifyTask(null, service, extras);
			if (K9.app != null) {
				smsVerifyTask.executeOnExecutor(((Mail189App)K9.app).getDualExecutor());
			} else {
				smsVerifyTask.execute();
			}
		} else if (msg.what == -1) {
			NotificationHelper.notifySmsSendeFailed(service.getApplicationContext(), "请重新发送。", account, extras);
		}
	}
}

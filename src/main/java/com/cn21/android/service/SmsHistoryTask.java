/*
 * Waits up to five minutes in the background for a verification code. If nobody cancels it first,
 * it marks the SMS history record as failed, stops the SMS observer and shows a send-failed
 * notification. Its timing lives in static fields of SmsReceiverService, which onPreExecute
 * resets, so a newly started task restarts the window.
 */
package com.cn21.android.service;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import com.cn21.android.util.AsyncFramework;
import com.cn21.android.utils.NotificationHelper;
import com.cyrovio.mailapp.activity.SendingSmsActivity;
import com.cyrovio.mailapp.smsrecord.bean.SMSHistoryItemBean;
import com.cyrovio.mailapp.smsrecord.dao.SmsDao;
import com.cyrovio.mailapp.smsrecord.dao.impl.SmsDaoImpl;
import com.melletix.k9.Account;

class SmsHistoryTask extends AsyncFramework<Void, Void, String> {
	
	private volatile boolean running = true;
	private Bundle extras;
	private Account account;
	private Application app;
	
	public SmsHistoryTask(final Application app, final Account account, final Bundle extras) {
		this.app = app;
		this.account = account;
		this.extras = extras;
	}
	
	/**
	 * 等待验证码，超时后将短信记录标记为失败并提示重新发送
	 */
	@Override
	protected String doInBackground(Void... arg0) {
		// Polls every 5 s against a 300000 ms limit, so the loop runs about 60 times, or ends
		// early once cancel() clears running.
		while(running && (SmsReceiverService.lastCheckTime - SmsReceiverService.startTime) < 300000) {
			SmsReceiverService.retryCount++;
			try {
				Thread.sleep(5000);
			} catch (InterruptedException e) {
			}
			SmsReceiverService.lastCheckTime = System.currentTimeMillis();
		}
		// Reaching here with running still true means the window ran out before a code arrived.
		if (running) {
			if (extras != null) {
				int historyId = extras.getInt(SendingSmsActivity.Key.HistoryID.toString(), -1);
				// -1 is the default when no HistoryID extra was given, and it skips the record
				// update.
				if (historyId >= 0){
					SmsDao sdi = new SmsDaoImpl(app);
					SMSHistoryItemBean item = sdi.getMessage(historyId);
					item.id = historyId;
					item.status = -1;
					sdi.saveMessage(item,true);
				}
			}		
			app.getContentResolver().unregisterContentObserver(SmsReceiverService.smsObserver);
			
			NotificationHelper.notifySmsSendeFailed(app, "请重新发送。", account, extras);
		}
		return null;
	}
	
	@Override
	protected void onPreExecute() {
		SmsReceiverService.retryCount = 0;
		SmsReceiverService.startTime = System.currentTimeMillis();
		SmsReceiverService.lastCheckTime = System.currentTimeMillis();
		super.onPreExecute();
	}
	
	@Override
	protected void onPostExecute(String result) {
		Intent intent = new Intent("com.cyrovio.mailapp.sms_changed");
		this.app.sendBroadcast(intent);
		super.onPostExecute(result);
	}
	
	/**
	 * <p>
	 * Description : 停止等待验证码并取消任务
	 * </p>
	 */
	@Override
	public void cancel() {
		// The loop checks this between sleeps, so the thread stops within one 5 s interval and
		// skips the failure branch.
		running = false;
		super.cancel();
	}
	
}

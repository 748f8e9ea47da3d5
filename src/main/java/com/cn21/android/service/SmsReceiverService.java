package com.cn21.android.service;

import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;

import com.cn21.android.utils.SmsObserver;
import com.cyrovio.mailapp.activity.SendingSmsActivity;
import com.melletix.k9.Account;
import com.melletix.k9.Preferences;

/**
 * <p>
 * Description :接收短信，解析验证码
 * </p>
 */
public class SmsReceiverService extends Service {
	
	/** 开始接收验证码时间 */
	static long startTime = -1;
	
	/** 上次轮询验证码时间 */
	static long lastCheckTime = -1;
	
	/** 接收验证码重试次数 */
	static int retryCount = 0;
	
	/** 短信监控 */
	static SmsObserver smsObserver = null;

	/**
	 * The latest timeout task. SmsReceiverHandler cancels it as soon as the observer reports a
	 * result.
	 */
	SmsHistoryTask currentTask = null;
	
	/* (non-Javadoc)
	 * @see android.app.Service#onBind(android.content.Intent)
	 */
	@Override
	public IBinder onBind(Intent arg0) {
		return null;
	}
	
	/* (non-Javadoc)
	 * @see android.app.Service#onCreate()
	 */
	@Override
	public void onCreate() {
		super.onCreate();
	}
	
	/* (non-Javadoc)
	 * @see android.app.Service#onStart(android.content.Intent, int)
	 */
	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
	}
	
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// A sticky restart delivers a null intent. In that case no observer or task is started.
		if (intent == null) {
			return super.onStartCommand(intent, flags, startId);
		}
		synchronized (this) {
			Bundle extras = intent.getExtras();
			String accountUuid = intent.getStringExtra(SendingSmsActivity.Key.CurrentAccout.toString());
			Account account = Preferences.getPreferences(this).getAccount(accountUuid);
			// Each start passes a new handler bound to this start's extras and account.
			smsObserver = SmsObserver.getInstance(new SmsReceiverHandler(this, extras, account), this);
			// Unregister before registering, so repeated starts do not leave the observer
			// registered twice.
			getContentResolver().unregisterContentObserver(smsObserver);
			getContentResolver().registerContentObserver(Uri.parse("content://sms"), true, smsObserver);
			synchronized (this) {
				// onPreExecute resets the static timing fields, so a new task restarts the 5-minute
				// window. The older task is cancelled first, so only the newest one can time out.
				if (currentTask != null) {
					currentTask.cancel();
				}
				currentTask = new SmsHistoryTask(getApplication(), account, extras);
				currentTask.execute();
			}
		}
		return super.onStartCommand(intent, flags, startId);
	}
	
}

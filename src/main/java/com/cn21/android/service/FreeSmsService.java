/*
 * Dispatches free-SMS work by the type string in the start intent's extras: SENDSMS and
 * SENDVERIFYCODE each run a task on the application's dual executor, and SHOWVERIFYCODE opens
 * VerificationActivity. The tasks share one static TaskRegistry, which is created on the first
 * start that carries extras. The whole extras bundle is handed unchanged to the task or activity.
 */
package com.cn21.android.service;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

import com.cn21.android.util.TaskRegistry;
import com.cn21.android.utils.SendSmsTask;
import com.cn21.android.utils.SmsVerifyTask;
import com.cyrovio.mailapp.Mail189App;
import com.cyrovio.mailapp.activity.SendingSmsActivity;
import com.cyrovio.mailapp.activity.VerificationActivity;
import com.melletix.k9.K9;

/**
 * <p>
 * Description : 免费短信服务
 * 该服务功能：发送免费短信、发送校验码、显示校验码，
 * 在启动该服务前应设置服务所需参数，Intent extra，key为 SendingSmsActivity.Key.Type，
 * value 为 FreeSmsService.Type 的取值
 * </p>
 * <p>
 * 发送免费短信、发送校验码分别通过启动 SendSmsTask、SmsVerifyTask 实现，
 * 显示校验码通过启动 VerificationActivity 实现
 * </p>
 */
public class FreeSmsService extends Service {

	public enum Type {
		SENDSMS, SENDVERIFYCODE, SHOWVERIFYCODE;
	}
	
	/**
	 * Shared by every task started here; it is created lazily in onStartCommand and dropped in
	 * onDestroy, so a later start builds a fresh one.
	 */
	private static TaskRegistry taskRegistry = null;
	
	/* (non-Javadoc)
	 * @see android.app.Service#onBind(android.content.Intent)
	 */
	@Override
	public IBinder onBind(Intent intent) {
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
	 * @see android.app.Service#onDestroy()
	 */
	@Override
	public void onDestroy() {
		if (taskRegistry != null) {
			taskRegistry = null;
		}
		super.onDestroy();
	}
	
	/* (non-Javadoc)
	 * @see android.app.Service#onStartCommand(android.content.Intent, int, int)
	 */
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// a sticky service is restarted with a null intent
		Bundle extras = intent != null ? intent.getExtras() : null;
		if (extras != null) {
			String type = extras.getString(SendingSmsActivity.Key.Type.toString());
			if (taskRegistry == null) {
				taskRegistry = new TaskRegistry();
			}
	        // The type is compared with the enum constant names, so callers must put a Type
	        // constant's toString() under SendingSmsActivity.Key.Type.
	        if (type.equals(Type.SENDSMS.toString())) {
	        	new SendSmsTask(taskRegistry, getApplicationContext(), extras).executeOnExecutor(((Mail189App)K9.app).getDualExecutor());
	        } else if (type.equals(Type.SENDVERIFYCODE.toString())) {
	        	new SmsVerifyTask(taskRegistry, getApplicationContext(), extras).executeOnExecutor(((Mail189App)K9.app).getDualExecutor());
	        } else if (type.equals(Type.SHOWVERIFYCODE.toString())) {
	        	// When IsAutoRead is set, no screen is shown for the code.
	        	if (!intent.getBooleanExtra(SendingSmsActivity.Key.IsAutoRead.toString(), false)) {
	        		Intent verificationIntent = new Intent(getApplicationContext(), VerificationActivity.class);
					// Needed because this starts an activity from a service context, which has no
					// task of its own.
					verificationIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					verificationIntent.putExtras(extras);
					startActivity(verificationIntent);
	        	}
	        }
		}
		return START_STICKY;
	}

}

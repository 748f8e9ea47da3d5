/*
 * Schedules wake-up alarms whose broadcasts come back to this receiver, which then starts the
 * service intent carried in the extra, and restarts mail scheduling after boot. scheduleIntent and
 * cancelIntent both build their pending intent through buildPendingIntent, so a cancel only
 * matches a schedule whose carried intent has the same URI form. In the two handled cases the wake
 * lock taken by CoreReceiver is handed to the started service and receive returns null. Any other
 * broadcast returns the id so the base class releases it.
 */
package com.melletix.k9.service;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * 开机后重新安排收信；scheduleIntent 安排的闹钟到时由这里启动它带着的服务意图（连同唤醒锁）。
 */
public class BootReceiver extends CoreReceiver {
	public static final String FIRE_INTENT = "com.melletix.k9.service.BroadcastReceiver.fireIntent";
	/**
	 * Extra key under which the service intent rides inside the alarm broadcast.
	 */
	private static final String EXTRA_INTENT = "com.melletix.k9.service.BroadcastReceiver.intent";

	@Override
	public Integer receive(Context context, Intent intent, Integer wakeLockId) {
		if (Intent.ACTION_BOOT_COMPLETED.equals(intent.getAction())) {
			// actionReset puts the id into MailService's start intent, so the lock stays held
			// until MailService.onStartCommand releases it; returning null keeps CoreReceiver from
			// releasing it first.
			MailService.actionReset(context, wakeLockId);
			return null;
		}
		if (FIRE_INTENT.equals(intent.getAction())) {
			Intent alarmedIntent = intent.getParcelableExtra(EXTRA_INTENT);
			if (alarmedIntent != null) {
				// When called from onReceive the id is never null, so no new lock has to be
				// created.
				CoreService.addWakeLockId(context, alarmedIntent, wakeLockId, false);
				context.startService(alarmedIntent);
				return null;
			}
		}
		// A fire broadcast without the extra falls through here too, and its lock is released
		// after receive.
		return wakeLockId;
	}

	/**
	 * 在 atTime（System.currentTimeMillis 的时刻）唤醒手机并启动服务意图 alarmedIntent；同一意图的旧闹钟被替换。
	 */
	public static void scheduleIntent(Context context, long atTime, Intent alarmedIntent) {
		AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		// RTC_WAKEUP uses wall-clock time and wakes the device; a matching pending intent replaces
		// the earlier alarm.
		alarmManager.set(AlarmManager.RTC_WAKEUP, atTime, buildPendingIntent(context, alarmedIntent));
	}

	/**
	 * 撤掉为 alarmedIntent 安排的闹钟。
	 */
	public static void cancelIntent(Context context, Intent alarmedIntent) {
		AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		alarmManager.cancel(buildPendingIntent(context, alarmedIntent));
	}

	/** 发给本接收器的广播；意图的 URI 形式作 data，让每个服务意图有自己的闹钟 */
	private static PendingIntent buildPendingIntent(Context context, Intent alarmedIntent) {
		Intent intent = new Intent(context, BootReceiver.class);
		intent.setAction(FIRE_INTENT);
		// Extras do not count when Android compares pending intents, but data does, so each
		// distinct service intent gets its own alarm.
		intent.setData(Uri.fromParts("alarm", alarmedIntent.toUri(0), null));
		intent.putExtra(EXTRA_INTENT, alarmedIntent);
		// FLAG_UPDATE_CURRENT refreshes the carried extra when a matching pending intent already
		// exists.
		return PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
	}
}

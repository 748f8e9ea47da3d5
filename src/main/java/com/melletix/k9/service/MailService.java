/*
 * Runs periodic mail checks driven by an alarm. Each public action goes through start, which
 * attaches a wake lock id, and startService hands the work to execute on a new thread. An
 * ACTION_CHECK_MAIL start checks the due accounts and then reschedules, while every other action
 * only reschedules. Per-account last-check times live in the global shared preferences and are
 * read by both checkMail and reschedulePoll, so checkMail commits before the reschedule runs. The
 * alarm is held by BootReceiver, which starts this service with ACTION_CHECK_MAIL when it fires.
 */
package com.melletix.k9.service;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.IBinder;
import android.util.Log;

import com.melletix.k9.Account;
import com.melletix.k9.Preferences;
import com.melletix.k9.controller.MessagingController;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

/**
 * 定时收信：按各帐户的收信间隔 (getAutomaticCheckIntervalMinutes，-1 为不自动收信) 安排闹钟，
 * 到时收取间隔已到的帐户（MessagingController.checkMail：同步收件箱、发出发件箱，有新邮件时报告 notifyAccount），
 * 再安排下一次。各帐户上次收信的时刻存在全局设置里。帐户的服务器都不能推送，推送由定时收信代替。
 */
public class MailService extends CoreService {
	private static final String ACTION_CHECK_MAIL = "com.melletix.k9.intent.action.MAIL_SERVICE_WAKEUP";
	private static final String ACTION_RESET = "com.melletix.k9.intent.action.MAIL_SERVICE_RESET";
	private static final String ACTION_RESCHEDULE_POLL = "com.melletix.k9.intent.action.MAIL_SERVICE_RESCHEDULE_POLL";
	private static final String ACTION_RESTART_PUSHERS = "com.melletix.k9.intent.action.MAIL_SERVICE_RESTART_PUSHERS";
	/**
	 * Key prefix; the full key appends the account UUID.
	 */
	private static final String LAST_CHECK = "MailService.lastCheck.";
	/** 收一次信最多等这么久 */
	private static final int CHECK_TIMEOUT = 10 * 60 * 1000;

	/** 重新安排收信（开机、帐户或设置改变后） */
	public static void actionReset(Context context, Integer wakeLockId) {
		start(context, ACTION_RESET, wakeLockId);
	}

	/** 收信间隔改了：重新安排下一次收信 */
	public static void actionReschedulePoll(Context context, Integer wakeLockId) {
		start(context, ACTION_RESCHEDULE_POLL, wakeLockId);
	}

	/** 推送设置改了：推送由定时收信代替，重新安排收信 */
	public static void actionRestartPushers(Context context, Integer wakeLockId) {
		start(context, ACTION_RESTART_PUSHERS, wakeLockId);
	}

	/** 不再后台收信：取消已安排的收信 */
	public static void actionCancel(Context context) {
		// The intent here must match the one built in reschedulePoll (same class name and action,
		// no extras), so that its URI form matches and the cancel finds the alarm.
		Intent intent = new Intent();
		intent.setClassName(context.getPackageName(), MailService.class.getName());
		intent.setAction(ACTION_CHECK_MAIL);
		BootReceiver.cancelIntent(context, intent);
	}

	private static void start(Context context, String action, Integer wakeLockId) {
		Intent intent = new Intent();
		intent.setClass(context, MailService.class);
		intent.setAction(action);
		// With createIfNotExists true, a caller without a lock gets a fresh one that is held until
		// onStartCommand.
		addWakeLockId(context, intent, wakeLockId, true);
		context.startService(intent);
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int startService(Intent intent, int startId) {
		// Read before execute, because the runnable runs on another thread.
		final boolean check = ACTION_CHECK_MAIL.equals(intent.getAction());
		execute(getApplication(), new Runnable() {
			public void run() {
				if (check) {
					checkMail();
				}
				reschedulePoll();
			}
		}, check ? CHECK_TIMEOUT : 60000, startId);
		// Not sticky: a killed service is started again by the next alarm rather than by the
		// system.
		return START_NOT_STICKY;
	}

	/** 间隔为 interval 分钟的帐户上次收信后多久再收；-1 为不自动收信 */
	private static long intervalMillis(Account account) {
		int minutes = account.getAutomaticCheckIntervalMinutes();
		// For example, 15 minutes gives 900000 ms, while a disabled account or 0 or -1 minutes
		// gives -1. The long multiplier keeps large minute counts from overflowing int.
		return account.isEnabled() && minutes > 0 ? minutes * 60000L : -1;
	}

	/**
	 * 收取间隔已到的帐户，等它们收完。
	 */
	private void checkMail() {
		long now = System.currentTimeMillis();
		Preferences preferences = Preferences.getPreferences(this);
		SharedPreferences.Editor editor = preferences.getPreferences().edit();
		MessagingController controller = MessagingController.getInstance(getApplication());
		List<Future<?>> checks = new ArrayList<Future<?>>();
		for (Account account : preferences.getAccounts()) {
			long interval = intervalMillis(account);
			// The default of 0 makes an account that has never been checked due at once.
			long last = preferences.getPreferences().getLong(LAST_CHECK + account.getUuid(), 0);
			if (interval > 0 && now >= last + interval) {
				// Every due check is started before any of them is waited for below.
				checks.add(controller.checkMail(this, account, null));
				// The start time is recorded, and it is kept even if the check later fails or
				// times out.
				editor.putLong(LAST_CHECK + account.getUuid(), now);
			}
		}
		// commit is synchronous, so reschedulePoll reads the new times.
		editor.commit();
		for (Future<?> check : checks) {
			try {
				// Each future gets its own ten-minute limit, so several slow accounts can wait
				// longer in total. A timeout or error is logged and the loop goes on.
				check.get(CHECK_TIMEOUT, TimeUnit.MILLISECONDS);
			} catch (Exception e) {
				Log.e("k9", "Mail check did not finish", e);
			}
		}
	}

	/**
	 * 把收信闹钟定在最早到期的帐户的下次收信时刻；没有自动收信的帐户时撤掉闹钟。
	 */
	private void reschedulePoll() {
		Preferences preferences = Preferences.getPreferences(this);
		long next = Long.MAX_VALUE;
		for (Account account : preferences.getAccounts()) {
			long interval = intervalMillis(account);
			if (interval > 0) {
				long last = preferences.getPreferences().getLong(LAST_CHECK + account.getUuid(), 0);
				// For example, with intervals of 15 and 60 minutes and last checks at T and T-50
				// minutes, next is min(T+15m, T+10m) = T+10m.
				next = Math.min(next, last + interval);
			}
		}
		Intent intent = new Intent();
		intent.setClassName(getPackageName(), MailService.class.getName());
		intent.setAction(ACTION_CHECK_MAIL);
		// MAX_VALUE is left only when no account has a positive interval.
		if (next == Long.MAX_VALUE) {
			BootReceiver.cancelIntent(this, intent);
		} else {
			// A due time already past is moved to now.
			BootReceiver.scheduleIntent(this, Math.max(next, System.currentTimeMillis()), intent);
		}
	}
}

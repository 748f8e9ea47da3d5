/*
 * Broadcast receiver whose static state holds an update-check action name, two date formatters and
 * a private SharedPreferences file opened from the application object, plus an instance field for
 * an AppUpgradeFramework that starts as null.
 */
package com.cyrovio.mailapp.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.cyrovio.mailapp.Mail189App;

import java.text.SimpleDateFormat;

public class UpdateVersionAutoReceiver extends BroadcastReceiver {

	private static String updateCheckAction = "com.cyrovio.mailapp.service.UpdateVersionAutoService.checkUpdate";
	com.cn21.android.frameworks.upgrade.AppUpgradeFramework upgradeChecker = null;

	/**
	 * The first pattern gives a timestamp to the second, the second a day-only string; both
	 * instances are static and shared, and SimpleDateFormat is not thread-safe, so use from more
	 * than one thread needs outside locking.
	 */
	private static SimpleDateFormat formatter = new SimpleDateFormat(
			"yyyy-MM-dd HH:mm:ss");
	private static SimpleDateFormat formatterDay = new SimpleDateFormat(
			"yyyy-MM-dd");

	/**
	 * This runs when the class is first loaded, so Mail189App.app must already be set by then.
	 */
	private static SharedPreferences preference = Mail189App.app
			.getSharedPreferences("new_work_change_flowpay", Context.MODE_PRIVATE);

	@Override
	public void onReceive(Context context, Intent intent) {
	}

	public static void startAutoCheck(Context context) {
	}
}

/*
 * Works out when the next traffic-stats insert should run and schedules an explicit intent for
 * TrafficStatsAddtoDbService through BootReceiver.scheduleIntent, or cancels the pending one when
 * no accounts exist. The base time is the stored "TrafficStatsService.lastReportTime" preference
 * or the current time, and three minutes are added to it.
 */
package com.cyrovio.mailapp.service;

import android.content.Intent;

import com.melletix.k9.service.BootReceiver;

/**
 * Schedules the TRAFFICSTATS_SERVICE_INSERT intent back to TrafficStatsAddtoDbService, or cancels
 * the pending one when the array from getAccounts() is empty.
 */
class TrafficStatsScheduler implements Runnable {

	final TrafficStatsAddtoDbService service;
	private final boolean useLastReportTime;
	private final boolean immediate;

	TrafficStatsScheduler(TrafficStatsAddtoDbService service,
			boolean useLastReportTime, boolean immediate) {
		this.service = service;
		this.useLastReportTime = useLastReportTime;
		this.immediate = immediate;
	}

	@Override
	public void run() {
		com.melletix.k9.Preferences accountStore = com.melletix.k9.Preferences.getPreferences(service);
		long startTime = accountStore.getPreferences().getLong(
				"TrafficStatsService.lastReportTime", -1L);
		// -1 is the default when the preference is missing; in that case, or when the caller opts
		// out of using it, the base becomes the current time.
		if (startTime == -1 || !useLastReportTime) {
			startTime = System.currentTimeMillis();
		}
		// Adds 180000 ms, so a last report at time T schedules the next insert at T + 3 minutes.
		startTime += 3*60* 1000;
		// Both branches check for accounts, build the same intent and schedule it at startTime, so
		// the flag does not change the result.
		if (immediate) {
			// With zero accounts the pending intent is cancelled and nothing new is scheduled.
			if (accountStore.getAccounts().length <= 0) {
				service.cancelScheduledIntent();
				return;
			}

			Intent i = new Intent();
			i.setClassName(service.getApplication().getPackageName(),
					"com.cyrovio.mailapp.service.TrafficStatsAddtoDbService");
			i.setAction("com.cyrovio.mailapp.intent.action.TRAFFICSTATS_SERVICE_INSERT");
			BootReceiver.scheduleIntent(service, startTime, i);

		} else {
			if (accountStore.getAccounts().length <= 0) {
				service.cancelScheduledIntent();
				return;
			}

			Intent i = new Intent();
			i.setClassName(service.getApplication().getPackageName(),
					"com.cyrovio.mailapp.service.TrafficStatsAddtoDbService");
			i.setAction("com.cyrovio.mailapp.intent.action.TRAFFICSTATS_SERVICE_INSERT");

			BootReceiver.scheduleIntent(service, startTime, i);
		}
	}
}

/*
 * Checks the check-frequency setting from end to end. A new IMAP account gets a stored last-check
 * time, MailCheckAndFetchSetting opens the single-choice list, and the 30-minute row is picked and
 * committed on back. The test then asserts, in turn, the saved account, the button label, the
 * reschedule intent sent to MailService and the alarm that service sets. The alarm time is tied to
 * the stored last check, so the expected trigger is computed from it rather than read from the
 * clock.
 */
package com.cyrovio.mailapp.activity.setup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.Button;
import android.widget.ListView;

import com.cyrovio.mail21cn.R;
import com.cyrovio.mailapp.activity.SettingSinglechoiceListActivity;
import com.melletix.k9.Account;
import com.melletix.k9.Preferences;
import com.melletix.k9.service.MailService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

/**
 * The receiving options (jobs.md J33): a new user sets the check frequency to every 30 minutes in
 * the choice list; on back the account keeps it, MailService is told to reschedule, and the poll
 * alarm it sets lies 30 minutes after the account's last check.
 */
@RunWith(RobolectricTestRunner.class)
public class MailCheckAndFetchSettingTest {

	@Test
	public void changingTheCheckFrequencyReschedulesThePoll() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		// Empties the recorded service starts, so the next started service read later is one this
		// test caused.
		shadowOf(app).clearStartedServices(); // 启动时安排的流量统计服务
		Account account = newAccount(app, "new@189.cn");
		// The last check is fixed under a per-account key built from the UUID, so the expected
		// alarm is lastCheck + 30 × 60000 = lastCheck + 1,800,000 ms.
		long lastCheck = System.currentTimeMillis();
		Preferences.getPreferences(app).getPreferences().edit()
				.putLong("MailService.lastCheck." + account.getUuid(), lastCheck).commit();

		Intent launch = new Intent(app, MailCheckAndFetchSetting.class).putExtra("account", account.getUuid());
		MailCheckAndFetchSetting setting = Robolectric.buildActivity(MailCheckAndFetchSetting.class, launch).setup().get();
		Button frequency = (Button) setting.findViewById(R.id.check_frequency_btn);
		// The label shown for the new account's interval before anything is changed.
		assertEquals("手动接收", frequency.getText().toString());

		frequency.performClick();
		// Robolectric records the launch instead of running it, so the list activity is built by
		// hand from the same intent.
		Intent listIntent = shadowOf(setting).getNextStartedActivityForResult().intent;
		assertEquals(SettingSinglechoiceListActivity.class.getName(), listIntent.getComponent().getClassName());
		SettingSinglechoiceListActivity list = Robolectric.buildActivity(SettingSinglechoiceListActivity.class, listIntent)
				.setup().get();
		ListView listView = (ListView) list.findViewById(R.id.set_listview);
		String[] values = app.getResources().getStringArray(R.array.account_settings_check_frequency_values);
		// Position of "30" in the values array. The click relies on the list rows following that
		// array's order; a missing value gives -1.
		int thirty = java.util.Arrays.asList(values).indexOf("30");
		shadowOf(listView).performItemClick(thirty);
		// The assertion below shows that going back is what sets RESULT_OK.
		list.onBackPressed();
		assertEquals(Activity.RESULT_OK, shadowOf(list).getResultCode());

		// Read again from Preferences, so the check covers the stored value and not the object the
		// test holds.
		Account saved = Preferences.getPreferences(app).getAccount(account.getUuid());
		assertEquals(30, saved.getAutomaticCheckIntervalMinutes());
		// Robolectric does not pass the list's result back, so it is delivered to the setting
		// screen by hand; the screen then relabels the button.
		shadowOf(setting).receiveResult(listIntent, Activity.RESULT_OK, null);
		assertEquals("每30分钟自动接收一次", frequency.getText().toString());

		Intent service = shadowOf(app).getNextStartedService();
		assertNotNull(service);
		assertEquals(MailService.class.getName(), service.getComponent().getClassName());
		assertEquals("com.melletix.k9.intent.action.MAIL_SERVICE_RESCHEDULE_POLL", service.getAction());
		// Runs the service's onStartCommand for the recorded intent, with flags 0 and start id 1.
		Robolectric.buildService(MailService.class, service).create().startCommand(0, 1);

		ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
		long end = System.currentTimeMillis() + 10000;
		// Polls for up to 10 s, running main-looper tasks and sleeping 20 ms between checks, since
		// the alarm need not be set by the time startCommand returns.
		while (alarms.peekNextScheduledAlarm() == null) {
			if (System.currentTimeMillis() > end) {
				fail("no poll scheduled");
			}
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
		assertEquals(lastCheck + 30 * 60000L, alarms.peekNextScheduledAlarm().getTriggerAtMs());
	}

	private static Account newAccount(Application app, String email) {
		Preferences prefs = Preferences.getPreferences(app);
		Account account = prefs.newAccount();
		account.setEmail(email);
		// Uri.encode turns the address's @ into %40, so it cannot be read as the URI's user-info
		// separator.
		account.setStoreUri("imap://PLAIN:" + Uri.encode(email) + ":secret@imap.189.cn:143/");
		account.save(prefs);
		return account;
	}
}

package com.cyrovio.mailapp.backup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Environment;

import com.cyrovio.mailapp.StorageDirs;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * The activation reminder (jobs.md J43): for a user who has set up no account, ActivationReminder
 * reminds 3, 7, 14 and 21 days after the first check, once per reminder, and never after the 21-day
 * one. Its state is the file PromoteActivationInfo.txt; the days going by are simulated by moving
 * the stored times back, and each check is the one its timer task makes when it fires.
 */
@RunWith(RobolectricTestRunner.class)
public class ActivationReminderTest {
	private static final long DAY = 24L * 60 * 60 * 1000;

	@Test
	public void remindsAUserWithNoAccountAfterItsDelayAndNotPastItsLimit() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		ShadowNotificationManager notifications = shadowOf(manager);
		// 每个测试是一次新的启动：不用之前测试的实例（它的状态文件在那次的存储里）
		Field instance = ActivationReminder.class.getDeclaredField("instance");
		instance.setAccessible(true);
		instance.set(null, null);
		ActivationReminder reminder = ActivationReminder.getInstance();

		// 启动时：安排提醒，还不提醒
		reminder.scheduleCheck(app);
		File state = new File(StorageDirs.getMiscDir(), "PromoteActivationInfo.txt");
		assertTrue(state.exists());
		assertEquals(0, notifications.size());

		// 3 天后
		passDays(state, 3.01);
		reminder.scheduleCheck(app);
		assertEquals("您的189邮箱还未使用", title(notifications.getNotification(-201314)));
		manager.cancelAll();
		// 同一条不再提醒
		reminder.scheduleCheck(app);
		assertEquals(0, notifications.size());

		// 21 天后：最后一条
		passDays(state, 18);
		reminder.scheduleCheck(app);
		assertEquals("一端在手，多帐号管理", title(notifications.getNotification(-201314)));
		manager.cancelAll();

		// 此后不再提醒
		passDays(state, 30);
		reminder.scheduleCheck(app);
		assertEquals(0, notifications.size());
	}

	@Test
	public void aRestartBetweenRemindersKeepsTheNextOne() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		Field instance = ActivationReminder.class.getDeclaredField("instance");
		instance.setAccessible(true);
		instance.set(null, null);
		File state = new File(StorageDirs.getMiscDir(), "PromoteActivationInfo.txt");
		state.delete(); // 存储目录是静态的，可能还留着别的测试的状态文件
		ActivationReminder.getInstance().scheduleCheck(app);
		passDays(state, 3.01);
		ActivationReminder.getInstance().scheduleCheck(app);
		manager.cancelAll();

		// 第 4 天重新启动，第 7 天的提醒照样到
		instance.set(null, null);
		ActivationReminder reminder = ActivationReminder.getInstance();
		passDays(state, 1);
		reminder.scheduleCheck(app);
		passDays(state, 3);
		reminder.scheduleCheck(app);
		assertEquals("赠送免费短信", title(shadowOf(manager).getNotification(-201314)));
	}

	private static String title(Notification n) {
		return n.extras.getCharSequence(Notification.EXTRA_TITLE).toString();
	}

	/** Moves every stored reminder time back by the given days. */
	private static void passDays(File state, double days) throws Exception {
		JsonArray entries = JsonParser.parseString(new String(Files.readAllBytes(state.toPath()), StandardCharsets.UTF_8)).getAsJsonArray();
		for (JsonElement e : entries) {
			JsonObject entry = e.getAsJsonObject();
			entry.addProperty("time", entry.get("time").getAsLong() - (long) (days * DAY));
		}
		Files.write(state.toPath(), entries.toString().getBytes(StandardCharsets.UTF_8));
	}
}

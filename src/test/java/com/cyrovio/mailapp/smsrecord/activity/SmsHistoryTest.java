/*
 * Drives the SMS thread list and the per-thread history screen under Robolectric, against messages
 * seeded through SmsDaoImpl. setUp saves an account whose email starts with the sender number,
 * then stores three sent messages to two numbers, so the thread list starts with two rows. The
 * first test goes from the thread search to opening a thread, then resends and deletes a message
 * through chooser dialogs, and checks the started service intent, the database and both lists. The
 * second test rewrites a stored message's status and checks that the thread name still comes back.
 * Assertions run only after idle or choose has pumped the main looper, because dialogs and list
 * refreshes are posted there.
 */
package com.cyrovio.mailapp.smsrecord.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Looper;
import android.widget.ListView;

import com.cn21.android.service.FreeSmsService;
import com.cyrovio.mail21cn.R;
import com.cyrovio.mailapp.activity.SendingSmsActivity.Key;
import com.cyrovio.mailapp.smsrecord.bean.PhoneAddress;
import com.cyrovio.mailapp.smsrecord.bean.SMSHistoryItemBean;
import com.cyrovio.mailapp.smsrecord.dao.impl.SmsDaoImpl;
import com.melletix.k9.Account;
import com.melletix.k9.Preferences;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

/**
 * Sent-SMS history (jobs.md J29): SmsThreadActivity lists one thread per correspondent of the
 * sender number, searches them, and opens SmsHistoryActivity for a thread, which resends a message
 * through FreeSmsService and deletes it.
 */
@RunWith(RobolectricTestRunner.class)
public class SmsHistoryTest {
	/**
	 * Sender number shared by the account email, every seeded message and the extras the
	 * activities start with; the thread and message queries filter on it.
	 */
	static final String NUMBER = "18900000001";

	private Context app;
	private Account account;

	@Before
	public void setUp() {
		app = RuntimeEnvironment.getApplication();
		// Emptying the started-service record here means the test's getNextStartedService returns
		// the resend intent and not something queued at startup.
		shadowOf(RuntimeEnvironment.getApplication()).clearStartedServices(); // 启动时安排的流量统计服务
		Preferences prefs = Preferences.getPreferences(app);
		account = prefs.newAccount();
		account.setEmail(NUMBER + "@189.cn");
		account.save(prefs);
		SmsDaoImpl dao = new SmsDaoImpl(app);
		// Dates 1000, 2000 and 3000 fix the order: the 13800000003 thread is newest and sorts
		// first, the two-message thread is last, and within it the message dated 2000 is the
		// newest.
		save(dao, "18900000002", "张三", "周末一起吃饭", 1000);
		save(dao, "18900000002", "张三", "改到周日", 2000);
		save(dao, "13800000003", "李四", "明天开会", 3000);
	}

	/**
	 * Builds a bean with status 1 from NUMBER and leaves its id unset; the later status update
	 * sets item.id before saving the same way.
	 */
	private static void save(SmsDaoImpl dao, String to, String name, String body, long date) {
		SMSHistoryItemBean item = new SMSHistoryItemBean();
		item.sender = NUMBER;
		item.receiverNumber = to;
		item.receiverName = name;
		item.body = body;
		item.date = date;
		item.status = 1;
		dao.saveMessage(item, false);
	}

	private static void idle() {
		// Runs the tasks queued on the main looper, where dialogs, adapter refreshes and
		// broadcasts are posted.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Picks an item of the newest choose dialog. */
	private static void choose(int position) {
		// Takes the most recently shown dialog, so it must be called right after a long-press has
		// shown the chooser and before any other dialog opens.
		Dialog dialog = ShadowDialog.getLatestDialog();
		ListView list = (ListView) dialog.findViewById(R.id.choose_item_list);
		// Clicks the row view at that position and passes the position as the id as well.
		list.performItemClick(list.getChildAt(position), position, position);
		idle();
	}

	@Test
	public void theHistoryShowsTheThreadAndCanResendAndDelete() throws Exception {
		// The addresser extra selects whose threads are listed; uuid and currentUuid both name the
		// saved account.
		Intent start = new Intent(app, SmsThreadActivity.class).putExtra("addresser", NUMBER)
				.putExtra("uuid", account.getUuid()).putExtra("currentUuid", account.getUuid());
		SmsThreadActivity threads = Robolectric.buildActivity(SmsThreadActivity.class, start).setup().get();
		ListView list = threads.getListView();
		// Two rows: the three messages go to two distinct numbers.
		assertEquals(2, list.getAdapter().getCount());

		// 搜索 "张" 只剩张三的会话
		threads.searchEdit.setText("张");
		assertEquals(1, threads.adapter.getCount());
		// Clearing the search must bring back both rows.
		threads.searchEdit.setText("");
		assertEquals(2, threads.adapter.getCount());

		// 打开张三的会话（最新的会话在最前面是李四）
		int zhang = threads.adapter.getCount() - 1;
		// Index 1 (count 2 minus 1) is the older, two-message thread; the click passes a null view
		// and the adapter id, and the activity answers by starting SmsHistoryActivity.
		list.performItemClick(null, zhang, threads.adapter.getItemId(zhang));
		// Robolectric records started activities without launching them; the recorded intent is
		// used below to build the history screen.
		Intent open = shadowOf(threads).getNextStartedActivity();
		assertEquals(SmsHistoryActivity.class.getName(), open.getComponent().getClassName());
		assertEquals("18900000002", open.getStringExtra("addressee"));

		SmsHistoryActivity history = Robolectric.buildActivity(SmsHistoryActivity.class, open).setup().get();
		ListView messages = history.getListView();
		// Both messages of the opened thread, dated 1000 and 2000.
		assertEquals(2, messages.getAdapter().getCount());
		// Measuring and laying out at 480 by 800 gives the list real rows before the long-presses.
		messages.measure(0, 0);
		messages.layout(0, 0, 480, 800);

		// 长按最新一条，选 "再次发送"
		history.onItemLongClick(messages, null, 0, history.adapter.getItemId(0));
		// The long-press posts the chooser; idling shows it so choose can find it.
		idle();
		// Item 0 of the chooser resends; item 2, used below, deletes.
		choose(0);
		Intent resend = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		assertEquals(FreeSmsService.class.getName(), resend.getComponent().getClassName());
		Bundle b = resend.getExtras();
		assertEquals(FreeSmsService.Type.SENDSMS.toString(), b.getString(Key.Type.toString()));
		// Position 0 is the newest message, dated 2000, so its body is the second one seeded.
		assertEquals("改到周日", b.getString(Key.Body.toString()));
		assertEquals(NUMBER, b.getString(Key.Sender.toString()));
		ArrayList<PhoneAddress> to = b.getParcelableArrayList(Key.Receiver.toString());
		assertEquals("18900000002", to.get(0).getAddress());

		// 长按最新一条，选 "删除" 并确认
		history.onItemLongClick(messages, null, 0, history.adapter.getItemId(0));
		idle();
		// Item 2 opens a confirmation dialog instead of deleting, so its OK button must be pressed
		// next.
		choose(2);
		Dialog confirm = ShadowDialog.getLatestDialog();
		confirm.findViewById(R.id.dialog_ok_btn).performClick();
		// The deletion completes asynchronously, so the loop sleeps and idles until the adapter
		// holds one row or ten seconds pass.
		long end = System.currentTimeMillis() + 10000;
		while (history.adapter.getCount() != 1 && System.currentTimeMillis() < end) {
			Thread.sleep(20);
			idle();
		}
		assertEquals(1, history.adapter.getCount());
		// A fresh DAO checks that the row is gone from the database, not only from the adapter.
		assertEquals(1, new SmsDaoImpl(app).queryMessages(NUMBER, "18900000002", null).getCount());
		// 会话列表收到 sms_changed 后跟着更新：张三的会话只剩一条
		idle();
		// Still two rows: the thread loses one message but keeps the other.
		assertEquals(2, threads.adapter.getCount());
	}

	@Test
	public void aSendMarkedFailedKeepsTheContactsName() {
		SmsDaoImpl dao = new SmsDaoImpl(app);
		// Reads the id of the only message sent to 13800000003.
		Cursor c = dao.queryMessages(NUMBER, "13800000003", null);
		c.moveToFirst();
		int id = c.getInt(c.getColumnIndex("_id"));
		c.close();
		// 发送失败时 SendSmsTask / SmsHistoryTask 读出记录，改状态后存回
		SMSHistoryItemBean item = dao.getMessage(id);
		// The id is set on the bean before saving, so the save targets the existing row with
		// status -1.
		item.id = id;
		item.status = -1;
		dao.saveMessage(item, false);
		// The name must survive the status change for both the lookup by id and a name search.
		assertEquals("李四", dao.getThread(NUMBER, id).name);
		Cursor found = dao.queryThreads(NUMBER, "李");
		assertEquals(1, found.getCount());
		found.close();
	}
}

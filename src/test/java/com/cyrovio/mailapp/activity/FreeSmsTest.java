package com.cyrovio.mailapp.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.view.ViewGroup;

import com.cn21.android.service.FreeSmsService;
import com.cn21.android.service.SmsReceiverService;
import com.cn21.android.utils.NetworkReporter;
import com.cn21.android.utils.SmsReceiver;
import com.cn21.sms.telecom.SmsService;
import com.cn21.sms.telecom.SmsServiceFactory;
import com.cn21.sms.telecom.exception.SmsVerifyCodeException;
import com.cyrovio.mail21cn.R;
import com.cyrovio.mailapp.smsrecord.bean.PhoneAddress;
import com.cyrovio.mailapp.smsrecord.dao.impl.SmsDaoImpl;
import com.melletix.k9.Account;
import com.melletix.k9.Preferences;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;

import stubs.sms.SmsGateway;
import stubs.sms.SmsProvider;

/**
 * Free SMS through the gateway (jobs.md J28): SendingSmsActivity shows the quota from the gateway
 * stand-in; on the first send the gateway asks for a verification code and sends it as an SMS to
 * the phone (stubs.sms.SmsProvider stands for the SMS store); SmsReceiverService reads it from
 * content://sms and submits it, and the messages go out. The test plays the system: it runs the
 * services the app starts and hands the gateway's SMS to the phone's inbox.
 */
@RunWith(RobolectricTestRunner.class)
public class FreeSmsTest {
	static final String NUMBER = "18900000001";
	static final String IMSI = "460030000000001";

	private Context app;
	private SmsGateway gateway;
	private Account account;
	/**
	 * Holds from, body and send time in milliseconds for each SMS the gateway sends to the phone;
	 * the gateway's callback fills it and pump drains it.
	 */
	private final ConcurrentLinkedQueue<String[]> radio = new ConcurrentLinkedQueue<String[]>();
	/**
	 * Keeps the started service controllers; its size plus one gives each startCommand a distinct
	 * start id, counting from 1.
	 */
	private final List<ServiceController<?>> services = new ArrayList<ServiceController<?>>();

	@Before
	public void setUp() throws Exception {
		app = RuntimeEnvironment.getApplication();
		shadowOf(RuntimeEnvironment.getApplication()).clearStartedServices(); // 启动时安排的流量统计服务
		System.setProperty(SmsServiceFactory.HOST_PROPERTY, "127.0.0.1");
		System.setProperty(SmsServiceFactory.PORT_PROPERTY, "80");
		gateway = new SmsGateway("YOUR_DES_KEY_PLACEHOLDER".getBytes(), "USERNAME", "PASSWORD").start(80);
		// IMSI and NUMBER are paired here, in simCard and in the account's address below; all
		// three must agree for the number to be found from the SIM.
		gateway.registerSim(IMSI, NUMBER);
		gateway.attachPhone(NUMBER, (from, body) -> radio.add(new String[] { from, body, String.valueOf(System.currentTimeMillis()) }));

		// READ_PHONE_STATE is granted so the app may read the subscriber ID that simCard sets.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
		simCard(app);

		Robolectric.setupContentProvider(SmsProvider.class, "sms");
		// This unrelated SMS stays in the inbox; the first test relies on it when the inbox count
		// must end at exactly 1 after the code message is removed.
		receiveSms("10086", "您的话费余额为 50 元");

		Preferences prefs = Preferences.getPreferences(app);
		account = prefs.newAccount();
		account.setEmail(NUMBER + "@189.cn");
		account.save(prefs);
		// 登录时记下的账号对应的手机号码
		NetworkReporter.saveReportInfo(app, NUMBER + "@189.cn", NUMBER);
	}

	@After
	public void tearDown() {
		gateway.stop();
	}

	private void receiveSms(String from, String body) {
		ContentValues v = new ContentValues();
		v.put("address", from);
		v.put("body", body);
		app.getContentResolver().insert(Uri.parse("content://sms/inbox"), v);
	}

	/** Runs the main looper, the services the app started and the radio until done or timeout. */
	private void pump(long millis, java.util.function.BooleanSupplier done) throws Exception {
		long end = System.currentTimeMillis() + millis;
		// pump does not fail on timeout; callers assert on the state afterwards, and open does not
		// assert at all.
		while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			Intent started;
			while ((started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
				String cls = started.getComponent().getClassName();
				// Only these two services are built; any other started service is taken off the
				// queue and never run.
				ServiceController<?> c = FreeSmsService.class.getName().equals(cls)
						? Robolectric.buildService(FreeSmsService.class, started)
						: SmsReceiverService.class.getName().equals(cls)
								? Robolectric.buildService(SmsReceiverService.class, started) : null;
				if (c != null) {
					services.add(c.create().startCommand(0, services.size() + 1));
				}
			}
			String[] sms;
			// an SMS reaches the phone a moment after the gateway sends it, after the gateway's answer
			while ((sms = radio.peek()) != null && Long.parseLong(sms[2]) + 1000 <= System.currentTimeMillis()) {
				// poll removes the same head that peek returned, because only this loop takes
				// items from the queue.
				receiveSms(radio.poll()[0], sms[1]);
			}
			Thread.sleep(20);
		}
		// A final idle handles anything posted by the last delivery or service start before the
		// caller checks state.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** A China Telecom SIM (operator 46003) with the user's IMSI, as seen from this context. */
	private static void simCard(Context context) {
		// Called on both the application and the activity, so each context's TelephonyManager
		// reports the same operator and IMSI.
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		shadowOf(tm).setSimOperator("46003");
		shadowOf(tm).setSubscriberId(IMSI);
	}

	private SendingSmsActivity open() throws Exception {
		Intent i = new Intent(app, SendingSmsActivity.class).putExtra("account", account.getUuid());
		org.robolectric.android.controller.ActivityController<SendingSmsActivity> controller = Robolectric
				.buildActivity(SendingSmsActivity.class, i);
		// Applied to the activity before setup, so its creation already sees the SIM.
		simCard(controller.get());
		SendingSmsActivity activity = controller.setup().get();
		// Waits up to 10 seconds for the quota text and for the static pendingPhone to be set; the
		// first test then checks that pendingPhone equals NUMBER.
		pump(10000, () -> activity.description.getText().toString().contains("今日还能发送")
				&& SendingSmsActivity.pendingPhone != null);
		return activity;
	}

	private static void clickSend(SendingSmsActivity activity) {
		// The send button is taken as the second child of the right navigation bar, so this
		// depends on that order.
		ViewGroup buttons = (ViewGroup) activity.findViewById(R.id.navigation_right_button_view);
		buttons.getChildAt(1).findViewById(R.id.action_btn).performClick();
	}

	@Test
	public void newUserSendsToTwoNumbersAfterTheCodeIsReadFromTheInbox() throws Exception {
		SendingSmsActivity activity = open();
		assertEquals(NUMBER, SendingSmsActivity.pendingPhone);
		assertTrue(activity.description.getText().toString(), activity.description.getText().toString()
				.startsWith("本月还能发送:同网80条 异网20条 | 今日还能发送:10条/共10条"));

		// The two numbers draw on different monthly quotas: after sending, balance 01 falls from
		// 80 to 79, 02 from 20 to 19, and the daily quota 03 from 10 to 8, as the final
		// description text also shows.
		activity.contactList.appendAddress(activity.contactInput, new PhoneAddress("18900000002", "张三"), true);
		activity.contactList.appendAddress(activity.contactInput, new PhoneAddress("13800000003", "李四"), true);
		activity.smsBodyInput.setText("周末一起吃饭");
		clickSend(activity);

		// The 30 seconds cover the round trip of the code SMS through the inbox, the service
		// starts, verification and both sends, plus the refreshed daily count.
		pump(30000, () -> gateway.sent().size() == 2
				&& activity.description.getText().toString().contains("今日还能发送:8条"));

		List<SmsGateway.Sent> sent = gateway.sent();
		assertEquals(2, sent.size());
		assertEquals("18900000002", sent.get(0).receiver);
		assertEquals("13800000003", sent.get(1).receiver);
		assertEquals("周末一起吃饭", sent.get(0).content);
		assertEquals(NUMBER, sent.get(0).sender);
		assertEquals(79, gateway.balance(NUMBER, "01"));
		assertEquals(19, gateway.balance(NUMBER, "02"));
		assertEquals(8, gateway.balance(NUMBER, "03"));
		assertTrue(activity.description.getText().toString().startsWith("本月还能发送:同网79条 异网19条 | 今日还能发送:8条/共10条"));
		// 验证码短信已被读取并从收件箱删除，只剩原来的一条
		android.database.Cursor c = app.getContentResolver().query(Uri.parse("content://sms/inbox"), null, null, null, null);
		assertEquals(1, c.getCount());
		c.close();
		// 两条发送记录，均为发送成功
		android.database.Cursor threads = new SmsDaoImpl(app).queryThreads(NUMBER, null);
		assertEquals(2, threads.getCount());
		while (threads.moveToNext()) {
			assertEquals(1, new SmsDaoImpl(app).getMessage(threads.getLong(0)).status);
			assertEquals("周末一起吃饭", new SmsDaoImpl(app).getThread(NUMBER, threads.getLong(0)).body);
		}
		threads.close();
	}

	@Test
	public void smsReceiverHandsOnTheCodeTheGatewaySendsToThePhone() throws Exception {
		List<Object[]> got = new ArrayList<Object[]>();
		// The handler runs on the main looper, so the idles in pump deliver the receiver's
		// messages into got.
		Handler handler = new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message m) {
				got.add(new Object[] { m.what, m.obj });
			}
		};
		// registered on the SMS store the way SmsReceiverService registers SmsObserver
		SmsReceiver receiver = SmsReceiver.getInstance(handler, app);
		app.getContentResolver().registerContentObserver(Uri.parse("content://sms"), true, receiver);

		SmsService service = SmsServiceFactory.getInstance().obtainService(NUMBER);
		String secretData = null;
		// A first send from this number is expected to be refused with SmsVerifyCodeException; the
		// assertNotNull below fails if no exception gave secret data.
		try {
			service.sendSms("晚上见", "18900000002", "desc", System.currentTimeMillis());
		} catch (SmsVerifyCodeException e) {
			secretData = e.getSecretData();
		}
		assertNotNull(secretData);
		// pump moves the gateway's code SMS into the inbox, which triggers the observer and sends
		// a message to the handler.
		pump(10000, () -> !got.isEmpty());
		app.getContentResolver().unregisterContentObserver(receiver);

		assertTrue("no message from SmsReceiver", !got.isEmpty());
		assertEquals(1, got.get(0)[0]);
		// the code handed on is the one the gateway accepts
		service.verifyCode((String) got.get(0)[1], secretData, System.currentTimeMillis());
		service.sendSms("晚上见", "18900000002", "desc", System.currentTimeMillis());
		SmsServiceFactory.getInstance().releaseService(service);
		assertEquals(1, gateway.sent().size());
	}

	@Test
	public void aNotificationForARemovedAccountClosesTheScreen() throws Exception {
		// This uuid matches no saved account, and the notification flag is set; the screen must
		// already be finishing once setup returns.
		Intent i = new Intent(app, SendingSmsActivity.class).putExtra("account", "removed-account-uuid")
				.putExtra("isNotifyIn", true);
		SendingSmsActivity activity = Robolectric.buildActivity(SendingSmsActivity.class, i).setup().get();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void sendingWithNoRecipientShowsTheCodesOwnMessage() throws Exception {
		SendingSmsActivity activity = open();
		activity.smsBodyInput.setText("周末一起吃饭");
		clickSend(activity);
		// Without recipients the click must only set this error: no service is started and the
		// gateway receives nothing.
		assertEquals("您必须添加至少一个收件人", String.valueOf(activity.contactInput.getError()));
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());
		assertTrue(gateway.sent().isEmpty());
	}
}

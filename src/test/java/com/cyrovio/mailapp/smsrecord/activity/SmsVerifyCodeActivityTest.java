package com.cyrovio.mailapp.smsrecord.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.cn21.android.utils.AccountRequestTask;
import com.cn21.sms.telecom.SmsServiceFactory;
import com.cyrovio.mail21cn.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import stubs.sms.SmsGateway;

/**
 * The verification-code screen (other version): after 60 s it resends the waiting SMS, the gateway
 * stand-in sends a new code to the phone; the code typed in is accepted and the SMS goes out.
 */
@RunWith(RobolectricTestRunner.class)
public class SmsVerifyCodeActivityTest {
	static final String NUMBER = "18900000011";

	private SmsGateway gateway;
	/**
	 * Messages the gateway delivers to NUMBER; filled on the gateway's thread and polled in pump
	 * conditions, hence a concurrent queue.
	 */
	private final ConcurrentLinkedQueue<String> inbox = new ConcurrentLinkedQueue<String>();

	@Before
	public void setUp() throws Exception {
		System.setProperty(SmsServiceFactory.HOST_PROPERTY, "127.0.0.1");
		System.setProperty(SmsServiceFactory.PORT_PROPERTY, "80");
		// Port 80 must match PORT_PROPERTY so the screen's requests reach this gateway.
		gateway = new SmsGateway("YOUR_DES_KEY_PLACEHOLDER".getBytes(), "USERNAME", "PASSWORD").start(80);
		gateway.attachPhone(NUMBER, (from, body) -> inbox.add(body));
		AccountRequestTask.userName = NUMBER;
		AccountRequestTask.receiver = "18900000012";
		AccountRequestTask.content = "晚上见";
		// secretData starts null so that a non-null value can show the code request came back.
		AccountRequestTask.secretData = null;
	}

	@After
	public void tearDown() {
		// Frees port 80 for the next test's gateway.
		gateway.stop();
	}

	/**
	 * Alternates idling the main looper with 20 ms sleeps until done holds or 20 s pass, then
	 * idles once more so callbacks posted just before the exit run; it never fails itself, so the
	 * assertions after it report the outcome.
	 */
	private static void pump(BooleanSupplier done) throws InterruptedException {
		long end = System.currentTimeMillis() + 20000;
		while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void resendGetsACodeAndTheCodeIsAccepted() throws Exception {
		SmsVerifyCodeActivity activity = Robolectric.buildActivity(SmsVerifyCodeActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), SmsVerifyCodeActivity.class)).setup().get();
		assertTrue(String.valueOf(((android.widget.TextView) activity.findViewById(R.id.phone_hint_txt)).getText())
				.contains(NUMBER));
		// The resend control starts disabled while the countdown runs.
		assertTrue(!activity.resendLayout.isEnabled());

		// 61 s of looper time passes the 60 s lock without a real wait.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
		assertTrue(activity.resendLayout.isEnabled());
		activity.resendLayout.performClick();
		pump(() -> !inbox.isEmpty() && AccountRequestTask.secretData != null);
		// Asking for a code leaves sent() empty; only the message sent after the code is accepted
		// shows up there.
		assertTrue(gateway.sent().isEmpty());
		// Takes the six digits that follow the code prefix in the SMS text.
		Matcher m = Pattern.compile("验证码为(\\d{6})").matcher(inbox.poll());
		assertTrue(m.find());

		((EditText) activity.findViewById(R.id.verify_code_txt)).setText(m.group(1));
		activity.findViewById(R.id.next_btn).performClick();
		// Submitting the code triggers the send; the activity finishing marks success.
		pump(() -> activity.isFinishing());
		assertTrue(activity.isFinishing());
		// Exactly one message went out, with the receiver and content set in setUp.
		assertEquals(1, gateway.sent().size());
		assertEquals("18900000012", gateway.sent().get(0).receiver);
		assertEquals("晚上见", gateway.sent().get(0).content);
	}

	@Test
	public void resendWhileTheGatewayIsDownShowsTheNetworkError() throws Exception {
		SmsVerifyCodeActivity activity = Robolectric.buildActivity(SmsVerifyCodeActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), SmsVerifyCodeActivity.class)).setup().get();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
		activity.resendLayout.performClick();
		// The first resend succeeds and shows the sent toast, so the path works before the gateway
		// is cut.
		pump(() -> ShadowToast.showedToast("验证码已发送"));
		assertTrue(ShadowToast.showedToast("验证码已发送"));

		// the network is gone when the user asks for the code once more
		gateway.stop();
		// Resetting the toasts lets the checks below see only what the failed request shows.
		ShadowToast.reset();
		// Another 61 s is needed, because the successful resend started the lock again.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
		assertTrue(activity.resendLayout.isEnabled());
		activity.resendLayout.performClick();
		// Any toast ends the wait; the asserts then require the network error text and not the
		// sent text.
		pump(() -> ShadowToast.shownToastCount() > 0);
		assertTrue(ShadowToast.showedToast("网络连接失败，请稍后再试"));
		assertFalse(ShadowToast.showedToast("验证码已发送"));
	}
}

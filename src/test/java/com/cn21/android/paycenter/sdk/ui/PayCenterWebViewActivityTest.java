package com.cn21.android.paycenter.sdk.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import com.cyrovio.mailapp.mailapi.AccessTokenCache;
import com.cyrovio.mailapp.mailapi.MailApi2;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import stubs.mailapi.Mail189Servers;
import stubs.mailapi.PayCenterServer;

/**
 * The VIP purchase (jobs.md J27): the pay-centre page opens with the pay key from the mail API, the
 * order goes to the Alipay client, whose stand-in answers unpaid, and the order ends unpaid. Robolectric's
 * WebView runs no pages: the test fetches what the WebView loads and calls the JavaScript bridge as the
 * page's button does.
 */
@RunWith(RobolectricTestRunner.class)
public class PayCenterWebViewActivityTest {
	private Mail189Servers servers;

	@Before
	public void setUp() throws Exception {
		servers = Mail189Servers.start().addMailbox("13300000005", "pw-5");
		servers.payCenter.addProduct("PAY_PRODUCT_ID", "VIP 会员", "5", "1");
		PayCenterWebViewActivity.HOST = "http://" + PayCenterServer.HOST + "/client/"; // the stand-in has no TLS
		AccessTokenCache.getInstance().removeSession("13300000005"); // a token of the last test's server
	}

	@After
	public void tearDown() {
		servers.stop();
		PayCenterWebViewActivity.HOST = "https://" + PayCenterServer.HOST + "/client/";
	}

	/** Opens the pay screen for the product, as the drawer's VIP entry does. */
	private static ActivityController<PayCenterWebViewActivity> openPayScreen() throws Exception {
		String payKey = MailApi2.create("13300000005@189.cn", "pw-5").generatePayKey();
		Activity drawer = Robolectric.buildActivity(Activity.class).setup().get();
		PayCenterWebViewActivity.actionToBuyCenterWebPage(drawer, null, "PAY_PRODUCT_ID", "13300000005", payKey);
		return Robolectric.buildActivity(PayCenterWebViewActivity.class, shadowOf(drawer).getNextStartedActivity())
				.setup();
	}

	/** The order page's Alipay button: its submitOrder arguments salesId, duration, productExId, userName. */
	private static Matcher alipayButton(String orderPage) {
		Matcher button = Pattern.compile("submitOrder\\('([^']*)','" + PayCenterServer.CHANNEL_ALIPAY_CLIENT
				+ "','([^']*)','([^']*)','([^']*)'\\)").matcher(orderPage);
		assertTrue(orderPage, button.find());
		return button;
	}

	@Test
	public void vipPurchaseEndsUnpaid() throws Exception {
		PayCenterWebViewActivity pay = openPayScreen().get();
		String[] orderPage = Mail189Servers.get(shadowOf(pay.mWebView).getLastLoadedUrl(), null);
		Matcher button = alipayButton(orderPage[0]);
		// the page's button calls the bridge on the WebView's own background thread
		HandlerThread bridge = new HandlerThread("JavaBridge");
		bridge.start();
		new Handler(bridge.getLooper()).post(() -> pay.submitOrder(button.group(1), PayCenterServer.CHANNEL_ALIPAY_CLIENT,
				button.group(2), button.group(3), button.group(4)));
		shadowOf(bridge.getLooper()).idle();
		bridge.quit();
		String resultUrl = null;
		for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end;) {
			shadowOf(Looper.getMainLooper()).idle();
			resultUrl = shadowOf(pay.mWebView).getLastLoadedUrl();
			if (resultUrl.contains("payResult.do")) {
				break;
			}
			Thread.sleep(20);
		}

		assertTrue(resultUrl, resultUrl.startsWith("http://pay.example/client/payResult.do?result="));
		assertTrue(Mail189Servers.get(resultUrl, orderPage[1])[0].contains("订单未支付"));
		assertEquals("unpaid", servers.payCenter.orderState(button.group(1)));
	}

	@Test
	public void aRecreatedPayScreenPaysAgainOnlyOnce() throws Exception {
		ActivityController<PayCenterWebViewActivity> controller = openPayScreen();
		PayCenterWebViewActivity pay = controller.get();
		Matcher button = alipayButton(Mail189Servers.get(shadowOf(pay.mWebView).getLastLoadedUrl(), null)[0]);
		pay.submitOrder(button.group(1), PayCenterServer.CHANNEL_ALIPAY_CLIENT, button.group(2), button.group(3),
				button.group(4));
		// Until the order goes to the Alipay client; its answer stays queued.
		for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end
				&& ShadowLog.getLogsForTag("AlixMobileSecurePayHelper").isEmpty();) {
			if (!shadowOf(Looper.getMainLooper()).isIdle()) {
				shadowOf(Looper.getMainLooper()).runOneTask();
			} else {
				Thread.sleep(20);
			}
		}
		assertEquals(1, ShadowLog.getLogsForTag("AlixMobileSecurePayHelper").size());

		// The system recreates the screen while the Alipay client is in front; then the user leaves it and
		// comes back twice.
		controller.recreate();
		shadowOf(Looper.getMainLooper()).idle();
		controller.pause().resume();
		controller.pause().resume();
		shadowOf(Looper.getMainLooper()).idle();

		assertEquals(2, ShadowLog.getLogsForTag("AlixMobileSecurePayHelper").size());
		assertTrue(shadowOf(controller.get().mWebView).getLastLoadedUrl().contains("payResult.do"));
		// once answered, a further recreation pays no more
		controller.recreate();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(2, ShadowLog.getLogsForTag("AlixMobileSecurePayHelper").size());
	}
}

package com.cyrovio.mailapp.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import com.cn21.android.utils.NetworkReporter;
import com.melletix.k9.Account;
import com.melletix.k9.Preferences;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.news.StandInHttp;
import stubs.tariff.TariffServer;

/**
 * The tariff query (jobs.md J38): TariffPackageActivity posts the signed fees and package queries
 * for the account's 189 number to the tariff stand-in (tariff.mail.189.cn, mapped to this machine by
 * -Djdk.net.hosts.file) and shows the charges, balance, data use and package details it holds.
 * Nothing in the program starts the screen; it is started with the account's uuid in "account".
 */
@RunWith(RobolectricTestRunner.class)
public class TariffPackageTest {
	/** The key SignUtils signs with. */
	private static final String SIGN_KEY = "YOUR_TARIFF_SIGN_KEY";

	private TariffServer tariff;
	private StandInHttp http;

	@Before
	public void setUp() throws Exception {
		tariff = new TariffServer(SIGN_KEY).line("18900000001", new TariffServer.Line("35.20", "64.80", "1024", "256",
				"乐享套餐", "国内流量1024MB，已用256MB；国内通话300分钟"));
		http = new StandInHttp().host(TariffServer.HOST, tariff).start(80);
	}

	@After
	public void tearDown() {
		http.stop();
	}

	@Test
	public void theQueryShowsTheBalanceAndDataUseTheServerHolds() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		Preferences prefs = Preferences.getPreferences(app);
		Account account = prefs.newAccount();
		account.setEmail("tester@189.cn");
		account.setStoreUri("imap://PLAIN:" + Uri.encode("tester@189.cn") + ":secret@imap.189.cn:143/");
		account.save(prefs);
		// 帐号对应的手机号（主帐号）
		NetworkReporter.saveReportInfo(app, "tester@189.cn", "18900000001");

		Intent intent = new Intent(app, TariffPackageActivity.class).putExtra("account", account.getUuid());
		TariffPackageActivity activity = Robolectric.buildActivity(TariffPackageActivity.class, intent).setup().get();
		long end = System.currentTimeMillis() + 20000;
		while (activity.gprsFlowBar.getProgress() == 0) {
			if (System.currentTimeMillis() > end || activity.failView.getVisibility() == View.VISIBLE) {
				fail("no answer shown");
			}
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(50);
		}
		assertEquals(2, tariff.queries());
		assertEquals(View.VISIBLE, activity.successView.getVisibility());
		String credit = activity.callCreditText.getText().toString();
		assertTrue(credit, credit.contains("35.20") && credit.contains("64.80"));
		// 已用 256MB / 1024MB
		assertEquals(25, activity.gprsFlowBar.getProgress());

		activity.detailButton.performClick();
		assertEquals(View.VISIBLE, activity.queryDetailText.getVisibility());
		assertEquals("国内流量1024MB，已用256MB；国内通话300分钟", activity.queryDetailText.getText().toString());
	}
}

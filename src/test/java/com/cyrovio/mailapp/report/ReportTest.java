/*
 * Checks that usage reports reach a local HTTP report server with the expected form fields. Before
 * each test the server is created with two accepted credential pairs and bound on port 80 under
 * its host name; it is stopped after. ReportManager sends reports from a worker, so each check
 * waits on server.await with a 20-second limit. One test covers the startup report. The other
 * covers the new-user and user-status reports sent after an account is added and its main account
 * recorded.
 */
package com.cyrovio.mailapp.report;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.cn21.android.utils.NetworkReporter;
import com.cyrovio.mailapp.Mail189App;
import com.melletix.k9.Preferences;
import com.melletix.k9.TestAccounts;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.URLEncoder;
import java.util.List;

import stubs.news.StandInHttp;
import stubs.report.ReportServer;
import stubs.report.ReportServer.Report;

/**
 * Usage reporting (jobs.md J42): ReportManager queues each report in its database and its worker
 * posts it to the report stand-in (report.mail.example, mapped to this machine by
 * -Djdk.net.hosts.file), which checks the Basic credentials and keeps the form fields.
 */
@RunWith(RobolectricTestRunner.class)
public class ReportTest {
	private Mail189App app;
	private ReportServer server;
	private StandInHttp http;

	@Before
	public void setUp() throws Exception {
		app = (Mail189App) RuntimeEnvironment.getApplication();
		server = new ReportServer("REPORT_USERNAME:REPORT_PASSWORD", "USERNAME:PASSWORD");
		// The HTTP server routes requests for ReportServer.HOST to the report handler and must be
		// listening before any report is queued.
		http = new StandInHttp().host(ReportServer.HOST, server).start(80);
	}

	@After
	public void tearDown() {
		http.stop();
	}

	@Test
	public void aStartReportsTheClientStart() throws Exception {
		// The subscriber id set here is the value that comes back in the "inc" field.
		shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setSubscriberId("460031234567890");

		// ClientIntroducePage.onCreate
		ReportManager.getInstance().reportStartup();

		List<Report> starts = server.await(ReportServer.CLIENT_START, 1, 20000);
		assertEquals(1, starts.size());
		Report start = starts.get(0);
		// The version field carries the value the tests expect from this build, "1.0".
		assertEquals("1.0", start.get("version"));
		assertEquals("460031234567890", start.get("inc"));
		// 渠道号：清单里 UMENG_CHANNEL 为 channel_1
		assertEquals("1", start.get("regist_type"));
		// Robolectric 的网络是移动网络
		assertEquals("1", start.get("netType"));
		assertEquals("1", start.get("clientFlag"));
		// The machine flag is sent URL-encoded, so the expected value is encoded the same way; a
		// model name with spaces would otherwise not match.
		assertEquals(URLEncoder.encode(Build.MODEL, "UTF-8"), start.get("machineFlag"));
		// Zero refusals means every post passed the server's credential check.
		assertEquals(0, server.refused());
	}

	@Test
	public void aLoginReportsTheNewUserAndItsStatus() throws Exception {
		server.mainAccount("login", "13312345678");
		TestAccounts.imap("login@189.cn", "secret", "imap.189.cn", 143);
		// 帐户设置检查时查出并记下主帐号（AccountSetupCheckSettings）
		NetworkReporter.saveReportInfo(app, "login@189.cn", NetworkReporter.queryMainAccount("login@189.cn"));

		// 登录成功后 MailSetCustomActivity 上报
		String defaultEmail = Preferences.getPreferences(app).getDefaultAccount().getEmail();
		// Reads back the main account saved just above, in the order the login flow uses: save
		// during the settings check, read when reporting.
		String mainAccount = NetworkReporter.getReportInfo(app, "login@189.cn");
		ReportManager.getInstance().reportNewUser("login@189.cn", defaultEmail, mainAccount);
		ReportManager.getInstance().reportUserStatus("login@189.cn", defaultEmail, mainAccount);

		// Both reports are awaited separately because the worker may post them in either order or
		// at different times.
		Report added = server.await(ReportServer.ADD_USER, 1, 20000).get(0);
		Report status = server.await(ReportServer.USER_STATUS, 1, 20000).get(0);
		for (Report r : new Report[] { added, status }) {
			assertEquals("0", r.get("emailType"));
			assertEquals("login@189.cn", r.get("aliasName"));
			assertEquals("13312345678", r.get("emailName"));
			assertEquals("login@189.cn", r.get("default_mail"));
			assertEquals("1.0", r.get("version"));
			assertEquals("1", r.get("regist_type"));
			assertEquals("1", r.get("clientFlag"));
			assertEquals(URLEncoder.encode(Build.MODEL, "UTF-8"), r.get("machineFlag"));
		}
		// For this new account the activation and logon time fields are sent, but empty.
		assertEquals("", added.get("actiateTime"));
		assertEquals("", status.get("logonTime"));
	}
}

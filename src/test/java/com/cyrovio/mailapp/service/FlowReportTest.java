/*
 * Tests per-account traffic accounting, from reading counters to uploading a report. A
 * TrafficStats shadow returns settable byte counts for this process's uid, because Robolectric
 * keeps none. The test takes a baseline, raises the counters and runs the store service. That
 * service must write the difference to a comma-separated file per account under the AccountFlow
 * directory. Running the report service must then post one mobile-network report with those
 * numbers, zero the stored counters and leave both services' next alarms scheduled.
 */
package com.cyrovio.mailapp.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.net.TrafficStats;
import android.os.Process;

import com.cn21.android.utils.NetworkReporter;
import com.cyrovio.mailapp.Mail189App;
import com.cyrovio.mailapp.report.FlowStatsManager;
import com.melletix.k9.Account;
import com.melletix.k9.TestAccounts;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowTrafficStats;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import stubs.news.StandInHttp;
import stubs.report.ReportServer;
import stubs.report.ReportServer.Report;

/**
 * Traffic statistics (jobs.md J40): TrafficStatsAddtoDbService, on its alarm, adds what the app's
 * uid moved since the last look to the active account and stores it (AccountFlow/EMAIL);
 * FlowReportService, on its alarm, settles the stored counters into a flow report that the report
 * worker posts to the report stand-in, and both services schedule their next alarm.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = FlowReportTest.ShadowUidTrafficStats.class)
public class FlowReportTest {
	/** The kernel's per-uid byte counters, which Robolectric does not keep. */
	@Implements(TrafficStats.class)
	public static class ShadowUidTrafficStats extends ShadowTrafficStats {
		/**
		 * The counters are static because the shadowed methods are static; the test writes them
		 * directly.
		 */
		static long rx;
		static long tx;

		@Implementation
		protected static long getUidRxBytes(int uid) {
			// Other uids get -1, the value TrafficStats uses when a count is unavailable.
			return uid == Process.myUid() ? rx : -1;
		}

		@Implementation
		protected static long getUidTxBytes(int uid) {
			return uid == Process.myUid() ? tx : -1;
		}
	}

	private Mail189App app;
	private ReportServer server;
	private StandInHttp http;

	@Before
	public void setUp() throws Exception {
		app = (Mail189App) RuntimeEnvironment.getApplication();
		server = new ReportServer("REPORT_USERNAME:REPORT_PASSWORD");
		http = new StandInHttp().host(ReportServer.HOST, server).start(80);
	}

	@After
	public void tearDown() {
		http.stop();
	}

	@Test
	public void trafficOfASyncIsStoredAndReported() throws Exception {
		Account account = TestAccounts.imap("flow@189.cn", "secret", "imap.189.cn", 143);
		app.setActiveAccount(account.getUuid());
		NetworkReporter.saveReportInfo(app, "flow@189.cn", "13312345678");

		// Marks the network as mobile, so the traffic is counted on the mobile side and no Wi-Fi
		// report is expected.
		Mail189App.onWifi = false;
		ShadowUidTrafficStats.rx = 5000;
		ShadowUidTrafficStats.tx = 1000;
		FlowStatsManager flows = FlowStatsManager.getInstance();
		flows.init();
		flows.addAccount("flow@189.cn");
		// The baseline is taken at 5000 received and 1000 sent, so after the raises below the
		// deltas are 150000 down and 2000 up.
		flows.refreshBaseline();
		// 收信期间本应用收发的字节（移动网络）
		ShadowUidTrafficStats.rx += 150000;
		ShadowUidTrafficStats.tx += 2000;

		// create() followed by startCommand(0, 1) runs one alarm pass of the service on the test
		// thread.
		Robolectric.buildService(TrafficStatsAddtoDbService.class,
				new Intent("com.cyrovio.mailapp.intent.action.TRAFFICSTATS_SERVICE_INSERT")).create().startCommand(0, 1);
		File stored = new File(app.getDir("AccountFlow", Context.MODE_PRIVATE), "flow@189.cn");
		// After the address come two zero fields and the main account. Then come the deltas
		// 155000-5000=150000 and 3000-1000=2000, then a trailing field the test expects unchanged.
		assertEquals("flow@189.cn,0,0,13312345678,150000,2000,19491001",
				new String(Files.readAllBytes(stored.toPath()), StandardCharsets.UTF_8));

		Robolectric.buildService(FlowReportService.class,
				new Intent("com.cyrovio.mailapp.intent.action.FLOW_SERVICE_REFRESH_REPORT")).create().startCommand(0, 1);
		// The upload comes from the report worker, hence the wait.
		Report flow = server.await(ReportServer.UPLOAD_FLOW, 1, 20000).get(0);
		assertEquals("1", flow.get("netType"));
		assertEquals("150000", flow.get("netFlowDown"));
		assertEquals("2000", flow.get("netFlowUp"));
		assertEquals("0", flow.get("emailType"));
		assertEquals("flow@189.cn", flow.get("aliasName"));
		assertEquals("13312345678", flow.get("emailName"));
		assertEquals("flow@189.cn", flow.get("default_mail"));
		assertEquals("1.0", flow.get("version"));
		// 只有移动网络有流量：WIFI 的一份不上报
		Thread.sleep(500);
		// The 500 ms pause lets the worker send a second flow report if one were queued; the count
		// must still be 1.
		assertEquals(1, server.reports(ReportServer.UPLOAD_FLOW).size());
		// 上报过的流量从记录里减去
		assertEquals("flow@189.cn,0,0,13312345678,0,0,19491001",
				new String(Files.readAllBytes(stored.toPath()), StandardCharsets.UTF_8));

		// 两个服务各自安排了下一次闹钟
		AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
		// Scheduling may finish on another thread, so this polls up to 100 times at 50 ms, about 5
		// seconds, for two alarms.
		for (int i = 0; i < 100 && shadowOf(alarms).getScheduledAlarms().size() < 2; i++) {
			Thread.sleep(50);
		}
		assertEquals(2, shadowOf(alarms).getScheduledAlarms().size());
		// The earliest scheduled alarm must lie in the future, not fire at once.
		assertTrue(shadowOf(alarms).peekNextScheduledAlarm().getTriggerAtMs() > System.currentTimeMillis());
	}
}

/*
 * Simulates a switch to Wi-Fi and checks that the receiver downloads a package and raises a
 * notice. A local HTTP server on port 80 answers requests under /dl/ with a short body typed as an
 * Android package. The shadow connectivity manager reports connected Wi-Fi before a connectivity
 * broadcast is delivered. The download runs off the test thread, so the test polls for
 * notification id 2500 for up to 10 seconds. It then checks the title and the saved download time;
 * the server is stopped in finally.
 */
package com.cyrovio.mailapp.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.nio.charset.StandardCharsets;
import java.util.concurrent.Executors;

import stubs.Http;

/**
 * On Wi-Fi the receiver downloads the FlowPay package (from a stand-in of download.example) and
 * raises the install notice.
 */
@RunWith(RobolectricTestRunner.class)
public class NetWorkChangeWifiReceiverTest {

	@Test
	public void onWifiTheFlowPayPackageIsDownloadedAndOffered() throws Exception {
		byte[] apk = "flowpay package".getBytes(StandardCharsets.UTF_8);
		HttpServer server = Http.start(80, Executors.newSingleThreadExecutor(), "/dl/", ex -> {
			Http.body(ex);
			Http.reply(ex, 200, "application/vnd.android.package-archive", apk);
		});
		try {
			Context app = RuntimeEnvironment.getApplication();
			ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
			// The active network must be connected Wi-Fi before onReceive, since that state is
			// what the receiver sees when the broadcast arrives.
			shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
					ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));

			new NetWorkChangeWifiReceiver().onReceive(app, new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
			NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
			long end = System.currentTimeMillis() + 10000;
			while (shadowOf(nm).getNotification(2500) == null && System.currentTimeMillis() < end) {
				// idle() runs tasks posted to the paused main looper, so a notification posted
				// there can appear; the sleep gives the download thread time.
				shadowOf(Looper.getMainLooper()).idle();
				Thread.sleep(20);
			}
			assertNotNull(shadowOf(nm).getNotification(2500));
			assertEquals("流量宝已下载完成", String.valueOf(shadowOf(nm).getNotification(2500).extras.get(android.app.Notification.EXTRA_TITLE)));
			// The preference defaults to -1, so a positive value shows the receiver wrote the
			// download time.
			assertTrue(app.getSharedPreferences("liuliangbao_189mail", Context.MODE_PRIVATE).getLong("flowpay_download_time", -1) > 0);
		} finally {
			Http.stop(server);
		}
	}
}

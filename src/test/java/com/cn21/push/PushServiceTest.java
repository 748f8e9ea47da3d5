/*
 * Runs PushService against a local MQTT broker and an HTTP server that hands out the broker's
 * address and credentials. setUp picks a free port, starts both servers and grants
 * READ_PHONE_STATE. It then creates the service and initialises PushManager. PushManager's start
 * and stop calls are only recorded as started-service intents until deliver() passes them to the
 * service. One test follows a published message to a notification, its acknowledgement and the
 * activity it opens. The other checks that turning push off stops the service, writes the
 * preference and drops the broker connection.
 */
package com.cn21.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;

import org.robolectric.RuntimeEnvironment;

import com.cn21.newspushplug.PushManager;
import com.cn21.newspushplug.activity.PublishListActivity;
import com.melletix.k9.TestLoopers;

import java.net.ServerSocket;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

import stubs.news.MqttBroker;
import stubs.news.PushServer;
import stubs.news.StandInHttp;

/**
 * J31: the push channel. PushService asks the push stand-in (push.example) for the broker, connects to
 * a real MQTT broker on this machine and turns a message published to the app's topic into a
 * notification. The key and secret are the manifest's 21cn_apikey and 21cn_secretkey meta-data.
 */
@RunWith(RobolectricTestRunner.class)
public class PushServiceTest {
	/**
	 * The key and secret are given to PushServer, and the app key also names the topic, which is a
	 * slash followed by APP_KEY.
	 */
	private static final String APP_KEY = "mail189news";
	private static final String SECRET = "n3wsPushS3cret16";

	private Application app;
	private MqttBroker broker;
	private StandInHttp http;
	private ServiceController<PushService> controller;
	private PushService service;
	private int startId;

	@Before
	public void setUp() throws Exception {
		int port;
		// Binding port 0 lets the system pick a free port. The number is read and the socket
		// closed so the broker can bind that port.
		try (ServerSocket s = new ServerSocket(0)) {
			port = s.getLocalPort();
		}
		broker = new MqttBroker("news-device", "broker-pass").start(port);
		// The HTTP server answers for PushServer.HOST with the broker host name, the port just
		// chosen, and the user and password the broker accepts.
		http = new StandInHttp().host(PushServer.HOST,
				new PushServer(APP_KEY, SECRET, "mqtt.push.example", port, "news-device", "broker-pass")).start(80);
		app = RuntimeEnvironment.getApplication();
		shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
		controller = Robolectric.buildService(PushService.class).create();
		service = controller.get();
		PushManager.getInstance().init(app);
	}

	@After
	public void tearDown() {
		controller.destroy();
		http.stop();
		broker.stop();
	}

	/** Hands the service the intents that were sent to it with startService, as the system would. */
	private void deliver() {
		Intent i;
		// Drains every recorded startService intent and skips those for other services; startId
		// keeps rising across calls within one test.
		while ((i = shadowOf(app).getNextStartedService()) != null) {
			if (PushService.class.getName().equals(i.getComponent().getClassName())) {
				service.onStartCommand(i, 0, ++startId);
			}
		}
	}

	@Test
	public void aPublishedMessageBecomesANotificationThatOpensTheNewsList() throws Exception {
		PushManager.getInstance().startPushService();
		deliver();
		// Ready once the broker holds a subscription to the app topic and the service reports its
		// push status as on.
		TestLoopers.waitFor(() -> broker.subscriptions().contains("/" + APP_KEY) && service.pushStatus());

		// A type 0 message with id 7; its title and summary become the notification's title and
		// text.
		broker.publish("/" + APP_KEY, "{\"type\":0,\"id\":\"7\",\"title\":\"早间新闻\",\"summary\":\"今日要闻速览\",\"content\":\"\"}");
		NotificationManager nm = (NotificationManager) app.getSystemService(NotificationManager.class);
		TestLoopers.waitFor(() -> shadowOf(nm).getAllNotifications().size() == 1);
		Notification n = shadowOf(nm).getAllNotifications().get(0);
		assertEquals("早间新闻", n.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
		assertEquals("今日要闻速览", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
		// the service acknowledges the message on topic "1" with "<id>,<device id>"
		TestLoopers.waitFor(() -> broker.published().stream().anyMatch(m -> m.startsWith("1 7,")));

		// Sending the content intent and idling the main looper lets the started activity be
		// recorded; it must be the news list.
		n.contentIntent.send();
		shadowOf(Looper.getMainLooper()).idle();
		Intent opened = shadowOf(app).getNextStartedActivity();
		assertEquals(PublishListActivity.class.getName(), opened.getComponent().getClassName());
	}

	@Test
	public void turningPushOffStopsTheService() throws Exception {
		PushManager.getInstance().startPushService();
		deliver();
		// One connected broker client confirms the MQTT connection is up before push is turned
		// off.
		TestLoopers.waitFor(() -> service.pushStatus() && broker.connectedClients() == 1);

		PushManager.getInstance().stopPushService();
		deliver();
		assertTrue(shadowOf(service).isStoppedBySelf());
		assertFalse(service.pushStatus());
		// The read defaults to true, so getting false shows that stopping push stored the
		// preference as false.
		assertFalse(PreferenceManager.getDefaultSharedPreferences(app).getBoolean("ALLOW_PUSH_MSG", true));
		// The broker's connection count is polled until it drops to 0.
		TestLoopers.waitFor(() -> broker.connectedClients() == 0);
	}
}

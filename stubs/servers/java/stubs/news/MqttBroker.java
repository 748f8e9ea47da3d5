package stubs.news;

import io.moquette.broker.Server;
import io.moquette.broker.config.MemoryConfig;
import io.moquette.broker.security.IAuthenticator;
import io.moquette.interception.AbstractInterceptHandler;
import io.moquette.interception.InterceptHandler;
import io.moquette.interception.messages.InterceptPublishMessage;
import io.moquette.interception.messages.InterceptSubscribeMessage;
import io.netty.buffer.Unpooled;
import io.netty.handler.codec.mqtt.MqttMessageBuilders;
import io.netty.handler.codec.mqtt.MqttQoS;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Properties;

/**
 * The push channel's MQTT broker for tests: a real broker (Moquette, from Maven Central) on
 * 127.0.0.1, accepting only the one account that the push server hands out. It records the topics
 * that clients subscribe and the messages they publish (PushService acknowledges on topic "1"), and
 * publishes server messages to a topic as the push service would.
 */
public final class MqttBroker {
	private final String userName;
	private final String password;
	private final Server server = new Server();
	private final List<String> subscriptions = Collections.synchronizedList(new ArrayList<String>());
	private final List<String> published = Collections.synchronizedList(new ArrayList<String>());
	private File dataDir;

	public MqttBroker(String userName, String password) {
		this.userName = userName;
		this.password = password;
	}

	public MqttBroker start(int port) throws IOException {
		dataDir = Files.createTempDirectory("mqtt").toFile();
		Properties p = new Properties();
		p.setProperty("host", "127.0.0.1");
		p.setProperty("port", String.valueOf(port));
		p.setProperty("websocket_port", "disabled");
		p.setProperty("allow_anonymous", "false");
		p.setProperty("persistence_enabled", "false");
		p.setProperty("data_path", dataDir.getAbsolutePath());
		p.setProperty("telemetry_enabled", "false");
		p.setProperty("use_bugsnag", "false");
		p.setProperty("netty.epoll", "false");
		List<InterceptHandler> handlers = new ArrayList<InterceptHandler>();
		handlers.add(new AbstractInterceptHandler() {
			@Override
			public String getID() {
				return "stub-recorder";
			}

			@Override
			public void onSessionLoopError(Throwable error) {
			}

			@Override
			public void onSubscribe(InterceptSubscribeMessage msg) {
				subscriptions.add(msg.getTopicFilter());
			}

			@Override
			public void onPublish(InterceptPublishMessage msg) {
				byte[] b = new byte[msg.getPayload().readableBytes()];
				msg.getPayload().getBytes(msg.getPayload().readerIndex(), b);
				published.add(msg.getTopicName() + " " + new String(b, StandardCharsets.UTF_8));
				super.onPublish(msg);
			}
		});
		IAuthenticator auth = new IAuthenticator() {
			@Override
			public boolean checkValid(String clientId, String user, byte[] pwd) {
				return userName.equals(user) && pwd != null && password.equals(new String(pwd, StandardCharsets.UTF_8));
			}
		};
		server.startServer(new MemoryConfig(p), handlers, null, auth, null);
		return this;
	}

	/** Publishes a server message (QoS 1) to the topic. */
	public void publish(String topic, String payload) {
		server.internalPublish(MqttMessageBuilders.publish().topicName(topic).retained(false).qos(MqttQoS.AT_LEAST_ONCE)
				.payload(Unpooled.copiedBuffer(payload, StandardCharsets.UTF_8)).build(), "stub-push-server");
	}

	/** Topic filters subscribed so far, in order. */
	public List<String> subscriptions() {
		return new ArrayList<String>(subscriptions);
	}

	/** Messages clients published, as "topic payload". */
	public List<String> published() {
		return new ArrayList<String>(published);
	}

	/** Client ids now connected. */
	public int connectedClients() {
		return server.listConnectedClients().size();
	}

	public void stop() {
		server.stopServer();
		if (dataDir != null) {
			for (File f : dataDir.listFiles() == null ? new File[0] : dataDir.listFiles()) {
				f.delete();
			}
			dataDir.delete();
		}
	}
}

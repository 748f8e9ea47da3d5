package stubs.news;

import com.cn21.utils.XXTea;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import stubs.Http;

/**
 * Stands in for the push server's broker lookup, GET http://push.example/push/v1/server/get.do (a
 * test-side stand-in). It checks the request the way com.cn21.task.ClientTaskGetMqttInfo signs it:
 * sign = md5(urlencode("GET" + url + sorted "k=v" of the other parameters + secret)), the secret being
 * the app's 21cn_secretkey meta-data, and that appKey is the app's key. It answers
 * {host, port, protocol, userName, password} for the broker it was given, the password
 * XXTEA-encrypted with the secret (hex), as PushService decrypts it. A bad request gets 403.
 */
public final class PushServer implements HttpHandler {
	public static final String HOST = "push.example";
	public static final String PATH = "/push/v1/server/get.do";

	private final String appKey;
	private final String secret;
	private final String brokerHost;
	private final int brokerPort;
	private final String userName;
	private final String password;
	private final List<String> devices = Collections.synchronizedList(new ArrayList<String>());

	public PushServer(String appKey, String secret, String brokerHost, int brokerPort, String userName, String password) {
		this.appKey = appKey;
		this.secret = secret;
		this.brokerHost = brokerHost;
		this.brokerPort = brokerPort;
		this.userName = userName;
		this.password = password;
	}

	/** Device ids that fetched the broker address, in order. */
	public List<String> devices() {
		return new ArrayList<String>(devices);
	}

	@Override
	public void handle(HttpExchange ex) throws IOException {
		if (!"GET".equals(ex.getRequestMethod()) || !PATH.equals(ex.getRequestURI().getPath())) {
			Http.reply(ex, 404, "text/plain", new byte[0]);
			return;
		}
		Map<String, String> q = Http.query(ex);
		String sign = q.remove("sign");
		List<String> pairs = new ArrayList<String>();
		for (Map.Entry<String, String> e : q.entrySet()) {
			pairs.add(e.getKey() + "=" + e.getValue());
		}
		Collections.sort(pairs);
		StringBuilder src = new StringBuilder("GET").append("http://").append(HOST).append(PATH);
		for (String p : pairs) {
			src.append(p);
		}
		src.append(secret);
		String expected = md5(URLEncoder.encode(src.toString(), StandardCharsets.UTF_8));
		if (sign == null || !sign.equals(expected) || !appKey.equals(q.get("appKey")) || q.get("deviceId") == null) {
			Http.reply(ex, 403, "application/json", "{\"errCode\":403}".getBytes(StandardCharsets.UTF_8));
			return;
		}
		devices.add(q.get("deviceId"));
		JsonObject o = new JsonObject();
		o.addProperty("host", brokerHost);
		o.addProperty("port", String.valueOf(brokerPort));
		o.addProperty("protocol", "tcp");
		o.addProperty("userName", userName);
		o.addProperty("password", XXTea.encrypt(password, secret));
		Http.reply(ex, 200, "application/json; charset=utf-8", o.toString().getBytes(StandardCharsets.UTF_8));
	}

	private static String md5(String s) {
		try {
			return Http.hex(MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8)));
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}
}

package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Request and reply plumbing shared by the server stand-ins (test side, not part of the app):
 * starting and stopping a server on 127.0.0.1, query and form parameters, the request body, replies,
 * and the HMAC-SHA1 signatures the app's request signers make.
 */
public final class Http {
	private Http() {
	}

	/** Serves handler under path on 127.0.0.1:port (0: a free port), its requests run by executor. */
	public static HttpServer start(int port, ExecutorService executor, String path, HttpHandler handler) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.setExecutor(executor);
		server.createContext(path, handler);
		server.start();
		return server;
	}

	/** Stops a server that start() made (null: not started) and its executor. */
	public static void stop(HttpServer server) {
		if (server != null) {
			server.stop(0);
			((ExecutorService) server.getExecutor()).shutdownNow();
		}
	}

	/** Reads in to its end (it stays open). */
	public static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[8192];
		for (int n; (n = in.read(buffer)) != -1;) {
			out.write(buffer, 0, n);
		}
		return out.toByteArray();
	}

	public static byte[] body(HttpExchange ex) throws IOException {
		return readAll(ex.getRequestBody());
	}

	/** "a=1&b=2" as {name, value} pairs in order, each name and value percent-decoded once as UTF-8. */
	public static List<String[]> pairs(String s) {
		List<String[]> list = new ArrayList<String[]>();
		if (s == null || s.isEmpty()) {
			return list;
		}
		for (String pair : s.split("&")) {
			int eq = pair.indexOf('=');
			String k = eq < 0 ? pair : pair.substring(0, eq);
			String v = eq < 0 ? "" : pair.substring(eq + 1);
			list.add(new String[] { URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8) });
		}
		return list;
	}

	/** pairs(s) as a map (a later name wins). */
	public static Map<String, String> decodePairs(String s) {
		Map<String, String> m = new LinkedHashMap<String, String>();
		for (String[] pair : pairs(s)) {
			m.put(pair[0], pair[1]);
		}
		return m;
	}

	public static Map<String, String> query(HttpExchange ex) {
		return decodePairs(ex.getRequestURI().getRawQuery());
	}

	/** The url-encoded form in the request body. */
	public static Map<String, String> form(HttpExchange ex) throws IOException {
		return decodePairs(new String(body(ex), StandardCharsets.UTF_8));
	}

	/** Query parameters, then the url-encoded form of a POST body (which wins). */
	public static Map<String, String> params(HttpExchange ex) throws IOException {
		Map<String, String> m = query(ex);
		String type = ex.getRequestHeaders().getFirst("Content-Type");
		if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
			m.putAll(form(ex));
		}
		return m;
	}

	/** The app percent-encodes some values (Uri.encode) before the form encodes them again. */
	public static String decodeAgain(String value) {
		return value == null ? null : URLDecoder.decode(value.replace("+", "%2B"), StandardCharsets.UTF_8);
	}

	/** An empty body goes without content (Content-length: 0). */
	public static void reply(HttpExchange ex, int status, String type, byte[] body) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		OutputStream out = ex.getResponseBody();
		out.write(body);
		out.close();
	}

	public static void reply(HttpExchange ex, int status, String type, String body) throws IOException {
		reply(ex, status, type + "; charset=UTF-8", body.getBytes(StandardCharsets.UTF_8));
	}

	public static byte[] hmac(String key, String data) {
		try {
			Mac mac = Mac.getInstance("HmacSHA1");
			mac.init(new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
			return mac.doFinal(data.getBytes(StandardCharsets.UTF_8));
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	public static String hmacHex(String key, String data) {
		return hex(hmac(key, data));
	}

	public static String hex(byte[] bytes) {
		StringBuilder sb = new StringBuilder(bytes.length * 2);
		for (byte b : bytes) {
			sb.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
		}
		return sb.toString();
	}

	public static String html(String s) {
		return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;")
				.replace("'", "&#39;");
	}
}

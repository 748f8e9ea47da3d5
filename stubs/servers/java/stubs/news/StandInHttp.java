package stubs.news;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * One HTTP server on 127.0.0.1 for the news plug-in's and the push channel's hosts (a test-side
 * stand-in, not part of the app). The client keeps its real URLs (http, port 80); the JVM's
 * -Djdk.net.hosts.file maps their host names to 127.0.0.1, and this server hands each request to the
 * handler registered for its Host header.
 */
public final class StandInHttp {
	private final Map<String, HttpHandler> hosts = new ConcurrentHashMap<String, HttpHandler>();
	private HttpServer server;
	private ExecutorService executor;

	public StandInHttp host(String name, HttpHandler handler) {
		hosts.put(name, handler);
		return this;
	}

	public StandInHttp start(int port) throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		executor = Executors.newFixedThreadPool(4);
		server.setExecutor(executor);
		server.createContext("/", new HttpHandler() {
			@Override
			public void handle(HttpExchange ex) throws IOException {
				String host = ex.getRequestHeaders().getFirst("Host");
				if (host != null && host.indexOf(':') > 0) {
					host = host.substring(0, host.indexOf(':'));
				}
				HttpHandler h = host == null ? null : hosts.get(host);
				if (h == null) {
					reply(ex, 404, "text/plain", ("no such host " + host).getBytes(StandardCharsets.UTF_8));
				} else {
					h.handle(ex);
				}
			}
		});
		server.start();
		return this;
	}

	public void stop() {
		if (server != null) {
			server.stop(0);
			executor.shutdownNow();
			server = null;
		}
	}

	/** Query parameters of the request, decoded as UTF-8 (the client sends the values unencoded, HttpClient percent-encodes what URI needs). */
	static Map<String, String> query(HttpExchange ex) {
		Map<String, String> m = new LinkedHashMap<String, String>();
		String q = ex.getRequestURI().getRawQuery();
		if (q == null || q.isEmpty()) {
			return m;
		}
		for (String pair : q.split("&")) {
			int eq = pair.indexOf('=');
			String k = eq < 0 ? pair : pair.substring(0, eq);
			String v = eq < 0 ? "" : pair.substring(eq + 1);
			m.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
		}
		return m;
	}

	static void reply(HttpExchange ex, int status, String type, byte[] body) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, body.length);
		OutputStream out = ex.getResponseBody();
		out.write(body);
		out.close();
	}
}

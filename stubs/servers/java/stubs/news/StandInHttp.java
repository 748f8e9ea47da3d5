package stubs.news;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

import stubs.Http;

/**
 * One HTTP server on 127.0.0.1 for the news plug-in's and the push channel's hosts (a test-side
 * stand-in, not part of the app). The client keeps its real URLs (http, port 80); the JVM's
 * -Djdk.net.hosts.file maps their host names to 127.0.0.1, and this server hands each request to the
 * handler registered for its Host header.
 */
public final class StandInHttp {
	private final Map<String, HttpHandler> hosts = new ConcurrentHashMap<String, HttpHandler>();
	private HttpServer server;

	public StandInHttp host(String name, HttpHandler handler) {
		hosts.put(name, handler);
		return this;
	}

	public StandInHttp start(int port) throws IOException {
		server = Http.start(port, Executors.newFixedThreadPool(4), "/", new HttpHandler() {
			@Override
			public void handle(HttpExchange ex) throws IOException {
				String host = ex.getRequestHeaders().getFirst("Host");
				if (host != null && host.indexOf(':') > 0) {
					host = host.substring(0, host.indexOf(':'));
				}
				HttpHandler h = host == null ? null : hosts.get(host);
				if (h == null) {
					Http.reply(ex, 404, "text/plain", ("no such host " + host).getBytes(StandardCharsets.UTF_8));
				} else {
					h.handle(ex);
				}
			}
		});
		return this;
	}

	public void stop() {
		Http.stop(server);
		server = null;
	}
}

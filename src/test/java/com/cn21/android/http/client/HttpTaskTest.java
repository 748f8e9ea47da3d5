/*
 * Runs HttpTask against a JDK HttpServer on a loopback port. The handler records the method, raw
 * query, body, content type and AccessToken header, and echoes the first three back. It answers
 * 200 only for token tok-1 and 403 otherwise. The tests show the first HttpRequestBuilder argument
 * picking the method (0 GET, 1 POST, 2 PUT), and they check both what the server saw and what
 * Client returned. The recorded fields are volatile because the server thread writes them and the
 * test thread reads them.
 */
package com.cn21.android.http.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;

import org.apache.http.HttpResponse;
import org.apache.http.util.EntityUtils;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HttpTaskTest {

	/** What the server saw of the last request. */
	private volatile String method;
	private volatile String query;
	private volatile String body;
	private volatile String contentType;
	private volatile String token;

	private HttpServer server;
	private String baseUrl;

	/** A caller of the task, as the API and report classes are. */
	static class Client extends HttpTask {
		String call(HttpRequestBuilder builder) throws IOException {
			HttpResponse response = execute(builder);
			try {
				// The result has the form status:body, for example "200:GET id=7 ".
				return getStatusCode(response) + ":" + EntityUtils.toString(response.getEntity(), "UTF-8");
			} finally {
				// Runs in finally, whether reading the entity succeeded or threw.
				abortRequest(response);
			}
		}
	}

	@Before
	public void startServer() throws IOException {
		// Port 0 lets the system pick a free port, read back for baseUrl; backlog 0 uses the
		// system default.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/api", new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws IOException {
				method = exchange.getRequestMethod();
				query = exchange.getRequestURI().getRawQuery();
				contentType = exchange.getRequestHeaders().getFirst("Content-Type");
				token = exchange.getRequestHeaders().getFirst("AccessToken");
				InputStream in = exchange.getRequestBody();
				ByteArrayOutputStream buf = new ByteArrayOutputStream();
				byte[] b = new byte[1024];
				int n;
				// read returns -1 at end of stream, which ends the loop.
				while ((n = in.read(b)) > 0) {
					buf.write(b, 0, n);
				}
				body = buf.toString("UTF-8");
				// The answer is built from what arrived, so the client must send it right.
				byte[] answer = (method + " " + query + " " + body).getBytes("UTF-8");
				// The status depends only on the token header; the exact length of the answer is
				// sent up front.
				exchange.sendResponseHeaders("tok-1".equals(token) ? 200 : 403, answer.length);
				OutputStream out = exchange.getResponseBody();
				out.write(answer);
				// Closing the response body completes the exchange.
				out.close();
			}
		});
		server.start();
		baseUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/api";
	}

	@After
	public void stopServer() {
		// Stops without waiting for open exchanges.
		server.stop(0);
	}

	@Test
	public void postSendsQueryFormAndHeadersAndReturnsTheBody() throws IOException {
		HttpRequestBuilder builder = new HttpRequestBuilder(1, baseUrl);
		builder.addQueryParam("act", "login");
		builder.addQueryParam("v", "2");
		builder.addEntityParam("accountName", "a@189.cn");
		// A non-ASCII value with a space checks UTF-8 form encoding.
		builder.addEntityParam("tag", "中 文");
		builder.addHeader("AccessToken", "tok-1");

		String result = new Client().call(builder);

		assertEquals("POST", method);
		assertEquals("act=login&v=2", query);
		// Worked encoding: @ becomes %40, the two characters become their UTF-8 bytes E4 B8 AD and
		// E6 96 87, and the space becomes +.
		assertEquals("accountName=a%40189.cn&tag=%E4%B8%AD+%E6%96%87", body);
		// Only the part before ; is compared, since a charset parameter may follow.
		assertEquals("application/x-www-form-urlencoded", contentType.split(";")[0]);
		assertEquals("200:POST act=login&v=2 " + body, result);
	}

	@Test
	public void getAndPutUseTheirMethods() throws IOException {
		Client client = new Client();
		HttpRequestBuilder get = new HttpRequestBuilder(0, baseUrl);
		get.addQueryParam("id", "7");
		get.addHeader("AccessToken", "tok-1");
		// A GET sends no body, so the echo ends in a space followed by nothing.
		assertEquals("200:GET id=7 ", client.call(get));
		assertEquals("", body);

		HttpRequestBuilder put = new HttpRequestBuilder(2, baseUrl);
		put.addEntityParam("name", "x");
		// Without the header the server answers 403, and with no query getRawQuery returns null,
		// which prints as "null".
		assertEquals("403:PUT null name=x", client.call(put));
		assertEquals("PUT", method);
		// The fields hold the second request, so the token is now null.
		assertNull(token);
	}

	@Test(expected = IllegalStateException.class)
	public void getRefusesEntityParams() {
		// A GET builder rejects entity parameters as soon as one is added.
		new HttpRequestBuilder(0, baseUrl).addEntityParam("a", "b");
	}
}

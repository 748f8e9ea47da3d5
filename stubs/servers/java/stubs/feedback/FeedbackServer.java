package stubs.feedback;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import stubs.Http;

/**
 * Stand-in for the feedback server (a test-side stand-in, not part of the app). The client's
 * FeedbackSubmitTask POSTs a form (appKey, type 1..4, content, contact, contactType, account,
 * version) to the string resource feedback_url, http://feedback.mail.example/feedback/submit;
 * -Djdk.net.hosts.file maps the host to 127.0.0.1 and stubs.news.StandInHttp serves this handler
 * there. A feedback with the app key this server was made with, a type 1..4 and a non-empty
 * content and contact is kept and answered {"code":0}; any other is answered {"code":1,"msg":...}.
 */
public final class FeedbackServer implements HttpHandler {
	public static final String HOST = "feedback.mail.example";
	public static final String SUBMIT = "/feedback/submit";

	private final String appKey;
	private final List<Map<String, String>> feedbacks = new ArrayList<Map<String, String>>();

	public FeedbackServer(String appKey) {
		this.appKey = appKey;
	}

	/** The feedbacks kept so far (form fields), oldest first. */
	public List<Map<String, String>> feedbacks() {
		synchronized (feedbacks) {
			return new ArrayList<Map<String, String>>(feedbacks);
		}
	}

	/** Waits up to timeoutMillis for count feedbacks; returns those kept. */
	public List<Map<String, String>> await(int count, long timeoutMillis) throws InterruptedException {
		long end = System.currentTimeMillis() + timeoutMillis;
		synchronized (feedbacks) {
			while (feedbacks.size() < count && System.currentTimeMillis() < end) {
				feedbacks.wait(Math.max(1, end - System.currentTimeMillis()));
			}
			return feedbacks();
		}
	}

	@Override
	public void handle(HttpExchange ex) throws IOException {
		if (!SUBMIT.equals(ex.getRequestURI().getPath())) {
			Http.reply(ex, 404, "text/plain", "not found");
			return;
		}
		if (!"POST".equals(ex.getRequestMethod())) {
			Http.reply(ex, 405, "text/plain", "POST only");
			return;
		}
		Map<String, String> form = Http.form(ex);
		String error = null;
		if (!appKey.equals(form.get("appKey"))) {
			error = "bad appKey";
		} else if (!Arrays.asList("1", "2", "3", "4").contains(form.get("type"))) {
			error = "bad type";
		} else if (isEmpty(form.get("content")) || isEmpty(form.get("contact"))) {
			error = "content and contact are required";
		}
		if (error != null) {
			Http.reply(ex, 200, "application/json", "{\"code\":1,\"msg\":\"" + error + "\"}");
			return;
		}
		synchronized (feedbacks) {
			feedbacks.add(Collections.unmodifiableMap(form));
			feedbacks.notifyAll();
		}
		Http.reply(ex, 200, "application/json", "{\"code\":0,\"msg\":\"ok\"}");
	}

	private static boolean isEmpty(String s) {
		return s == null || s.isEmpty();
	}
}

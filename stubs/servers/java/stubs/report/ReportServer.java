package stubs.report;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import stubs.Http;

/**
 * Stand-in for the statistics and report server (a test-side stand-in, not part of the app). The
 * client's URLs (string resources client_start_report_url, network_flow_*_url) point at
 * http://report.mail.example/report/...; -Djdk.net.hosts.file maps the host to 127.0.0.1, and this
 * handler is served there by stubs.news.StandInHttp.
 *
 * The reports (clientStart, addActivateUser, changeCount, uploadFlow) are form POSTs with HTTP Basic
 * credentials; each accepted one is kept (path and form fields) and answered "result:0001", the
 * text the client looks for. findMainAccount answers the main account it holds for the posted
 * account name as &lt;res&gt;&lt;majorName&gt;...&lt;/majorName&gt;&lt;/res&gt;.
 */
public final class ReportServer implements HttpHandler {
	public static final String HOST = "report.mail.example";
	public static final String CLIENT_START = "/report/clientStart";
	public static final String ADD_USER = "/report/addActivateUser";
	public static final String USER_STATUS = "/report/changeCount";
	public static final String UPLOAD_FLOW = "/report/uploadFlow";
	public static final String FIND_MAIN_ACCOUNT = "/report/findMainAccount";

	/** One accepted report: the path it was posted to and its form fields. */
	public static final class Report {
		public final String path;
		public final Map<String, String> fields;

		Report(String path, Map<String, String> fields) {
			this.path = path;
			this.fields = Collections.unmodifiableMap(fields);
		}

		public String get(String name) {
			return fields.get(name);
		}

		@Override
		public String toString() {
			return path + " " + fields;
		}
	}

	private final Set<String> credentials = new HashSet<String>();
	private final List<Report> reports = new ArrayList<Report>();
	private final Map<String, String> mainAccounts = Collections.synchronizedMap(new HashMap<String, String>());
	private volatile int refused;

	/**
	 * @param userPasswords the Basic credentials accepted, each "user:password"
	 */
	public ReportServer(String... userPasswords) {
		for (String up : userPasswords) {
			credentials.add("Basic " + Base64.getEncoder().encodeToString(up.getBytes(StandardCharsets.UTF_8)));
		}
	}

	/** Holds the main account that findMainAccount answers for an account name (the part before '@'). */
	public ReportServer mainAccount(String accountName, String mainAccount) {
		mainAccounts.put(accountName, mainAccount);
		return this;
	}

	/** The reports accepted so far on path, oldest first. */
	public List<Report> reports(String path) {
		List<Report> list = new ArrayList<Report>();
		synchronized (reports) {
			for (Report r : reports) {
				if (r.path.equals(path)) {
					list.add(r);
				}
			}
		}
		return list;
	}

	/**
	 * Waits up to timeoutMillis until count reports have arrived on path; returns those that did.
	 */
	public List<Report> await(String path, int count, long timeoutMillis) throws InterruptedException {
		long end = System.currentTimeMillis() + timeoutMillis;
		synchronized (reports) {
			while (reports(path).size() < count) {
				long left = end - System.currentTimeMillis();
				if (left <= 0) {
					break;
				}
				reports.wait(left);
			}
			return reports(path);
		}
	}

	/** Number of requests turned away for missing or wrong credentials. */
	public int refused() {
		return refused;
	}

	@Override
	public void handle(HttpExchange ex) throws IOException {
		String path = ex.getRequestURI().getPath();
		boolean report = path.equals(CLIENT_START) || path.equals(ADD_USER) || path.equals(USER_STATUS)
				|| path.equals(UPLOAD_FLOW);
		if (!report && !path.equals(FIND_MAIN_ACCOUNT)) {
			Http.reply(ex, 404, "text/plain", "not found");
			return;
		}
		if (!"POST".equals(ex.getRequestMethod())) {
			Http.reply(ex, 405, "text/plain", "POST only");
			return;
		}
		if (!credentials.contains(ex.getRequestHeaders().getFirst("Authorization"))) {
			refused++;
			Http.reply(ex, 401, "text/plain", "unauthorized");
			return;
		}
		Map<String, String> form = Http.form(ex);
		if (!report) {
			String name = form.get("account");
			String main = name == null ? null : mainAccounts.get(name);
			Http.reply(ex, 200, "text/plain", "<?xml version=\"1.0\" encoding=\"UTF-8\"?><res><majorName>"
					+ (main == null ? "" : main) + "</majorName></res>");
			return;
		}
		synchronized (reports) {
			reports.add(new Report(path, form));
			reports.notifyAll();
		}
		Http.reply(ex, 200, "text/plain", "result:0001");
	}
}

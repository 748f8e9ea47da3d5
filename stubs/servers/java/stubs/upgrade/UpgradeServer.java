package stubs.upgrade;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.Executors;

import stubs.Http;

/**
 * Stand-in for the client upgrade server (string resource app_check_upgrade_url, a test-side
 * stand-in, not part of the app). AppUpgradeFramework POSTs the form fields version (the client's
 * versionName) and regist_type (its channel number) with HTTP Basic credentials; the answer is the
 * XML it reads: regist_version (download URL of the package), regist_tips, updatetime (hours after
 * the first use of a version before it is asked to upgrade), regist_real_version, package_size and
 * optional (1: the user may decline). With no newer version every element is empty, and the client
 * carries on.
 *
 * What it offers comes from a version file it holds (a properties file read on every request):
 * version, tips, updatetime, optional and package (a file next to the version file, served under
 * /upgrade/package/NAME, with Range support for resumed downloads). Without the file nothing is
 * offered.
 */
public final class UpgradeServer implements HttpHandler {
	/** The host of the real upgrade URL; -Djdk.net.hosts.file maps it to 127.0.0.1. */
	public static final String HOST = "upgrade.mail.example";
	public static final String CHECK_PATH = "/upgrade/check";
	public static final String PACKAGE_PATH = "/upgrade/package/";

	private final File versionFile;
	private final String credentials;
	private final Map<String, String> lastRequest = Collections.synchronizedMap(new HashMap<String, String>());
	private volatile int checks;
	private HttpServer server;

	/**
	 * @param versionFile the version file (may not exist yet)
	 * @param user and password: the Basic credentials the client must send
	 */
	public UpgradeServer(File versionFile, String user, String password) {
		this.versionFile = versionFile;
		this.credentials = Base64.getEncoder().encodeToString((user + ":" + password).getBytes(StandardCharsets.UTF_8));
	}

	/** Serves this stand-in alone on 127.0.0.1:port. */
	public UpgradeServer start(int port) throws IOException {
		server = Http.start(port, Executors.newFixedThreadPool(2), "/", this);
		return this;
	}

	public void stop() {
		Http.stop(server);
	}

	/** Number of upgrade checks answered. */
	public int checks() {
		return checks;
	}

	/** The form fields of the last upgrade check. */
	public Map<String, String> lastRequest() {
		synchronized (lastRequest) {
			return new HashMap<String, String>(lastRequest);
		}
	}

	@Override
	public void handle(HttpExchange ex) throws IOException {
		String path = ex.getRequestURI().getPath();
		if (path.equals(CHECK_PATH)) {
			check(ex);
		} else if (path.startsWith(PACKAGE_PATH) && "GET".equals(ex.getRequestMethod())) {
			sendPackage(ex, path.substring(PACKAGE_PATH.length()));
		} else {
			Http.reply(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
		}
	}

	private void check(HttpExchange ex) throws IOException {
		if (!"POST".equals(ex.getRequestMethod())) {
			Http.reply(ex, 405, "text/plain", "POST only".getBytes(StandardCharsets.UTF_8));
			return;
		}
		if (!("Basic " + credentials).equals(ex.getRequestHeaders().getFirst("Authorization"))) {
			Http.reply(ex, 401, "text/plain", "unauthorized".getBytes(StandardCharsets.UTF_8));
			return;
		}
		Map<String, String> form = Http.form(ex);
		synchronized (lastRequest) {
			lastRequest.clear();
			lastRequest.putAll(form);
		}
		String clientVersion = form.get("version");
		if (clientVersion == null) {
			Http.reply(ex, 400, "text/plain", "version missing".getBytes(StandardCharsets.UTF_8));
			return;
		}

		Properties offer = readVersionFile();
		StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<upgrade>\n");
		String version = offer.getProperty("version");
		if (version != null && compareVersions(version, clientVersion) > 0) {
			String host = ex.getRequestHeaders().getFirst("Host");
			String pkg = offer.getProperty("package", "");
			File pkgFile = new File(versionFile.getParentFile(), pkg);
			element(xml, "regist_version", "http://" + (host != null ? host : HOST) + PACKAGE_PATH + pkg);
			element(xml, "regist_tips", offer.getProperty("tips", ""));
			element(xml, "updatetime", offer.getProperty("updatetime", "0"));
			element(xml, "regist_real_version", version);
			element(xml, "package_size", String.valueOf(pkgFile.length()));
			element(xml, "optional", offer.getProperty("optional", "1"));
		} else {
			// 没有更新的版本：各项为空
			for (String name : new String[] { "regist_version", "regist_tips", "updatetime",
					"regist_real_version", "package_size", "optional" }) {
				element(xml, name, "");
			}
		}
		xml.append("</upgrade>\n");
		checks++;
		Http.reply(ex, 200, "text/xml; charset=UTF-8", xml.toString().getBytes(StandardCharsets.UTF_8));
	}

	private void sendPackage(HttpExchange ex, String name) throws IOException {
		File file = new File(versionFile.getParentFile(), name);
		if (name.isEmpty() || name.contains("/") || name.contains("..") || !file.isFile()) {
			Http.reply(ex, 404, "text/plain", "no such package".getBytes(StandardCharsets.UTF_8));
			return;
		}
		byte[] data = Files.readAllBytes(file.toPath());
		String range = ex.getRequestHeaders().getFirst("Range");
		if (range != null && range.startsWith("bytes=") && range.endsWith("-")) {
			int start = Integer.parseInt(range.substring(6, range.length() - 1));
			if (start >= data.length) {
				Http.reply(ex, 416, "text/plain", new byte[0]);
				return;
			}
			byte[] rest = new byte[data.length - start];
			System.arraycopy(data, start, rest, 0, rest.length);
			ex.getResponseHeaders().set("Content-Range", "bytes " + start + "-" + (data.length - 1) + "/" + data.length);
			Http.reply(ex, 206, "application/vnd.android.package-archive", rest);
		} else {
			Http.reply(ex, 200, "application/vnd.android.package-archive", data);
		}
	}

	private Properties readVersionFile() throws IOException {
		Properties p = new Properties();
		if (versionFile.isFile()) {
			try (Reader in = new InputStreamReader(new FileInputStream(versionFile), StandardCharsets.UTF_8)) {
				p.load(in);
			}
		}
		return p;
	}

	/** Compares dotted version names number by number ("1.10" is newer than "1.9"). */
	static int compareVersions(String a, String b) {
		String[] x = a.trim().split("\\.");
		String[] y = b.trim().split("\\.");
		for (int i = 0; i < Math.max(x.length, y.length); i++) {
			int u = i < x.length ? number(x[i]) : 0;
			int v = i < y.length ? number(y[i]) : 0;
			if (u != v) {
				return u < v ? -1 : 1;
			}
		}
		return 0;
	}

	private static int number(String s) {
		String digits = s.replaceAll("[^0-9].*$", "");
		return digits.isEmpty() ? 0 : Integer.parseInt(digits);
	}

	private static void element(StringBuilder xml, String name, String value) {
		xml.append("  <").append(name).append('>')
				.append(value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;"))
				.append("</").append(name).append(">\n");
	}
}

package stubs.agency;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import stubs.Http;

/**
 * Stand-in for the 189 POP agency (代收) server (a test-side stand-in, not part of the app). The
 * client (com.cn21.android.utils.PopServerClient) POSTs url-encoded forms to the string resources
 * popserver_189url / popserver_corpurl (http://popagent[.corp].mail.189.cn/popserver/setting) and
 * popserver_start_*url (.../popserver/start); -Djdk.net.hosts.file maps the hosts to 127.0.0.1 and
 * stubs.news.StandInHttp serves this handler there on port 80.
 *
 * It keeps each user's agency mailboxes. setting: requestType 4 (action list) answers "result:" and
 * the list in PopSettingSet's text form; 1 (create) and 2 (modify, agencyId = list index) first log
 * in to the agency mailbox with POP3 USER/PASS at server:port, then store it (option = interval,
 * keepMail, enabled, history). start: command delete (type 3) removes the mailbox at index. The
 * whole answer is url-encoded. Codes as the client reads them: 1001 the account has no agency
 * service, 1003 agency login refused, 1004 already there, 1007 bad request or user password,
 * 1008 list full, 1009 created, 1011 deleted, 1010 delete failed, 1012 modify failed, 1013
 * modified, 1020 POP server unreachable.
 */
public final class AgencyServer implements HttpHandler {
	public static final String HOST = "popagent.mail.189.cn";
	public static final String CORP_HOST = "popagent.corp.mail.189.cn";
	private static final int MAX = 6;

	/** One agency mailbox. */
	public static final class Agency {
		public final String email;
		public final String password;
		public final String server;
		public final int port;
		public final int interval;
		public final boolean keepMail;
		public final boolean active;
		public final String history;

		Agency(Map<String, String> p) {
			email = p.get("agencyEmail");
			password = p.get("agencyPassword");
			server = p.get("server");
			port = Integer.parseInt(p.get("port"));
			interval = Integer.parseInt(p.get("option"));
			keepMail = "true".equals(p.get("keepMail"));
			active = !"false".equals(p.get("enabled"));
			history = p.get("history") == null ? "nohistory" : p.get("history");
		}
	}

	private final Map<String, String> passwords = new HashMap<String, String>();
	private final Map<String, List<Agency>> agencies = new HashMap<String, List<Agency>>();

	/** A user of the agency service: the 189 name (or corporate address) and its mail password. */
	public synchronized AgencyServer user(String userName, String password) {
		passwords.put(userName, password);
		agencies.put(userName, new ArrayList<Agency>());
		return this;
	}

	/** The user's agency mailboxes, in list order. */
	public synchronized List<Agency> agencies(String userName) {
		return new ArrayList<Agency>(agencies.get(userName));
	}

	@Override
	public void handle(HttpExchange ex) throws IOException {
		Map<String, String> p = Http.params(ex);
		String path = ex.getRequestURI().getPath();
		String answer;
		if ("POST".equals(ex.getRequestMethod()) && path.equals("/popserver/setting")) {
			answer = setting(p);
		} else if ("POST".equals(ex.getRequestMethod()) && path.equals("/popserver/start")) {
			answer = start(p);
		} else {
			Http.reply(ex, 404, "text/plain", "no such page");
			return;
		}
		Http.reply(ex, 200, "text/plain", URLEncoder.encode(answer, "UTF-8"));
	}

	private String setting(Map<String, String> p) {
		String user = p.get("userName");
		synchronized (this) {
			if (!agencies.containsKey(user)) {
				return "result:1001";
			}
			if (!passwords.get(user).equals(p.get("password"))) {
				return "result:1007";
			}
		}
		String type = p.get("requestType");
		if ("4".equals(type)) {
			return "result:" + list(user);
		}
		if (!"1".equals(type) && !"2".equals(type)) {
			return "result:1007";
		}
		Agency agency;
		try {
			agency = new Agency(p);
		} catch (RuntimeException e) {
			return "result:1007";
		}
		String login = popLogin(agency);
		if (login != null) {
			return login;
		}
		synchronized (this) {
			List<Agency> list = agencies.get(user);
			if ("1".equals(type)) {
				for (Agency a : list) {
					if (a.email.equalsIgnoreCase(agency.email)) {
						return "result:1004";
					}
				}
				if (list.size() >= MAX) {
					return "result:1008";
				}
				list.add(agency);
				return "result:1009";
			}
			int index = Integer.parseInt(p.get("agencyId"));
			if (index < 0 || index >= list.size()) {
				return "result:1012";
			}
			list.set(index, agency);
			return "result:1013";
		}
	}

	private synchronized String start(Map<String, String> p) {
		String user = p.get("account");
		if (!agencies.containsKey(user) || !passwords.get(user).equals(p.get("password"))
				|| !"delete".equals(p.get("command"))) {
			return "result:1007";
		}
		List<Agency> list = agencies.get(user);
		int index = Integer.parseInt(p.get("index"));
		if (index < 0 || index >= list.size()) {
			return "result:1010";
		}
		list.remove(index);
		return "result:1011";
	}

	/** PopSettingSet's text: version$defaultSenderId$record$... (PopSetting's fields joined by '&'). */
	private synchronized String list(String user) {
		StringBuilder sb = new StringBuilder("2$-1$");
		for (Agency a : agencies.get(user)) {
			sb.append(a.active).append('&').append(a.email).append('&').append(a.keepMail ? 1 : 0).append('&')
					.append(a.interval).append('&').append("{B}")
					.append(Base64.getEncoder().encodeToString(a.password.getBytes(StandardCharsets.UTF_8))).append('&')
					.append(a.port).append('&').append(a.server).append('&').append(0).append('&').append(0)
					.append('&').append(a.history).append('$');
		}
		return sb.toString();
	}

	/** Logs in to the agency mailbox: null when the POP3 server took USER and PASS, else the code. */
	private static String popLogin(Agency agency) {
		try (Socket socket = new Socket()) {
			socket.connect(new InetSocketAddress(agency.server, agency.port), 5000);
			socket.setSoTimeout(5000);
			BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
			OutputStream out = socket.getOutputStream();
			boolean ok = in.readLine().startsWith("+OK")
					&& command(in, out, "USER " + agency.email) && command(in, out, "PASS " + agency.password);
			command(in, out, "QUIT");
			return ok ? null : "result:1003";
		} catch (IOException e) {
			return "result:1020";
		}
	}

	private static boolean command(BufferedReader in, OutputStream out, String line) throws IOException {
		out.write((line + "\r\n").getBytes(StandardCharsets.UTF_8));
		out.flush();
		String reply = in.readLine();
		return reply != null && reply.startsWith("+OK");
	}
}

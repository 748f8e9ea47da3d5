package stubs.tariff;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import stubs.Http;

/**
 * Stand-in for the phone tariff server (string resource tariff_package_url,
 * http://tariff.mail.189.cn/api/; a test-side stand-in, not part of the app). -Djdk.net.hosts.file
 * maps the host to 127.0.0.1 and stubs.news.StandInHttp serves this handler there.
 *
 * TariffPackageApi POSTs text/xml to .../fees and .../package:
 * &lt;Request&gt;&lt;ReqCont&gt;Base64(number)&lt;/ReqCont&gt;&lt;Sign&gt;hex MD5(number + key)&lt;/Sign&gt;&lt;/Request&gt;
 * (SignUtils). The server decodes the number, checks the signature with the shared key and answers
 * from the lines it holds for that number: fees gives ResCode, ResMsg, RealTime (this month's
 * charges, 元), Balance (元), TotalFlow and UsedFlow (data of the package); package gives ResCode,
 * ResMsg, Simple and Item (the package and its details). ResCode 0000 is success, 1001 an unknown
 * number, 9001 a bad signature.
 */
public final class TariffServer implements HttpHandler {
	public static final String HOST = "tariff.mail.189.cn";
	public static final String FEES = "/api/fees";
	public static final String PACKAGE = "/api/package";

	/** What the server holds for one number. */
	public static final class Line {
		public final String realTime;
		public final String balance;
		public final String totalFlow;
		public final String usedFlow;
		public final String simple;
		public final String item;

		public Line(String realTime, String balance, String totalFlow, String usedFlow, String simple, String item) {
			this.realTime = realTime;
			this.balance = balance;
			this.totalFlow = totalFlow;
			this.usedFlow = usedFlow;
			this.simple = simple;
			this.item = item;
		}
	}

	private static final Pattern REQ_CONT = Pattern.compile("<ReqCont>(.*?)</ReqCont>", Pattern.DOTALL);
	private static final Pattern SIGN = Pattern.compile("<Sign>(.*?)</Sign>", Pattern.DOTALL);

	private final String key;
	private final Map<String, Line> lines = Collections.synchronizedMap(new HashMap<String, Line>());
	private volatile int queries;

	/** @param key the signing key shared with the client (SignUtils) */
	public TariffServer(String key) {
		this.key = key;
	}

	public TariffServer line(String number, Line line) {
		lines.put(number, line);
		return this;
	}

	/** Number of signed queries answered. */
	public int queries() {
		return queries;
	}

	@Override
	public void handle(HttpExchange ex) throws IOException {
		String path = ex.getRequestURI().getPath();
		if (!FEES.equals(path) && !PACKAGE.equals(path)) {
			Http.reply(ex, 404, "text/plain", "not found");
			return;
		}
		if (!"POST".equals(ex.getRequestMethod())) {
			Http.reply(ex, 405, "text/plain", "POST only");
			return;
		}
		String body = new String(Http.body(ex), StandardCharsets.UTF_8);
		Matcher cont = REQ_CONT.matcher(body);
		Matcher sign = SIGN.matcher(body);
		if (!cont.find() || !sign.find()) {
			Http.reply(ex, 400, "text/plain", "ReqCont and Sign expected");
			return;
		}
		String number;
		try {
			number = new String(Base64.getDecoder().decode(cont.group(1).trim()), StandardCharsets.UTF_8);
		} catch (IllegalArgumentException e) {
			Http.reply(ex, 400, "text/plain", "ReqCont is not Base64");
			return;
		}
		StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?><Response>");
		Line line = lines.get(number);
		if (!md5Hex(number + key).equalsIgnoreCase(sign.group(1).trim())) {
			element(xml, "ResCode", "9001");
			element(xml, "ResMsg", "签名错误");
		} else if (line == null) {
			queries++;
			element(xml, "ResCode", "1001");
			element(xml, "ResMsg", "号码不存在");
		} else {
			queries++;
			element(xml, "ResCode", "0000");
			element(xml, "ResMsg", "成功");
			if (FEES.equals(path)) {
				element(xml, "RealTime", line.realTime);
				element(xml, "Balance", line.balance);
				element(xml, "TotalFlow", line.totalFlow);
				element(xml, "UsedFlow", line.usedFlow);
			} else {
				element(xml, "Simple", line.simple);
				element(xml, "Item", line.item);
			}
		}
		xml.append("</Response>");
		Http.reply(ex, 200, "text/xml", xml.toString());
	}

	private static void element(StringBuilder xml, String name, String value) {
		xml.append('<').append(name).append('>').append(Http.html(value == null ? "" : value))
				.append("</").append(name).append('>');
	}

	private static String md5Hex(String s) {
		try {
			return Http.hex(MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8)));
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}
}

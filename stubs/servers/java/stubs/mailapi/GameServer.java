package stubs.mailapi;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import stubs.Http;

/**
 * Stands in for the game and ad pages of http://hd.mail.189.cn, the playground
 * http://promotion.mail.example/webview/ and the ad game http://ad.mail.example/game/ (test side, not
 * part of the app; register it with a stubs.news.StandInHttp on port 80 under HOST, PROMOTION_HOST and
 * AD_HOST).
 *
 * /game/ (189 edition, Mail189Api) takes account and a live mail API accessToken; /g2/ (SignedMailApi)
 * takes account, timestamp and appSignature = HMAC-SHA1(signedAppSecret, "appKey=..&timestamp=..")
 * in hex. play.do hands the player the next of the ads added with addAd (a MailLink of type 2, a
 * picture: the ad picture as value, its link as url) and records the draw; getPlayInfo.do is the
 * winning-info page that lists the player's draws.
 *
 * The playground takes email, timestamp and digest = MD5 hex of email + timestamp + signSalt (the
 * app's Md5Util), shows the e-mail and leaves it in a cookie for mail.example. The app opens the ad
 * game with no account in the URL, so the game page takes the account from that cookie (the WebView
 * keeps one cookie store for all pages) and lists its draws as getPlayInfo.do does.
 */
public final class GameServer implements HttpHandler {
	public static final String HOST = "hd.mail.189.cn";
	public static final String PROMOTION_HOST = "promotion.mail.example";
	public static final String AD_HOST = "ad.mail.example";

	private final MailApiServer mailApi;
	private final String signedAppKey;
	private final String signedAppSecret;
	private final String signSalt;
	private final Gson gson = new Gson();
	private final List<Ad> ads = new ArrayList<Ad>();
	private final Map<String, List<String>> draws = new HashMap<String, List<String>>();
	private int nextAd;

	private static final class Ad {
		final String title;
		final String link;
		final byte[] picture;

		Ad(String title, String link, byte[] picture) {
			this.title = title;
			this.link = link;
			this.picture = picture;
		}
	}

	public GameServer(MailApiServer mailApi, String signedAppKey, String signedAppSecret, String signSalt) {
		this.mailApi = mailApi;
		this.signedAppKey = signedAppKey;
		this.signedAppSecret = signedAppSecret;
		this.signSalt = signSalt;
	}

	public synchronized void addAd(String title, String link, byte[] png) {
		ads.add(new Ad(title, link, png));
	}

	/** The prizes (ad titles) the account has drawn. */
	public synchronized List<String> draws(String account) {
		List<String> d = draws.get(account);
		return d == null ? new ArrayList<String>() : new ArrayList<String>(d);
	}

	@Override
	public void handle(HttpExchange ex) throws IOException {
		String path = ex.getRequestURI().getPath();
		Map<String, String> q = Http.query(ex);
		synchronized (this) {
			if (path.startsWith("/game/ad/")) {
				int n = Integer.parseInt(path.substring("/game/ad/".length()));
				if (n < 0 || n >= ads.size()) {
					Http.reply(ex, 404, "text/plain", "no such picture");
				} else {
					Http.reply(ex, 200, "image/png", ads.get(n).picture);
				}
				return;
			}
			String account = q.get("account");
			boolean signed = path.startsWith("/g2/");
			String error = signed ? checkSignature(q) : checkToken(q);
			if (path.equals("/webview/")) {
				String email = q.get("email");
				if (!md5Hex(email + q.get("timestamp") + signSalt).equals(q.get("digest"))) {
					Http.reply(ex, 401, "text/html", page("邮乐园", "<p>签名错误</p>"));
					return;
				}
				ex.getResponseHeaders().add("Set-Cookie", "email=" + email + "; Domain=mail.example; Path=/");
				Http.reply(ex, 200, "text/html", page("邮乐园", "<p>邮箱 " + Http.html(email) + "</p>"));
				return;
			}
			if (path.equals("/game/")) {
				// The mail API account of a 189 address is its name (MailApiFactory), else the address.
				String email = PayCenterServer.cookie(ex, "email");
				account = email != null && email.endsWith("@" + Mail189Servers.DOMAIN) ? email.substring(0, email.indexOf('@')) : email;
				error = email == null ? "请先打开邮乐园" : null;
			}
			if (path.endsWith("/getPlayInfo.do") || path.equals("/game/")) {
				if (error != null) {
					Http.reply(ex, 401, "text/html", page("中奖信息", "<p>" + Http.html(error) + "</p>"));
					return;
				}
				StringBuilder list = new StringBuilder();
				for (String d : draws(account)) {
					list.append("<li>").append(Http.html(d)).append("</li>");
				}
				Http.reply(ex, 200, "text/html", page("中奖信息", "<p>帐号 " + Http.html(account) + "</p>"
						+ (list.length() == 0 ? "<p>还没有中奖记录</p>" : "<ul>" + list + "</ul>")));
			} else if (path.endsWith("/play.do")) {
				Map<String, Object> reply = new LinkedHashMap<String, Object>();
				int errorCode = error != null ? (signed ? 1 : 3) : ads.isEmpty() ? 5 : 0;
				String message = error != null ? error : ads.isEmpty() ? "暂无活动" : "ok";
				Object link = null;
				if (errorCode == 0) {
					int n = nextAd++ % ads.size();
					Ad ad = ads.get(n);
					List<String> d = draws.get(account);
					if (d == null) {
						draws.put(account, d = new ArrayList<String>());
					}
					d.add(ad.title + " (" + new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()) + ")");
					Map<String, Object> mailLink = new LinkedHashMap<String, Object>();
					mailLink.put("url", ad.link);
					mailLink.put("value", "http://" + HOST + "/game/ad/" + n);
					mailLink.put("type", 2);
					link = mailLink;
				}
				reply.put("errorCode", errorCode);
				reply.put(signed ? "description" : "message", message);
				reply.put(signed ? "extension" : "data", link);
				Http.reply(ex, 200, "application/json", gson.toJson(reply));
			} else {
				Http.reply(ex, 404, "text/plain", "no such page " + path);
			}
		}
	}

	private String checkToken(Map<String, String> q) {
		String owner = mailApi.tokenOwner(q.get("accessToken"));
		return owner != null && owner.equals(q.get("account")) ? null : "登录已过期，请重新打开";
	}

	private String checkSignature(Map<String, String> q) {
		String expected = Http.hmacHex(signedAppSecret, "appKey=" + signedAppKey + "&timestamp=" + q.get("timestamp"));
		return q.get("account") != null && expected.equals(q.get("appSignature")) ? null : "签名错误";
	}

	private static String md5Hex(String s) {
		try {
			return Http.hex(MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8)));
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}

	static String page(String title, String body) {
		return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + Http.html(title) + "</title></head><body><h1>"
				+ Http.html(title) + "</h1>" + body + "</body></html>";
	}
}

/*
 * Serves an HTTP mail API over GreenMail mailboxes. handle strips the /mailApi prefix and serves
 * stored files directly; every other request is dispatched under the server's lock, and any Fail
 * becomes a JSON error body with its HTTP status. Tokens from getAccessToken are kept in a map and
 * checked against a clock that advanceClock shifts forward. Every later call except getImage is
 * authenticated by token, app key and request signature before it reaches its handler. Uploads and
 * previews are held in maps keyed by random ids, and sendMail builds a multipart message from
 * uploaded files and sends it through GreenMail's SMTP port.
 */
package stubs.mailapi;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.icegreen.greenmail.store.MailFolder;
import com.icegreen.greenmail.store.StoredMessage;
import com.icegreen.greenmail.user.GreenMailUser;
import com.icegreen.greenmail.util.GreenMail;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import jakarta.mail.Multipart;
import jakarta.mail.Part;
import jakarta.mail.Session;
import jakarta.mail.Transport;
import jakarta.mail.internet.InternetAddress;
import jakarta.mail.internet.MimeBodyPart;
import jakarta.mail.internet.MimeMessage;
import jakarta.mail.internet.MimeMultipart;
import jakarta.mail.util.ByteArrayDataSource;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import stubs.Http;

/**
 * Stands in for the 189 mail open API, http://api.mail.189.cn:8081/mailApi (BaseMailApi, MailApi2,
 * MailBusinessAgent, Mail189Api). A test-side server, not part of the app: register it with a
 * stubs.news.StandInHttp started on port 8081 under HOST (the JVM hosts file maps the name to
 * 127.0.0.1).
 *
 * It serves the mailboxes of a GreenMail server: the API account "name" is the GreenMail user whose
 * address is name@domain. getAccessToken checks the app key, the app signature and the password
 * (hex of 3DES-ECB with the first 24 characters of the app secret as key) against that user, and
 * hands out a token that lives expiresIn minutes on this server's clock (advanceClock moves it).
 * Every other call (except getImage) must carry a live token, the app key and the request signature
 * HMAC-SHA1(appSecret, "AccessToken=..&Operate=POST&RequestURI=/mailApi/api/x.do&Date=..") in hex;
 * errors are HTTP 401 or 400 with {errorCode, message}: 1 app key or signature, 2 bad request,
 * 3 token expired or unknown, 4 request signature, 10 password. upload stores the file;
 * sendMail builds the mail with the uploaded attachments and sends it through GreenMail's SMTP.
 */
public final class MailApiServer implements HttpHandler {
	public static final String HOST = "api.mail.189.cn";
	public static final int PORT = 8081;
	private static final String PREFIX = "/mailApi";

	private final GreenMail greenMail;
	private final String domain;
	private final String appKey;
	private final String appSecret;
	private final Gson gson = new Gson();

	private final Map<String, Token> tokens = new HashMap<String, Token>();
	private final Map<String, Upload> uploads = new HashMap<String, Upload>();
	private final Map<String, String> senderNames = new HashMap<String, String>();
	private final Map<String, Long> created = new HashMap<String, Long>();
	private final Map<String, String> payKeys = new HashMap<String, String>();
	private final Map<String, Upload> previews = new HashMap<String, Upload>();
	private long clockOffset;
	private long expiresInMinutes = 60;
	private long quota = 2L << 30;
	private int tokensIssued;
	private Upload startImage;
	private String startImageDescribe;

	private static final class Token {
		final String account;
		final long startTime;
		final long expiresIn;

		Token(String account, long startTime, long expiresIn) {
			this.account = account;
			this.startTime = startTime;
			this.expiresIn = expiresIn;
		}
	}

	private static final class Upload {
		final String owner;
		final String fileName;
		final String contentType;
		final byte[] data;

		Upload(String owner, String fileName, String contentType, byte[] data) {
			this.owner = owner;
			this.fileName = fileName;
			this.contentType = contentType;
			this.data = data;
		}
	}

	/** An API error: HTTP status and the body {errorCode, message}. */
	private static final class Fail extends Exception {
		final int status;
		final int errorCode;

		Fail(int status, int errorCode, String message) {
			super(message);
			this.status = status;
			this.errorCode = errorCode;
		}
	}

	/** A request: its API path (/api/x.do), headers and parameters. */
	private static final class Call {
		final HttpExchange ex;
		final String path;
		final Map<String, String> params;

		Call(HttpExchange ex, String path, Map<String, String> params) {
			this.ex = ex;
			this.path = path;
			this.params = params;
		}

		String header(String name) {
			return ex.getRequestHeaders().getFirst(name);
		}
	}

	public MailApiServer(GreenMail greenMail, String domain, String appKey, String appSecret) {
		this.greenMail = greenMail;
		this.domain = domain;
		this.appKey = appKey;
		this.appSecret = appSecret;
	}

	/** Moves this server's clock forward, so tokens expire without waiting. */
	public synchronized void advanceClock(long millis) {
		clockOffset += millis;
	}

	public synchronized int tokensIssued() {
		return tokensIssued;
	}

	/** The picture getImage names for the start screen. */
	public synchronized void setStartImage(String name, String describe, byte[] png) {
		startImage = new Upload(null, name, "image/png", png);
		startImageDescribe = describe;
	}

	/** The API account of a live token, or null. Used by the game and pay pages. */
	public synchronized String tokenOwner(String token) {
		Token t = token == null ? null : tokens.get(token);
		return t == null || expired(t) ? null : t.account;
	}

	/** The API account a pay key was generated for, or null. */
	public synchronized String payKeyOwner(String key) {
		return key == null ? null : payKeys.get(key);
	}

	/** The GreenMail user behind an API account name (name@domain), or null. */
	GreenMailUser user(String account) {
		return account == null ? null : greenMail.getUserManager().getUserByEmail(account + "@" + domain);
	}

	List<StoredMessage> messages(GreenMailUser user) throws Exception {
		List<StoredMessage> all = new ArrayList<StoredMessage>();
		for (MailFolder folder : greenMail.getManagers().getImapHostManager().listMailboxes(user, "*")) {
			all.addAll(folder.getMessages());
		}
		return all;
	}

	private long now() {
		return System.currentTimeMillis() + clockOffset;
	}

	private boolean expired(Token t) {
		return now() - t.startTime >= t.expiresIn * 60 * 1000;
	}

	@Override
	public void handle(HttpExchange ex) throws IOException {
		String path = ex.getRequestURI().getPath();
		try {
			if (!path.startsWith(PREFIX + "/")) {
				throw new Fail(404, 2, "no such path " + path);
			}
			path = path.substring(PREFIX.length());
			if (path.startsWith("/files/")) {
				Upload file;
				synchronized (this) {
					file = path.equals("/files/start") ? startImage : previews.get(path.substring("/files/".length()));
				}
				if (file == null) {
					throw new Fail(404, 2, "no such file");
				}
				Http.reply(ex, 200, file.contentType, file.data);
				return;
			}
			Map<String, String> params = path.equals("/api/upload.do") ? Http.query(ex) : Http.params(ex);
			Call c = new Call(ex, path, params);
			Object reply;
			synchronized (this) {
				reply = dispatch(c);
			}
			if (reply instanceof String) {
				Http.reply(ex, 200, "text/plain", (String) reply);
			} else {
				Http.reply(ex, 200, "application/json", gson.toJson(reply));
			}
		} catch (Fail f) {
			Map<String, Object> body = new LinkedHashMap<String, Object>();
			body.put("errorCode", f.errorCode);
			body.put("message", f.getMessage());
			Http.reply(ex, f.status, "application/json", gson.toJson(body));
		} catch (Exception e) {
			Http.reply(ex, 500, "text/plain", String.valueOf(e));
		}
	}

	private Object dispatch(Call c) throws Exception {
		if (c.path.equals("/api/getAccessToken.do")) {
			return getAccessToken(c);
		}
		if (c.path.equals("/api/getImage.do")) {
			checkAppKey(c);
			return getImage(c);
		}
		String account = authenticate(c);
		switch (c.path) {
		case "/api/getSenderName.do": {
			Map<String, Object> r = new LinkedHashMap<String, Object>();
			r.put("senderName", senderNames.get(account));
			return r;
		}
		case "/api/setSenderName.do":
			if (c.params.get("senderName") == null) {
				throw new Fail(400, 2, "senderName 为空");
			}
			senderNames.put(account, c.params.get("senderName"));
			return retInfo("success");
		case "/api/getAccountStatus.do":
			return accountStatus(account);
		case "/api/mailPreview.do":
			return mailPreview(c, account);
		case "/api/generatePayKey.do": {
			String key = Http.hmacHex(appSecret, "PayKey=" + account + "&Time=" + now() + "&Nonce=" + UUID.randomUUID());
			payKeys.put(key, account);
			return key;
		}
		case "/api/upload.do":
			return upload(c, account);
		case "/api/sendMail.do":
			return sendMail(c, account);
		default:
			throw new Fail(404, 2, "不支持的接口 " + c.path);
		}
	}

	private void checkAppKey(Call c) throws Fail {
		if (!appKey.equals(c.header("appKey"))) {
			throw new Fail(401, 1, "appKey 错误");
		}
	}

	private Object getAccessToken(Call c) throws Exception {
		checkAppKey(c);
		String timestamp = c.params.get("timestamp");
		String signature = Http.decodeAgain(c.params.get("appSignature"));
		if (!appKey.equals(c.params.get("appKey"))
				|| !Http.hmacHex(appSecret, "appKey=" + appKey + "&timestamp=" + timestamp).equals(signature)) {
			throw new Fail(401, 1, "应用签名错误");
		}
		String account = Http.decodeAgain(c.params.get("accountName"));
		GreenMailUser user = user(account);
		if (user == null) {
			throw new Fail(400, 2, "帐号不存在");
		}
		if (!user.getPassword().equals(decryptPassword(c.params.get("password")))) {
			throw new Fail(401, 10, "密码错误");
		}
		String token = UUID.randomUUID().toString().replace("-", "");
		Token t = new Token(account, now(), expiresInMinutes);
		tokens.put(token, t);
		tokensIssued++;
		if (!created.containsKey(account)) {
			created.put(account, now());
		}
		Map<String, Object> r = new LinkedHashMap<String, Object>();
		r.put("accessToken", token);
		r.put("account", account);
		r.put("expiresIn", t.expiresIn);
		r.put("startTime", t.startTime);
		return r;
	}

	private String decryptPassword(String hex) throws Fail {
		try {
			byte[] data = new byte[hex.length() / 2];
			for (int i = 0; i < data.length; i++) {
				data[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
			}
			String key = appSecret.substring(0, Math.min(24, appSecret.length()));
			Cipher cipher = Cipher.getInstance("DESede");
			cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "DESede"));
			return new String(cipher.doFinal(data), StandardCharsets.UTF_8);
		} catch (Exception e) {
			throw new Fail(401, 10, "密码无法解密");
		}
	}

	/** Checks token, app key and request signature; returns the token's API account. */
	private String authenticate(Call c) throws Fail {
		checkAppKey(c);
		String token = c.header("AccessToken");
		Token t = token == null ? null : tokens.get(token);
		if (t == null || expired(t)) {
			if (t != null) {
				tokens.remove(token);
			}
			throw new Fail(401, 3, "accessToken 过期或无效");
		}
		String date = c.header("Date");
		String expected = Http.hmacHex(appSecret, "AccessToken=" + token + "&Operate=POST&RequestURI=" + PREFIX + c.path
				+ "&Date=" + date);
		if (date == null || !expected.equals(c.header("Signature"))) {
			throw new Fail(401, 4, "请求签名错误");
		}
		String account = c.path.equals("/api/upload.do") ? c.params.get("accountName")
				: Http.decodeAgain(c.params.get("accountName"));
		if (!t.account.equals(account)) {
			throw new Fail(400, 2, "accountName 与 accessToken 不符");
		}
		return t.account;
	}

	private static Map<String, Object> retInfo(String ret) {
		Map<String, Object> r = new LinkedHashMap<String, Object>();
		r.put("errorCode", 0);
		r.put("ret", ret);
		return r;
	}

	private Object accountStatus(String account) throws Exception {
		long used = 0;
		for (StoredMessage m : messages(user(account))) {
			used += Math.max(0, m.getMimeMessage().getSize());
		}
		Map<String, Object> r = new LinkedHashMap<String, Object>();
		r.put("createTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(created.get(account))));
		r.put("quota", quota);
		r.put("quotaused", used);
		r.put("userAlias", senderNames.get(account));
		r.put("userStatus", 0);
		return r;
	}

	/**
	 * The partid-th attachment (counted from 1, as the app numbers them) of the account's message received at internalDate with that subject,
	 * put up at a preview address that ret names.
	 */
	private Object mailPreview(Call c, String account) throws Exception {
		long internalDate = Long.parseLong(c.params.get("internalDate"));
		String subject = c.params.get("subject");
		int partId = Integer.parseInt(c.params.get("partid"));
		for (StoredMessage m : messages(user(account))) {
			MimeMessage mime = m.getMimeMessage();
			if (m.getReceivedDate().getTime() / 1000 == internalDate / 1000 && String.valueOf(subject).equals(mime.getSubject())) {
				List<Part> attachments = new ArrayList<Part>();
				collectAttachments(mime, attachments);
				if (partId < 1 || partId > attachments.size()) {
					throw new Fail(400, 2, "没有这个附件");
				}
				Part part = attachments.get(partId - 1);
				String code = UUID.randomUUID().toString().replace("-", "");
				previews.put(code, new Upload(account, part.getFileName(), part.getContentType(), readAll(part.getInputStream())));
				return retInfo("http://" + HOST + ":" + PORT + PREFIX + "/files/" + code);
			}
		}
		throw new Fail(400, 2, "没有这封邮件");
	}

	static void collectAttachments(Part part, List<Part> into) throws Exception {
		if (part.isMimeType("multipart/*")) {
			Multipart mp = (Multipart) part.getContent();
			for (int i = 0; i < mp.getCount(); i++) {
				collectAttachments(mp.getBodyPart(i), into);
			}
		} else if (part.getFileName() != null) {
			into.add(part);
		}
	}

	private Object getImage(Call c) {
		Map<String, Object> r = new LinkedHashMap<String, Object>();
		if (startImage != null) {
			r.put("name", startImage.fileName);
			r.put("describe", startImageDescribe);
			try {
				r.put("MD5", Http.hex(MessageDigest.getInstance("MD5").digest(startImage.data)));
			} catch (Exception e) {
				throw new IllegalStateException(e);
			}
			r.put("ImageUrl", "http://" + HOST + ":" + PORT + PREFIX + "/files/start");
		}
		return r;
	}

	private Object upload(Call c, String account) throws Exception {
		String type = c.header("Content-Type");
		int at = type == null ? -1 : type.indexOf("boundary=");
		if (at < 0) {
			throw new Fail(400, 2, "不是 multipart 请求");
		}
		String boundary = type.substring(at + "boundary=".length()).split(";")[0].replace("\"", "").trim();
		List<Object> results = new ArrayList<Object>();
		for (FormPart part : FormPart.parse(Http.body(c.ex), boundary)) {
			if (!"file".equals(part.name) || part.fileName == null) {
				continue;
			}
			String id = UUID.randomUUID().toString().replace("-", "");
			String contentType = part.contentType == null ? "application/octet-stream" : part.contentType;
			uploads.put(id, new Upload(account, part.fileName, contentType, part.data));
			Map<String, Object> r = new LinkedHashMap<String, Object>();
			r.put("attachmentId", id);
			r.put("contentType", contentType);
			r.put("fileName", part.fileName);
			r.put("size", part.data.length);
			results.add(r);
		}
		if (results.isEmpty()) {
			throw new Fail(400, 2, "没有文件");
		}
		return results;
	}

	private Object sendMail(Call c, String account) throws Exception {
		GreenMailUser user = user(account);
		Properties props = new Properties();
		props.put("mail.smtp.host", "127.0.0.1");
		props.put("mail.smtp.port", String.valueOf(greenMail.getSmtp().getPort()));
		MimeMessage mail = new MimeMessage(Session.getInstance(props));

		String from = c.params.get("From");
		InternetAddress[] fromAddress = from == null ? new InternetAddress[0] : InternetAddress.parse(from);
		if (fromAddress.length != 1 || !user.getEmail().equalsIgnoreCase(fromAddress[0].getAddress())) {
			throw new Fail(400, 2, "发件人不是本帐号");
		}
		mail.setFrom(fromAddress[0]);
		mail.setRecipients(jakarta.mail.Message.RecipientType.TO, addresses(c.params.get("to")));
		mail.setRecipients(jakarta.mail.Message.RecipientType.CC, addresses(c.params.get("cc")));
		mail.setRecipients(jakarta.mail.Message.RecipientType.BCC, addresses(c.params.get("Bcc")));
		if (mail.getAllRecipients() == null) {
			throw new Fail(400, 2, "没有收件人");
		}
		mail.setSubject(c.params.get("subject"), "UTF-8");
		String extendHeader = c.params.get("extendHeader");
		if (extendHeader != null && !extendHeader.isEmpty()) {
			Map<String, String> headers = gson.fromJson(extendHeader, new TypeToken<Map<String, String>>() {
			}.getType());
			for (Map.Entry<String, String> h : headers.entrySet()) {
				String name = h.getKey();
				if (!name.regionMatches(true, 0, "Content-", 0, 8) && !name.equalsIgnoreCase("MIME-Version")) {
					mail.setHeader(name, h.getValue());
				}
			}
		}

		MimeMultipart mixed = new MimeMultipart();
		MimeBodyPart text = new MimeBodyPart();
		String content = c.params.get("content") == null ? "" : c.params.get("content");
		text.setText(content, "UTF-8", content.trim().startsWith("<") ? "html" : "plain");
		mixed.addBodyPart(text);
		String attachmentList = c.params.get("attachmentList");
		if (attachmentList != null && !attachmentList.isEmpty()) {
			List<Map<String, String>> refs = gson.fromJson(attachmentList, new TypeToken<List<Map<String, String>>>() {
			}.getType());
			for (Map<String, String> ref : refs) {
				Upload file = uploads.get(ref.get("id"));
				if (!"upload".equals(ref.get("type")) || file == null || !account.equals(file.owner)) {
					throw new Fail(400, 2, "附件不存在: " + ref.get("id"));
				}
				MimeBodyPart part = new MimeBodyPart();
				part.setDataHandler(new jakarta.activation.DataHandler(new ByteArrayDataSource(file.data, file.contentType)));
				part.setHeader("Content-Type", file.contentType);
				part.setFileName(jakarta.mail.internet.MimeUtility.encodeText(file.fileName, "UTF-8", "B"));
				part.setDisposition(Part.ATTACHMENT);
				mixed.addBodyPart(part);
			}
		}
		mail.setContent(mixed);
		mail.setSentDate(new Date(now()));
		mail.saveChanges();
		Transport.send(mail);
		Map<String, Object> r = new LinkedHashMap<String, Object>();
		r.put("errorCode", 0);
		r.put("message", "发送成功");
		return r;
	}

	private static InternetAddress[] addresses(String list) throws Exception {
		if (list == null || list.trim().isEmpty()) {
			return null;
		}
		List<InternetAddress> all = new ArrayList<InternetAddress>();
		for (String one : list.split(";")) {
			if (!one.trim().isEmpty()) {
				all.add(new InternetAddress(one.trim()));
			}
		}
		return all.toArray(new InternetAddress[0]);
	}

	static byte[] readAll(InputStream in) throws IOException {
		byte[] data = Http.readAll(in);
		in.close();
		return data;
	}
}

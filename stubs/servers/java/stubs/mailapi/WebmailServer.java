package stubs.mailapi;

import com.icegreen.greenmail.store.StoredMessage;
import com.icegreen.greenmail.user.GreenMailUser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import jakarta.mail.Part;
import jakarta.mail.internet.MimeUtility;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import stubs.Http;

/**
 * Stands in for the webmail's "save attachment to the cloud drive" action,
 * http://mail.189.cn/webmail/saveAttachToCloud.do (com.cyrovio.mailapp.ecloudstore.AttachmentUploader;
 * test side, not part of the app; register it with a stubs.news.StandInHttp on port 80 under HOST).
 *
 * It checks key = md5hex(account + internalDate + timestamp), finds the account's message received
 * at internalDate (second precision) with that subject in the GreenMail mailboxes the mail API
 * stand-in serves, takes its partId-th attachment (counted from 1) and stores it in the account's cloud
 * drive folder folderId: like the real webmail it calls the cloud-drive API, here the eCloud stand-in
 * (stubs.ecloud.ECloudServer at ecloudBaseUrl), logged in with the mailbox address and password.
 * It answers &lt;result&gt;&lt;errorcode/&gt;&lt;description/&gt;&lt;/result&gt; (ECloudStoreErrorCode).
 */
public final class WebmailServer implements HttpHandler {
	public static final String HOST = "mail.189.cn";

	private final MailApiServer mailApi;
	private final String ecloudBaseUrl;
	private final String ecloudAppKey;
	private final String ecloudAppSecret;

	public WebmailServer(MailApiServer mailApi, String ecloudBaseUrl, String ecloudAppKey, String ecloudAppSecret) {
		this.mailApi = mailApi;
		this.ecloudBaseUrl = ecloudBaseUrl;
		this.ecloudAppKey = ecloudAppKey;
		this.ecloudAppSecret = ecloudAppSecret;
	}

	@Override
	public void handle(HttpExchange ex) throws IOException {
		if (!ex.getRequestURI().getPath().equals("/webmail/saveAttachToCloud.do")) {
			Http.reply(ex, 404, "text/plain", "no such page");
			return;
		}
		Map<String, String> q = Http.query(ex);
		int code;
		String description;
		try {
			save(q);
			code = 0;
			description = "转存成功";
		} catch (SaveFailure f) {
			code = f.code;
			description = f.getMessage();
		} catch (Exception e) {
			code = -2;
			description = String.valueOf(e);
		}
		Http.reply(ex, code == 0 ? 200 : 400, "text/xml", "<?xml version=\"1.0\" encoding=\"UTF-8\"?><result><errorcode>"
				+ code + "</errorcode><description>" + Http.html(description) + "</description></result>");
	}

	private static final class SaveFailure extends Exception {
		final int code;

		SaveFailure(int code, String message) {
			super(message);
			this.code = code;
		}
	}

	private void save(Map<String, String> q) throws Exception {
		String account = q.get("account");
		String subject = q.get("subject");
		String internalDate = q.get("internalDate");
		String timestamp = q.get("timestamp");
		if (account == null || internalDate == null || timestamp == null || q.get("partId") == null) {
			throw new SaveFailure(-3, "参数为空");
		}
		String key = Http.hex(MessageDigest.getInstance("MD5").digest((account + internalDate + timestamp).getBytes(
				StandardCharsets.UTF_8)));
		if (!key.equals(q.get("key"))) {
			throw new SaveFailure(-4, "请求非法");
		}
		GreenMailUser user = mailApi.user(account);
		if (user == null) {
			throw new SaveFailure(-5, "帐号不存在");
		}
		Part attachment = null;
		for (StoredMessage m : mailApi.messages(user)) {
			if (m.getReceivedDate().getTime() / 1000 == Long.parseLong(internalDate) / 1000
					&& String.valueOf(subject).equals(m.getMimeMessage().getSubject())) {
				List<Part> parts = new ArrayList<Part>();
				MailApiServer.collectAttachments(m.getMimeMessage(), parts);
				int partId = Integer.parseInt(q.get("partId"));
				if (partId >= 1 && partId <= parts.size()) {
					attachment = parts.get(partId - 1);
				}
				break;
			}
		}
		if (attachment == null) {
			throw new SaveFailure(-1, "获取附件数据失败");
		}
		byte[] data = MailApiServer.readAll(attachment.getInputStream());
		String name = MimeUtility.decodeText(attachment.getFileName());
		String folderId = q.get("folderId");
		new CloudClient(user.getEmail(), user.getPassword()).upload(folderId, name, data);
	}

	/** The cloud-drive API calls the webmail makes for the user. */
	private final class CloudClient {
		private final String token;

		CloudClient(String loginName, String password) throws Exception {
			String timestamp = String.valueOf(System.currentTimeMillis());
			String reply = call("POST", "/open/oauth2/accessToken.action", form("appKey", ecloudAppKey, "timestamp", timestamp,
					"appSignature", Http.hmacHex(ecloudAppSecret, "appKey=" + ecloudAppKey + "&timestamp=" + timestamp),
					"grantType", "password", "loginName", loginName, "password", password), null, false);
			token = field(reply, "\"accessToken\":\"([^\"]+)\"");
		}

		void upload(String folderId, String name, byte[] data) throws Exception {
			String md5 = Http.hex(MessageDigest.getInstance("MD5").digest(data));
			String created = call("POST", "/createUploadFile.action", form("parentFolderId", folderId, "fileName", name,
					"size", String.valueOf(data.length), "md5", md5), null, true);
			String uploadId = field(created, "<uploadFileId>([^<]+)</uploadFileId>");
			if (field(created, "<fileDataExists>([^<]+)</fileDataExists>").equals("0")) {
				call("PUT", "/uploadFile.action?uploadFileId=" + uploadId, null, data, true, "Edrive-UploadFileId", uploadId,
						"Edrive-UploadFileRange", "0-" + data.length + "/*");
			}
			call("POST", "/commitUploadFile.action", form("uploadFileId", uploadId), null, true);
		}

		private String call(String method, String pathAndQuery, String form, byte[] body, boolean signed,
				String... headers) throws Exception {
			HttpURLConnection c = (HttpURLConnection) new URL(ecloudBaseUrl + pathAndQuery).openConnection();
			c.setRequestMethod(method);
			if (signed) {
				SimpleDateFormat f = new SimpleDateFormat("EEE, d MMM yyyy HH:mm:ss 'GMT'", Locale.US);
				f.setTimeZone(TimeZone.getTimeZone("GMT"));
				String date = f.format(new Date());
				String path = pathAndQuery.contains("?") ? pathAndQuery.substring(0, pathAndQuery.indexOf('?')) : pathAndQuery;
				c.setRequestProperty("AccessToken", token);
				c.setRequestProperty("Date", date);
				c.setRequestProperty("Signature", Http.hmacHex(ecloudAppSecret, "SessionKey=" + token + "&Operate=" + method
						+ "&RequestURI=" + path + "&Date=" + date));
			}
			for (int i = 0; i + 1 < headers.length; i += 2) {
				c.setRequestProperty(headers[i], headers[i + 1]);
			}
			byte[] out = form != null ? form.getBytes(StandardCharsets.UTF_8) : body;
			if (form != null) {
				c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			}
			if (out != null) {
				c.setDoOutput(true);
				OutputStream o = c.getOutputStream();
				o.write(out);
				o.close();
			}
			int status = c.getResponseCode();
			String reply = new String(MailApiServer.readAll(status < 400 ? c.getInputStream() : c.getErrorStream()),
					StandardCharsets.UTF_8);
			if (status >= 400) {
				throw new SaveFailure(-2, "云存储: " + reply);
			}
			return reply;
		}

		private String form(String... pairs) {
			StringBuilder sb = new StringBuilder();
			for (int i = 0; i + 1 < pairs.length; i += 2) {
				if (pairs[i + 1] == null) {
					continue;
				}
				sb.append(sb.length() == 0 ? "" : "&").append(pairs[i]).append('=')
						.append(URLEncoder.encode(pairs[i + 1], StandardCharsets.UTF_8));
			}
			return sb.toString();
		}

		private String field(String text, String regex) throws SaveFailure {
			Matcher m = Pattern.compile(regex).matcher(text);
			if (!m.find()) {
				throw new SaveFailure(-2, "云存储回复无法识别: " + text);
			}
			return m.group(1);
		}
	}
}

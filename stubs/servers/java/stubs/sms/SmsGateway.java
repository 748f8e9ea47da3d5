package stubs.sms;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import stubs.Http;

/**
 * Stand-in for the 189 SMS gateway (http://GATEWAY:8060/189CustomerSmsGW/, a test-side stand-in,
 * not part of the app; the client's SmsServiceFactory is pointed at it with the system properties
 * sms.gateway.host and sms.gateway.port). The client POSTs its parameters in the query string:
 * userToken = Base64(3DES(reverse(number|yyyy-MM-dd HH:mm:ss SSS))) and timeStamp for every call,
 * imessage = Base64(3DES(reverse(srcDesc|destNumber|timestamp|content))) for sendSms, verifyCode and
 * secretData for verifyCodeActive. Answers are the XML the client's parsers read: result (0 or an
 * error code), errorDesc, secretData, quota blocks (accountType, quota, balance) and serverDate.
 *
 * A user is the number inside a valid token. Each new user has a month's same-network (type 01)
 * and cross-network (02) allowance and a daily one (03). The first send of a user is refused with
 * -1000600 and a secretData; the code is sent as an SMS from 12345678 to the user's phone (see
 * {@link #attachPhone}); verifyCodeActive with that code and secretData lets the user send.
 *
 * The same server also answers the phone-number query (string query_pnone_url, path /queryMdn):
 * form fields imsi, imei, version with HTTP Basic credentials; the answer is
 * {@code <res><Result>0</Result><MDN>number</MDN></res>} for a SIM registered with {@link #registerSim}.
 */
public final class SmsGateway implements HttpHandler {
	public static final String PATH = "/189CustomerSmsGW/";
	public static final String MDN_PATH = "/queryMdn";
	public static final String CODE_SENDER = "12345678";
	public static final int OK = 0;
	public static final int NEED_SMS_VERIFY_CODE = -1000600;
	public static final int AUTHENTICATION_FAILED = -10008;
	public static final int SMS_VERIFY_FAILED = -20011;
	public static final int QUOTA_NOT_ENOUGH = -1002000;
	public static final int NO_RECEIVER = -1000104;

	/** A phone that receives the gateway's SMS. */
	public interface Phone {
		void receive(String from, String body);
	}

	/** One SMS the gateway accepted. */
	public static final class Sent {
		public final String sender;
		public final String receiver;
		public final String content;

		Sent(String sender, String receiver, String content) {
			this.sender = sender;
			this.receiver = receiver;
			this.content = content;
		}
	}

	private static final class User {
		int sameNetwork = 80;
		int crossNetwork = 20;
		int dailyQuota = 10;
		int today = 10;
		boolean verified;
		String secretData;
		String code;
	}

	private final byte[] desKey;
	private final String credentials;
	private final Map<String, User> users = new HashMap<String, User>();
	private final Map<String, Phone> phones = Collections.synchronizedMap(new HashMap<String, Phone>());
	private final Map<String, String> sims = Collections.synchronizedMap(new HashMap<String, String>());
	private final List<Sent> sent = Collections.synchronizedList(new ArrayList<Sent>());
	private final SecureRandom random = new SecureRandom();
	private HttpServer server;

	/**
	 * @param desKey the 3DES key the client signs with (24 bytes)
	 * @param user and password: the Basic credentials of the phone-number query
	 */
	public SmsGateway(byte[] desKey, String user, String password) {
		this.desKey = desKey.clone();
		this.credentials = "Basic " + Base64.getEncoder().encodeToString((user + ":" + password).getBytes(StandardCharsets.UTF_8));
	}

	public SmsGateway start(int port) throws IOException {
		server = Http.start(port, Executors.newFixedThreadPool(2), "/", this);
		return this;
	}

	public void stop() {
		Http.stop(server);
	}

	/** SMS to this number go to the phone. */
	public void attachPhone(String number, Phone phone) {
		phones.put(number, phone);
	}

	/** The phone-number query answers this number for this IMSI. */
	public void registerSim(String imsi, String number) {
		sims.put(imsi, number);
	}

	public List<Sent> sent() {
		synchronized (sent) {
			return new ArrayList<Sent>(sent);
		}
	}

	/** Balance of the user's allowance of the given type (01, 02 or 03), or -1 for an unknown user. */
	public synchronized int balance(String number, String accountType) {
		User u = users.get(number);
		if (u == null) {
			return -1;
		}
		return "01".equals(accountType) ? u.sameNetwork : "02".equals(accountType) ? u.crossNetwork : u.today;
	}

	@Override
	public void handle(HttpExchange ex) throws IOException {
		try {
			String path = ex.getRequestURI().getPath();
			if (MDN_PATH.equals(path)) {
				queryMdn(ex);
				return;
			}
			if (!path.startsWith(PATH)) {
				reply(ex, 404, "<response><result>-404</result></response>");
				return;
			}
			Map<String, String> q = Http.query(ex);
			String op = path.substring(PATH.length());
			String number = userOf(q);
			if (number == null) {
				reply(ex, 200, result(AUTHENTICATION_FAILED, "身份验证失败"));
				return;
			}
			if ("getQuota".equals(op)) {
				reply(ex, 200, quota(number));
			} else if ("sendSms".equals(op)) {
				reply(ex, 200, sendSms(number, q.get("imessage")));
			} else if ("verifyCodeActive".equals(op)) {
				reply(ex, 200, verify(number, q.get("verifyCode"), q.get("secretData")));
			} else if ("getServerDate".equals(op)) {
				reply(ex, 200, "<response><result>0</result><serverDate>" + format(System.currentTimeMillis())
						+ "</serverDate></response>");
			} else {
				reply(ex, 404, result(-404, "unknown call"));
			}
		} catch (RuntimeException e) {
			reply(ex, 500, result(-10000, String.valueOf(e)));
		}
	}

	private void queryMdn(HttpExchange ex) throws IOException {
		if (!credentials.equals(ex.getRequestHeaders().getFirst("Authorization"))) {
			reply(ex, 401, "<res><Result>-1</Result></res>");
			return;
		}
		Map<String, String> form = Http.form(ex);
		String mdn = sims.get(form.get("imsi"));
		reply(ex, 200, mdn == null ? "<res><Result>1</Result></res>" : "<res><Result>0</Result><MDN>" + mdn + "</MDN></res>");
	}

	/** The number in a valid token whose timestamp matches the timeStamp parameter, else null. */
	private String userOf(Map<String, String> q) {
		String token = q.get("userToken");
		String ts = q.get("timeStamp");
		if (token == null || ts == null) {
			return null;
		}
		String plain = decrypt(token);
		if (plain == null) {
			return null;
		}
		String[] parts = plain.split("\\|", 2);
		if (parts.length != 2 || !parts[1].equals(ts) || parts[0].isEmpty()) {
			return null;
		}
		return parts[0];
	}

	private synchronized User user(String number) {
		User u = users.get(number);
		if (u == null) {
			u = new User();
			users.put(number, u);
		}
		return u;
	}

	private synchronized String quota(String number) {
		User u = user(number);
		return "<response><result>0</result>" + block("01", 80, u.sameNetwork) + block("02", 20, u.crossNetwork)
				+ block("03", u.dailyQuota, u.today) + "</response>";
	}

	private static String block(String type, int quota, int balance) {
		return "<quota><accountType>" + type + "</accountType><quota>" + quota + "</quota><balance>" + balance
				+ "</balance></quota>";
	}

	private String sendSms(String number, String imessage) {
		String plain = imessage == null ? null : decrypt(imessage);
		if (plain == null) {
			return result(AUTHENTICATION_FAILED, "短信签名错误");
		}
		// srcDesc|destNumber|timestamp|content; the content may itself hold '|'
		String[] parts = plain.split("\\|", 4);
		if (parts.length != 4 || parts[1].isEmpty()) {
			return result(NO_RECEIVER, "目标号码不能为空");
		}
		String dest = parts[1];
		String code = null;
		String secret;
		synchronized (this) {
			User u = user(number);
			if (!u.verified) {
				u.code = String.valueOf(100000 + random.nextInt(900000));
				u.secretData = Long.toHexString(random.nextLong()) + Long.toHexString(random.nextLong());
				code = u.code;
			}
			secret = u.secretData;
			if (code == null) {
				boolean same = dest.matches("^(133|153|180|181|189)[0-9]{8}$");
				if (u.today <= 0 || (same ? u.sameNetwork : u.crossNetwork) <= 0) {
					return result(QUOTA_NOT_ENOUGH, "用户短信额度不够");
				}
				u.today--;
				if (same) {
					u.sameNetwork--;
				} else {
					u.crossNetwork--;
				}
			}
		}
		if (code != null) {
			Phone phone = phones.get(number);
			if (phone != null) {
				phone.receive(CODE_SENDER, "尊敬的189邮箱用户，您的短信发送验证码为" + code + "，验证码10分钟内有效，感谢您的使用。");
			}
			return "<response><result>" + NEED_SMS_VERIFY_CODE + "</result><errorDesc>需要短信验证码</errorDesc><secretData>"
					+ secret + "</secretData></response>";
		}
		sent.add(new Sent(number, dest, parts[3]));
		Phone phone = phones.get(dest);
		if (phone != null) {
			phone.receive(number, parts[3]);
		}
		return result(OK, null);
	}

	private synchronized String verify(String number, String code, String secretData) {
		User u = user(number);
		if (u.code == null || !u.code.equals(code) || !u.secretData.equals(secretData)) {
			return result(SMS_VERIFY_FAILED, "短信验证码验证错误");
		}
		u.verified = true;
		u.code = null;
		return result(OK, null);
	}

	private String decrypt(String base64) {
		try {
			Cipher cipher = Cipher.getInstance("DESede");
			cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(desKey, "DESede"));
			// the client encrypts the platform-encoded text of the reversed string
			String reversed = new String(cipher.doFinal(Base64.getDecoder().decode(base64)), Charset.defaultCharset());
			return new StringBuilder(reversed).reverse().toString();
		} catch (Exception e) {
			return null;
		}
	}

	private static String result(int code, String desc) {
		return "<response><result>" + code + "</result>" + (desc == null ? "" : "<errorDesc>" + desc + "</errorDesc>")
				+ "</response>";
	}

	private static String format(long time) {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss SSS").format(new Date(time));
	}

	private static void reply(HttpExchange ex, int status, String xml) throws IOException {
		Http.body(ex);
		byte[] body = ("<?xml version=\"1.0\" encoding=\"UTF-8\"?>" + xml).getBytes(StandardCharsets.UTF_8);
		Http.reply(ex, status, "text/xml; charset=utf-8", body);
	}
}

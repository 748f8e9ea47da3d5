/*
 * Builds HMAC-SHA1 request signatures as lowercase hex, formats the date strings they sign, and
 * prepares HTTP clients. addSessionHeader ties the pieces together. It formats the current time as
 * an HTTP date and puts it in the Date header. It then signs the session key, the request's
 * method, the normalised path and that same date with the session secret, so both sides hash
 * identical text. route moves a URL onto NetApiConfig.serverBaseUrl when that static is set, and
 * applyTimeouts and applyParams copy millisecond timeouts onto a client's parameters.
 */
package com.cn21.ecloud.netapi.util;

import com.cn21.ecloud.netapi.NetApiConfig;
import com.cn21.ecloud.netapi.Session;
import com.cn21.ecloud.netapi.param.ParamStore;

import java.io.UnsupportedEncodingException;
import java.security.GeneralSecurityException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.params.HttpParams;

/**
 * 请求签名与 HTTP 辅助方法. 签名都是 HMAC-SHA1, 以小写十六进制表示.
 */
public final class HelperUtil {

	/**
	 * Static helpers only; the class is never instantiated.
	 */
	private HelperUtil() {
	}

	/**
	 * 以 key 对 data 做 HMAC-SHA1, 返回小写十六进制串.
	 */
	public static String hmacSha1Hex(String key, String data) {
		try {
			Mac mac = Mac.getInstance("HmacSHA1");
			// Key and data are both encoded as UTF-8, so non-ASCII secrets or names sign the same
			// whatever the platform's default charset is.
			mac.init(new SecretKeySpec(key.getBytes("UTF-8"), "HmacSHA1"));
			byte[] digest = mac.doFinal(data.getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder(digest.length * 2);
			for (byte b : digest) {
				// Each byte becomes two hex digits, high nibble first. The & 0xf masks drop the
				// sign extension of negative bytes, so 0xAB gives "ab". SHA-1's 20 bytes always
				// give 40 characters.
				sb.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
			}
			return sb.toString();
		} catch (GeneralSecurityException e) {
			// Every Java platform must provide HmacSHA1 and UTF-8, so these checked failures are
			// rethrown unchecked instead of being declared.
			throw new IllegalStateException(e);
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * 登录请求的应用签名: AppKey, 登录名, 密码与 Date 头.
	 */
	public static String getAppSignature(String appKey, String appSecret, String loginName, String password,
			String date) {
		// Fields are concatenated verbatim in this fixed order and with these exact names.
		// Changing either changes every signature, and the server must build the same string.
		return hmacSha1Hex(appSecret, "AppKey=" + appKey + "&LoginName=" + loginName + "&Password=" + password
				+ "&Date=" + date);
	}

	/**
	 * 取令牌请求的应用签名: appKey 与时间戳.
	 */
	public static String getAppSignature(String appKey, String appSecret, long timestamp) {
		// The keys here are lowercase appKey and timestamp, unlike the login form. The timestamp
		// is signed as its decimal digits.
		return hmacSha1Hex(appSecret, "appKey=" + appKey + "&timestamp=" + timestamp);
	}

	/**
	 * 会话请求的签名: 会话键, 方法, 请求路径与 Date 头.
	 */
	public static String getSignatrue(String requestUri, String sessionKey, String sessionSecret, String method,
			String date) {
		// method is the HTTP verb, such as GET, which addSessionHeader takes from the request
		// itself.
		return hmacSha1Hex(sessionSecret, "SessionKey=" + sessionKey + "&Operate=" + method + "&RequestURI="
				+ requestUri + "&Date=" + date);
	}

	/**
	 * 给请求加上会话头: 会话键 (头名由会话决定), Date 与 Signature. requestUri 是动作名或路径, 缺前导斜杠时补上.
	 */
	public static void addSessionHeader(HttpRequestBase request, Session session, String requestUri) {
		String uri = requestUri;
		// A value starting with "http" is signed as given. Any other value gets a leading slash,
		// so "list.action" is signed as "/list.action".
		if (!uri.startsWith("/") && !uri.startsWith("http")) {
			uri = "/" + uri;
		}
		// One date string feeds both the Date header and the signature. Formatting the time twice
		// could straddle a second boundary and make the two differ.
		String date = formatGmtDate(new Date());
		request.setHeader(session.getKeyHeaderName(), session.getSessionKey());
		request.setHeader("Date", date);
		request.setHeader("Signature", getSignatrue(uri, session.getSessionKey(), session.getSessionSecret(),
				request.getMethod(), date));
	}

	/**
	 * HTTP Date 头格式, 如 "Tue, 15 Nov 1994 08:12:31 GMT".
	 */
	public static String formatGmtDate(Date date) {
		// A new formatter is made per call because SimpleDateFormat is not thread-safe. Locale.US
		// keeps day and month names in English whatever the device language.
		SimpleDateFormat format = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US);
		format.setTimeZone(TimeZone.getTimeZone("GMT"));
		return format.format(date);
	}

	/**
	 * 参数里的时间格式, 如 "2013-05-01 08:30:00".
	 */
	public static String formatDateTime(long time) {
		// Uses the JVM's default time zone, unlike formatGmtDate.
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(time));
	}

	/**
	 * 设了 NetApiConfig.serverBaseUrl 时, 把 url 的协议, 主机与端口换成它, 路径与参数不变.
	 */
	public static String route(String url) {
		String base = NetApiConfig.serverBaseUrl;
		int hostStart = url.indexOf("://");
		if (base == null || hostStart < 0) {
			return url;
		}
		// The search starts after "://" so the scheme's slashes are skipped. A URL with no path
		// after the host maps to "/".
		int pathStart = url.indexOf('/', hostStart + 3);
		String path = pathStart < 0 ? "/" : url.substring(pathStart);
		return (base.endsWith("/") ? base.substring(0, base.length() - 1) : base) + path;
	}

	/**
	 * Each call returns a fresh client with default parameters; callers then set timeouts with
	 * applyTimeouts.
	 */
	public static HttpClient createHttpClient() {
		return new DefaultHttpClient();
	}

	/**
	 * 把超时设到客户端上 (毫秒): 连接超时与读超时.
	 */
	public static void applyTimeouts(HttpClient client, int connTimeout, int recvTimeout) {
		HttpParams params = client.getParams();
		// In HttpClient's parameters, a value of 0 means no timeout.
		params.setIntParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, connTimeout);
		params.setIntParameter(CoreConnectionPNames.SO_TIMEOUT, recvTimeout);
	}

	/**
	 * 旧接口的参数: 连接超时与接收超时.
	 */
	public static void applyParams(ParamStore params, HttpClient client) {
		applyTimeouts(client, params.getConnTimeout(), params.getRecvTimeout());
	}
}

/*
 * Shared base for the token-based mail API: it obtains an access token for an account, keeps it in
 * AccessTokenCache, signs later requests with it, and turns error replies into MailAPIException.
 * Subclasses must call ensureAccessToken first; it fills session from the cache or by a signed
 * login request, and addAuthHeaders depends on that. Replies are JSON read with Gson, and
 * errorCode 3 evicts the cached token so that the next ensureAccessToken logs in again.
 */
package com.cyrovio.mailapp.mailapi;

import android.net.Uri;

import com.cn21.android.http.client.HttpRequestBuilder;
import com.cn21.android.http.client.HttpTask;
import com.cn21.android.utils.GsonUtils;
import com.cn21.sms.telecom.util.CipherUtil;
import com.cyrovio.mailapp.mailapi.exception.MailAPIException;
import com.cyrovio.mailapp.mailapi.data.AccessTokenInfo;
import com.cyrovio.mailapp.mailcontact.api.util.FileNameEncoder;
import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;

import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import lombok.SneakyThrows;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;

public abstract class BaseMailApi extends HttpTask {
	
	protected static String apiBaseUrl = "http://api.mail.189.cn:8081/mailApi";
	protected static String tokenPath = "/api/getAccessToken.do";

	protected static String appKey = "YOUR_APP_KEY";
	// 密码以 appSecret 的前 24 个字符为 3DES 密钥加密传输，故 appSecret 至少 24 个字符
	protected static String appSecret = "YOUR_APP_SECRET_24_CHARS";

	/**
	 * Set by ensureAccessToken, and may be the very same object that AccessTokenCache holds for
	 * this account.
	 */
	protected AccessTokenInfo session;
	protected String account;
	protected String secretKey;

	protected BaseMailApi(String account, String secretKey) {
		this.account = account;
		this.secretKey = secretKey;
	}

	/**
	 * 签名
	 * 
	 * @param appSecret
	 * @param data
	 * @return 签名信息
	 */
	protected static String sign(String appSecret, String data) {
		// The login request and buildSignature both go through here, so they share one signing
		// scheme keyed by appSecret.
		return FileNameEncoder.encode(data, appSecret);
	}

	/**
	 * GMT时间格式
	 * 
	 * @return GMT格式的当前时间
	 */
	protected static String httpDate() {
		Date date = new Date();
		// Locale.US keeps day and month names in English on any device, and the GMT zone matches
		// the literal GMT suffix; a new formatter per call avoids sharing SimpleDateFormat, which
		// is not thread-safe.
		final SimpleDateFormat format = new SimpleDateFormat(
				"EEE, d MMM yyyy HH:mm:ss 'GMT'", Locale.US);
		format.setTimeZone(TimeZone.getTimeZone("GMT"));
		String result = format.format(date);
		if (result == null) {
			result = "";
		}
		return result;
	}

	/**
	 * 解析http response(将返回的数据解析成对象)
	 * 
	 * @return T 对象
	 */
	@SneakyThrows
	protected <T> T parseResponse(HttpResponse resp, Class<T> type) {
		Gson gson = new Gson();
		HttpEntity entity = resp.getEntity();
		InputStreamReader reader = new InputStreamReader(entity.getContent());
		return (T) gson.fromJson(new JsonReader(reader), type);
	}

	@SneakyThrows
	protected <T> T parseResponse(HttpResponse resp,
			Type type) {
		// This overload takes a TypeToken type, which Mail189Api.play needs for the generic
		// ApiResponse<MailLink>; IO errors escape undeclared through @SneakyThrows.
		Gson gson = new Gson();
		HttpEntity entity = resp.getEntity();
		InputStreamReader reader = new InputStreamReader(entity.getContent());
		return (T) gson.fromJson(new JsonReader(reader), type);
	}

	/**
	 * 构造签名
	 * 
	 * @param session
	 * @param method
	 * @param requestURI
	 * @param date
	 * @return 签名信息，参数不全时为空串
	 */
	protected String buildSignature(String session, String method,
			String requestURI, String date) {
		if (session == null || method == null || requestURI == null
				|| date == null) {
			return "";
		}

		StringBuffer signstr = new StringBuffer();
		// Example: token T, method POST, URI /x and date D give
		// AccessToken=T&Operate=POST&RequestURI=/x&Date=D, and that text is then signed with
		// appSecret.
		signstr.append("AccessToken=").append(session).append("&Operate=")
				.append(method).append("&RequestURI=").append(requestURI)
				.append("&Date=").append(date);
		return sign(appSecret, signstr.toString());
	}


	@Override
	protected void onReset() {
		super.onReset();

		// A fresh parameter set replaces the client's params, giving 30 s to wait for data and 20
		// s to connect.
		HttpParams params = new BasicHttpParams();

		// Set the default socket timeout (SO_TIMEOUT)
		// in milliseconds which is the timeout for waiting for data.
		params.setParameter("http.socket.timeout", 30000);
		// Set the timeout in milliseconds until a connection is established.
		params.setParameter("http.connection.timeout", 20000);

		httpClient.setParams(params);
	}

	/**
	 * 构造请求头信息
	 * 
	 * @param request
	 *            --http请求
	 * @param requestURI
	 *            --请求的url
	 */
	protected void addAuthHeaders(HttpRequestBuilder request, String requestURI) {
		String date = httpDate();
		String session = this.session.getAccessToken();

		// The operation is fixed as POST, and the same date string goes into both the signature
		// and the Date header, so the server can rebuild the signed text.
		String signature = buildSignature(session, "POST",
				requestURI, date);

		request.addHeader("AccessToken", session);
		request.addHeader("Date", date);
		request.addHeader("Signature", signature);
		request.addHeader("appKey", appKey);
		request.addEntityParam("accountName", Uri.encode(account));
	}

	@SneakyThrows
	protected void handleErrorResponse(HttpResponse resp) {
		// Every path ends in an exception: -5 when there is no response or body, -4 for unparsable
		// JSON, 10 passed through, and -3 with the server message otherwise.
		if (resp == null) {
			throw new MailAPIException(-5);
		}

		// parse response
		String body = EntityUtils.toString(resp.getEntity());

		if (body == null) {
			throw new MailAPIException(-5);
		}

		ErrorResponse errResp;
		try {
			errResp = GsonUtils.fromJson(body, ErrorResponse.class);
		} catch (Exception e) {
			throw new MailAPIException(-4);
		}

		if (errResp == null) {
			throw new MailAPIException(-4);
		}

		// Code 3 drops the cached token and then falls through to the -3 exception, so only the
		// next call logs in again.
		if (errResp.errorCode == 3) { // accessToken过期或无效
			AccessTokenCache.getInstance().removeSession(account);
		} else if (errResp.errorCode == 10)
		{
			throw new MailAPIException(10);
		}

		throw new MailAPIException(-3, "Error_message: server say - "
				+ errResp.message);
	}

	@SneakyThrows
	protected void ensureAccessToken() {
		int keyLength = 24;

		if (account == null) {
			throw new IllegalArgumentException();
		}

		reset();

		session = AccessTokenCache.getInstance().getSession(account);

		if (session != null) {
			return;
		}

		HttpResponse httpResponse = null;

		try {

			// 登录获取session
			HttpRequestBuilder request = new HttpRequestBuilder(1,
					apiBaseUrl + tokenPath);
			Date dt = new Date();
			StringBuilder sb = new StringBuilder();
			sb.append("appKey=").append(appKey).append("&timestamp=")
					.append(dt.getTime());
			// Taken from the same Date as the signed text, so the timestamp that is sent matches
			// the one inside the signature.
			long timestamp = dt.getTime();
			String signature = sign(appSecret, sb.toString());

			request.addHeader("appKey", appKey);

			request.addEntityParam("appKey", appKey);
			request.addEntityParam("appSignature", Uri.encode(signature));
			request.addEntityParam("timestamp", Uri.encode(timestamp + ""));
			request.addEntityParam("accountName", Uri.encode(account));
			request.addEntityParam("tag", "1");
			request.addEntityParam("call", appKey);

			// 密码加密传输
			String password = CipherUtil.toHexString(CipherUtil.desEncrypt(
					appSecret
							.substring(
									0,
									appSecret.length() <= keyLength ? appSecret
											.length() : keyLength).getBytes(),
					secretKey.getBytes()));

			// The min(length, 24) cut keeps substring in range when appSecret is shorter than 24
			// characters; the encrypted bytes are sent as a hex string.
			request.addEntityParam("password", password);
			// request
			httpResponse = execute(request);

			// Statuses 200 through 206 count as success; anything else goes to
			// handleErrorResponse, which always throws.
			int sc = getStatusCode(httpResponse);

			// handle response
			if (sc >= 200 && sc <= 206) {

				if (httpResponse.getEntity() == null) {
					throw new MailAPIException(-5);
				}

				// parse response
				AccessTokenInfo resp;
				try {
					resp = parseResponse(httpResponse, AccessTokenInfo.class);
				} catch (Exception e) {
					throw new MailAPIException(-4);
				}

				if (resp == null) {
					throw new MailAPIException(-4);
				}

				if (resp.accessToken == null || resp.accessToken.length() == 0) {
					throw new MailAPIException(-4, "Token is empty");
				}

				// Overwrites the account field so that the cache key is exactly this instance's
				// account.
				resp.account = this.account;
				this.session = resp;

				// store session
				AccessTokenCache.getInstance().putSession(session);

			} else {
				handleErrorResponse(httpResponse);
				return;
			}

		} finally {

			// Free up the resources
			abortRequest(httpResponse);
		}

	}

}

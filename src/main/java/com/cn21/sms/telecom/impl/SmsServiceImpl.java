/*
 * Talks to the SMS gateway over HTTP. Each public call builds a reversed, DES-encrypted and
 * encoded user token from the account and timestamp. It sends that token with other URL-encoded
 * parameters through executeRequest, then hands the response stream to an XML parser that throws
 * on a nonzero result code. One DefaultHttpClient and one in-flight request are shared per
 * instance. cancel aborts that request and makes the instance refuse new requests until setAccount
 * runs reconnect. closeStream runs after every call to close the body and abort the request.
 */
package com.cn21.sms.telecom.impl;

import android.net.Uri;

import com.cn21.android.util.DebugLog;
import com.cn21.sms.telecom.SmsConfig;
import com.cn21.sms.telecom.SmsService;
import com.cn21.sms.telecom.model.QuotaInfo;
import com.cn21.sms.telecom.parser.QuotaInfoParser;
import com.cn21.sms.telecom.parser.XmlResponseParser;
import com.cn21.sms.telecom.util.ByteEncoder;
import com.cn21.sms.telecom.util.CipherUtil;
import com.cn21.sms.telecom.util.LogInputStream;

import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.CancellationException;

import javax.xml.parsers.ParserConfigurationException;

import lombok.SneakyThrows;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.StatusLine;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.HttpParams;
import org.xml.sax.SAXException;

public final class SmsServiceImpl implements SmsService {
	
	/**
	 * 统一使用DefaultHttpClient
	 */
	private DefaultHttpClient httpClient;
	
	/**
	 * 当前请求
	 */
	private HttpRequestBase currentRequest;
	
	/**
	 * 基本的URL
	 */
	private String baseUrl = "http://203.0.113.10:8060/189CustomerSmsGW/";
	
	/**
	 * 标志发送取消
	 */
	private boolean cancelled = false;
	
	/**
	 * 当前账号
	 */
	private String account;

	/**
	 * Validation and client setup happen in setAccount, so a new instance already has a client
	 * with timeouts before its first request.
	 */
	public SmsServiceImpl(String accountVa) {
		setAccount(accountVa);
	}
	
	/**
	 * 生成用户令牌
	 * 
	 * @param number 
	 */
	@SneakyThrows
	private String buildUserToken(String number, long timestamp) {
		
		// Only the part before the first '@' is used, so an account "name@domain" yields the token
		// for "name".
		if (number.contains("@")) {
			number = number.split("@")[0];
		}
		
		// The plain text is the account, a '|', then the formatted timestamp; each caller also
		// sends the same timestamp unencrypted as timeStamp.
		String message = number + "|" + formatTimestamp(timestamp);
		
		//倒序
		StringBuffer sb = new StringBuffer(message);
		// The whole string is reversed before encryption, so "ab|12" becomes "21|ba".
		sb.reverse();
		
		//DES
		byte[] result = null;
		try {
			result = CipherUtil.desEncrypt("YOUR_DES_KEY_PLACEHOLDER".getBytes(), sb.toString().getBytes());
		} catch (Exception e) {
			// Any cipher failure becomes an IOException, which @SneakyThrows lets escape although
			// the method declares no checked exception.
			throw new IOException(e.getMessage());
		}

		//编码
		return new ByteEncoder().encode(result);
	}
	
	/**
	 * Sets a 15 s connect timeout and a 20 s socket read timeout. reconnect calls this after every
	 * rebuild, so even a client built without copied parameters gets them.
	 */
	private void configureTimeouts(DefaultHttpClient httpclient) {

		HttpParams httpParams = httpclient.getParams();
		httpParams.setIntParameter("http.connection.timeout", 15000);
		httpParams.setIntParameter("http.socket.timeout", 20000);
	}

	/**
	 * 格式为：yyyy-MM-dd HH:mm:ss SSS
	 */
	private static String formatTimestamp(long timestamp) {

		Date date = new Date(timestamp);

		// Uses the default time zone and a new formatter per call; milliseconds appear as a
		// three-digit group after the seconds, separated by a space.
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss SSS");

		return format.format(date);
	}

	/**
	 * 构造imessage
	 * 
	 * @param phoneNumber
	 * @param content
	 * @param userId
	 * @param timestamp
	 */
	@SneakyThrows
	private static String buildSignedMessage(String phoneNumber,
			String content, String userId, long timestamp) {
		StringBuilder sb = new StringBuilder();
		
		String dateStr = formatTimestamp(timestamp);

		// Fields are joined as userId|content|date|phoneNumber, with content inserted as-is.
		sb.append(userId).append("|")
		  .append(content).append("|")
		  .append(dateStr).append("|")
		  .append(phoneNumber);

		//倒序
		StringBuffer strBuffer = new StringBuffer(sb.toString());
		// Reversed and encrypted the same way as the user token, with the same key.
		strBuffer.reverse();
				
		// DES加密
		byte[] result = null;
		try {
			result = CipherUtil.desEncrypt(
					"YOUR_DES_KEY_PLACEHOLDER".getBytes(), strBuffer.toString().getBytes());
		} catch (Exception e) {
			throw new IOException(e.getMessage());
		}

		// 编码
		return new ByteEncoder().encode(result);

	}
	
	/**
	 * 关闭输入流并中止当前请求
	 * 
	 * @param is
	 */
	private void closeStream(InputStream is) {

		// The body is closed first, then the request is aborted, so the connection is released
		// even when the body was not fully read.
		if (is != null) {
			try {
				is.close();
			} catch (IOException e) {
				// 忽略关闭异常
			}
		}
		
		HttpRequestBase destroyRequest;
		// The request is taken and cleared under the lock, so a later cancel finds no request to
		// abort.
		synchronized (this) {
			
			destroyRequest = currentRequest;
			currentRequest = null;
		}
		
		if (destroyRequest != null) {
			destroyRequest.abort();
		}
	}
	
	/**
	 * 执行HTTP请求
	 * 
	 * @param method http方法，1为POST，其他为GET
	 * @param url url地址
	 * @param params
	 * @return 成功时返回响应输入流
	 * @throws IOException
	 */
	@SneakyThrows
	protected InputStream executeRequest(int method, String url,
			ArrayList<NameValuePair> params) {

		//保证由用户取消而不是连接失败
		synchronized (this) {
			
			// A pending cancel is reported as CancellationException. The flag stays set until
			// reconnect clears it, so every later call on this instance also fails here.
			if (cancelled) {
				throw new CancellationException();
			}
			
			// Method code 1 selects POST and any other value gives GET; every caller in this class
			// passes 1.
			switch (method) {				
				case 1:
					currentRequest = new HttpPost();
					break;				
				default:
					currentRequest = new HttpGet();
					break;
			}
		}


		//设置content type
		currentRequest.setHeader("Content-Type", "text/xml; charset=utf-8");
		
		// Parameters go into the query string even for POST, joined as name=value pairs separated
		// by '&'. Values are appended raw, so callers encode them first; for example [a=1, b=2]
		// gives url?a=1&b=2.
		if (!params.isEmpty()) {
			StringBuffer sb = new StringBuffer();
			boolean first = true;
			for (NameValuePair param : params) {

				if (!first) {
					sb.append('&');
				} else {
					first = false;
				}

				sb.append(param.getName() + "=");
				sb.append(param.getValue());
			}

			// 设置URI
			url = url + "?" + sb;
		}

		currentRequest.setURI(URI.create(url));
		
		synchronized (this) {
			// reconnect normally sets this already; if none exists, this creates a default client
			// without the configured timeouts.
			if (httpClient == null) {
				httpClient = new DefaultHttpClient();
			}
		}
		
		//再次确保上面没有被取消
		if (cancelled) {
			throw new CancellationException();
		}
		
		if (SmsConfig.debugEnabled) {
			logRequest(currentRequest, params);
		}
		
		HttpResponse response = null;
		try {
			// Blocks until the gateway answers. An IllegalStateException seen after a cancel is
			// reported as CancellationException; other exceptions pass through unchanged.
			response = httpClient.execute(currentRequest);
		} catch (IllegalStateException e) {
			e.printStackTrace();
			if (cancelled) {
				throw new CancellationException();
			}
			// 否则原样抛出
			throw e;
		}

		StatusLine statusLine = response.getStatusLine();
		// A response without a status line falls through and returns null.
		if (statusLine != null) {
			int statusCode = statusLine.getStatusCode();
			HttpEntity e = response.getEntity();
			InputStream is = null;
			// The body stream, when present, is wrapped in LogInputStream before it is returned or
			// parsed.
			if (e != null &&
					(is = e.getContent()) != null) {			
				is = new LogInputStream(is);
			}
			// Any 2xx or 3xx status, 302 included, returns the open body to the caller, which must
			// pass it to closeStream.
			if (statusCode >= 200 && statusCode < 400) {
				return is;
			} else {
				// For other statuses the XML error body is parsed, which throws SmsException or
				// IOException. If it parses with result 0, the content is consumed and the method
				// returns null. The finally block aborts the request either way.
				try {
					// 解析错误响应，抛出对应异常
					parseResponse(is);
					e.consumeContent();
				} finally {
					closeStream(null);
				}
			}
		}

		return null;
	}	
	
	@Override
	@SneakyThrows
	public List<QuotaInfo> getQuota(long timestamp) {
		ArrayList<NameValuePair> params = new ArrayList<NameValuePair>(2);
		
		// The token and the timeStamp parameter use the same timestamp, so both describe one
		// instant.
		String token = buildUserToken(account, timestamp);

		NameValuePair nameToken = new BasicNameValuePair("userToken",
				Uri.encode(token));
		params.add(nameToken);

		NameValuePair nameTimestamp = new BasicNameValuePair("timeStamp",
				Uri.encode(formatTimestamp(timestamp)));
		params.add(nameTimestamp);

		InputStream is = null;
		try {			
			is = executeRequest(1, baseUrl
					+ "getQuota", params);
			QuotaInfoParser handler = new QuotaInfoParser();
			try {
				// parse2 checks the result code first, so a gateway error surfaces as an exception
				// before any quota is read; XML parser errors are rethrown as IOException.
				handler.parse2(is);
			} catch (ParserConfigurationException e) {
				throw new IOException(e.getMessage());
			} catch (SAXException e) {
				throw new IOException(e.getMessage());
			}
			// Null when the response holds no quota elements.
			return handler.getQuotas();
			
		} finally {
			// Closes and aborts even after a parse failure.
			closeStream(is);
		}
	}
	
	@Override
	public void cancel() {
		HttpRequestBase block;
		synchronized (this) {
			// The flag is set under the lock so that an executeRequest which has not yet created
			// its request will see it. The abort runs outside the lock.
			cancelled = true;
			block = currentRequest;
		}

		if (block != null) {
			block.abort();
		}
		
	}
	
	/**
	 * 解析返回的结果
	 * 如果返回的结果不对则抛出IO异常
	 * 
	 * @param is 输入流
	 */
	@SneakyThrows
	protected void parseResponse(InputStream is) {
		XmlResponseParser handler = new XmlResponseParser();
		// A missing body is reported as IOException. On success the XML is only checked for its
		// result code and not read further.
		if (is == null) {
			throw new IOException(" No response content!");
		}
		try {
			handler.parse2(is);
		} catch (ParserConfigurationException e) {
			throw new IOException(e.getMessage());
		} catch (SAXException e) {
			throw new IOException(e.getMessage());
		}
	}
	
	public void setAccount(String accountVa) {
	//检测新用户是否有效 
		if (accountVa == null || accountVa.length() == 0) {
			// A null or empty account is rejected before any state changes.
			throw new IllegalArgumentException("Account is empty!");
		}
		this.account = accountVa;
		
		// reconnect rebuilds the client only when none exists or a cancel is pending, so a pooled
		// instance reused after a cancel gets a working client again.
		reconnect();
		
		
	}
	
	public void setServer(String host, int port) {
		baseUrl = "http://" + host + ":" + String.valueOf(port) + "/189CustomerSmsGW/";
	}

	@Override
	public void verifyCode(String vcode, String secretData, long timestamp) {
		// checkResult reads a field named secretData from responses with result -1000600 and puts
		// it in SmsVerifyCodeException; this call sends a value of that name alongside the user's
		// code.
		ArrayList<NameValuePair> params = new ArrayList<NameValuePair>(4);
		
		//用户令牌
		String token = buildUserToken(account, timestamp);
		NameValuePair pair = new BasicNameValuePair("userToken",
				Uri.encode(token));
		params.add(pair);
		
		//timestamp
		pair = new BasicNameValuePair("timeStamp",
				Uri.encode(formatTimestamp(timestamp)));
		params.add(pair);
		
		pair = new BasicNameValuePair("verifyCode",
				Uri.encode(vcode));
		params.add(pair);
		
		pair = new BasicNameValuePair("secretData",
				Uri.encode(secretData));
		params.add(pair);
		
		InputStream is = null;
		try {
			is = executeRequest(1,
					baseUrl + "verifyCodeActive", params);
			
			// A null stream means the status line was missing or an error body parsed with result
			// 0; nothing more is checked in that case.
			if (is != null) {
				parseResponse(is);
			}
			
		} finally {
			//关闭
			closeStream(is);
		}
		
	}

	@Override
	public void sendSms(String phoneNumber, String content, String account, long timestamp) {
		// The signed message embeds the account argument, while the user token below uses this
		// instance's account; the two may differ.
		String im = buildSignedMessage(phoneNumber, content, account, timestamp);

		ArrayList<NameValuePair> params = new ArrayList<NameValuePair>(3);
		
		//用户令牌
		String token = buildUserToken(this.account, timestamp);
		NameValuePair pair = new BasicNameValuePair("userToken",
				Uri.encode(token));
		params.add(pair);
		
		//timestamp
		pair = new BasicNameValuePair("timeStamp",
				Uri.encode(formatTimestamp(timestamp)));
		params.add(pair);
		
		pair = new BasicNameValuePair("imessage",
				Uri.encode(im));
		params.add(pair);

		InputStream is = null;

		try {
			is = executeRequest(1,
					baseUrl + "sendSms", params);
			
			if (is != null) {
				// Throws on a nonzero result code even when the HTTP status counted as success;
				// otherwise the send returns normally.
				parseResponse(is);
			}
			
		} finally {
			//关闭
			closeStream(is);
		}
	}
	
	/**
	 * 输出调试信息
	 */
	protected final void logRequest(HttpRequestBase request,
			ArrayList<NameValuePair> params) {

		// Logs the request line, each header and each parameter; parameter values appear already
		// URL-encoded.
		DebugLog.logDebug(">>", request.getRequestLine().toString());

		// request header
		for (Header header : request.getAllHeaders()) {
			DebugLog.logDebug(">>", header.toString());
		}

		// request params
		for (NameValuePair param : params) {
			DebugLog.logDebug(">>", param.toString());
		}
	}
	
	//重置当前的httpClient
	protected void reconnect() {
		// Returns at once when a client exists and no cancel is pending. Otherwise it copies the
		// old client's parameters and aborts any running request via cancel. It then shuts down
		// the old connection manager and builds a fresh client with those parameters plus the
		// timeouts.
		if (!cancelled&&httpClient != null) {
			return;
		}
		HttpParams prevParams = null;

		// 保存前置参数
		if (httpClient != null) {
			prevParams = httpClient.getParams().copy();
		}

		// 释放前一连接
		cancel();
		if (httpClient != null) {
			httpClient.getConnectionManager().shutdown();
		}
		
		if (prevParams != null) {
			httpClient = new DefaultHttpClient(prevParams);
		} else {
			httpClient = new DefaultHttpClient();
		}

		// 重设超时
		configureTimeouts(httpClient);
		// Cleared last because cancel above sets it; after this, executeRequest accepts requests
		// again.
		cancelled = false;
	}
}

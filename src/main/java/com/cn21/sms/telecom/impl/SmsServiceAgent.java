/*
 * Client for an HTTP SMS gateway. Each operation builds query parameters (an encrypted user token,
 * the formatted timestamp and call-specific values), gets a reply stream from send, parses it with
 * SmsResponseAnalysis or a subclass, and calls releaseRequest in finally. send, cancel and
 * releaseRequest share mHttpRequest and mbAborted under the instance lock. cancel aborts the
 * request in flight, and later sends throw CancellationException until reset() rebuilds the
 * client.
 */
package com.cn21.sms.telecom.impl;

import android.net.Uri;

import com.cn21.android.util.DLog;
import com.cn21.sms.telecom.SmsService;
import com.cn21.sms.telecom.SmsServiceConfig;
import com.cn21.sms.telecom.analysis.QuotaInfoAnalysis;
import com.cn21.sms.telecom.analysis.ServerDateAnalysis;
import com.cn21.sms.telecom.analysis.SmsResponseAnalysis;
import com.cn21.sms.telecom.model.QuotaInfo;
import com.cn21.sms.telecom.exception.SmsException;
import com.cn21.sms.telecom.exception.SmsVerifyCodeException;
import com.cn21.sms.telecom.util.ByteEncoder;
import com.cn21.sms.telecom.util.CipherUtil;
import com.cn21.sms.telecom.util.LogInputStream;

import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.security.Key;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.CancellationException;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;
import javax.crypto.spec.IvParameterSpec;
import javax.xml.parsers.ParserConfigurationException;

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
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.params.HttpParams;
import org.xml.sax.SAXException;

public final class SmsServiceAgent implements SmsService {
	/**
	 * Key bytes, in the platform default charset, used to encrypt both the user token and the
	 * message body.
	 */
	private static final String TOKEN_KEY = "PLACEHOLDER-TOKEN-KEY-24";
	/**
	 * Read (SO_TIMEOUT) and connect timeouts in milliseconds, applied when reset() builds a
	 * client.
	 */
	private static final int DEFAULT_TIME_OUT = 20000;
	private static final int DEFAULT_CONN_TIME_OUT = 15000;

	private static final String PARAM_USER_TOKEN = "userToken";
	private static final String PARAM_TIME_STAMP = "timeStamp";
	private static final String PARAM_MESSAGE = "imessage";
	private static final String PARAM_VERIFY_CODE = "verifyCode";
	private static final String PARAM_SECRET_DATA = "secretData";

	private static final int METHOD_POST = 1;

	// 请求数据标志符
	private static final String REQUEST_SEND_TAG = ">>";

	private String mSmsServerHost = "http://203.0.113.1:8060/189CustomerSmsGW/";

	private HttpRequestBase mHttpRequest;
	/**
	 * Set by cancel and cleared only when reset() rebuilds the client; while set, send throws
	 * CancellationException.
	 */
	private boolean mbAborted = false;
	private DefaultHttpClient mHttpClient;

	private String mAccount;

	public SmsServiceAgent(String account) {
		reset(account);
	}

	/**
	 * Rejects a null or empty account, then rebuilds the client if none exists or the last one was
	 * cancelled; the constructor relies on this to create the first client.
	 */
	public void reset(String account) {
		if (account == null || account.length() == 0) {
			throw new IllegalArgumentException("Account is empty!");
		}
		mAccount = account;
		reset();
	}

	public void setHost(String hostName, int port) {
		mSmsServerHost = "http://" + hostName + ":" + String.valueOf(port)
				+ "/189CustomerSmsGW/";
	}

	@Override
	public List<QuotaInfo> getQuota(long timeStamp) throws SmsException,
			IOException, CancellationException {
		// The same timeStamp feeds the token and the timeStamp parameter; values are Uri-encoded
		// here because send appends them to the query string unchanged.
		ArrayList<NameValuePair> requestParams = new ArrayList<NameValuePair>(2);
		requestParams.add(new BasicNameValuePair(PARAM_USER_TOKEN, Uri
				.encode(generateToken(mAccount, timeStamp))));
		requestParams.add(new BasicNameValuePair(PARAM_TIME_STAMP, Uri
				.encode(formatTimeStamp(timeStamp))));

		InputStream contentStream = null;
		try {
			// A reply with no body makes send return null, and parse then throws IOException.
			contentStream = send(METHOD_POST, mSmsServerHost + "getQuota",
					requestParams);
			QuotaInfoAnalysis analysis = new QuotaInfoAnalysis();
			try {
				analysis.parse(contentStream);
			} catch (ParserConfigurationException e) {
				throw new IOException(e.getMessage());
			} catch (SAXException e) {
				throw new IOException(e.getMessage());
			}
			return analysis.getQuotaInfoList();
		} finally {
			// Closes the stream and aborts the request on success and failure alike, releasing the
			// connection.
			releaseRequest(contentStream);
		}
	}

	@Override
	public void sendSms(String message, String destMobileNO, String srcDesc,
			long timeStamp) throws SmsException, IOException,
			SmsVerifyCodeException, CancellationException {
		// The body is encrypted before any request, so an encryption failure surfaces as
		// IOException with nothing sent.
		String encodedMsg = generateEncodedMessage(message, destMobileNO,
				srcDesc, timeStamp);
		ArrayList<NameValuePair> requestParams = new ArrayList<NameValuePair>(3);
		requestParams.add(new BasicNameValuePair(PARAM_USER_TOKEN, Uri
				.encode(generateToken(mAccount, timeStamp))));
		requestParams.add(new BasicNameValuePair(PARAM_TIME_STAMP, Uri
				.encode(formatTimeStamp(timeStamp))));
		requestParams.add(new BasicNameValuePair(PARAM_MESSAGE, Uri
				.encode(encodedMsg)));

		InputStream contentStream = null;
		try {
			contentStream = send(METHOD_POST, mSmsServerHost + "sendSms",
					requestParams);

			// Unlike getQuota, a reply without a body is accepted as success here.
			if (contentStream != null) {
				parseBasicResponse(contentStream);
			}
		} finally {
			releaseRequest(contentStream);
		}
	}

	@Override
	public void verifyCode(String verifyCode, String secretData,
			long timeStamp) throws SmsException, IOException,
			CancellationException {
		// Sends the user's code together with secretData, such as the value carried by
		// SmsVerifyCodeException after result -1000600.
		ArrayList<NameValuePair> requestParams = new ArrayList<NameValuePair>(4);
		requestParams.add(new BasicNameValuePair(PARAM_USER_TOKEN, Uri
				.encode(generateToken(mAccount, timeStamp))));
		requestParams.add(new BasicNameValuePair(PARAM_TIME_STAMP, Uri
				.encode(formatTimeStamp(timeStamp))));
		requestParams.add(new BasicNameValuePair(PARAM_VERIFY_CODE, Uri
				.encode(verifyCode)));
		requestParams.add(new BasicNameValuePair(PARAM_SECRET_DATA, Uri
				.encode(secretData)));

		InputStream contentStream = null;
		try {
			contentStream = send(METHOD_POST, mSmsServerHost
					+ "verifyCodeActive", requestParams);

			if (contentStream != null) {
				parseBasicResponse(contentStream);
			}
		} finally {
			releaseRequest(contentStream);
		}
	}

	public long getServerDate(long timeStamp) throws SmsException, IOException,
			CancellationException {
		ArrayList<NameValuePair> requestParams = new ArrayList<NameValuePair>(2);
		requestParams.add(new BasicNameValuePair(PARAM_USER_TOKEN, Uri
				.encode(generateToken(mAccount, timeStamp))));
		requestParams.add(new BasicNameValuePair(PARAM_TIME_STAMP, Uri
				.encode(formatTimeStamp(timeStamp))));

		InputStream contentStream = null;
		try {
			contentStream = send(METHOD_POST, mSmsServerHost + "getServerDate",
					requestParams);
			ServerDateAnalysis analysis = new ServerDateAnalysis();
			try {
				analysis.parse(contentStream);
				return analysis.getServerDate();
			} catch (ParserConfigurationException e) {
				throw new IOException(e.getMessage());
			} catch (SAXException e) {
				throw new IOException(e.getMessage());
			}
		} finally {
			releaseRequest(contentStream);
		}
	}

	@Override
	public void cancel() {
		// The flag and request are read under the lock, but abort runs outside it, so the lock is
		// held only for the hand-off.
		HttpRequestBase request = null;
		synchronized (this) {
			mbAborted = true;
			request = mHttpRequest;
		}

		if (request != null) {
			request.abort();
		}
	}

	public boolean isAborted() {
		return mbAborted;
	}

	/**
	 * Copies the old client's parameters before its connection manager is shut down, aborts any
	 * request in flight through cancel, then builds a new client with the default timeouts.
	 */
	protected void reset() {
		// 如果取消了本次请求，则重新产生HTTP请求
		if (mbAborted || mHttpClient == null) {
			HttpParams params = null;
			if (mHttpClient != null) {
				params = mHttpClient.getParams().copy();
			}
			// cancel sets mbAborted again; it is cleared only once the new client exists.
			cancel();
			if (mHttpClient != null) {
				mHttpClient.getConnectionManager().shutdown();
			}

			if (params != null) {
				mHttpClient = new DefaultHttpClient(params);
			} else {
				mHttpClient = new DefaultHttpClient();
			}
			setDefaultHttpParams(mHttpClient);
			mbAborted = false;
		}
	}

	/**
	 * Closes the stream first, ignoring close errors, then takes and clears mHttpRequest under the
	 * lock, so a later cancel finds nothing to abort.
	 */
	private void releaseRequest(InputStream contentStream) {
		if (contentStream != null) {
			try {
				contentStream.close();
			} catch (IOException e) {
			}
		}

		HttpRequestBase request = null;
		synchronized (this) {
			request = mHttpRequest;
			mHttpRequest = null;
		}
		if (request != null) {
			request.abort();
		}
	}

	/**
	 * Checks only the result code, wrapping parser configuration and SAX errors in an IOException
	 * that keeps just the message.
	 */
	protected void parseBasicResponse(InputStream responseContent)
			throws IOException {
		try {
			if (responseContent == null) {
				throw new IOException(" No response content!");
			}
			SmsResponseAnalysis analysis = new SmsResponseAnalysis();
			analysis.parse(responseContent);
		} catch (ParserConfigurationException e) {
			throw new IOException(e.getMessage());
		} catch (SAXException e) {
			throw new IOException(e.getMessage());
		}
	}

	/**
	 * Returns the body stream, or null when there is none; callers pass it to releaseRequest in
	 * finally.
	 */
	protected InputStream send(int method, String uri,
			ArrayList<NameValuePair> requestParams) throws SmsException,
			IOException, CancellationException {
		StringBuffer sb = null;
		HttpEntity entity = null;
		String reqUri = uri;
		InputStream responseContent = null;

		// Checking the flag and publishing the new request under one lock means cancel either sees
		// this request or send sees the flag.
		synchronized (this) {
			if (mbAborted) {
				throw new CancellationException();
			}

			switch (method) {
			case METHOD_POST: {
				mHttpRequest = new HttpPost();
				break;
			}
			default: {
				mHttpRequest = new HttpGet();
				break;
			}
			}
		}
		mHttpRequest.setHeader("Content-Type", "text/xml; charset=utf-8");

		// Pairs are joined as name=value with '&' and appended without further encoding, e.g.
		// userToken=a and timeStamp=b give uri?userToken=a&timeStamp=b.
		if (!requestParams.isEmpty()) {
			sb = new StringBuffer();
			boolean bFirstParam = true;
			for (NameValuePair nvp : requestParams) {
				if (!bFirstParam) {
					sb.append('&');
				} else {
					bFirstParam = false;
				}
				sb.append(nvp.getName() + "=");
				sb.append(nvp.getValue());
			}

			reqUri += ("?" + sb);
		}

		mHttpRequest.setURI(URI.create(reqUri));

		// Creates a client if none exists, without the timeouts that setDefaultHttpParams sets.
		synchronized (this) {
			if (mHttpClient == null) {
				mHttpClient = new DefaultHttpClient();
			}
		}

		if (mbAborted) {
			throw new CancellationException();
		}

		if (SmsServiceConfig.DEBUG) {
			dumpRequest(mHttpRequest, requestParams);
		}

		HttpResponse response = null;
		try {
			response = mHttpClient.execute(mHttpRequest);
		} catch (IllegalStateException e) {
			e.printStackTrace();
			if (mbAborted) {
				throw new CancellationException();
			}
			throw e;
		}

		StatusLine statusLine = response.getStatusLine();
		if (statusLine != null) {
			int statusCode = statusLine.getStatusCode();
			entity = response.getEntity();
			if (entity != null) {
				InputStream is = entity.getContent();
				if (is != null) {
					responseContent = new LogInputStream(is);
				}
			}

			// Statuses below 200 or from 400 up are treated as error replies: a body with result
			// -1 throws SmsException carrying -1, and a missing body gives IOException. If the
			// body still says result 0, it is drained and null is returned. The request is
			// released in every case.
			if (statusCode < 200 || statusCode >= 400) {
				try {
					parseBasicResponse(responseContent);
					entity.consumeContent();
					responseContent = null;
				} finally {
					releaseRequest(null);
				}
			}
		}

		return responseContent;
	}

	/**
	 * Logs the request line, each header and each parameter under the ">>" tag.
	 */
	protected final void dumpRequest(HttpRequestBase request,
			ArrayList<NameValuePair> params) {
		DLog.d(REQUEST_SEND_TAG, request.getRequestLine().toString());
		Header[] headers = request.getAllHeaders();
		for (Header header : headers) {
			DLog.d(REQUEST_SEND_TAG, header.toString());
		}

		for (NameValuePair nvp : params) {
			DLog.d(REQUEST_SEND_TAG, nvp.toString());
		}
	}

	private void setDefaultHttpParams(DefaultHttpClient httpClient) {
		HttpParams httpParams = httpClient.getParams();
		httpParams.setIntParameter(CoreConnectionPNames.CONNECTION_TIMEOUT,
				DEFAULT_CONN_TIME_OUT);
		httpParams.setIntParameter(CoreConnectionPNames.SO_TIMEOUT,
				DEFAULT_TIME_OUT);
	}

	/**
	 * Formats in the default time zone, e.g. 0 gives "1970-01-01 00:00:00 000" when that zone is
	 * UTC; a new formatter per call avoids sharing a SimpleDateFormat across threads.
	 */
	private static String formatTimeStamp(long timeStamp) {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss SSS");
		return sdf.format(new Date(timeStamp));
	}

	/**
	 * Takes the account up to its first '@', adds '|' and the formatted timestamp, reverses the
	 * characters, encrypts with CipherUtil.desEncrypt under TOKEN_KEY and encodes with
	 * ByteEncoder. E.g. "user@host" at time 0 UTC gives "user|1970-01-01 00:00:00 000", reversed
	 * to "000 00:00:00 10-10-0791|resu".
	 */
	private String generateToken(String account, long timeStamp)
			throws IOException {

		String s = account.contains("@") ? account.split("@")[0] : account;
		StringBuffer keyStr = new StringBuffer(s + "|"
				+ formatTimeStamp(timeStamp));
		keyStr = keyStr.reverse();
		byte[] tdesStr;
		try {
			// Any encryption error becomes an IOException that keeps only its message.
			tdesStr = CipherUtil.desEncrypt(TOKEN_KEY.getBytes(), keyStr
					.toString().getBytes());
		} catch (Exception e) {
			throw new IOException(e.getMessage());
		}
		ByteEncoder baseEncode = new ByteEncoder();
		String base64Str = baseEncode.encode(tdesStr);

		return base64Str;
	}

	/**
	 * Triple-DES CBC with NoPadding: doFinal throws unless the data length is a multiple of 8
	 * bytes, DESedeKeySpec needs at least 24 key bytes, and the IV must be 8 bytes.
	 */
	public static byte[] des3EncodeCBC(byte[] data, byte[] key, byte[] keyiv)
			throws Exception {
		String Algorithm = "desede/CBC/NoPadding";

		DESedeKeySpec spec = new DESedeKeySpec(key);
		SecretKeyFactory keyfactory = SecretKeyFactory
				.getInstance("desede");

		Key deskey = keyfactory.generateSecret(spec);

		Cipher cipher = Cipher.getInstance(Algorithm);
		IvParameterSpec ips = new IvParameterSpec(keyiv);
		cipher.init(Cipher.ENCRYPT_MODE, deskey, ips);
		return cipher.doFinal(data);
	}

	/**
	 * Joins srcDesc, destMobileNO, the formatted timestamp and the message with '|', reverses the
	 * result, then encrypts and encodes it as generateToken does; a '|' inside the message is not
	 * escaped.
	 */
	private static String generateEncodedMessage(String message,
			String destMobileNO, String srcDesc, long timeStamp)
			throws IOException {
		StringBuffer strBuffer = new StringBuffer(srcDesc + "|" + destMobileNO
				+ "|" + formatTimeStamp(timeStamp) + "|" + message);
		strBuffer.reverse();
		byte[] tdesStr;
		try {
			tdesStr = CipherUtil.desEncrypt(TOKEN_KEY.getBytes(), strBuffer
					.toString().getBytes());
		} catch (Exception e) {
			throw new IOException(e.getMessage());
		}
		ByteEncoder baseEncode = new ByteEncoder();
		String base64Str = baseEncode.encode(tdesStr);
		return base64Str;
	}
}

/*
 * Exposes mail web API calls (preview, attachment upload, sending, image info, sender name,
 * account status and key generation) on top of BaseMailApi. All methods except getImageInfo first
 * call ensureAccessToken, then build a request on apiBaseUrl, sign it against the matching
 * "/mailApi/api/<name>.do" path and send it with execute. A status of 200 to 206 is parsed by
 * parseResponse, except in generatePayKey, which reads raw text. A parse exception becomes
 * MailAPIException(-4), and a null parse result, or a missing body where that is checked, becomes
 * MailAPIException(-5). Other statuses go to handleErrorResponse, and abortRequest runs in a
 * finally block on every exit; uploadAttachment skips execute and drives the shared request and
 * httpClient fields itself under the object's lock.
 */
package com.cyrovio.mailapp.mailapi;

import android.text.TextUtils;

import com.cn21.android.http.client.HttpRequestBuilder;
import com.cyrovio.mailapp.mailapi.data.AccountStatus;
import com.cyrovio.mailapp.mailapi.data.ApiResult;
import com.cyrovio.mailapp.mailapi.data.AttachmentResult;
import com.cyrovio.mailapp.mailapi.data.ImageInfo;
import com.cyrovio.mailapp.mailapi.data.MailParams;
import com.cyrovio.mailapp.mailapi.data.SenderInfo;
import com.cyrovio.mailapp.mailapi.exception.MailAPIException;

import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.concurrent.CancellationException;

import org.apache.commons.io.IOUtils;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.InputStreamBody;
import org.apache.http.impl.client.DefaultHttpClient;

public class MailApi2 extends BaseMailApi {

	protected MailApi2(String account, String accountKey) {
		super(account, accountKey);
	}

	/**
	 * Keeps only the part before the first "@", so "user@host" becomes "user" and "a@b@c" becomes
	 * "a"; an account without "@" is passed unchanged. A null account throws NullPointerException
	 * at contains.
	 */
	public static MailApi2 create(String account, String accountKey) {
		final String userName;
		if (account.contains("@")) {
			userName = account.substring(0, account.indexOf("@"));
		} else {
			userName = account;
		}
		return new MailApi2(userName, accountKey);
	}
	
	/**
	 * 获取邮件预览
	 * 
	 * @throws MailAPIException
	 */
	public ApiResult getMailPreview(long internalDate, String orgSubject,
			int partid) throws MailAPIException, IOException {
		ApiResult result = null;
		ensureAccessToken();

		final String apiUrl = apiBaseUrl + "/api/mailPreview.do";
		HttpRequestBuilder request = new HttpRequestBuilder(0x0001,
				apiUrl);
		// The signed path carries a "/mailApi" prefix that the request URL built above does not
		// add, so renaming an endpoint means changing both strings.
		addAuthHeaders(request, "/mailApi" + "/api/mailPreview.do");
		request.addEntityParam("internalDate", String.valueOf(internalDate));
		request.addEntityParam("subject", orgSubject);
		request.addEntityParam("partid", String.valueOf(partid));

		HttpResponse response = null;
		try {
			response = execute(request);

			int code = getStatusCode(response);
			// Only 200 to 206 inclusive count as success; a 207 or any 3xx, 4xx or 5xx status is
			// handed to handleErrorResponse.
			if (code >= 200 && code <= 206) { //SUCC
				if (response.getEntity() != null) {
					try {
						result = parseResponse(response, ApiResult.class);
					} catch (Exception e) { //解析出错
						// The parse exception is replaced by code -4, and its cause is not kept.
						throw new MailAPIException(-4);
					}
					if (result != null) {
						return result;
					} else { //解析后结果为空
						throw new MailAPIException(-5);
					}
				} else { //返回结果为空
					throw new MailAPIException(-5);
				}
			} else { //返回错误
				// If handleErrorResponse returns instead of throwing, control leaves the try and
				// the method returns the still-null result.
				handleErrorResponse(response);
			}
		} finally {
			// Runs on success, on every thrown MailAPIException and on I/O failure, with response
			// still null if execute itself threw.
			abortRequest(response);
		}

		return result;
	}
	
	/**
	 * 上传附件
	 * 
	 * @param inputStream
	 *            钥要上传文件的输入流
	 * @param contentLength
	 *            文件总大小
	 * @param fileName
	 *            文件名
	 * @param contentType
	 *            文件的ContentType类型
	 * @return 上传结果
	 * @throws MailAPIException
	 * @throws IOException
	 */
	public AttachmentResult uploadAttachment(InputStream inputStream,
			long contentLength, String fileName, String contentType)
			throws MailAPIException, IOException {
		ensureAccessToken();

		// A null boundary lets the library generate one, and the UTF-8 charset is used for the
		// part headers, including a non-ASCII file name.
		MultipartEntity entity = new MultipartEntity(HttpMultipartMode.BROWSER_COMPATIBLE,
				null, Charset.forName("UTF-8"));
		entity.addPart("file",
				new InputStreamBody(inputStream, contentType, fileName));

		ArrayList<AttachmentResult> results = null;
		HttpResponse response = null;
		try {
			final String apiUrl = apiBaseUrl + "/api/upload.do";
			HttpPost httpPost = new HttpPost();
			httpPost.setURI(URI.create(apiUrl + "?accountName=" + account));

			// The same date and token values must go both into the signature and into the headers
			// set below; computing either one twice could make them disagree.
			String date = httpDate();
			String accessToken = session.getAccessToken();
			// This request is a raw HttpPost rather than an HttpRequestBuilder given to addAuthHeaders,
			// so token, date, signature and appKey are set by hand. The signed path must stay
			// "/mailApi/api/upload.do".
			String signature = buildSignature(accessToken, "POST", "/mailApi"
					+ "/api/upload.do", date);
			httpPost.setHeader("AccessToken", accessToken);
			httpPost.setHeader("Date", date);
			httpPost.setHeader("Signature", signature);
			httpPost.setHeader("appKey", appKey);

			// Under the object's lock, a set cancelled flag stops the upload before sending. Any
			// request already held in the shared field is aborted and replaced by this post, and
			// the shared client is created on first use, so later calls reuse one
			// DefaultHttpClient.
			synchronized (this) {
				if (cancelled) {
					throw new CancellationException();
				}
				if (request != null) {
					request.abort();
				}
				request = httpPost;

				if (httpClient == null) {
					httpClient = new DefaultHttpClient();
				}
			}

			httpPost.setEntity(entity);
			try {
				response = httpClient.execute(httpPost);
			} catch (IllegalStateException e) {
				e.printStackTrace();
				if (cancelled) {
					throw new CancellationException();
				}
				throw new IOException(e.getMessage());
			}

			int code = getStatusCode(response);
			if (code >= 200 && code <= 206) { //操作正常
				if (response.getEntity() != null) {
					try {
						// AttachmentListToken supplies the generic type
						// ArrayList<AttachmentResult>, so the unchecked cast matches what
						// parseResponse was asked to build.
						results = (ArrayList<AttachmentResult>) parseResponse(
								response, new AttachmentListToken(this).getType());
					} catch (Exception e) {
						throw new MailAPIException(-4);
					}
					// A null or empty list fails with -5; when the server returns several entries,
					// only the first is returned.
					if (results == null || results.isEmpty()) { //返回内容为NULL
						throw new MailAPIException(-5);
					}
					return results.get(0);
				} else {
					throw new MailAPIException(-5);
				}
			} else { //返回错误
				handleErrorResponse(response);
			}
		} finally {
			abortRequest(response);
		}

		return null;
	}

	/**
	 * 发送邮件
	 * 
	 * @param params
	 *            邮件参数
	 * @param replayNotify
	 *            是否发送通知
	 * @param isFast
	 *            是否快速发信
	 * @param saveSent
	 *            是否保留已发邮件
	 * @param saveDraft
	 *            是否保存到草稿
	 * @throws MailAPIException
	 */
	public void sendMail(MailParams params, boolean replayNotify,
			boolean isFast, boolean saveSent, boolean saveDraft)
			throws MailAPIException, IOException {
		ensureAccessToken();

		final String apiUrl = apiBaseUrl + "/api/sendMail.do";
		final HttpRequestBuilder request = new HttpRequestBuilder(
				0x0001, apiUrl);
		addAuthHeaders(request, "/mailApi" + "/api/sendMail.do");

		request.addEntityParam("From", params.getFrom());
		request.addEntityParam("to", params.getTo());
		request.addEntityParam("cc", params.getCc());
		request.addEntityParam("Bcc", params.getBcc());
		request.addEntityParam("subject", params.getSubject());
		request.addEntityParam("extendHeader", params.getExtHeaders());
		// When saveDraft is true the action is "save"; otherwise the parameter is still sent, as
		// an empty string.
		request.addEntityParam("action", saveDraft ? "save" : "");

		// The original subject and date are optional. orgSubject is added only when non-empty and
		// orgSendDate only when positive, so the -1 that MailParams holds for a message without an
		// attachment header leaves the date out.
		String orgMailSubject = params.getOrgSubject();
		if (!TextUtils.isEmpty(orgMailSubject)) {
			request.addEntityParam("orgSubject", orgMailSubject);
		}

		long orgSendDate = params.getOrgInternalDate();
		if (orgSendDate > 0) {
			request.addEntityParam("orgSendDate", String.valueOf(orgSendDate));
		}

		request.addEntityParam("replayNotify", String.valueOf(replayNotify));
		request.addEntityParam("isFast", String.valueOf(isFast));

		request.addEntityParam("saveSent", String.valueOf(saveSent));
		request.addEntityParam("content", params.getContent());
		request.addEntityParam("attachmentList", params.getAttachmentListInfo());

		// A success reply is parsed as ErrorResponse. An errorCode of 0 lets the method return
		// normally, and any other value is thrown as a MailAPIException carrying that code.
		ErrorResponse errResponse = null;
		HttpResponse response = null;
		try {
			response = execute(request);

			int code = getStatusCode(response);
			if (code >= 200 && code <= 206) { //SUCC
				if (response.getEntity() != null) {
					try {
						errResponse = parseResponse(response,
								ErrorResponse.class);
					} catch (Exception e) { //解析出错
						throw new MailAPIException(-4);
					}
					if (errResponse != null) {
						if (errResponse.errorCode != 0) {
							throw new MailAPIException(errResponse.errorCode);
						}
					} else { //解析后结果为空
						throw new MailAPIException(-5);
					}
				} else { //返回结果为空
					throw new MailAPIException(-5);
				}
			} else { //返回错误
				handleErrorResponse(response);
			}
		} finally {
			abortRequest(response);
		}
	}
	
	/**
	 * 获取邮箱图片
	 * 
	 * @throws MailAPIException
	 */
	public ImageInfo getImageInfo(String clientVersion, String channelNumber,
			String phoneModel, String screenSize) throws MailAPIException, IOException {

		// This call skips ensureAccessToken and sends only the appKey header, so it is not signed.
		ImageInfo result = null;
		HttpRequestBuilder request = new HttpRequestBuilder(0x0001,
				apiBaseUrl + "/api/getImage.do");
		request.addHeader("appKey", appKey);
		request.addEntityParam("clientVersion", clientVersion);
		request.addEntityParam("channelNumber", channelNumber);
		request.addEntityParam("phoneModel", phoneModel);
		request.addEntityParam("screenSize", "andriod");

		HttpResponse response = null;
		try {
			response = execute(request);

			int code = getStatusCode(response);
			if (code >= 200 && code <= 206) { // 操作成功
				// Unlike the other calls, the body is not checked for null before parsing;
				// whatever parseResponse throws on it becomes -4.
				try {
					result = parseResponse(response, ImageInfo.class);
				} catch (Exception e) { // 解析出错
					throw new MailAPIException(-4);
				}
				if (result != null) {
					return result;
				} else { // 解析后结果为空
					throw new MailAPIException(-5);
				}
			} else { // 返回错误
				handleErrorResponse(response);
			}
		} finally {
			abortRequest(response);
		}

		return null;
	}

	/**
	 * 获取邮箱持有者姓名
	 * 
	 * @throws MailAPIException
	 */
	public String getSenderName() throws MailAPIException, IOException {
		ensureAccessToken();

		SenderInfo result = null;
		final String apiUrl = apiBaseUrl + "/api/getSenderName.do";
		HttpRequestBuilder request = new HttpRequestBuilder(
				0x0001, apiUrl);
		addAuthHeaders(request, "/mailApi" + "/api/getSenderName.do");

		HttpResponse response = null;
		try {
			response = execute(request);

			int code = getStatusCode(response);
			if (code >= 200 && code <= 206) { // 操作成功
				if (response.getEntity() != null) {
					try {
						result = parseResponse(response, SenderInfo.class);
					} catch (Exception e) { // 解析出错
						throw new MailAPIException(-4);
					}
					if (result != null) {
						// A non-null SenderInfo can still carry a null senderName, which is
						// returned as is.
						return result.senderName;
					} else { // 解析后结果为空
						throw new MailAPIException(-5);
					}
				} else { // 返回结果为空
					throw new MailAPIException(-5);
				}
			} else { // 返回错误
				handleErrorResponse(response);
			}
		} finally {
			abortRequest(response);
		}

		return null;
	}
	
	/**
	 * 获取账户信息
	 * 
	 * @throws MailAPIException
	 */
	public AccountStatus getAccountStatus() throws MailAPIException, IOException {
		// Follows the same request, status and parse pattern as getSenderName but returns the
		// whole parsed AccountStatus.
		ensureAccessToken();

		AccountStatus result = null;
		final String apiUrl = apiBaseUrl + "/api/getAccountStatus.do";
		HttpRequestBuilder request = new HttpRequestBuilder(
				0x0001, apiUrl);
		addAuthHeaders(request, "/mailApi" + "/api/getAccountStatus.do");

		HttpResponse response = null;
		try {
			response = execute(request);

			int code = getStatusCode(response);
			if (code >= 200 && code <= 206) { // 操作成功
				if (response.getEntity() != null) {
					try {
						result = parseResponse(response, AccountStatus.class);
					} catch (Exception e) { // 解析出错
						throw new MailAPIException(-4);
					}
					if (result != null) {
						return result;
					} else { // 解析后结果为空
						throw new MailAPIException(-5);
					}
				} else { // 返回结果为空
					throw new MailAPIException(-5);
				}
			} else { // 返回错误
				handleErrorResponse(response);
			}
		} finally {
			abortRequest(response);
		}

		return null;
	}

	/**
	 * 生成key
	 * 
	 * @throws MailAPIException
	 */
	public String generatePayKey() throws MailAPIException, IOException {
		ensureAccessToken();

		String result = null;
		final String apiUrl = apiBaseUrl + "/api/generatePayKey.do";
		HttpRequestBuilder request = new HttpRequestBuilder(
				0x0001, apiUrl);
		addAuthHeaders(request, "/mailApi" + "/api/generatePayKey.do");

		HttpResponse response = null;
		try {
			response = execute(request);

			int code = getStatusCode(response);
			if (code >= 200 && code <= 206) { // 操作成功
				if (response.getEntity() != null) {
					try {
						// The body is returned verbatim as text, not parsed as JSON;
						// IOUtils.toString without a charset decodes with the platform default.
						result = IOUtils.toString(response.getEntity()
								.getContent());
					} catch (Exception e) { // 解析出错
						throw new MailAPIException(-4);
					}
					if (result != null) {
						return result;
					} else { // 解析后结果为空
						throw new MailAPIException(-5);
					}
				} else { // 返回结果为空
					throw new MailAPIException(-5);
				}
			} else { // 返回错误
				handleErrorResponse(response);
			}
		} finally {
			abortRequest(response);
		}

		return null;
	}
}

/*
 * Builds and sends one REST call with Apache HttpClient. Parameters collected by setRequestParam
 * become the query string for GET, or a form body for POST and PUT. The URL is passed through
 * HelperUtil.route, and the whole response body is read into memory. A non-2xx status goes through
 * onError, which may throw ECloudResponseException; otherwise the call ends in an
 * HttpResponseException.
 */
package com.cn21.ecloud.netapi.request;

import com.cn21.ecloud.analysis.Analysis;
import com.cn21.ecloud.analysis.ErrorAnalysis;
import com.cn21.ecloud.netapi.Session;
import com.cn21.ecloud.netapi.UserSession;
import com.cn21.ecloud.netapi.exception.ECloudResponseException;
import com.cn21.ecloud.netapi.stream.LoggingInputStream;
import com.cn21.ecloud.netapi.util.HelperUtil;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CancellationException;

import lombok.SneakyThrows;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.HttpResponseException;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpEntityEnclosingRequestBase;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpPut;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

/**
 * 天翼云 REST 请求: 参数在 GET 时放进查询串, 在 POST 时作为表单内容. 出错的应答 (非 2xx) 交给
 * onError, 默认按 &lt;error&gt;&lt;code/&gt;&lt;message/&gt;&lt;/error&gt; 抛出 ECloudResponseException.
 * 子类实现 send(Session): 加会话头, 调 send(url), 再解析应答.
 */
public abstract class RestfulRequest<T> extends BaseRequest<T> {
	protected final HttpRequestBase mHttpRequest;
	protected final List<NameValuePair> mRequestParams = new ArrayList<NameValuePair>();
	protected volatile boolean mbCancelled;
	private Header[] mResponseHeaders;

	public RestfulRequest(String httpMethod) {
		// Any method other than POST or PUT, including null, becomes a GET.
		if ("POST".equalsIgnoreCase(httpMethod)) {
			mHttpRequest = new HttpPost();
		} else if ("PUT".equalsIgnoreCase(httpMethod)) {
			mHttpRequest = new HttpPut();
		} else {
			mHttpRequest = new HttpGet();
		}
	}

	/**
	 * 值为 null 的参数不发送; 同名参数可加多次.
	 */
	public void setRequestParam(String name, String value) {
		// Parameters keep the order in which they were added.
		if (value != null) {
			mRequestParams.add(new BasicNameValuePair(name, value));
		}
	}

	public void addParam(String name, String value) {
		setRequestParam(name, value);
	}

	public void setHeader(String name, String value) {
		mHttpRequest.setHeader(name, value);
	}

	public void addSessionHeaders(Session session, String requestUri) {
		HelperUtil.addSessionHeader(mHttpRequest, session, requestUri);
	}

	public void applySession(Session session, String requestUri) {
		addSessionHeaders(session, requestUri);
	}

	@Override
	public RestfulRequest<T> setHttpClient(HttpClient client) {
		super.setHttpClient(client);
		return this;
	}

	/**
	 * 最近一次应答的全部头.
	 */
	public Header[] getResponseHeaders() {
		return mResponseHeaders;
	}

	/**
	 * 表单请求的内容类型; 自带内容类型的请求 (如 multipart) 覆盖为空.
	 */
	protected void setContentType() {
		mHttpRequest.setHeader("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
	}

	/**
	 * 处理非 2xx 应答: 内容是错误 XML 时抛出带其代码的异常. 返回后 send 抛出 HttpResponseException.
	 */
	protected void onError(InputStream responseContent, int statusCode, HttpEntity httpEntity)
			throws IOException, ECloudResponseException {
		if (responseContent == null) {
			return;
		}
		ErrorAnalysis analysis = new ErrorAnalysis();
		try {
			Analysis.parser(analysis, responseContent);
		} catch (IOException e) {
			return;
		} finally {
			responseContent.close();
		}
		// Only an error code parsed from the body turns into an ECloudResponseException.
		if (!analysis.succeeded()) {
			throw new ECloudResponseException(analysis._error._code, analysis._error._message);
		}
	}

	/**
	 * 发送请求, 返回应答内容 (无内容时为 null). 内容先整个读入, 连接随即交还, 调用方不读也不占连接.
	 */
	public InputStream send(String url) throws ECloudResponseException, IOException {
		// A cancelled request never reaches the network.
		if (mbCancelled) {
			throw new CancellationException();
		}
		String target = HelperUtil.route(url);
		if (mHttpRequest instanceof HttpEntityEnclosingRequestBase) {
			HttpEntityEnclosingRequestBase request = (HttpEntityEnclosingRequestBase) mHttpRequest;
			request.setURI(URI.create(target));
			setContentType();
			// An entity already set, such as a multipart body, is kept; otherwise the parameters
			// become a UTF-8 form.
			if (request.getEntity() == null) {
				request.setEntity(new UrlEncodedFormEntity(mRequestParams, "UTF-8"));
			}
		} else {
			String query = URLEncodedUtils.format(mRequestParams, "UTF-8");
			if (query.length() > 0) {
				target += (target.indexOf('?') < 0 ? "?" : "&") + query;
			}
			mHttpRequest.setURI(URI.create(target));
		}
		if (mHttpClient == null) {
			// Without setHttpClient, the request creates its own client on the first send and
			// keeps it.
			mHttpClient = HelperUtil.createHttpClient();
		}
		HttpResponse response = mHttpClient.execute(mHttpRequest);
		mResponseHeaders = response.getAllHeaders();
		HttpEntity entity = response.getEntity();
		// Reading the entity fully frees the connection before any parsing, and lets onError and
		// the caller read the content on their own.
		InputStream content = entity == null ? null
				: new LoggingInputStream(new ByteArrayInputStream(EntityUtils.toByteArray(entity)));
		int statusCode = response.getStatusLine().getStatusCode();
		// Only 2xx counts as success; any other status the client returns ends here as an error.
		if (statusCode < 200 || statusCode >= 300) {
			onError(content, statusCode, entity);
			throw new HttpResponseException(statusCode, response.getStatusLine().getReasonPhrase());
		}
		return content;
	}

	public abstract T send(Session session) throws ECloudResponseException, IOException;

	@Override
	@SneakyThrows
	public T execute(UserSession session) {
		return send(session);
	}

	/**
	 * 同 execute, 结果不带类型.
	 */
	public Object performRequest(UserSession session) {
		return execute(session);
	}

	@Override
	public void cancel() {
		mbCancelled = true;
		// Abort interrupts a send in progress, and the flag makes any later send fail with
		// CancellationException.
		mHttpRequest.abort();
	}
}

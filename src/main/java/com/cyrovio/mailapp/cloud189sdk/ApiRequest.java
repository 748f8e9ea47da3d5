/*
 * Adapts the RestfulRequest base to a subclass-supplied execute. send(Session) delegates to
 * execute and calls onCleanup afterwards, even when execute throws. Subclasses add session headers
 * for an action with prepareRequest and send a URL through the base's send with sendRequest.
 */
package com.cyrovio.mailapp.cloud189sdk;

import com.cn21.ecloud.netapi.Session;
import com.cn21.ecloud.netapi.exception.ECloudResponseException;
import com.cn21.ecloud.netapi.request.RestfulRequest;

import java.io.IOException;
import java.io.InputStream;

import org.apache.http.client.methods.HttpRequestBase;

/**
 * 旧式的请求写法: 子类实现 execute(凭据), 用 prepareRequest 加会话头, 用 sendRequest 发送; 发送完调 onCleanup.
 */
public abstract class ApiRequest extends RestfulRequest<Object> {
	/** 与 mHttpRequest 是同一个请求 */
	protected final HttpRequestBase request = mHttpRequest;
	protected volatile boolean cancelled;

	public ApiRequest(String httpMethod) {
		super(httpMethod);
	}

	protected void prepareRequest(Session credential, String action) {
		addSessionHeaders(credential, action);
	}

	protected InputStream sendRequest(String url) throws ECloudResponseException, IOException {
		return send(url);
	}

	public abstract Object execute(Session credential);

	/** 请求结束后释放子类占用的资源 */
	protected abstract void onCleanup();

	@Override
	public Object send(Session session) {
		try {
			return execute(session);
		} finally {
			onCleanup();
		}
	}

	@Override
	public void cancel() {
		// Sets the volatile flag before the base cancel, so an execute running on another thread
		// can check it.
		cancelled = true;
		super.cancel();
	}
}

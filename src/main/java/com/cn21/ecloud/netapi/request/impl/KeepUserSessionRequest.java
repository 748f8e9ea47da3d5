/*
 * Sends a parameterless GET for the keep-user-session action, with the session headers added
 * first. Nothing from the reply is read or returned. The method returns null unless the cancel
 * flag is set after the call, in which case it throws CancellationException.
 */
package com.cn21.ecloud.netapi.request.impl;

import com.cn21.ecloud.netapi.Session;
import com.cn21.ecloud.netapi.exception.ECloudResponseException;
import com.cn21.ecloud.netapi.request.RestfulRequest;

import java.io.IOException;
import java.util.concurrent.CancellationException;

import org.apache.http.client.ClientProtocolException;

/**
 * 保持用户的登录状态
 * 
 * 注意：Session需要时UserSession
 * 
 */
public final class KeepUserSessionRequest extends RestfulRequest<Void> {
	private static final String ACTION_NAME = "keepUserSession.action";
	private static final String REQUEST_URI = "http://api.storage.example/keepUserSession.action";

	public KeepUserSessionRequest() {
		super("GET");
	}

	@Override
	public Void send(Session session) throws ECloudResponseException, ClientProtocolException,
			IOException, CancellationException, IllegalArgumentException {
		addSessionHeaders(session, ACTION_NAME);

		// Only sending the request matters here, so the returned stream is not kept.
		send(REQUEST_URI);
		if (mbCancelled)
			throw new CancellationException();

		// 该接口不返回Response Contect
		return null;
	}
}

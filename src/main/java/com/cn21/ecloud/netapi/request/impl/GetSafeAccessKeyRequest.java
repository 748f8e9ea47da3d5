/*
 * Sends a parameterless GET for the safe-access-key action. It adds the session headers, sends the
 * request, closes any body without reading it, and returns null. The reply content is never parsed
 * here, so nothing the server sends reaches the caller through this method.
 */
package com.cn21.ecloud.netapi.request.impl;

import com.cn21.ecloud.netapi.Session;
import com.cn21.ecloud.netapi.exception.ECloudResponseException;
import com.cn21.ecloud.netapi.request.RestfulRequest;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.CancellationException;

import org.apache.http.client.ClientProtocolException;

/**
 * 获取安全访问密钥
 * 
 * 注意：Session需要时UserSession
 * 
 */
public class GetSafeAccessKeyRequest extends RestfulRequest<Void> {
	private static final String ACTION_NAME = "getSafeAccessKey.action";
	private static final String REQUEST_URI = "http://api.storage.example/getSafeAccessKey.action";

	/**
	 * 获取安全访问密钥
	 */
	public GetSafeAccessKeyRequest() {
		super("GET");
	}

	@Override
	public Void send(Session session) throws ECloudResponseException, ClientProtocolException,
			IOException, CancellationException, IllegalArgumentException {
		addSessionHeaders(session, ACTION_NAME);

		// Closing comes before the cancel check, so the stream is released on both paths.
		InputStream in = send(REQUEST_URI);
		if (in != null)
			in.close();
		if (mbCancelled)
			throw new CancellationException();

		// 该接口不返回Response Contect
		return null;
	}
}

/*
 * Fetches the user's basic information with a parameterless GET. send adds the session headers and
 * sends the request, then checks for cancellation and for a missing body. It parses the body with
 * UserInfoAnalysis, turns a reported failure into ECloudResponseException, and otherwise returns
 * the parsed UserInfo.
 */
package com.cn21.ecloud.netapi.request.impl;

import com.cn21.ecloud.analysis.Analysis;
import com.cn21.ecloud.analysis.UserInfoAnalysis;
import com.cn21.ecloud.analysis.bean.UserInfo;
import com.cn21.ecloud.netapi.Session;
import com.cn21.ecloud.netapi.exception.ECloudResponseException;
import com.cn21.ecloud.netapi.request.RestfulRequest;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.CancellationException;

import org.apache.http.client.ClientProtocolException;

/**
 * 获取用户信息
 * 
 * 注意：Session需要时UserSession
 * 
 */
public final class GetUserInfoRequest extends RestfulRequest<UserInfo> {
	private static final String ACTION_NAME = "getUserInfo.action";
	private static final String REQUEST_URI = "http://api.storage.example/getUserInfo.action";

	public GetUserInfoRequest() {
		super("GET");
	}

	@Override
	public UserInfo send(Session session) throws ECloudResponseException, ClientProtocolException,
			IOException, CancellationException, IllegalArgumentException {
		addSessionHeaders(session, ACTION_NAME);

		InputStream in = send(REQUEST_URI);
		// Here the cancel check throws at once, without closing the stream first.
		if (mbCancelled)
			throw new CancellationException();
		if (in == null)
			throw new ECloudResponseException("No response content!");

		UserInfoAnalysis analysis = new UserInfoAnalysis();
		try {
			// The stream is closed in finally around the parse.
			Analysis.parser(analysis, in);
		} finally {
			in.close();
		}

		// The error code and message come from the parsed body.
		if (!analysis.succeeded()) {
			throw new ECloudResponseException(analysis._error._code, analysis._error._message);
		}

		return analysis._userInfo;
	}
}

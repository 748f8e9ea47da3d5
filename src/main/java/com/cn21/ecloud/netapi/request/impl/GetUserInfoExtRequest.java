/*
 * Fetches extended user information with a parameterless GET. send adds the session headers and
 * sends the request, then parses the body with UserInfoExtAnalysis. It returns the parsed
 * UserInfoExt when the analysis reports success. It throws CancellationException on a set cancel
 * flag, and ECloudResponseException on an empty body or on an error reported by the server.
 */
package com.cn21.ecloud.netapi.request.impl;

import com.cn21.ecloud.analysis.Analysis;
import com.cn21.ecloud.analysis.UserInfoExtAnalysis;
import com.cn21.ecloud.analysis.bean.UserInfoExt;
import com.cn21.ecloud.netapi.Session;
import com.cn21.ecloud.netapi.exception.ECloudResponseException;
import com.cn21.ecloud.netapi.request.RestfulRequest;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.CancellationException;

import org.apache.http.client.ClientProtocolException;

/**
 * 获取用户相关的其他业务信息。
 * 
 * 注意：Session需要是UserSession
 * 
 */
public class GetUserInfoExtRequest extends RestfulRequest<UserInfoExt> {
    private static final String ACTION_NAME = "getUserInfoExt.action";
    private static final String REQUEST_URI = "http://api.storage.example/getUserInfoExt.action";

    /**
     * 获取用户扩展信息
     */
    public GetUserInfoExtRequest() {
        super("GET");
    }

	@Override
	public UserInfoExt send(Session session) throws ECloudResponseException,
			ClientProtocolException, IOException, CancellationException, IllegalArgumentException {
		addSessionHeaders(session, ACTION_NAME);

		InputStream in = send(REQUEST_URI);
		// Any body is closed before the cancellation is thrown.
		if (mbCancelled) {
			if (in != null)
				in.close();
			throw new CancellationException();
		}
		if (in == null)
			throw new ECloudResponseException("No response content!");

		UserInfoExtAnalysis analysis = new UserInfoExtAnalysis();
		try {
			// The try/finally closes the stream even if the parser throws.
			Analysis.parser(analysis, in);
		} finally {
			in.close();
		}

		// The exception carries the server's error code and message as reported in the parsed
		// body.
		if (!analysis.succeeded()) {
			throw new ECloudResponseException(analysis._error._code, analysis._error._message);
		}

		return analysis._userinfoext;
	}
}

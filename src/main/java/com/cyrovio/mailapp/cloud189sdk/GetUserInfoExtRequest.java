/*
 * Fetches the extended user info for a session with an authenticated GET and returns the parsed
 * UserInfoExt. send adds the session headers for this action, reads the body and parses it with
 * UserInfoExtAnalysis. A failed analysis becomes an ECloudResponseException that carries the
 * server's code and message.
 */
package com.cyrovio.mailapp.cloud189sdk;

import com.cn21.ecloud.analysis.Analysis;
import com.cn21.ecloud.netapi.exception.ECloudResponseException;
import com.cn21.ecloud.netapi.Session;
import com.cn21.ecloud.netapi.request.RestfulRequest;
import com.cyrovio.mailapp.cloud189sdk.data.UserInfoExt;
import com.cyrovio.mailapp.cloud189sdk.data.UserInfoExtAnalysis;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.CancellationException;

import org.apache.http.client.ClientProtocolException;

public class GetUserInfoExtRequest extends RestfulRequest<UserInfoExt> {
	
	private static final String ACTION_NAME = "getUserInfoExt.action";
	private static final String REQUEST_URI = "http://api.cloud.189.cn/" + ACTION_NAME;
	
	public GetUserInfoExtRequest() {
		super("GET");
	}
	
	@Override
	public UserInfoExt send(Session session) throws ECloudResponseException,
		ClientProtocolException, IOException, CancellationException,
		IllegalArgumentException {
		// The headers have to be added before sending, because they are derived from the session
		// and the action name.
		addSessionHeaders(session, ACTION_NAME);
		InputStream responseContent = send(REQUEST_URI);
		UserInfoExtAnalysis analysis = new UserInfoExtAnalysis();
		try {
			if (mbCancelled)
				throw new CancellationException();
			if (responseContent == null)
				throw new ECloudResponseException("No response content!");
			Analysis.parser(analysis, responseContent);
		} finally {
			if (responseContent != null)
				responseContent.close();
		}
		// Checked after the stream is closed; success depends only on what the parser recorded.
		if (!analysis.succeeded())
			throw new ECloudResponseException(analysis._error._code, analysis._error._message);
		return analysis._userinfoext;
	}

}

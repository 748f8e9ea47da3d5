/*
 * Performs the sign-in itself, sending client type and version as GET parameters along with the
 * session headers. The reply is parsed with the same CheckSiginAnalysis used by the status check.
 * The whole analysis object is returned, so the caller reads its fields directly. A failed reply
 * becomes an ECloudResponseException.
 */
package com.cn21.ecloud.netapi.request.impl;

import com.cn21.ecloud.analysis.Analysis;
import com.cn21.ecloud.analysis.CheckSiginAnalysis;
import com.cn21.ecloud.netapi.Session;
import com.cn21.ecloud.netapi.exception.ECloudResponseException;
import com.cn21.ecloud.netapi.request.RestfulRequest;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.CancellationException;

import org.apache.http.client.ClientProtocolException;

/**
 * 手机签到
 *
 */
public class UserSignRequest extends RestfulRequest<CheckSiginAnalysis> {
	private static final String ACTION_NAME = 
		"mkt/userSign.action";
	private static final String REQUEST_URI = 
		"http://rest.netdisk.example/mkt/userSign.action";
	
	/**
	 * "Version" is capitalised here too, matching the parameter name used by the login request.
	 */
	public UserSignRequest(String clientType, String Version) {
		super("GET");
		setRequestParam("clientType",clientType);
		setRequestParam("Version",Version);
	}

	@Override
	public CheckSiginAnalysis send(Session session)
			throws ECloudResponseException, ClientProtocolException,
			IOException, CancellationException, IllegalArgumentException {
		addSessionHeaders(session, ACTION_NAME);
    	
        InputStream stream = send(REQUEST_URI);

        if (mbCancelled) {
            throw new CancellationException();
        }

        // An empty response is reported as an error before any parsing is attempted.
        if (stream == null) {
            throw new ECloudResponseException("No response content!");
        }

        CheckSiginAnalysis analysis = new CheckSiginAnalysis();
        Analysis.parser(analysis, stream);
        stream.close();
        if( !analysis.succeeded() ){
            throw new ECloudResponseException(analysis._error._code, analysis._error._message);
        }
        
        // Returning the analysis rather than one value gives the caller the parsed result together
        // with its success state.
        return (analysis);
	}
}

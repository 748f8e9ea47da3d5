/*
 * Sends a GET with clientType and version to check for a newer client, without session headers.
 * The body is parsed by ClientVersionCheckAnalysis, and the parsed ClientVersionCheck is returned.
 * A missing body, a cancellation or a failed result becomes an exception.
 */
package com.cn21.ecloud.netapi.request.impl;

import com.cn21.ecloud.analysis.Analysis;
import com.cn21.ecloud.analysis.ClientVersionCheckAnalysis;
import com.cn21.ecloud.analysis.bean.ClientVersionCheck;
import com.cn21.ecloud.netapi.Session;
import com.cn21.ecloud.netapi.exception.ECloudResponseException;
import com.cn21.ecloud.netapi.request.RestfulRequest;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.CancellationException;

import org.apache.http.client.ClientProtocolException;

public class ClientVersionCheckRequest  extends RestfulRequest<ClientVersionCheck> {
	// restful request address
	private static final String ACTION_NAME = "clientVersionCheck.action";
	private static final String REQUEST_URI = "http://api.cloud.189.cn/clientVersionCheck.action";
	
	public ClientVersionCheckRequest(String clientType, String version) {
		super("GET");
		setRequestParam("clientType", clientType);
		setRequestParam("version", version);
	}

	@Override
	public ClientVersionCheck send(Session session)
			throws ECloudResponseException, ClientProtocolException,
			IOException, CancellationException, IllegalArgumentException {
		//don't add session headers
		
		//send request to server
		InputStream resStream = send(REQUEST_URI);

		//check if aborted
		if (mbCancelled) {
			// Cancellation is checked before the body is inspected, so a cancelled call throws
			// even if content arrived.
			throw new CancellationException();
		}
		if (resStream == null) {
			throw new ECloudResponseException("No response content!");
		}
		
		ClientVersionCheckAnalysis analysis = new ClientVersionCheckAnalysis();
		Analysis.parser(analysis, resStream);
		// The stream is closed only after parsing has consumed it.
		resStream.close();
		
		//check if succeed
		if (!analysis.succeeded()) {
			// The server's error code and message are carried in the exception for callers to
			// inspect.
			throw new ECloudResponseException(analysis._error._code, analysis._error._message);
		}
		
		return analysis._clientVersionCheck;
	}
	
}

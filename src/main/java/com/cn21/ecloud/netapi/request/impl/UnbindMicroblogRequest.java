/*
 * Removes the microblog binding named by microblogCode through a POST and returns nothing. send
 * uses the same order as the other requests with no result: headers, call, close any body, throw
 * CancellationException if cancelled, otherwise return null.
 */
package com.cn21.ecloud.netapi.request.impl;

import com.cn21.ecloud.netapi.Session;
import com.cn21.ecloud.netapi.exception.ECloudResponseException;
import com.cn21.ecloud.netapi.request.RestfulRequest;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.CancellationException;

import org.apache.http.client.ClientProtocolException;

public final class UnbindMicroblogRequest extends RestfulRequest<Void> {

	public UnbindMicroblogRequest(String microblogCode){
		super("POST");
		// microblogCode is sent unchanged as the only request parameter.
		setRequestParam("microblogCode", microblogCode);
	}
	
	private static final String ACTION_NAME = "unbindMicroblog.action";

	private static final String REQUEST_URI = "http://api.cloud.189.cn/unbindMicroblog.action";


	@Override
	public Void send(Session session) throws ECloudResponseException, ClientProtocolException, IOException, CancellationException, IllegalArgumentException {
		addSessionHeaders(session, ACTION_NAME);
		InputStream entityResponse = send(REQUEST_URI);
		if(null != entityResponse) {
			entityResponse.close();
		}
		if(mbCancelled){
			throw new CancellationException();
		}
		return null;
	}
	
}

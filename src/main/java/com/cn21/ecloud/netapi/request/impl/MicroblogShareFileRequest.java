/*
 * Posts a file id and a message so the file is shared to a microblog, and gives the caller no
 * result. send adds session headers, makes the POST, closes any body unread and returns null
 * unless the inherited cancel flag is set.
 */
package com.cn21.ecloud.netapi.request.impl;

import com.cn21.ecloud.netapi.Session;
import com.cn21.ecloud.netapi.exception.ECloudResponseException;
import com.cn21.ecloud.netapi.request.RestfulRequest;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.CancellationException;

import org.apache.http.client.ClientProtocolException;

public final class MicroblogShareFileRequest extends RestfulRequest<Void> {
	public MicroblogShareFileRequest(long fileID, String shareMsg){
		super("POST");
		setRequestParam("fileId", String.valueOf(fileID));
		setRequestParam("shareFileMsg", shareMsg);
	}

	private static final String ACTION_NAME = "microblogShareFile.action";

	private static final String REQUEST_URI = "http://api.cloud.189.cn/microblogShareFile.action";


	@Override
	public Void send(Session session) throws ECloudResponseException, ClientProtocolException, IOException, CancellationException, IllegalArgumentException {
		addSessionHeaders(session, ACTION_NAME);
		InputStream entityResponse = send(REQUEST_URI);
		// The body is closed without parsing, so this method itself never runs a success check or
		// throws ECloudResponseException.
		if(null != entityResponse) {
			entityResponse.close();
		}
		if(mbCancelled){
			throw new CancellationException();
		}
		return null;
	}
	
}

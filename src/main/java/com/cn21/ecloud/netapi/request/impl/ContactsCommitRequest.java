/*
 * POSTs a contacts commit with a commit mode and a file id, with session headers. The body must be
 * present but is not parsed; null is returned on success.
 */
package com.cn21.ecloud.netapi.request.impl;

import com.cn21.ecloud.netapi.Session;
import com.cn21.ecloud.netapi.exception.ECloudResponseException;
import com.cn21.ecloud.netapi.request.RestfulRequest;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.CancellationException;

import org.apache.http.client.ClientProtocolException;

public class ContactsCommitRequest extends RestfulRequest<Void> {

	// restful request address
	private static final String ACTION_NAME = "contactsCommit.action";
	private static final String REQUEST_URI = "http://api.cloud.189.cn/contactsCommit.action";
	
	public ContactsCommitRequest(String commitMode, long fileId) {
		super("POST");
		
		setRequestParam("commitMode", commitMode);
		setRequestParam("fileId", String.valueOf(fileId));
	}

	@Override
	public Void send(Session session) throws ECloudResponseException,
			ClientProtocolException, IOException, CancellationException,
			IllegalArgumentException {
		//add session headers
		addSessionHeaders(session, ACTION_NAME);
		
		//send request to server
		InputStream resStream = send(REQUEST_URI);
		
		// The finally block closes the stream when cancellation or the null check throws, and also
		// on normal return.
		try {
			//check if aborted
			if (mbCancelled) {
				throw new CancellationException();
			}
			if (resStream == null) {
				// The body is required even though its content is ignored.
				throw new ECloudResponseException("No response content!");
			}
		} finally {
			if (resStream != null) {
				resStream.close();
			}
		}
		
		return null;
	}

}

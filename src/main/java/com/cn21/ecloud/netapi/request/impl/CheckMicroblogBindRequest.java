/*
 * Asks the server whether a microblog account is bound, using a GET with session headers. A
 * successful call means true. An error whose reason is NoMicroblogBind means false. Any other
 * error is rethrown.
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
 * 检查是否绑定微博
 *
 */
public final class CheckMicroblogBindRequest extends RestfulRequest<Boolean> {
	
		// restful request address
	private static final String ACTION_NAME = "checkMicroblogBind.action";
	private static final String REQUEST_URI = "http://api.cloud.189.cn/checkMicroblogBind.action";
			
	public CheckMicroblogBindRequest() {
		super("GET");
	}

	@Override
	public Boolean send(Session session) throws ECloudResponseException,
			ClientProtocolException, IOException, CancellationException, IllegalArgumentException {
		//add session headers
		addSessionHeaders(session, ACTION_NAME);
		
		//send request to server
		try {
			InputStream resStream = send(REQUEST_URI);
			
			if (resStream != null) {
				resStream.close();
			}
		} catch (ECloudResponseException ex) {
			//reason 22 means no microblog is bound
			if (ex.getReason() == ECloudResponseException.NoMicroblogBind) {
				// This path returns before the cancellation check, so a cancelled request that
				// fails with this reason still yields false.
				return false;
			} else {
				throw ex;
			}
		}
		
		//check if aborted
		if (mbCancelled) {
			throw new CancellationException();
		}
		
		// Reached only when the request succeeded and was not cancelled.
		return true;
	}

}

/*
 * Fetches the share message for posting one file to a microblog. The constructor stores the file
 * ID; send issues a GET with the session headers for the action. It then parses the reply with
 * WeiboShareMessageAnalysis and returns the resulting text. Cancellation, an empty body and a
 * server-reported error each end in an exception instead of a value.
 */
package com.cn21.ecloud.netapi.request.impl;

import com.cn21.ecloud.analysis.Analysis;
import com.cn21.ecloud.analysis.WeiboShareMessageAnalysis;
import com.cn21.ecloud.netapi.Session;
import com.cn21.ecloud.netapi.exception.ECloudResponseException;
import com.cn21.ecloud.netapi.request.RestfulRequest;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.CancellationException;

import org.apache.http.client.ClientProtocolException;

/**
 * 获得微博分享链接地址
 * 
 *
 */
public final class GetMicroblogShareFileMsgRequest extends RestfulRequest<String> {
	private static final String ACTION_NAME = "getMicroblogShareFileMsg.action";
	private static final String REQUEST_URI = "http://api.storage.example/getMicroblogShareFileMsg.action";

	/**
	 * @param fileID
	 *            文件ID
	 */
	public GetMicroblogShareFileMsgRequest(long fileID) {
		super("GET");
		
		// The ID is sent as decimal text, so 987 becomes "987".
		setRequestParam("fileId", String.valueOf(fileID));
	}

	@Override
	public String send(Session session) throws ECloudResponseException,
			ClientProtocolException, IOException, CancellationException,
			IllegalArgumentException {
		addSessionHeaders(session, ACTION_NAME);
		
		InputStream in = send(REQUEST_URI);
		// This check comes first, so a cancelled call never reaches parsing.
		if (mbCancelled) {
			if (in != null)
				in.close();
			throw new CancellationException();
		}
		if (in == null)
			throw new ECloudResponseException("No response content!");

		WeiboShareMessageAnalysis analysis = new WeiboShareMessageAnalysis();
		try {
			// The stream is closed in finally whether parsing succeeds or throws.
			Analysis.parser(analysis, in);
		} finally {
			in.close();
		}

		if (!analysis.succeeded()) {
			throw new ECloudResponseException(analysis._error._code, analysis._error._message);
		}

		// The value returned is the message string held by the analysis, not an object.
		return analysis.mShareMsg;
	}
}

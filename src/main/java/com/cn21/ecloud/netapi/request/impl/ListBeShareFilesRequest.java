/*
 * Lists the files that others have shared with the user, using a parameterless GET. send adds the
 * session headers and sends the request. It checks for cancellation, then for a missing body, and
 * parses the body with BeSharedFileListAnalysis. A reported failure is thrown as
 * ECloudResponseException with the server's code and message; otherwise the parsed list is
 * returned.
 */
package com.cn21.ecloud.netapi.request.impl;

import com.cn21.ecloud.analysis.Analysis;
import com.cn21.ecloud.analysis.BeSharedFileListAnalysis;
import com.cn21.ecloud.analysis.bean.BeSharedFileList;
import com.cn21.ecloud.netapi.Session;
import com.cn21.ecloud.netapi.exception.ECloudResponseException;
import com.cn21.ecloud.netapi.request.RestfulRequest;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.CancellationException;

import org.apache.http.client.ClientProtocolException;

/**
 * 获取所有被分享的文件列表
 * 
 * 注意：Session需要时UserSession
 * 
 */
public final class ListBeShareFilesRequest extends RestfulRequest<BeSharedFileList> {
	private static final String ACTION_NAME = "listBeSharedFiles.action";
	private static final String REQUEST_URI = "http://api.storage.example/listBeSharedFiles.action";

	public ListBeShareFilesRequest() {
		super("GET");
	}

	@Override
	public BeSharedFileList send(Session session) throws ECloudResponseException,
			ClientProtocolException, IOException, CancellationException, IllegalArgumentException {
		addSessionHeaders(session, ACTION_NAME);

		InputStream in = send(REQUEST_URI);
		// Cancellation wins over the empty-body check and throws before any parsing.
		if (mbCancelled)
			throw new CancellationException();
		if (in == null)
			throw new ECloudResponseException("No response content!");

		BeSharedFileListAnalysis analysis = new BeSharedFileListAnalysis();
		// The parse fills the analysis object, and the stream is closed after parsing returns.
		Analysis.parser(analysis, in);
		in.close();

		// A response can parse and still carry an error, which is raised here.
		if (!analysis.succeeded()) {
			throw new ECloudResponseException(analysis._error._code, analysis._error._message);
		}

		return analysis._beSharedFileList;
	}
}

/*
 * Fetches download URLs for several files in one session-signed GET. The constructor adds one
 * fileId parameter per id plus the hmac flag. send adds the session headers, parses the response
 * with BatchFileDownloadUrlAnalysis, and turns a server error code into ECloudResponseException.
 */
package com.cn21.sdk.ecloud.netapi.request.impl;

import com.cn21.ecloud.analysis.Analysis;
import com.cn21.ecloud.netapi.Session;
import com.cn21.ecloud.netapi.exception.ECloudResponseException;
import com.cn21.ecloud.netapi.request.RestfulRequest;
import com.cn21.sdk.ecloud.netapi.analysis.BatchFileDownloadUrlAnalysis;
import com.cn21.sdk.ecloud.netapi.bean.FileDownloadUrlList;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.CancellationException;

/**
 * 一次取多个文件的下载地址.
 */
public final class BatchGetFileDownloadUrlRequest extends RestfulRequest<FileDownloadUrlList> {
	private static final String ACTION_NAME = "batchGetFileDownloadUrl.action";
	private static final String REQUEST_URI = "http://api.cloud.189.cn/batchGetFileDownloadUrl.action";

	/**
	 * hmac 为真时要带签名的下载地址.
	 */
	public BatchGetFileDownloadUrlRequest(long[] fileIds, boolean hmac) {
		super("GET");
		for (long id : fileIds) {
			// One fileId parameter is added per id, in array order. An empty array sends only the
			// hmac flag.
			setRequestParam("fileId", String.valueOf(id));
		}
		// The flag is sent as "1" or "0".
		setRequestParam("hmac", hmac ? "1" : "0");
	}

	@Override
	public FileDownloadUrlList send(Session session) throws ECloudResponseException, IOException {
		// Session headers must be set before send, which issues the request.
		addSessionHeaders(session, ACTION_NAME);
		InputStream in = send(REQUEST_URI);
		// Cancellation is checked before the null test, so a cancelled request raises
		// CancellationException rather than the empty-response error.
		if (mbCancelled) {
			throw new CancellationException();
		}
		if (in == null) {
			throw new ECloudResponseException("No response content!");
		}
		BatchFileDownloadUrlAnalysis analysis = new BatchFileDownloadUrlAnalysis();
		try {
			Analysis.parser(analysis, in);
		} finally {
			// The stream is closed even when parsing throws.
			in.close();
		}
		// The server's own code and message are passed through to the caller.
		if (!analysis.succeeded()) {
			throw new ECloudResponseException(analysis._error._code, analysis._error._message);
		}
		return analysis._downloadUrlList;
	}
}

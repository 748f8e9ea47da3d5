/*
 * Moves a file under a given name to another parent folder through a POST and returns the file as
 * described in the server's reply. The constructor sets fileId, destFileName and
 * destParentFolderId. send adds session headers, calls the endpoint, checks for cancellation and
 * then parses the body with FileAnalysis.
 */
package com.cn21.ecloud.netapi.request.impl;

import com.cn21.ecloud.analysis.Analysis;
import com.cn21.ecloud.analysis.FileAnalysis;
import com.cn21.ecloud.analysis.bean.File;
import com.cn21.ecloud.netapi.Session;
import com.cn21.ecloud.netapi.exception.ECloudResponseException;
import com.cn21.ecloud.netapi.request.RestfulRequest;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.CancellationException;

import org.apache.http.client.ClientProtocolException;

public final class MoveFileRequest extends RestfulRequest<File> {

	/**
	 * destFileName is passed through as given, while the two ids become decimal text, so fileId 42
	 * is sent as "42".
	 */
	public MoveFileRequest(long fileId, String destFileName, long destParentFolderId) {
		super("POST");
		setRequestParam("fileId", String.valueOf(fileId));
		setRequestParam("destFileName", destFileName);
		setRequestParam("destParentFolderId", String.valueOf(destParentFolderId));
	}

	private static final String ACTION_NAME = "moveFile.action";
	
	private static final String REQUEST_URI = "http://api.cloud.189.cn/moveFile.action";
	
	@Override
	public File send(Session session) throws ECloudResponseException, ClientProtocolException, IOException, CancellationException, IllegalArgumentException {
		addSessionHeaders(session, ACTION_NAME);
		InputStream entityResponse = send(REQUEST_URI);
		if(mbCancelled) {
			throw new CancellationException();
		}
		if (null != entityResponse) {
			FileAnalysis ret = new FileAnalysis();
			Analysis.parser(ret, entityResponse);
			entityResponse.close();
			// A reply that parses but reports failure becomes an ECloudResponseException carrying
			// the server's code and message.
			if(ret.succeeded()) {
				return ret._file;
			} else {
				throw new ECloudResponseException(ret._error._code, ret._error._message);	
			}
		} else {
			throw new ECloudResponseException("No response content!");
		}
	}
}

/*
 * Copies a file by POST, under a new name, into a destination folder, with session headers. The
 * response is parsed by FileAnalysis, and the File describing the copy is returned. The stream is
 * closed on the cancellation path and after parsing, even when parsing throws.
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

/**
 * 复制文件
 *
 */
public final class CopyFileRequest extends RestfulRequest<File> {
	
	// restful request address
	private static final String ACTION_NAME = "copyFile.action";
	private static final String REQUEST_URI = "http://api.cloud.189.cn/copyFile.action";
			
	public CopyFileRequest(long fileId, String destFileName, long destParentFolderId) {
		super("POST");
		setRequestParam("fileId", String.valueOf(fileId));
		setRequestParam("destFileName", destFileName);
		setRequestParam("destParentFolderId", String.valueOf(destParentFolderId));
	}

	@Override
	public File send(Session session) throws ECloudResponseException,
			ClientProtocolException, IOException, CancellationException, IllegalArgumentException {
		//add session headers
		addSessionHeaders(session, ACTION_NAME);
		
		//send request to server
		InputStream resStream = send(REQUEST_URI);
		
		//check if aborted
		if (mbCancelled) {
			// The stream is closed before throwing on this path.
			if (resStream != null) {
				resStream.close();
			}
			throw new CancellationException();
		}
		if (resStream == null) {
			throw new ECloudResponseException("No response content!");
		}
		
		//parse response
		FileAnalysis analysis = new FileAnalysis();
		// The try/finally closes the stream even if the parser throws.
		try {
			Analysis.parser(analysis, resStream);
		} finally {
			resStream.close();
		}

		if (!analysis.succeeded()) {
			// A failed result reports the server's code and message instead of returning a File.
			throw new ECloudResponseException(analysis._error._code, analysis._error._message);
		}
		
		return analysis._file; 
	}

}

/*
 * Finishes a chunked upload by POSTing the upload id to a commit URL supplied by the server's
 * upload status. UploadServiceAgent calls it as its last step. The session headers are computed
 * over that URL's path, and the response is parsed by FileAnalysis into the stored File.
 */
package com.cn21.ecloud.netapi.request.impl;

import android.net.Uri;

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
 * 完成上传请求
 *
 */
public final class CommitUploadFileRequest extends RestfulRequest<File> {

	/**
	 * A full URL from the status response; it is used both as the target and, through its path,
	 * for the session headers.
	 */
	private String mCommitUri;
	public CommitUploadFileRequest(long uploadFileId, String commitUri) {
		super("POST");
		
		mCommitUri = commitUri;
		
		setRequestParam("uploadFileId", String.valueOf(uploadFileId));
	}

	@Override
	public File send(Session session) throws ECloudResponseException,
			ClientProtocolException, IOException, CancellationException,
			IllegalArgumentException {
		
		// A per-upload URL is used here instead of a fixed address, so the path for the headers
		// must be extracted from it.
		Uri uri = Uri.parse(mCommitUri);
		if (uri == null) {
			throw new IllegalArgumentException("url format error!");
		}
		String path = uri.getPath();
		//add session headers
		addSessionHeaders(session, path);
		
		//send request to server
		InputStream resStream = send(mCommitUri);
		
		//check if aborted
		if (mbCancelled) {
			throw new CancellationException();
		}
		// A commit must return the File description, so an empty body is an error.
		if (resStream == null) {
			throw new ECloudResponseException("No response content!");
		}
		
		//parse response
		FileAnalysis analysis = new FileAnalysis();
		Analysis.parser(analysis, resStream);
		resStream.close();
		
		if (!analysis.succeeded()) {
			// A parsed error response becomes an exception carrying the server's code and message.
			throw new ECloudResponseException(analysis._error._code, analysis._error._message);
		}
		
		return analysis._file;
	}

}

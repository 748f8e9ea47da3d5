/*
 * Moves a folder under a given name to a new parent via POST and returns the resulting Folder
 * parsed by FolderAnalysis. Its stream handling differs from the simpler requests. The body is
 * closed before a CancellationException is raised, and a finally block closes it after parsing
 * even if the parser throws.
 */
package com.cn21.ecloud.netapi.request.impl;

import com.cn21.ecloud.analysis.Analysis;
import com.cn21.ecloud.analysis.FolderAnalysis;
import com.cn21.ecloud.analysis.bean.Folder;
import com.cn21.ecloud.netapi.Session;
import com.cn21.ecloud.netapi.exception.ECloudResponseException;
import com.cn21.ecloud.netapi.request.RestfulRequest;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.CancellationException;

import org.apache.http.client.ClientProtocolException;

public final class MoveFolderRequest extends RestfulRequest<Folder> {

	public MoveFolderRequest(long folderId, String destFolderName, long destParentFolderId) {
		super("POST");
		setRequestParam("folderId", String.valueOf(folderId));
		setRequestParam("destFolderName", destFolderName);
		setRequestParam("destParentFolderId", String.valueOf(destParentFolderId));
	}

	private static final String ACTION_NAME = "moveFolder.action";
	
	private static final String REQUEST_URI = "http://api.cloud.189.cn/moveFolder.action";
	
	@Override
	public Folder send(Session session) throws ECloudResponseException, ClientProtocolException, IOException, CancellationException, IllegalArgumentException {
		addSessionHeaders(session, ACTION_NAME);
		InputStream entityResponse = send(REQUEST_URI);
		// Closing before the throw releases the response stream, which would otherwise stay open
		// when the caller sees the cancellation.
		if(mbCancelled){
			if (null != entityResponse) {
				entityResponse.close();
			}
			throw new CancellationException();
		}
		if (null != entityResponse) {
			FolderAnalysis ret = new FolderAnalysis();
			try {
				Analysis.parser(ret, entityResponse);
			} finally {
				entityResponse.close();
			}
			// This check runs after the stream is closed and uses only state the parser already
			// holds.
			if(ret.succeeded()){
				return ret._folder;
			}else{
				throw new ECloudResponseException(ret._error._code, ret._error._message);	
			}
		} else {
			throw new ECloudResponseException("No response content!");
		}
	}
	
}

/*
 * Restores a recycle-bin file through a POST and returns the parent folder id that
 * RestoreFileFromRecycleBinAnalysis reads from the reply. The two constructors differ only in
 * whether destParentFolderId is sent; without it the request carries fileId alone. send closes the
 * stream before a cancellation exception and, through finally, after parsing. It then returns the
 * id or throws ECloudResponseException.
 */
package com.cn21.ecloud.netapi.request.impl;

import com.cn21.ecloud.analysis.Analysis;
import com.cn21.ecloud.analysis.RestoreFileFromRecycleBinAnalysis;
import com.cn21.ecloud.netapi.Session;
import com.cn21.ecloud.netapi.exception.ECloudResponseException;
import com.cn21.ecloud.netapi.request.RestfulRequest;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.CancellationException;

import org.apache.http.client.ClientProtocolException;

public final class RestoreFileFromRecycleBinRequest extends RestfulRequest<Long>{

	//还原某个文件到指定文件夹
	public RestoreFileFromRecycleBinRequest(long destParentFolderId, long fileId) {
		// Both ids are sent as decimal text with the destination argument first, so (7, 42) yields
		// destParentFolderId=7 and fileId=42.
		super("POST");
		setRequestParam("destParentFolderId", String.valueOf(destParentFolderId));
		setRequestParam("fileId", String.valueOf(fileId));
	}
	
	//还原某个文件到原文件夹
	public RestoreFileFromRecycleBinRequest(long fileId) {
		super("POST");
		setRequestParam("fileId", String.valueOf(fileId));
	}

	private static final String ACTION_NAME = "restoreFileFromRecycleBin.action";
	
	private static final String REQUEST_URI = "http://api.cloud.189.cn/restoreFileFromRecycleBin.action";

	@Override
	public Long send(Session session) throws ECloudResponseException, ClientProtocolException, IOException, CancellationException, IllegalArgumentException {
		addSessionHeaders(session, ACTION_NAME);
		InputStream entityResponse = send(REQUEST_URI);
		if(mbCancelled){
			if (null != entityResponse) {
				entityResponse.close();
			}
			throw new CancellationException();
		}
		// Only a non-null stream is parsed, and the parser's result decides between returning the
		// folder id and throwing the server's error.
		if (null != entityResponse) {
			RestoreFileFromRecycleBinAnalysis parser = new RestoreFileFromRecycleBinAnalysis();
			try {
				Analysis.parser(parser, entityResponse);
			} finally {
				entityResponse.close();
			}
			if(parser.succeeded()){
				return parser.parentFolderId;
			}else{
				throw new ECloudResponseException(parser._error._code, parser._error._message);	
			}
		} else {
			throw new ECloudResponseException("No response content!");
		}
	}
}

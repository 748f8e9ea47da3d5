/*
 * Retrieves the shared-file list with a parameterless GET and parses the body with
 * ShareFileListAnalysis into a ShareFileList. send follows the order headers, request, cancel
 * check, parse. An error reported in the body and a missing body both surface as
 * ECloudResponseException.
 */
package com.cn21.ecloud.netapi.request.impl;

import com.cn21.ecloud.analysis.Analysis;
import com.cn21.ecloud.analysis.ShareFileListAnalysis;
import com.cn21.ecloud.analysis.bean.ShareFileList;
import com.cn21.ecloud.netapi.Session;
import com.cn21.ecloud.netapi.exception.ECloudResponseException;
import com.cn21.ecloud.netapi.request.RestfulRequest;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.CancellationException;

import org.apache.http.client.ClientProtocolException;

public final class ListShareFilesRequest extends RestfulRequest<ShareFileList> {

	public ListShareFilesRequest() {
		super("GET");
	}

	private static final String ACTION_NAME = "listShareFiles.action";
	
	private static final String REQUEST_URI = "http://api.cloud.189.cn/listShareFiles.action";

	@Override
	public ShareFileList send(Session session) throws ECloudResponseException, ClientProtocolException, IOException, CancellationException, IllegalArgumentException {
		addSessionHeaders(session, ACTION_NAME);
		InputStream entityResponse = send(REQUEST_URI);
		
		if(mbCancelled) {
			throw new CancellationException();
		}
		
		if (null != entityResponse) {
			
			ShareFileListAnalysis shareParser = new ShareFileListAnalysis();
			Analysis.parser(shareParser, entityResponse);
			entityResponse.close();
			
			// Only the field that matches the succeeded() result is read: _shareFileList on
			// success, and the code and message of _error otherwise.
			if(shareParser.succeeded()){
				return shareParser._shareFileList;
			}else{
				throw new ECloudResponseException(shareParser._error._code, shareParser._error._message);	
			}
			
		} else {
			throw new ECloudResponseException("No response content!");
		}
	}
	
}

/*
 * Lists one page of recycle-bin items with a GET that carries only pageNum and pageSize.
 * RecycleFileListAnalysis parses the reply into the same FileList type that the media listing
 * returns. The order is: headers, call, cancel check, parse, then return the list or throw.
 */
package com.cn21.ecloud.netapi.request.impl;

import com.cn21.ecloud.analysis.Analysis;
import com.cn21.ecloud.analysis.RecycleFileListAnalysis;
import com.cn21.ecloud.analysis.bean.FileList;
import com.cn21.ecloud.netapi.Session;
import com.cn21.ecloud.netapi.exception.ECloudResponseException;
import com.cn21.ecloud.netapi.request.RestfulRequest;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.CancellationException;

import org.apache.http.client.ClientProtocolException;

public final class ListRecycleBinFilesRequest extends RestfulRequest<FileList> {

	/**
	 * Page values are sent as decimal text without checks, so pagenum 1 and pagesize 30 give
	 * pageNum=1 and pageSize=30.
	 */
	public ListRecycleBinFilesRequest(int pagenum, int pagesize) {
		super("GET");
		setRequestParam("pageNum", String.valueOf(pagenum));
		setRequestParam("pageSize", String.valueOf(pagesize));
	}

	private static final String ACTION_NAME = "listRecycleBinFiles.action";

	private static final String REQUEST_URI = "http://api.cloud.189.cn/listRecycleBinFiles.action";

	@Override
	public FileList send(Session session) throws ECloudResponseException, ClientProtocolException, IOException, CancellationException, IllegalArgumentException {
		addSessionHeaders(session, ACTION_NAME);
		InputStream entityResponse = send(REQUEST_URI);

		// The cancel flag is read only after the call returns, so a cancelled request still waits
		// for the response before it throws.
		if(mbCancelled) {
			throw new CancellationException();
		}
		
		if (null != entityResponse) {
			
			RecycleFileListAnalysis recycleFileList = new RecycleFileListAnalysis();
			Analysis.parser(recycleFileList, entityResponse);
			entityResponse.close();
			
			if(recycleFileList.succeeded()) {
				return recycleFileList._fileList;
			} else {
				throw new ECloudResponseException(recycleFileList._error._code, recycleFileList._error._message);	
			}
			
		} else {
			throw new ECloudResponseException("No response content!");
		}
	}
	
}

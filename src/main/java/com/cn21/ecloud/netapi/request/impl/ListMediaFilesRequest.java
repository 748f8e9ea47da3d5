/*
 * Builds a GET request that lists media files in a folder one page at a time and turns the reply
 * into a FileList. The constructor stores all seven arguments as string request parameters. send
 * then adds session headers, issues the call, checks the inherited cancel flag and parses the body
 * with FileListAnalysis. A parsed success returns the list. A parsed failure or a missing body
 * becomes an ECloudResponseException.
 */
package com.cn21.ecloud.netapi.request.impl;

import com.cn21.ecloud.analysis.Analysis;
import com.cn21.ecloud.analysis.FileListAnalysis;
import com.cn21.ecloud.analysis.bean.FileList;
import com.cn21.ecloud.netapi.Session;
import com.cn21.ecloud.netapi.exception.ECloudResponseException;
import com.cn21.ecloud.netapi.request.RestfulRequest;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.CancellationException;

import org.apache.http.client.ClientProtocolException;

public final class ListMediaFilesRequest extends RestfulRequest<FileList> {

	/**
	 * Each number is turned into its decimal text with no range check, so pagenum 2 and pagesize
	 * 50 go out as pageNum=2 and pageSize=50.
	 */
	public ListMediaFilesRequest(long folderId, int recursive, int iconOption, int mediaType,
			int mediaAttr, int pagenum, int pagesize) {
		super("GET");
		setRequestParam("folderId", String.valueOf(folderId));
		setRequestParam("recursive", String.valueOf(recursive));
		setRequestParam("mediaType", String.valueOf(mediaType));
		setRequestParam("mediaAttr", String.valueOf(mediaAttr));
		setRequestParam("iconOption", String.valueOf(iconOption));
		setRequestParam("pageNum", String.valueOf(pagenum));
		setRequestParam("pageSize", String.valueOf(pagesize));
	}

	private static final String ACTION_NAME = "listMediaFiles.action";

	private static final String REQUEST_URI = "http://api.cloud.189.cn/listMediaFiles.action";

	@Override
	public FileList send(Session session) throws ECloudResponseException, ClientProtocolException, IOException, CancellationException, IllegalArgumentException {
		// Session headers have to be in place before send(REQUEST_URI) below, because that call is
		// the one that goes to the server.
		addSessionHeaders(session, ACTION_NAME);
		InputStream entityResponse = send(REQUEST_URI);
		
		if(mbCancelled) {
			throw new CancellationException();
		}
		
		if (null != entityResponse) {
			
			FileListAnalysis folderParser = new FileListAnalysis();
			Analysis.parser(folderParser, entityResponse);
			entityResponse.close();
			
			if(folderParser.succeeded()) {
				return folderParser._fileList;
			} else {
				throw new ECloudResponseException(folderParser._error._code, folderParser._error._message);	
			}
			
		} else {
			throw new ECloudResponseException("No response content!");
		}
	}
}

/*
 * Asks a conversion service for an online-preview URL of a file, given that file's download
 * address. The constructor sends the download address as the only parameter. send posts to a fixed
 * URI on a separate host and port rather than the host used by the other request classes, then
 * parses the reply with FileOnLineReadUrlAnalysis. It throws on cancellation, on an empty reply or
 * on a server-reported error, and otherwise returns the parsed URL object.
 */
package com.cn21.ecloud.netapi.request.impl;

import com.cn21.ecloud.analysis.Analysis;
import com.cn21.ecloud.analysis.FileOnLineReadUrlAnalysis;
import com.cn21.ecloud.analysis.bean.FileOnLineReadUrl;
import com.cn21.ecloud.netapi.Session;
import com.cn21.ecloud.netapi.exception.ECloudResponseException;
import com.cn21.ecloud.netapi.request.RestfulRequest;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.CancellationException;

import org.apache.http.client.ClientProtocolException;

/**
 * 
 * 获取在线预览的url地址的请求
 */
public class GetFileOnLineUrlRequest extends RestfulRequest<FileOnLineReadUrl> {
	private static final String ACTION_NAME = "convSvc.action";
	private static final String REQUEST_URI = "http://203.0.113.10:8081/admin/approxy/convSvc.action";
	
	/**
	 * 传递给服务器的下载地址
	 * @param file_downloadurl 文件在ecloud上的下载地址
	 */
	public GetFileOnLineUrlRequest(String file_downloadurl) {
		super("POST");
		
		// The download address goes under the parameter name "uri", not under its own Java name.
		setRequestParam("uri", file_downloadurl);
	}

	@Override
	public FileOnLineReadUrl send(Session session) throws ECloudResponseException,
			ClientProtocolException, IOException, CancellationException, IllegalArgumentException {
		addSessionHeaders(session, ACTION_NAME);
		
		InputStream in = send(REQUEST_URI);
		// On cancellation any open body is closed before the exception is thrown.
		if (mbCancelled) {
			if (in != null)
				in.close();
			throw new CancellationException();
		}
		if (in == null)
			throw new ECloudResponseException("No response content!");

		FileOnLineReadUrlAnalysis analysis = new FileOnLineReadUrlAnalysis();
		try {
			Analysis.parser(analysis, in);
		} finally {
			in.close();
		}

		// A reported failure is raised with the server's own code and message.
		if (!analysis.succeeded()) {
			throw new ECloudResponseException(analysis._error._code, analysis._error._message);
		}

		return analysis._fileonlinereadurl;
	}
}

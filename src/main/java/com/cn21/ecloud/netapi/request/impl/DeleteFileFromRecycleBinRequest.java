/*
 * Asks the server to delete one file permanently from the recycle bin, using a POST to a fixed
 * action URI. The constructor stores the file ID as the only request parameter. send then adds the
 * session headers for the action, posts the request, closes any response body without reading it,
 * and returns null.
 */
package com.cn21.ecloud.netapi.request.impl;

import com.cn21.ecloud.netapi.Session;
import com.cn21.ecloud.netapi.exception.ECloudResponseException;
import com.cn21.ecloud.netapi.request.RestfulRequest;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.CancellationException;

import org.apache.http.client.ClientProtocolException;

/**
 * 从回收站里彻底删除文件
 * 
 * 注意：Session需要时UserSession
 * 
 */
public final class DeleteFileFromRecycleBinRequest extends RestfulRequest<Void> {
	private static final String ACTION_NAME = "deleteFileFromRecycleBin.action";
	private static final String REQUEST_URI = "http://api.storage.example/deleteFileFromRecycleBin.action";

	/**
	 * @param fileId
	 *            文件ID
	 */
	public DeleteFileFromRecycleBinRequest(long fileId) {
		super("POST");

		// The long ID is sent as its decimal text, so 12345 becomes "12345".
		setRequestParam("fileId", String.valueOf(fileId));
	}

	@Override
	public Void send(Session session) throws ECloudResponseException, ClientProtocolException,
			IOException, CancellationException, IllegalArgumentException {
		addSessionHeaders(session, ACTION_NAME);

		InputStream in = send(REQUEST_URI);
		// The body is closed before the cancel check, so the stream is released even when a
		// cancellation is then thrown.
		if (in != null)
			in.close();
		if (mbCancelled)
			throw new CancellationException();

		// 该接口不返回Response Contect
		return null;
	}
}

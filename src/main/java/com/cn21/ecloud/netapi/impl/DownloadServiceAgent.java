/*
 * Downloads a URL range into a stream, using the inherited HTTP client plus the session header.
 * download sends a GET, adding a Range header when needed, and notifies the observer once the
 * server responds. It then copies the body while checking the abort flag and throttles progress
 * reports. An abort ends the copy and becomes a CancellationException once the request has been
 * released.
 */
package com.cn21.ecloud.netapi.impl;

import com.cn21.ecloud.netapi.DownloadService;
import com.cn21.ecloud.netapi.Session;
import com.cn21.ecloud.netapi.exception.ECloudResponseException;
import com.cn21.ecloud.netapi.param.BasicServiceParams;
import com.cn21.ecloud.netapi.stream.LoggingInputStream;
import com.cn21.ecloud.netapi.util.HelperUtil;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.CancellationException;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpResponseException;
import org.apache.http.client.methods.HttpGet;

/**
 * 按下载地址下载文件内容的服务.
 */
public final class DownloadServiceAgent extends AbstractECloudService<BasicServiceParams> implements DownloadService {
	private static final int DEFAULT_CONN_TIME_OUT = 15000;
	private static final int DEFAULT_SEND_TIME_OUT = 20000;
	private static final int DEFAULT_RECV_TIME_OUT = 30000;
	/** 每 16KB 或 1.5 秒报告一次进度 */
	private static final long BYTES_TO_PUBLISH = 16 * 1024;
	private static final long PUBLISH_INTERVAL = 1500;

	private Session mSession;

	public DownloadServiceAgent(Session session) {
		mSession = session;
		mParams = new BasicServiceParams();
		mParams.setDefaultConnTimeout(DEFAULT_CONN_TIME_OUT);
		mParams.setDefaultSendTimeout(DEFAULT_SEND_TIME_OUT);
		mParams.setDefaultRecvTimeout(DEFAULT_RECV_TIME_OUT);
		applyServiceParams(mParams);
	}

	public void resetSession(Session session) {
		// reset gives an aborted agent a fresh client before the new session is used.
		reset();
		mSession = session;
	}

	/**
	 * 从 begin 起下载 length 字节 (0 表示到文件尾), 返回写完后的文件位置.
	 */
	@Override
	public long download(String fileUrl, long begin, long length, OutputStream out, DownloadObserver observer)
			throws ECloudResponseException, IOException, CancellationException {
		HttpGet get = new HttpGet(fileUrl);
		HelperUtil.addSessionHeader(get, mSession, fileUrl);
		if (begin > 0 || length > 0) {
			// Example: begin 100 and length 50 give bytes=100-149; begin 100 and length 0 give
			// bytes=100-, which reads to the end.
			get.setHeader("Range", "bytes=" + begin + "-" + (length > 0 ? String.valueOf(begin + length - 1) : ""));
		}
		long position = begin;
		try {
			HttpResponse response = mHttpClient.execute(get);
			int status = response.getStatusLine().getStatusCode();
			if (status < 200 || status >= 300) {
				throw new HttpResponseException(status, response.getStatusLine().getReasonPhrase());
			}
			if (observer != null) {
				observer.onConnected(this);
			}
			InputStream in = new LoggingInputStream(response.getEntity().getContent(), false);
			try {
				byte[] buffer = new byte[4096];
				long lastPublished = position;
				long lastTime = System.currentTimeMillis();
				int read;
				// mbAborted is checked before every read, so an abort stops the copy even while
				// data keeps arriving.
				while (!mbAborted && (read = in.read(buffer)) > 0) {
					out.write(buffer, 0, read);
					position += read;
					long now = System.currentTimeMillis();
					// Reports once 16KB have arrived or 1.5 s have passed since the last report.
					// The total is passed as 0 because it is not known here.
					if (observer != null && (position - lastPublished >= BYTES_TO_PUBLISH || now - lastTime >= PUBLISH_INTERVAL)) {
						observer.onProgress(this, position, 0);
						lastPublished = position;
						lastTime = now;
					}
				}
				// A final report makes sure the observer sees the end position after a short last
				// chunk.
				if (observer != null && position != lastPublished) {
					observer.onProgress(this, position, 0);
				}
			} finally {
				in.close();
			}
		} finally {
			// Aborting the GET releases the connection whether or not the body was fully read.
			get.abort();
		}
		if (mbAborted) {
			throw new CancellationException();
		}
		return position;
	}
}

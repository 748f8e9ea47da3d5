/*
 * Uploads local files to the cloud over HTTP PUT, signing each request with session headers and,
 * when a server Date is known, a Signature computed from it. The resumable uploadFile first asks a
 * platform service for the upload's status, sends only the missing byte range to the returned
 * upload URL, and then commits. The other variant sends the whole file to a fixed URL and parses
 * the created file from the response. Both stream the body through InternalFileStream, whose reads
 * call onBytesRead, which throttles observer progress using the shared mLastPublishBytes and
 * mLastPublishTime fields. Checked exceptions escape undeclared through sneakyThrow and
 * @SneakyThrows.
 */
package com.cn21.sdk.ecloud.netapi.impl;

import android.net.Uri;
import android.text.TextUtils;

import com.cn21.android.util.DLog;
import com.cyrovio.mailapp.cloud189sdk.data.ECloudConfig;
import com.cn21.sdk.ecloud.netapi.ECloudServiceFactory;
import com.cn21.sdk.ecloud.netapi.PlatformService;
import com.cn21.ecloud.netapi.Session;
import com.cn21.sdk.ecloud.netapi.UploadService;
import com.cn21.ecloud.analysis.Analysis;
import com.cn21.sdk.ecloud.netapi.analysis.FileAnalysis;
import com.cn21.sdk.ecloud.netapi.bean.File;
import com.cn21.sdk.ecloud.netapi.bean.UploadFileStatus;
import com.cn21.ecloud.netapi.exception.ECloudResponseException;
import com.cn21.ecloud.netapi.impl.AbstractECloudService;
import com.cn21.ecloud.netapi.param.BasicServiceParams;
import com.cn21.sdk.ecloud.netapi.request.impl.CommitUploadFileRequest;
import com.cn21.sdk.ecloud.netapi.request.impl.GetUploadFileStatusRequest;
import com.cn21.ecloud.netapi.stream.LoggingInputStream;
import com.cn21.ecloud.netapi.util.HelperUtil;

import java.io.FileInputStream;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.concurrent.CancellationException;

import lombok.SneakyThrows;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpResponseException;
import org.apache.http.client.methods.HttpPut;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.entity.InputStreamEntity;

public final class UploadServiceAgent extends AbstractECloudService<BasicServiceParams> 
implements UploadService {
	
	private static final String ACTION_NAME = "uploadFile.action";
	
	private static final String REQUEST_URI = "https://upload.cloud.189.cn/"+ACTION_NAME;
	
	private static final String REQUEST_SEND_TAG = ">>";
	private static final String REQUEST_RECEVIE_TAG = "<<";
	
	/**
	 * Progress is published once at least this many bytes (16384) have passed since the last
	 * report, or once the interval below has elapsed.
	 */
	private static final long UPLOAD_BYTES_TO_PUBLISH = 0x4000L;
	/**
	 * In milliseconds, compared against differences of System.currentTimeMillis.
	 */
	private static final long UPLOAD_PUBLISH_INTERVAL = 1500L;
	
	private static final int DEFAULT_CONN_TIME_OUT = ECloudConfig.DEFAULT_CONNECTION_TIMEOUT;
	private static final int DEFAULT_SEND_TIME_OUT = ECloudConfig.DEFAULT_SEND_TIMEOUT;
	private static final int DEFAULT_RECV_TIME_OUT = ECloudConfig.DEFAULT_RECEIVE_TIMEOUT;
	
	private Session mSession;
	
	public UploadServiceAgent(Session session) {
		
		mSession = session;
		
		// 设置默认的参数
		mParams = new BasicServiceParams();
		mParams.setDefaultConnTimeout(DEFAULT_CONN_TIME_OUT);
		mParams.setDefaultSendTimeout(DEFAULT_SEND_TIME_OUT);
		mParams.setDefaultRecvTimeout(DEFAULT_RECV_TIME_OUT);
		// Runs after the three setters, so the configured timeouts are the ones applied.
		applyServiceParams(mParams);
	}

	/**
	 * Checked exceptions thrown by send propagate undeclared; the server Date string is passed
	 * straight to the commit request.
	 */
	@SneakyThrows
	private File commitUploadFile(long uploadFileId, String fileCommitUrl, String serverTimeString)
	{
		return new CommitUploadFileRequest(uploadFileId, fileCommitUrl, serverTimeString)
		.setHttpClient(mHttpClient)
		.send(mSession);
	}

	@SneakyThrows
	private UploadFileStatus getUploadFileStatus(long uploadFileId) {
		return new GetUploadFileStatusRequest(uploadFileId)
		.setHttpClient(mHttpClient)
		.send(mSession);
	}

	/**
	 * Logs the request line, every header and any params under the send tag; it is only called
	 * when ECloudConfig.DEBUG is set.
	 */
	protected final void dumpRequest(HttpRequestBase httpr, ArrayList<NameValuePair> params) {
		
		DLog.d(REQUEST_SEND_TAG,httpr.getRequestLine().toString());
		
		Header headers[] = httpr.getAllHeaders();
		
		if (headers != null) {
			for (Header header : headers) {
				DLog.d(REQUEST_SEND_TAG,header.toString());
			}
		}
		
		if (params != null) {
			for (NameValuePair param : params) {
				DLog.d(REQUEST_SEND_TAG,param.toString());
			}
		}
	}
	
	/**
	 * InternalFileStream calls this before advancing its count, so offset is the position where
	 * the read began. For example, with both marks at 0, the first call publishes at once because
	 * now minus 0 exceeds 1500; after that, a report needs offset 16384 bytes past the mark or 1.5
	 * seconds to pass. With no observer, nothing is tracked.
	 */
	protected final void onBytesRead(long offset, long count,UploadObserver observer) {
		
		if (observer != null) {
			long now = System.currentTimeMillis();
			if (offset - mLastPublishBytes >= UPLOAD_BYTES_TO_PUBLISH 
					|| (now - mLastPublishTime >= UPLOAD_PUBLISH_INTERVAL)) {
				observer.onBufferUpload(offset);
				DLog.d("Upload", "Bytes upload: " + offset);
				mLastPublishBytes = offset;
				mLastPublishTime = now;
			}
		}
	}
	
	/**
	 * Throttle state shared by every upload through this agent; each upload sets the byte mark to
	 * its own start position before streaming.
	 */
	long mLastPublishBytes;
	long mLastPublishTime;
	
	public final void resetSession(Session session) {
		// Clears the inherited state before swapping the session, so later requests are built with
		// the new one.
		reset();
		mSession = session;
	}
	
	@Override
	public final File uploadFile(long uploadFileId, java.io.File file,
			String uploadFileName,UploadService.UploadObserver observer) {
		try {
			PlatformService platformService = ECloudServiceFactory
			.get().createPlatformService(mSession);
			
			UploadFileStatus fileStatus = platformService
			.getUploadFileStatus(uploadFileId);
			
			Header[] headers = platformService.getLastResponseHeaders("Date");
			String serverTimeString = "";
			if (headers != null && headers.length > 0) {
				serverTimeString = headers[0].getValue();
			}
			
			long length = file.length();
			// Skips the PUT when the server already holds the data, the local file is empty, or
			// the recorded uploaded size already covers the file, and goes straight to commit.
			if (fileStatus.fileDataExists || length <= 0 || fileStatus.size >= length) 
			{
				//文件已存在或者大小为0或者已经上传成功
			}
			else
			{
				HttpPut httpr = new HttpPut(fileStatus.fileUploadUrl);
				
				Uri uri = Uri.parse(fileStatus.fileUploadUrl);
				if (uri == null)
					throw new IllegalArgumentException("url format error!");
				
				String path = uri.getPath();
				
				HelperUtil.addSessionHeader(httpr, mSession, path);
				
				// Without a server Date, neither Date nor Signature is sent, because the signature
				// is computed over that time string.
				if (!TextUtils.isEmpty(serverTimeString)) {
					httpr.setHeader("Date", serverTimeString);
					//需要传时间
					String signature = HelperUtil.getSignatrue(path,
							mSession.getSessionKey(), mSession.getSessionSecret(),
							httpr.getMethod(), serverTimeString);
					httpr.setHeader("Signature", signature);
				}
				
				httpr.setHeader("Edrive-UploadFileId", String.valueOf(uploadFileId));
				httpr.setHeader("Edrive-UploadFileRange",
						String.valueOf(fileStatus.size) + "-"
						+ String.valueOf(length - 1) + "/*");
				
				// Moves the progress mark to the resume point, so the first reports are measured
				// from there and not from zero.
				mLastPublishBytes = fileStatus.size;
				
				RandomAccessFile randomFile = new RandomAccessFile(file, "r");
				// The FileInputStream below shares this descriptor and its file position, so the
				// body begins at the resume point.
				randomFile.seek(fileStatus.size);
				
				InternalFileStream fileEntity = new InternalFileStream(this, new FileInputStream(
						randomFile.getFD()), fileStatus.size,observer);
				// The content length is only the remaining bytes, matching the range header.
				InputStreamEntity putBody = new InputStreamEntity(fileEntity, length
						- fileStatus.size);
				httpr.setEntity(putBody);
				
				if (ECloudConfig.DEBUG)
					this.dumpRequest(httpr, null);
				
				try {
					HttpResponse response = mHttpClient.execute(httpr);
					int httpCode = response.getStatusLine().getStatusCode();
					// Kept so that getLastResponseHeaders further down can read this response's
					// Date for the commit.
					mResponseHeaders = response.getAllHeaders();
					
					if (ECloudConfig.DEBUG) {
						DLog.d(REQUEST_RECEVIE_TAG,"status line = " + response.getStatusLine());
					}
					if (httpCode < 200 || httpCode >= 300)
						throw new HttpResponseException(httpCode, response
								.getStatusLine().getReasonPhrase());
					
					// A short read is only logged; the upload still goes on to commit.
					if (fileEntity.mBytesRead != length)
						DLog.w(this.getClass().getSimpleName(),
								"Bytes read not equal to the file length! read:"
								+ fileEntity.mBytesRead + " file length:"
								+ length);
					
					if(observer != null)
						observer.onBufferUpload(fileEntity.mBytesRead);
					
				} finally {
					// Runs on success and on failure alike: it aborts the request so the
					// connection is not held, and closes the file whose descriptor the stream
					// reads.
					httpr.abort();
					randomFile.close();
				}
			}
			
			if(observer != null)
				observer.onCommitFile(this);
		
			// An abort flagged by this point stops the upload before the commit request and
			// surfaces as CancellationException.
			if(mbAborted)
			{
				throw new CancellationException();
			}
			
			// Prefers the Date from this agent's last response; if there is none, the Date from
			// the status call stays in use.
			headers = getLastResponseHeaders("Date");
			if (headers != null && headers.length > 0) {
				serverTimeString = headers[0].getValue();
			}
			
			return commitUploadFile(uploadFileId, fileStatus.fileCommitUrl,
					serverTimeString);
		} catch (Throwable t) {
			// sneakyThrow always throws, so nothing is returned here; any throwable, checked ones
			// included, leaves unchanged.
			throw sneakyThrow(t);
		}
	}

	@Override
	public final File uploadFile(String destFolderPath, java.io.File file
			,String fileMd5,Long uploadFileId,Long datacenterFileId,UploadObserver observer) {
		try {
			long length = file.length();
			
			HttpPut httpr = new HttpPut(REQUEST_URI);
			
			Uri uri = Uri.parse(REQUEST_URI);
			if (uri == null)
				throw new IllegalArgumentException("url format error!");
			
			String path = uri.getPath();
			HelperUtil.addSessionHeader(httpr, mSession, path);
			
			PlatformService platformService = ECloudServiceFactory.get().createPlatformService(mSession);
			
			// Reads Date from a newly created platform service; when it yields none, the PUT
			// carries neither Date nor Signature.
			Header[] headers = platformService.getLastResponseHeaders("Date");
			String serverTimeString = "";
			if (headers != null && headers.length > 0) {
				serverTimeString = headers[0].getValue();
			}
			
			if (!TextUtils.isEmpty(serverTimeString)) {
				httpr.setHeader("Date", serverTimeString);
				//需要传时间
				String signature = HelperUtil.getSignatrue(path, mSession.getSessionKey(),
								mSession.getSessionSecret(), httpr.getMethod(),
								serverTimeString);
				httpr.setHeader("Signature", signature);
			}
			
			// A null id becomes an empty header value rather than the text null.
			httpr.setHeader("Edrive-ParentFolderId", String.valueOf(uploadFileId == null ? "" : uploadFileId));
			httpr.setHeader("Edrive-BaseFileId", String.valueOf(datacenterFileId == null ? "" : datacenterFileId));
			
			httpr.setHeader("Edrive-FileName", Uri.encode(destFolderPath));
			httpr.setHeader("Edrive-FileMD5",fileMd5);
			
			// This upload starts at byte 0, so the progress mark is reset to match.
			mLastPublishBytes = 0;
			
			RandomAccessFile randomFile = new RandomAccessFile(file, "r");
			InternalFileStream fileEntity = new InternalFileStream(this, new FileInputStream(
					randomFile.getFD()), 0,observer);
			InputStreamEntity putBody = new InputStreamEntity(fileEntity, length);
			httpr.setEntity(putBody);
			
			if (ECloudConfig.DEBUG)
				this.dumpRequest(httpr, null);
			
			File result;
			try {
				HttpResponse response = mHttpClient.execute(httpr);
				int httpCode = response.getStatusLine().getStatusCode();
				
				if (ECloudConfig.DEBUG) {
					DLog.d(REQUEST_RECEVIE_TAG,"status line = " + response.getStatusLine());
				}
				if (httpCode < 200 || httpCode >= 300)
					throw new HttpResponseException(httpCode, response
							.getStatusLine().getReasonPhrase());
				
				// A short read is only logged and does not fail the upload.
				if (fileEntity.mBytesRead != length)
					DLog.w(this.getClass().getSimpleName(),
							"Bytes read not equal to the file length! read:"
							+ fileEntity.mBytesRead + " file length:"
							+ length);
				
				if(observer != null)
					observer.onBufferUpload(fileEntity.mBytesRead);
				
				InputStream is = response.getEntity().getContent();
				
				if (is == null) {
					throw new ECloudResponseException("No response content!");
				}
				
				LoggingInputStream purgedIs = new LoggingInputStream(is);
				FileAnalysis analysis = new FileAnalysis();
				// Parses the response body into analysis; a failed result is rethrown with the
				// server's error code and message, otherwise the parsed file becomes the result.
				Analysis.parser(analysis, purgedIs);
				is.close();
				
				if (!analysis.succeeded()) {
					throw new ECloudResponseException(analysis._error._code, analysis._error._message);
				} else {
					result = analysis._file;
				}
				
			} finally {
				// Runs even when parsing throws, releasing the request and closing the file.
				httpr.abort();
				randomFile.close();
			}
			
			if(observer != null)
				observer.onCommitFile(this);
			
			if(mbAborted)
			{
				throw new CancellationException();
			}
			
			return result;
		} catch (Throwable t) {
			throw sneakyThrow(t);
		}
	}

	// Rethrows any throwable, checked ones included, without declaring it
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}

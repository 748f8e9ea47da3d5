/*
 * Uploads a local file in resumable fashion, then commits it to get the resulting File.
 * getUploadFileStatus asks the server how much it already holds. If data is still missing, one PUT
 * streams the remaining byte range from that offset, and commitUploadFile then finishes the
 * upload. InternalFileStream wraps the file stream and counts bytes as the HTTP entity reads them.
 * It calls onBytesRead, which adds each chunk to the global data-flow counter and throttles
 * observer progress using the shared mLastPublishBytes/mLastPublishTime fields.
 */
package com.cn21.ecloud.netapi.impl;

import android.net.Uri;
import android.util.Log;

import com.cn21.android.util.DLog;
import com.cn21.ecloud.analysis.bean.File;
import com.cn21.ecloud.analysis.bean.UploadResultInfo;
import com.cn21.ecloud.base.Constant;
import com.cn21.ecloud.netapi.Session;
import com.cn21.ecloud.netapi.UploadService;
import com.cn21.ecloud.netapi.exception.ECloudResponseException;
import com.cn21.ecloud.netapi.param.BasicServiceParams;
import com.cn21.ecloud.netapi.request.impl.CommitUploadFileRequest;
import com.cn21.ecloud.netapi.request.impl.GetUploadFileStatusRequest;
import com.cn21.ecloud.netapi.util.HelperUtil;

import java.io.FileInputStream;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.util.concurrent.CancellationException;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpResponseException;
import org.apache.http.client.methods.HttpPut;
import org.apache.http.entity.InputStreamEntity;

public final class UploadServiceAgent extends AbstractECloudService<BasicServiceParams> 
									  implements UploadService {
	
	/**
	 * Signs the PUT headers and is passed to the status and commit requests; resetSession replaces
	 * it.
	 */
	private Session mSession;
	
	/**
	 * Timeouts are in milliseconds (15 s connect, 20 s send, 60 s receive) and are set as defaults
	 * in the constructor.
	 */
	private static final int DEFAULT_CONN_TIME_OUT = 15 * 1000;
	private static final int DEFAULT_SEND_TIME_OUT = 20 * 1000;
	private static final int DEFAULT_RECV_TIME_OUT = 60 * 1000;
	
	public UploadServiceAgent(Session session) {
		mSession = session;
		
		mParams = new BasicServiceParams();
		mParams.setDefaultConnTimeout(DEFAULT_CONN_TIME_OUT);
		mParams.setDefaultSendTimeout(DEFAULT_SEND_TIME_OUT);
		mParams.setDefaultRecvTimeout(DEFAULT_RECV_TIME_OUT);
		
		// Hands the timeout defaults to the inherited base before any request uses mHttpClient.
		applyServiceParams(mParams);
	}
	
	public void resetSession(Session session) {
		// The inherited reset() runs before the session is swapped, so nothing later mixes old
		// state with the new session.
		reset();
		mSession = session;
	}
	
	@Override
	public File upload(long uploadID, java.io.File localFile, String md5, UploadObserver observer)
			throws ECloudResponseException, IOException, CancellationException {
		// The status comes first because it decides whether any data is sent, from which offset,
		// and which URLs the PUT and commit use.
		UploadResultInfo uploadFileStatus = getUploadFileStatus(uploadID);
		
		long fileSize = localFile.length();
		// Data is sent only when the server lacks the file data, the file is non-empty and the
		// server holds fewer bytes than the file. For example, 4096 of 10000 held means bytes
		// 4096..9999 are sent. An empty or fully held file goes straight to commit.
		if (!uploadFileStatus._fileDataExists && fileSize > 0 && uploadFileStatus._size < fileSize) {
			HttpPut httpPutRequest = new HttpPut(uploadFileStatus._fileUploadUrl);
			//add session header
			Uri uri = Uri.parse(uploadFileStatus._fileUploadUrl);
			if (uri == null) {
				throw new IllegalArgumentException("url format error!");
			}
			String reqUri = uri.getPath();
			DLog.d("Upload", "reqUri=" + reqUri);
			// The session header is computed over the path of the upload URL only, not the host or
			// query.
			HelperUtil.addSessionHeader(httpPutRequest, mSession, reqUri);
			
			//uploadfile headers..
			httpPutRequest.setHeader("Edrive-UploadFileId", String.valueOf(uploadID));
			httpPutRequest.setHeader("Edrive-UploadFileRange", 
					new StringBuilder(String.valueOf(uploadFileStatus._size))
										.append("-").append(String.valueOf(fileSize-1)).append("/*")
										.toString());
			
			//初始化进度发布所需要的参数
			mLastPublishBytes = uploadFileStatus._size;
			
			//local file content entity, resumed from the already uploaded size
			RandomAccessFile fr = new RandomAccessFile(localFile, "r");
			// Seeking moves the descriptor's position, and the FileInputStream built on the same
			// descriptor starts reading there.
			fr.seek(uploadFileStatus._size);
			// The counter starts at the resume offset, so progress reports absolute file positions
			// rather than bytes sent in this request.
			InternalFileStream fis = new InternalFileStream(
					new FileInputStream(fr.getFD()), uploadFileStatus._size, observer);
			// The entity length is the remaining byte count, for example 10000 - 4096 = 5904.
			InputStreamEntity localFileContent = new InputStreamEntity(fis, fileSize - uploadFileStatus._size);
			httpPutRequest.setEntity(localFileContent);
			
			try {
				HttpResponse resp = mHttpClient.execute(httpPutRequest);
				
				int statusCode = resp.getStatusLine().getStatusCode();
				// Any status outside 200..299 becomes an HttpResponseException, so the upload is
				// never committed after a failed PUT.
				if (statusCode < HttpStatus.SC_OK || statusCode >= HttpStatus.SC_MULTIPLE_CHOICES) {
					throw new HttpResponseException(statusCode, resp.getStatusLine().getReasonPhrase());
				}
				// After a full send the counter equals fileSize, because it started at _size. A
				// mismatch is only logged and the upload still proceeds.
				long size = fis.mBytesRead;
				if (size != fileSize) {
					Log.w(UploadServiceAgent.class.getSimpleName(), 
							"Bytes read not equal to the file length! read:" 
								+ size + " file length:" + fileSize);
				}
				
				//观察者数据
				if (observer != null) {
					// A final report is made here because the throttled reports can leave the last
					// chunk unpublished.
					observer.onProgress(this, size, 0);
				}
			} finally {
				// The connection is released on success and on failure. Closing fr also closes the
				// descriptor shared with fis.
				httpPutRequest.abort();
				fr.close();
			}
		}
		
		//完成文件上传
		if (observer != null) {
			// This also runs when the PUT was skipped because the server already had the data.
			observer.onCommitFile(this);
		}
		
		// The abort flag is checked before the commit, so a cancelled upload is never committed.
		if (mbAborted) {
			throw new CancellationException();
		}
		return commitUploadFile(uploadID, uploadFileStatus._fileCommitUrl);
	}
	
	
	//进度发布所需要的参数
	long mLastPublishBytes;
	/**
	 * Starts at zero, so the first read with an observer publishes at once because the time
	 * interval has elapsed.
	 */
	long mLastPublishTime;
	/**
	 * bytesRead is the position before the chunk, because callers pass the count before adding it.
	 * Chunks of 8192 bytes after a publish at 0 therefore publish again at position 16384, when
	 * the 16 KB threshold is met.
	 */
	protected void onBytesRead(long bytesRead, long bytesAdded, UploadObserver observer) {
		Constant.dataFlow.commitUploadBytes(bytesAdded);
		
		if (observer != null) {
			long curTime = System.currentTimeMillis();
			//publish progress every 16KB or 1.5 seconds
			if (bytesRead - mLastPublishBytes >= UPLOAD_BYTES_TO_PUBLISH 
					|| curTime - mLastPublishTime >= UPLOAD_PUBLISH_INTERVAL) {
				observer.onProgress(this, bytesRead, 0);
				DLog.d("Upload", "Bytes upload: " + bytesRead);
				
				mLastPublishBytes = bytesRead;
				mLastPublishTime = curTime;
			}
		}
	}
	
	//counts the bytes read from the file and reports them as upload progress
	private class InternalFileStream extends FilterInputStream {
		protected InternalFileStream(InputStream in, long bytesRead, UploadObserver observer) {
			super(in);
			mObserver = observer;
			mBytesRead = bytesRead;
		}

		public long mBytesRead;
		public UploadObserver mObserver;

		@Override
		public int read() throws IOException {
			int result = super.read();
			if (result >= 0) {
				//report 1 byte read currently
				UploadServiceAgent.this.onBytesRead(mBytesRead++, 1, mObserver);
			}
			return result;
		}

		@Override
		public int read(byte[] buffer, int byteOffset, int byteCount) throws IOException {
			int result = super.read(buffer, byteOffset, byteCount);
			// End of stream (-1) reports nothing and leaves the counter unchanged.
			if (result >= 0) {
				UploadServiceAgent.this.onBytesRead(mBytesRead, result, mObserver);
				mBytesRead += result;
			}
			
			return result;
		}
		
		@Override
		public int read(byte[] buffer) throws IOException {
			// Routes through the counting override, so each chunk is counted once.
			return read(buffer, 0, buffer.length);
		}
	}
	
	//发布上传进度的字节间隔是16kB
	private static final long UPLOAD_BYTES_TO_PUBLISH = 16 * 1024;
	//发布上传进度的时间间隔是1500ms
	private static final long UPLOAD_PUBLISH_INTERVAL = 1500;
	
	/**
	 * 和服务端交互，获取上传文件所需要的信息
	 * @param uploadId
	 * @return
	 * @throws ECloudResponseException
	 * @throws IOException
	 * @throws CancellationException
	 */
	private UploadResultInfo getUploadFileStatus(long uploadId) throws ECloudResponseException, IOException, CancellationException {
		GetUploadFileStatusRequest request = new GetUploadFileStatusRequest(uploadId);
		// The request uses this agent's client, so it shares the configured timeouts.
		request.setHttpClient(mHttpClient);
		
		return request.send(mSession);
	}
	
	/**
	 * 完成上传请求
	 * @param uploadId
	 * @return
	 * @throws ECloudResponseException
	 * @throws IOException
	 * @throws CancellationException
	 */
	private File commitUploadFile(long uploadId, String commitFileUploadCompleteURL) 
			throws ECloudResponseException, IOException, CancellationException {
		CommitUploadFileRequest request = 
				new CommitUploadFileRequest(uploadId, commitFileUploadCompleteURL);
		// The commit URL comes from the status response, not from a fixed address.
		request.setHttpClient(mHttpClient);
		
		return request.send(mSession);
	}
}

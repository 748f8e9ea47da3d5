/*
 * Runs one HTTP request at a time with Apache HttpClient and copies a successful response body
 * into an OutputStream, optionally reporting percentage progress to a listener. Each execute
 * builds a fresh DefaultHttpClient and shuts it down afterwards. cancel can be called from another
 * thread; it marks the object cancelled for good and closes the current client, and every later
 * execute returns false at once.
 */
package com.cn21.newspushplug.utils;

import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpParams;

public class HttpConn {
	private HttpClient m_httpclient = null;
	private boolean m_Canceled = false;
	private HttpParams m_Params = null;
	

	private DownloadFileProgressListener mListener = null;

	public HttpConn() {
	}

	public HttpConn(HttpParams mParams) {
		m_Params = mParams;
	}
	
	/**
	 * Reports 0 to the listener right away, so listener must not be null here.
	 */
	public HttpConn(HttpParams mParams,DownloadFileProgressListener listener) {
		m_Params = mParams;
		this.mListener =listener;//设置下载进度监听接口
		this.mListener.onProgressChange(0);
	}

	private void shutdown() {
		synchronized (this) {
			if (m_httpclient != null) {
				m_httpclient.getConnectionManager().shutdown();
				m_httpclient = null;
			}
		}
	}

	/**
	 * The flag is never reset, so a cancelled instance cannot be reused.
	 */
	public void cancel() {
		m_Canceled = true;
		shutdown();
	}

	public boolean isCancelled() {
		return m_Canceled;
	}

	public boolean execute(HttpUriRequest httpUr, OutputStream out) {

		if(this.isCancelled()){
			return false;
		}
		
		boolean bOk = false;
			Log.d("HttpConn", "test HttpConn !!!!");
			synchronized (this) {
				// A cancel that arrives during the request finds this client and shuts it down;
				// one that arrived earlier is caught by the isCancelled check after the response.
				m_httpclient = (m_Params != null) ? new DefaultHttpClient(m_Params) : new DefaultHttpClient();
			}
			byte[] buffer = new byte[2048];
			try {
				
				if (m_httpclient == null) {
					return false;
				} 
				HttpResponse response = m_httpclient.execute(httpUr);
				HttpEntity entity = response.getEntity();
				InputStream inStr = entity.getContent();
				long downloadLen = 0, readLen = 0;
				long contentLen = entity.getContentLength();
				Integer retStatus = response.getStatusLine().getStatusCode();
				// Only status codes 200 through 209 are accepted; any other response leaves bOk
				// false and the body unread.
				if (!isCancelled() && retStatus >= 200 && retStatus < 210) {
					
					 int downloadProgress = 0;
					 int conProgress = 0;
					 
					while (!isCancelled() && (readLen = inStr.read(buffer)) != -1) {
						downloadLen += readLen;
						if(out != null){
                        out.write(buffer, 0, (int) readLen);
						}
						//更新进度
						if (mListener != null) {
							if(contentLen>0){
							// With a known length, progress is a percentage reported in steps of
							// at least 10, e.g. 1200 of 10000 bytes gives 12. With an unknown
							// length it grows by 10 per read, so every read is reported.
							downloadProgress = (int) (((double) downloadLen  / (double) contentLen) * 100);
							}else{
							downloadProgress	+=10;
							}
							int tmpStep =  downloadProgress-conProgress;
							if(tmpStep >= 10){
								mListener.onProgressChange(downloadProgress);
								conProgress = downloadProgress;
							}
						}
					}
					// succeeds only if something was read and the length matches when it is known
					if ((contentLen <= 0 || downloadLen == contentLen) && downloadLen != 0 && readLen == -1) {
						bOk = true;
					}
				}
			} catch (ClientProtocolException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} catch (Exception e) {
			}
			// Closes this call's client after success, failure or exception alike.
			shutdown();
		return bOk;
	}

}

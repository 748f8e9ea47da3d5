/*
 * Runs one HTTP request, buffering the response in a temporary cache file. A non-null body from
 * the subclass makes it a UTF-8 form POST; otherwise it is a GET. Up to three attempts are made.
 * The cached data, or null on failure, then goes with an error code to selfDealWithResponse
 * through dealWithResponse, after which the streams are closed and the file is deleted. The task
 * is registered with ClientTaskManager for the whole run so shutdown can cancel the live
 * connection, and getResponseObject gives subclasses a way to read the stream into a string.
 */
package com.cn21.httpapi;

import android.util.Log;

import com.cn21.httpapi.PushAppClient.Client_Error;
import com.cn21.utils.FileSystemUtil;
import com.cn21.utils.StringUtil;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.params.HttpParams;
import org.apache.http.protocol.HTTP;

public abstract class ClientTaskDoGet extends ClientTaskHttp {


	private HttpRequestBase httpPost;
	private HttpConn m_httpConn = null;
	/**
	 * Decremented once per attempt in run; it ends at -1 when all three attempts fail.
	 */
	private int m_maxTryTimes = 3;

	/**
	 * The stream is read only when the incoming code is success. A read failure downgrades the
	 * code to CLIENT_ERROR_RESPONSEDATA. With any other code, jsonObj stays null and the code is
	 * copied through unchanged.
	 */
	protected ResponseObject getResponseObject(InputStream is, Client_Error nErrorCode){
		ResponseObject obj = new ResponseObject();
		if(nErrorCode == Client_Error.CLIENT_ERROR_SUCCESS){
			try {
				obj.jsonObj = StringUtil.InputStream2String(is);
			} catch (Exception e) {
				nErrorCode = Client_Error.CLIENT_ERROR_RESPONSEDATA;
			}
		}
		obj.error = nErrorCode;
		return obj;
	}

	protected abstract void selfDealWithResponse(InputStream is, 
			Client_Error nErrorCode, Object listener);

	public void dealWithResponse(InputStream is, Client_Error nErrorCode, Object listener){
		selfDealWithResponse(is, nErrorCode, listener);
	}

	protected abstract String selfGetUrl();

	protected abstract List<NameValuePair> selfGetHttpBody();
	
	public String getUrl() {
		String strUrl = selfGetUrl();
		Log.i("ClientTaskDoGet",
				String.format("Query:%s %s", m_taskId.name(), strUrl));
		return strUrl;
	}

	public void run() {
		FileOutputStream fos = null;
		BufferedInputStream inputStream = null;
		FileInputStream fis = null;

		Client_Error nErrorCode = Client_Error.CLIENT_ERROR_SUCCESS;
		ClientTaskManager.getInstance().beginRunningTask(this);

		String urlString = getUrl();
		Log.d("ClientTaskDoGet", "url=>"+urlString);
		File cache_file = getCacheFile();
		
		synchronized (this) {
			HttpParams httpParams = createHttpParams();
			m_httpConn = new HttpConn(httpParams);
		}

		try {
			// The returned list decides the method: non-null means a POST with a form-encoded
			// body, null means a plain GET.
			List<NameValuePair> nvps = selfGetHttpBody();
			Log.d("ClientTaskDoGet","HttpBody=>"+(nvps == null ? "null":nvps.toString()));
			if( nvps != null ){
				httpPost = new HttpPost(urlString);
				((HttpPost)httpPost).setEntity(new UrlEncodedFormEntity(nvps, HTTP.UTF_8));
			}else{
				httpPost = new HttpGet(urlString);
			}

			fos = FileSystemUtil.openFileOutput(cache_file);
			boolean ret = false;
			// Up to 3 attempts. A failed attempt's partial data is dropped before the next one.
			while ((m_maxTryTimes--) > 0) {
				ret = m_httpConn.execute(httpPost, fos);
				if(ret == true){
					break;
				}
				fos.getChannel().truncate(0);
			}
			// The cache file is opened for reading even after a failure, so fis exists and is
			// closed in the cleanup below.
			fis = new FileInputStream(cache_file);

			if (ret == false) {
				nErrorCode = Client_Error.CLIENT_ERROR_NETWORK;
				inputStream = null;
			} else {
				inputStream = new BufferedInputStream(fis);
			}
			// This is reachable only after all three attempts fail (counter 3, 2, 1, then -1), so
			// it agrees with the ret check above.
			if (m_maxTryTimes < 0) {
				nErrorCode = Client_Error.CLIENT_ERROR_NETWORK;
			}
		} catch (FileNotFoundException e1) {
			e1.printStackTrace();
			nErrorCode = Client_Error.CLIENT_ERROR_FILEIO;
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			nErrorCode = Client_Error.CLIENT_ERROR_PARAMSENCODE_ERROR;
		} catch (IOException e) {
			e.printStackTrace();
			nErrorCode = Client_Error.CLIENT_ERROR_FILEIO;
		}
		// This runs on every path, including the caught exceptions, so the subclass always gets
		// exactly one callback. inputStream is non-null only when an attempt succeeded.
		dealWithResponse(inputStream, nErrorCode, m_listener);

		try {
			if(fos != null){
				fos.close();
			}
			if (fis != null) {
				fis.close();
			}
			if (inputStream != null) {
				inputStream.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}

		// The temporary file is deleted only after the subclass has consumed the stream and the
		// streams are closed.
		if (cache_file != null) {
			cache_file.delete();
		}

		// finishRunningTask also calls shutdown, which cancels the connection before the reference
		// is cleared.
		ClientTaskManager.getInstance().finishRunningTask(this);
		synchronized (this) {
			m_httpConn = null;
		}
	}

	public void shutdown() {
		synchronized (this) {
			if(m_httpConn != null){
				m_httpConn.cancel();
			}
		}
	}

	/**
	 * Holds the parsed result: jsonObj is the response body text and stays null unless the read
	 * succeeded.
	 */
	public static class ResponseObject {
		public String jsonObj = null;
		public Client_Error error = Client_Error.CLIENT_ERROR_SUCCESS;
	}
}

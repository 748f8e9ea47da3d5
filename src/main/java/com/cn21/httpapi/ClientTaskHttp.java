/*
 * Shared HTTP helpers for client tasks: temporary cache files in the app cache directory, and
 * connection parameters with 30-second connect and read timeouts.
 */
package com.cn21.httpapi;

import java.io.File;
import java.io.IOException;
import java.util.UUID;

import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

public abstract class ClientTaskHttp extends  ClientTaskBase
{
	private HttpConn   m_httpConn = null;
	
	private int m_maxTryTimes = 2;
	
	/**
	 * The name gets a random UUID prefix. Returns null if the file cannot be created, and the
	 * caller passes that value on as is.
	 */
	protected File getCacheFile(){
		File cache_file = null;
		try {
			cache_file = File.createTempFile(UUID.randomUUID().toString(), null,ClientUtil.getCacheDir(m_context));
		} catch (IOException e) {
			e.printStackTrace();
		}
		return cache_file;
	}
	
	/**
	 * Like the variant above but with a caller-chosen prefix and suffix. createTempFile needs a
	 * prefix of at least three characters, otherwise it throws.
	 */
	protected File getCacheFile(String fileNameHead,String fileNameTail){
		File cache_file = null;
		try {
			cache_file = File.createTempFile(fileNameHead, fileNameTail,ClientUtil.getCacheDir(m_context));
		} catch (IOException e) {
			e.printStackTrace();
		}
		return cache_file;
	}
	
	protected final HttpParams createHttpParams(){
		HttpParams httpParams = new BasicHttpParams();
		HttpConnectionParams.setConnectionTimeout(httpParams,
				30 * 1000);
		HttpConnectionParams.setSoTimeout(httpParams,
				30 * 1000);
		
		return httpParams;
	}
		
}

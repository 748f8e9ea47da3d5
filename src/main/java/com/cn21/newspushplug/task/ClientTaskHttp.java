/*
 * Abstract base for HTTP tasks. It supplies request parameters with fixed timeouts and creates
 * temporary files in the folder returned by ClientUtil.getCacheDir.
 */
package com.cn21.newspushplug.task;

import com.cn21.newspushplug.utils.ClientUtil;
import com.cn21.newspushplug.utils.HttpConn;

import java.io.File;
import java.io.IOException;
import java.util.UUID;

import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

public abstract class ClientTaskHttp extends ClientTaskBase {
	private HttpConn m_httpConn = null;
	private int m_maxTryTimes = 2;
	/**
	 * 创建带连接超时与读取超时的HTTP参数
	 */
	protected final HttpParams createHttpParams() {
		HttpParams params = new BasicHttpParams();
		// 30 * 1000 ms is 30 seconds, used for both the connect timeout and the socket read
		// timeout.
		HttpConnectionParams.setConnectionTimeout(params, 30 * 1000);
		HttpConnectionParams.setSoTimeout(params, 30 * 1000);
		return params;
	}
	
	
	//创建一个临时缓存文件
	protected File getCacheFile() {
		File file = null;
		try {
			// A random UUID prefix keeps names distinct. With a null suffix, createTempFile uses
			// ".tmp". If creation fails, null is returned, so callers must check for it.
			file = File.createTempFile(UUID.randomUUID().toString(), null, ClientUtil.getCacheDir(m_context));
		} catch (IOException e) {
			e.printStackTrace();
		}
		return file;
	}
	
	//创建指定前缀与后缀的缓存文件
	protected File getCacheFile(String fPrefix,String fSuffix) {
		File file = null;
		try {
			// createTempFile throws IllegalArgumentException for a prefix shorter than three
			// characters, and that exception is not caught here.
			file = File.createTempFile(fPrefix, fSuffix, ClientUtil.getCacheDir(m_context));
		} catch (IOException e) {
			e.printStackTrace();
		}
		return file;
	}
}

/*
 * Base for requests that run with a UserSession and an optional shared HttpClient; subclasses
 * define execute and cancel.
 */
package com.cn21.ecloud.netapi.request;

import com.cn21.ecloud.netapi.UserSession;
import com.cn21.ecloud.netapi.exception.ECloudResponseException;

import java.io.IOException;

import org.apache.http.client.HttpClient;

/**
 * 以 UserSession 执行, 可中断的请求.
 */
public abstract class BaseRequest<T> {
	protected HttpClient mHttpClient;

	/**
	 * 用给定的客户端发送; 不设时请求自建一个.
	 */
	public BaseRequest<T> setHttpClient(HttpClient client) {
		// Returns this so calls can be chained, as in
		// request.setHttpClient(client).execute(session).
		mHttpClient = client;
		return this;
	}

	public abstract T execute(UserSession session) throws ECloudResponseException, IOException;

	public abstract void cancel();
}

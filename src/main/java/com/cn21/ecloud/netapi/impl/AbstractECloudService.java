/*
 * Shared base for service agents. It owns one HttpClient, the committed timeout parameters and an
 * abort flag. send gives each request this client and records it as current, so abortService can
 * cancel it. abortService also shuts down the client's connection manager, and reset then builds a
 * fresh client and reapplies the parameters.
 */
package com.cn21.ecloud.netapi.impl;

import com.cn21.ecloud.netapi.ECloudService;
import com.cn21.ecloud.netapi.Session;
import com.cn21.ecloud.netapi.param.BasicServiceParams;
import com.cn21.ecloud.netapi.request.RestfulRequest;
import com.cn21.ecloud.netapi.util.HelperUtil;

import java.util.ArrayList;
import java.util.concurrent.CancellationException;

import lombok.SneakyThrows;

import org.apache.http.Header;
import org.apache.http.client.HttpClient;

/**
 * 服务的公共部分: 一个 HTTP 客户端, 其超时参数, 中断, 以及经它发送请求. 同一时刻只发送一个请求.
 */
public abstract class AbstractECloudService<ServParam extends BasicServiceParams> implements ECloudService<ServParam> {
	protected HttpClient mHttpClient;
	protected ServParam mParams;
	/**
	 * Volatile so that isAborted and subclass loops see an abort made on another thread.
	 */
	protected volatile boolean mbAborted;
	/** 最近一次应答的全部头 */
	protected Header[] mResponseHeaders;
	private RestfulRequest<?> mCurrentRequest;

	protected AbstractECloudService() {
		mHttpClient = HelperUtil.createHttpClient();
	}

	/**
	 * 用本服务的客户端发送请求; 服务已中断时抛出 CancellationException.
	 */
	@SneakyThrows
	protected <T> T send(RestfulRequest<T> request, Session session) {
		// The abort check and the recording of the current request share one lock. An abort is
		// therefore either seen here, or finds this request and cancels it.
		synchronized (this) {
			if (mbAborted) {
				throw new CancellationException();
			}
			mCurrentRequest = request;
		}
		request.setHttpClient(mHttpClient);
		try {
			return request.send(session);
		} finally {
			// Headers are saved even when send throws, so the headers of error responses can still
			// be read.
			mResponseHeaders = request.getResponseHeaders();
			synchronized (this) {
				mCurrentRequest = null;
			}
		}
	}

	/**
	 * 把参数里的超时设到客户端上.
	 */
	protected void applyServiceParams(ServParam params) {
		HelperUtil.applyTimeouts(mHttpClient, params.getConnTimeout(), params.getRecvTimeout());
	}

	/**
	 * 中断过的服务换一个新客户端, 重新可用.
	 */
	protected synchronized void reset() {
		// A shut-down client cannot serve requests, so it is replaced; a live one is kept.
		if (mbAborted || mHttpClient == null) {
			mHttpClient = HelperUtil.createHttpClient();
			if (mParams != null) {
				applyServiceParams(mParams);
			}
			mbAborted = false;
		}
	}

	/**
	 * 最近一次应答中名为 name 的头.
	 */
	public Header[] getLastResponseHeaders(String name) {
		Header[] all = mResponseHeaders;
		if (all == null) {
			return null;
		}
		ArrayList<Header> found = new ArrayList<Header>();
		for (Header header : all) {
			if (header.getName().equalsIgnoreCase(name)) {
				found.add(header);
			}
		}
		// Returns an empty array when headers exist but none match the name, and null only when no
		// response has been recorded.
		return found.toArray(new Header[found.size()]);
	}

	@Override
	public void abortService() {
		HttpClient client;
		synchronized (this) {
			mbAborted = true;
			if (mCurrentRequest != null) {
				mCurrentRequest.cancel();
			}
			client = mHttpClient;
		}
		if (client != null) {
			client.getConnectionManager().shutdown();
		}
	}

	@Override
	public boolean isAborted() {
		return mbAborted;
	}

	/**
	 * 以 serviceParams 的值作为本服务的参数.
	 */
	@Override
	public void commitParams(ServParam serviceParams) {
		// The first committed object becomes mParams itself; later commits copy their values into
		// it.
		if (mParams == null) {
			mParams = serviceParams;
		} else {
			mParams.copyFrom(serviceParams);
		}
		applyServiceParams(mParams);
	}

	/**
	 * 把本服务的参数复制进 serviceParams.
	 */
	@Override
	public void getParams(ServParam serviceParams) {
		serviceParams.copyFrom(mParams);
	}

	/**
	 * 丢弃 serviceParams 上未提交的改动, 使其回到本服务的参数.
	 */
	@Override
	public void resetParams(ServParam serviceParams) {
		getParams(serviceParams);
	}
}

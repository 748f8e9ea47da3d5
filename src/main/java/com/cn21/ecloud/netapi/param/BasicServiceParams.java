/*
 * Plain holder of three timeouts in milliseconds, each starting at 0. The setters supply defaults,
 * and copyFrom is how services commit values or read them back.
 */
package com.cn21.ecloud.netapi.param;

/**
 * 服务的 HTTP 参数: 连接, 发送与接收超时 (毫秒).
 */
public class BasicServiceParams {
	private int mConnTimeout;
	private int mSendTimeout;
	private int mRecvTimeout;

	public void setDefaultConnTimeout(int timeout) {
		mConnTimeout = timeout;
	}

	public void setDefaultSendTimeout(int timeout) {
		mSendTimeout = timeout;
	}

	public void setDefaultRecvTimeout(int timeout) {
		mRecvTimeout = timeout;
	}

	public int getConnTimeout() {
		return mConnTimeout;
	}

	public int getSendTimeout() {
		return mSendTimeout;
	}

	public int getRecvTimeout() {
		return mRecvTimeout;
	}

	/**
	 * 取 other 的全部值.
	 */
	public void copyFrom(BasicServiceParams other) {
		// other must not be null; every field is copied.
		mConnTimeout = other.mConnTimeout;
		mSendTimeout = other.mSendTimeout;
		mRecvTimeout = other.mRecvTimeout;
	}
}

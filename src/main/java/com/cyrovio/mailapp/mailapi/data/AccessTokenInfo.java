/*
 * Holds an access token, its account and its lifetime in minutes, timed from the moment of
 * construction.
 */
package com.cyrovio.mailapp.mailapi.data;

public class AccessTokenInfo {
	
	private static final long EXPIRE_THRESHOLD = 30 * 1000;

	public String accessToken;

	public String account;

	public long expiresIn;

	public long startTime;

	private boolean expireFlag = false;

	public AccessTokenInfo() {
		startTime = System.currentTimeMillis();
	}

	public synchronized void forceExpired() {
		expireFlag = true;
	}

	public synchronized String getAccessToken() {
		return accessToken;
	}

	public synchronized String getAccout() {
		return account;
	}

    /*
     * 有效期（分钟）结束前30秒即视为过期。
     */
	public boolean isExpired() {
		// Counts as expired once forced, or 30 seconds before the lifetime ends. With expiresIn 10
		// the limit is 600000 ms, reached at 570000 ms elapsed; with expiresIn 0 the token is
		// expired at once.
		return expireFlag
				|| (System.currentTimeMillis() - startTime + EXPIRE_THRESHOLD) >= (expiresIn * 60 * 1000);
	}
}

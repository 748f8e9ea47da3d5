/*
 * Plain holder for an access token string and its expiry value.
 */
package com.cn21.ecloud.analysis.bean;

public class AccessToken {
	public String accessToken;
	public long expiresIn;
}

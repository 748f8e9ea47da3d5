/*
 * A Session whose key is an OAuth access token. It overrides the header name, and treats any
 * non-empty token as logged in.
 */
package com.cn21.ecloud.netapi;

/**
 * 以 OAuth 令牌登录的会话: 令牌放在 AccessToken 请求头里, 签名密钥是取得令牌的应用的密钥.
 */
public class UserSession extends Session {

	public UserSession(String userName, String accessToken, String secret, int keepAlive) {
		super(userName, accessToken, secret, keepAlive);
	}

	/**
	 * 已取得令牌即为已登录.
	 */
	public boolean isLoggedIn() {
		String token = getSessionKey();
		// A null token and an empty token both mean not logged in.
		return token != null && token.length() > 0;
	}

	@Override
	public String getKeyHeaderName() {
		return "AccessToken";
	}
}

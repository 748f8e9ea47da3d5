/*
 * Immutable login session holding a name, a key, a secret and a keep-alive. Subclasses choose
 * which request header carries the key.
 */
package com.cn21.ecloud.netapi;

/**
 * 登录会话: 登录名, 会话键与会话密钥. 每个请求把会话键放进请求头, 并用会话密钥签名.
 */
public class Session {
	/**
	 * All fields are final, so a changed session means building a new object.
	 */
	private final String mName;
	private final String mSessionKey;
	private final String mSessionSecret;
	/** 服务端保持会话的秒数, 客户端用 keepUserSession 续期 */
	private final int mKeepAlive;

	public Session(String loginName, String sessionKey, String sessionSecret, int keepAlive) {
		mName = loginName;
		mSessionKey = sessionKey;
		mSessionSecret = sessionSecret;
		mKeepAlive = keepAlive;
	}

	public String getName() {
		return mName;
	}

	public String getSessionKey() {
		return mSessionKey;
	}

	public String getSessionSecret() {
		return mSessionSecret;
	}

	/**
	 * 放会话键的请求头名: 登录会话用 ConstantConfig.msSessionKeyName.
	 */
	public String getKeyHeaderName() {
		// UserSession overrides this so that its token is sent under AccessToken instead.
		return ConstantConfig.msSessionKeyName;
	}
}

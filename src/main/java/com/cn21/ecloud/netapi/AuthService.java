/*
 * Login contract: exchanges an email and password for an AccessToken, and throws on a server error
 * or an I/O failure.
 */
package com.cn21.ecloud.netapi;

import com.cn21.ecloud.analysis.bean.AccessToken;
import com.cn21.ecloud.netapi.exception.ECloudResponseException;

import java.io.IOException;

/**
 * 认证接口: 以帐号密码换取 OAuth 令牌.
 */
public interface AuthService {
	public AccessToken getAccessToken(String email, String password) throws ECloudResponseException, IOException;
}

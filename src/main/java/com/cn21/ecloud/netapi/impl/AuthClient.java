/*
 * Gets an access token with a password grant built from the email and password. The request runs
 * directly with a null session, not through BaseApi.execute(), so cancel() cannot reach it through
 * currentRequest.
 */
package com.cn21.ecloud.netapi.impl;

import com.cn21.ecloud.analysis.bean.AccessToken;
import com.cn21.ecloud.netapi.AuthService;
import com.cn21.ecloud.netapi.exception.ECloudResponseException;
import com.cn21.ecloud.netapi.param.ParamStore;
import com.cn21.ecloud.netapi.request.impl.OAuthTokenRequest;

import java.io.IOException;

/**
 * 认证客户端实现类
 *
 */
public final class AuthClient extends BaseApi<ParamStore>
        implements AuthService {

    @Override
    public AccessToken getAccessToken(String email, String password)
            throws ECloudResponseException, IOException {
        OAuthTokenRequest tokenReq = new OAuthTokenRequest();
        tokenReq.usePasswordGrant(email, password);
        return tokenReq.execute(null);
    }
}

/*
 * A plain holder for an access token, its expiry value and the refresh token used to renew it.
 */
package com.cyrovio.mailapp.cloud189sdk.data;

public class AccessTokenBean {
    public String accessToken;// 用于请求开发API资源的accessToken
    public long expiresIn;//	accessToken过期时间，客户端应该使用该时间刷新accessToken，建议客户端在每次打开应用时，如果刷新accessToken早于该时间，则使用refreshToken刷新一次accessToken
    public String refreshToken;// 用于刷新accessToken的refreshToken
}

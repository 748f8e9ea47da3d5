package com.cn21.sdk.ecloud.netapi;

import com.cyrovio.mailapp.cloud189sdk.data.AccessTokenBean;
import com.cn21.ecloud.netapi.param.BasicServiceParams;

/**
 * 前置服务接口，用于登录前的验证服务
 * 
 *
 */
public interface FrontendService extends ECloudService<BasicServiceParams>
{
	/**
	 * 使用用户名、密码登录。
	 * <b>注意：</b>长时间不调用，登录态可能失效。频繁调用，有可能出现验证码而导致登录失败，以此作为登录验证建议第一次使用。
	 * @param userName
	 * @param password
	 * @return AccessTokenBean
	 */
	public AccessTokenBean getAccessTokenByPassword(String userName, String password);
	
	/**
	 * 使用AuthCode登录
	 * @param authCode
	 * @return AccessTokenBean
	 */
	public AccessTokenBean getAccessTokenByAuthCode(String authCode);
	
	/**
	 * 使用RefreshToken登录
	 * @param refreshToken
	 * @return AccessTokenBean
	 */
	public AccessTokenBean getAccessTokenByRefreshToken(String refreshToken);
	
	/**
	 * 使用中国电信天翼账号登录
	 * @param accessToken
	 * @return AccessTokenBean
	 */
	public AccessTokenBean getAccessTokenBye189AccessToken(String accessToken);
	
	/**
	 * 使用中国电信天翼账号Passport登录
	 * @param passport
	 * @return AccessTokenBean
	 */
	public AccessTokenBean getAccessTokenBy189Passport(String passport);
	
	/**
	 * 使用IMSI登录
	 * @param imsi
	 * @return AccessTokenBean
	 */
	public AccessTokenBean getAccessTokenBy189IMSI(String imsi);
}

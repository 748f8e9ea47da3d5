/*
 * Contract for getting access tokens, with one method per grant: password, authorization code,
 * IMSI, passport account and refresh token. Each method returns the parsed AccessTokenBean. Server
 * errors arrive as ECloudResponseException, transport failures as ClientProtocolException or
 * IOException, and aborts as CancellationException. It extends ECloudService with
 * BasicServiceParams for the shared lifecycle.
 */
package com.cyrovio.mailapp.cloud189sdk;

import com.cyrovio.mailapp.cloud189sdk.data.AccessTokenBean;
import com.cn21.ecloud.netapi.param.BasicServiceParams;
import com.cn21.ecloud.netapi.exception.ECloudResponseException;

import java.io.IOException;
import java.util.concurrent.CancellationException;

import org.apache.http.client.ClientProtocolException;

public interface FrontendService extends ECloudService<BasicServiceParams> {
	
	public AccessTokenBean getAccessTokenByPassword(String loginName, String password)
		throws ECloudResponseException, ClientProtocolException, IOException, CancellationException;
	
	public AccessTokenBean getAccessTokenByAuthCode(String code)
		throws ECloudResponseException, ClientProtocolException, IOException, CancellationException;
	
	public AccessTokenBean getAccessTokenBy189IMSI(String imsi)
		throws ECloudResponseException, ClientProtocolException, IOException, CancellationException;
	
	public AccessTokenBean getAccessTokenBy189Passport(String account)
		throws ECloudResponseException, ClientProtocolException, IOException, CancellationException;
	
	public AccessTokenBean getAccessTokenByRefreshToken(String token)
		throws ECloudResponseException, ClientProtocolException, IOException, CancellationException;
}

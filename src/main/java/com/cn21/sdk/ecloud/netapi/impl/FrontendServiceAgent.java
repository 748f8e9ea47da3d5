/*
 * Obtains access tokens from several grant types and shares default connection, send and receive
 * timeouts across every request. Each method builds a fresh AccessTokenRequest, sets exactly one
 * grant on it and hands it to the inherited send with null as the second argument, returning the
 * resulting AccessTokenBean. No state other than the client parameters set in the constructor is
 * kept between calls.
 */
package com.cn21.sdk.ecloud.netapi.impl;

import com.cyrovio.mailapp.cloud189sdk.data.ECloudConfig;
import com.cn21.sdk.ecloud.netapi.FrontendService;
import com.cyrovio.mailapp.cloud189sdk.data.AccessTokenBean;
import com.cn21.ecloud.netapi.impl.AbstractECloudService;
import com.cn21.ecloud.netapi.param.BasicServiceParams;
import com.cyrovio.mailapp.cloud189sdk.AccessTokenRequest;

public final class FrontendServiceAgent extends AbstractECloudService<BasicServiceParams> implements FrontendService 
{
	/**
	 * These config timeouts become the defaults applied to the inherited HTTP client.
	 */
	private static final int DEFAULT_CONN_TIME_OUT = ECloudConfig.DEFAULT_CONNECTION_TIMEOUT;
	private static final int DEFAULT_SEND_TIME_OUT = ECloudConfig.DEFAULT_SEND_TIMEOUT;
	private static final int DEFAULT_RECV_TIME_OUT = ECloudConfig.DEFAULT_RECEIVE_TIMEOUT;	
	
	public FrontendServiceAgent()
	{	
		// Applying the parameters here configures the client before any token request can be sent.
		mParams = new BasicServiceParams();
		mParams.setDefaultConnTimeout( DEFAULT_CONN_TIME_OUT );
		mParams.setDefaultSendTimeout( DEFAULT_SEND_TIME_OUT );
		mParams.setDefaultRecvTimeout( DEFAULT_RECV_TIME_OUT );
		applyServiceParams( mParams );
	}
	
	@Override
	public final AccessTokenBean getAccessTokenBy189IMSI(final String IMSI )
	{
		// A new request object for each call keeps grants from different calls apart.
		AccessTokenRequest request = new AccessTokenRequest();
		request.setGrantByIMSI( IMSI );
		return send( request, null );
	}

	@Override
	public final AccessTokenBean getAccessTokenBy189Passport(final String ticket )
	{
		AccessTokenRequest request = new AccessTokenRequest();
		request.setGrantBy189Passport( ticket );
		return send( request, null );
	}
	

	@Override
	public final AccessTokenBean getAccessTokenByAuthCode(final String authCode )
	{
		AccessTokenRequest request = new AccessTokenRequest();
		request.setGrantByAuthCode(authCode);
		return send(request, null);
	}

	@Override
	public final AccessTokenBean getAccessTokenByPassword(final String username,
			 final String password )
	{
		AccessTokenRequest request = new AccessTokenRequest();
		// The user name and password are set together as one password grant on the request.
		request.setGrantByPassword( username, password );
		
		return send( request, null );
	}

	@Override
	public final AccessTokenBean getAccessTokenByRefreshToken(final String accessToken )
	{
		// The argument goes to the refresh-token grant setter unchanged.
		AccessTokenRequest request = new AccessTokenRequest();
		request.setGrantByRefreshToken( accessToken );
		return send( request, null );
	}

	@Override
	public final AccessTokenBean getAccessTokenBye189AccessToken(String accessToken) {
		// Like the other methods, the grant is set on a fresh request and sent with null as the
		// second argument.
		AccessTokenRequest request = new AccessTokenRequest();
		request.setGrantBye189AccessToken(accessToken);
		return send(request, null);
	}
}

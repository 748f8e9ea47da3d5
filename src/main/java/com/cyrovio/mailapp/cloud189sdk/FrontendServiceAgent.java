/*
 * Implements each FrontendService token method the same way: it builds a fresh AccessTokenRequest,
 * applies the matching grant setter and passes the request to the inherited send with a null
 * session. Because each call uses a new request, each one gets its own current timestamp and a
 * freshly built parameter set, and nothing is shared between calls.
 */
package com.cyrovio.mailapp.cloud189sdk;

import com.cyrovio.mailapp.cloud189sdk.data.AccessTokenBean;
import com.cn21.ecloud.netapi.impl.AbstractECloudService;
import com.cn21.ecloud.netapi.param.BasicServiceParams;
import com.cn21.ecloud.netapi.exception.ECloudResponseException;

import java.io.IOException;
import java.util.concurrent.CancellationException;

import org.apache.http.client.ClientProtocolException;

public final class FrontendServiceAgent extends AbstractECloudService<BasicServiceParams> implements FrontendService {

	public FrontendServiceAgent() {}
	
	@Override
	public AccessTokenBean getAccessTokenByPassword(String loginName, String password)
		throws ECloudResponseException, ClientProtocolException, IOException, CancellationException {
		AccessTokenRequest request = new AccessTokenRequest();
		request.setGrantByPassword(loginName, password);
		// The null session is fine here because AccessTokenRequest.send never reads its session
		// argument.
		return send(request, null);
	}

	@Override
	public AccessTokenBean getAccessTokenByAuthCode(String code)
		throws ECloudResponseException, ClientProtocolException, IOException, CancellationException {
		AccessTokenRequest request = new AccessTokenRequest();
		request.setGrantByAuthCode(code);
		return send(request, null);
	}

	@Override
	public AccessTokenBean getAccessTokenBy189IMSI(String imsi)
		throws ECloudResponseException, ClientProtocolException, IOException, CancellationException {
		AccessTokenRequest request = new AccessTokenRequest();
		request.setGrantByIMSI(imsi);
		return send(request, null);
	}

	@Override
	public AccessTokenBean getAccessTokenBy189Passport(String account)
		throws ECloudResponseException, ClientProtocolException, IOException, CancellationException {
		AccessTokenRequest request = new AccessTokenRequest();
		request.setGrantBy189Passport(account);
		return send(request, null);
	}

	@Override
	public AccessTokenBean getAccessTokenByRefreshToken(String token)
		throws ECloudResponseException, ClientProtocolException, IOException, CancellationException {
		AccessTokenRequest request = new AccessTokenRequest();
		request.setGrantByRefreshToken(token);
		return send(request, null);
	}

}

/*
 * Logs a user in with name, password and client and device details, and returns the Session built
 * from the server's reply. The constructor puts all ten values into GET parameters and sets a Date
 * header. When both app key and secret are configured, it also adds AppKey and an AppSignature
 * computed from key, secret, login name, password and that same date string. send neither uses its
 * session argument nor adds session headers. It parses the body with UserLoginAnalysis and maps a
 * failed reply to ECloudResponseException.
 */
package com.cn21.ecloud.netapi.request.impl;

import com.cn21.ecloud.analysis.Analysis;
import com.cn21.ecloud.analysis.UserLoginAnalysis;
import com.cn21.ecloud.netapi.ConstantConfig;
import com.cn21.ecloud.netapi.Session;
import com.cn21.ecloud.netapi.exception.ECloudResponseException;
import com.cn21.ecloud.netapi.request.RestfulRequest;
import com.cn21.ecloud.netapi.util.HelperUtil;

import java.io.IOException;
import java.io.InputStream;
import java.util.Date;
import java.util.concurrent.CancellationException;

import org.apache.http.client.ClientProtocolException;

public class UserLoginRequest extends RestfulRequest<Session> {
    private static final String ACTION_NAME = "userLogin.action";
    private static final String REQUEST_URI = "https://rest.netdisk.example/userLogin.action";

    public UserLoginRequest(String loginName,
                            String password,
                            String clientType,
                            String version,
                            String clientSn,
                            String model,
                            String osFamily,
                            String osVersion,
                            String networkAccessMode,
                            String telecomsOperator) {
    	super("GET");
    	setRequestParam("loginName", loginName);
    	setRequestParam("password", password);
    	setRequestParam("clientType", clientType);
    	// The server-side name is "Version" with a capital V, unlike the other parameters.
    	setRequestParam("Version", version);
    	setRequestParam("clientSn", clientSn);
    	setRequestParam("model", model);
    	setRequestParam("osFamily", osFamily);
    	setRequestParam("osVersion", osVersion);
    	setRequestParam("networkAccessMode", networkAccessMode);
    	setRequestParam("telecomsOperator", telecomsOperator);
    	
    	String appKey = ConstantConfig.msAppKey;
    	String appSecret = ConstantConfig.msAppSecret;
    	// One timestamp is taken and reused, so the Date header and the string fed into the
    	// signature always carry the same text.
    	Date now=new Date();
    	String GMTDate = now.toGMTString();
    	// The request is signed only when app credentials are configured
    	if (appKey != null && appSecret != null) {
    		setHeader("AppKey", appKey);
    		String appSignature = HelperUtil.getAppSignature(appKey, appSecret,loginName,password, GMTDate);
    		setHeader("AppSignature", appSignature);
    	}
    	// The Date header is set whether or not the request is signed.
    	setHeader("Date", GMTDate);
    }

    /**
     * No session headers are added here, so this request depends only on the parameters and
     * headers set in the constructor.
     */
    @Override
    public Session send(Session session) throws ECloudResponseException,
            ClientProtocolException, IOException, CancellationException, IllegalArgumentException {    	
        InputStream stream = send(REQUEST_URI);

        UserLoginAnalysis analysis = new UserLoginAnalysis();
        // The cancellation and empty-body checks run inside the try, so the stream is closed when
        // either throws.
        try {
            if (mbCancelled) {
                throw new CancellationException();
            }

            if (stream == null) {
                throw new ECloudResponseException("No response content!");
            }

            Analysis.parser(analysis, stream);
        } finally {
            if (stream != null) {
                stream.close();
            }
        }

        if (!analysis.succeeded()) {
            throw new ECloudResponseException(analysis._error._code, analysis._error._message);
        }

        // The returned Session is the one parsed from the reply, not the argument passed in.
        return analysis._seesion;
    }

}

/*
 * Sends the request that sets the account's safe mobile number together with its SMS verification
 * code, and returns the extended user info the server sends back. The constructor stores both
 * values as POST parameters. send adds the session headers, performs the call and parses the reply
 * with UserInfoExtAnalysis, turning a server-side error into an ECloudResponseException.
 */
package com.cn21.ecloud.netapi.request.impl;

import com.cn21.ecloud.analysis.Analysis;
import com.cn21.ecloud.analysis.UserInfoExtAnalysis;
import com.cn21.ecloud.analysis.bean.UserInfoExt;
import com.cn21.ecloud.netapi.Session;
import com.cn21.ecloud.netapi.exception.ECloudResponseException;
import com.cn21.ecloud.netapi.request.RestfulRequest;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.CancellationException;

import org.apache.http.client.ClientProtocolException;

public class UpdateUserInfoExtRequest extends RestfulRequest<UserInfoExt> {
    private static final String ACTION_NAME = "updateUserInfoExt.action";	
    private static final String REQUEST_URI = "http://rest.netdisk.example/updateUserInfoExt.action";
    
    /*
	 * 参数
	   1.safetyPhone	String

	安全手机号码
	2.verification	String

	短信验证码			 
	 */

	public UpdateUserInfoExtRequest(String safetyPhone, String verification) {
    	// The server receives the values under the names safeMobile and safeMobileVerifyCode, not
    	// under the constructor's argument names.
    	super("POST");
    	setRequestParam("safeMobile",safetyPhone);
    	setRequestParam("safeMobileVerifyCode",verification);
    }
    
    /**
     * Session headers must be added before send(REQUEST_URI), because that inherited call performs
     * the HTTP request.
     */
    @Override
    public UserInfoExt send(Session session) throws ECloudResponseException, ClientProtocolException, IOException, CancellationException, IllegalArgumentException{
    	addSessionHeaders(session, ACTION_NAME);
    	
        InputStream stream = send(REQUEST_URI);

        UserInfoExtAnalysis analysis = new UserInfoExtAnalysis();
        // The cancellation and empty-response checks sit inside the try, so the finally still
        // closes the stream when either of them throws.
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
        // On failure, the error code and message parsed from the body travel in the exception
        // instead of a partial result being returned.
        if( !analysis.succeeded() ){
            throw new ECloudResponseException(analysis._error._code, analysis._error._message);
        }
        
        return analysis._userinfoext;
    }
}

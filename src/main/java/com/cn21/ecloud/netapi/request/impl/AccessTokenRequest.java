/*
 * Builds and sends a GET request for an access token; the response JSON is parsed with Gson into
 * AccessTokenBean. The caller first picks a grant with one of the setGrantBy methods, which clears
 * any built parameters and records the grant type and identity. send() fills the parameters only
 * when none exist yet. It adds the app key and signature (skipped if the key or secret is
 * missing), then grantType, one grant-specific field, and the timestamp.
 */
package com.cn21.ecloud.netapi.request.impl;

import com.cn21.ecloud.analysis.bean.AccessTokenBean;
import com.cn21.ecloud.netapi.ConstantConfig;
import com.cn21.ecloud.netapi.Session;
import com.cn21.ecloud.netapi.exception.ECloudResponseException;
import com.cn21.ecloud.netapi.request.RestfulRequest;
import com.cn21.ecloud.netapi.util.HelperUtil;
import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.concurrent.CancellationException;

import org.apache.http.client.ClientProtocolException;

public class AccessTokenRequest extends RestfulRequest<AccessTokenBean> {
	private static final String REQUEST_URI = "https://cloud.189.cn/open/oauth2/accessToken.action";
	
	public AccessTokenRequest() {
		super("GET");
		
		// The same timestamp is signed and sent as a parameter, so it is fixed once at
		// construction.
		mTimeStamp = System.currentTimeMillis();
	}
	
	/**
	 * Lets the caller supply the timestamp that is used for both the signature and the parameter.
	 */
	public AccessTokenRequest(long timeStamp) {
		super("GET");
		
		mTimeStamp = timeStamp;
	}
	
	private static final String ACTION_NAME = "open/oauth2/accessToken.action";
	
	private static final String ACCOUNT_NAME = "loginName";
	private static final String GRANTTYPE_NAME = "grantType";
	private static final String GRANTTYPE_PASSWORD = "password";
	private static final String GRANTTYPE_AUTH_CODE = "authorization_code";
	private static final String GRANTTYPE_189_PASSPORT = "189_passport";
	private static final String GRANTTYPE_189_IMSI = "189_imsi";
	
	private static final String IMSI_NAME = "imsi";
	private static final String TIMESTAMP_NAME = "timestamp";
	
	private String mGrantType;
	private String mIdentityObject;
	private String mPassword;
	private long mTimeStamp;
	
	private static final String REQUEST_URI_ACCESS_TOKEN = REQUEST_URI;
	
	/**
	 * The signature is derived from the key, the secret and mTimeStamp. When either config value
	 * is null, neither appKey nor appSignature is sent.
	 */
	private void setupSignature() {
		String appKey = ConstantConfig.msAppKey;
		String appSecret = ConstantConfig.msAppSecret;
		if (appKey == null || appSecret == null) {
			return;
		}
		
		setRequestParam("appKey", appKey);
		
		String appSignature = 
					HelperUtil.getAppSignature(appKey, appSecret, mTimeStamp);
		setRequestParam("appSignature", appSignature);
	}
	
	public void setGrantByPassword(String account, String password) {
		// Clearing the parameters forces the next send to rebuild them from the new grant.
		mRequestParams.clear();
		mGrantType = GRANTTYPE_PASSWORD;
		mIdentityObject = account;
		mPassword = password;
	}
	
	public void setGrantByAuthCode(String authCode) {
		mRequestParams.clear();
		mGrantType = GRANTTYPE_AUTH_CODE;
		mIdentityObject = authCode;
	}
	
	public void setGrantBy189Passport(String account) {
		mRequestParams.clear();
		mGrantType = GRANTTYPE_189_PASSPORT;
		mIdentityObject = account;
	}
	
	public void setGrantByIMSI(String imsi) {
		mRequestParams.clear();
		mGrantType = GRANTTYPE_189_IMSI;
		mIdentityObject = imsi;
	}

	/* (non-Javadoc)
	 * @see com.cn21.ecloud.netapi.request.ServiceRequest#send(com.cn21.ecloud.netapi.Session)
	 */
	@Override
	public AccessTokenBean send(Session session) throws ECloudResponseException,
			ClientProtocolException, IOException, CancellationException, IllegalArgumentException {
        //add params
        if (mRequestParams.isEmpty()) {
	        // Validation and building happen only while no parameters are set. A second send
	        // reuses the same parameters, including the same timestamp.
	        if (mGrantType == null || mGrantType.length() == 0) {
	        	throw new IllegalArgumentException("Grant type is empty!");
	        }
	        if (mIdentityObject == null || mIdentityObject.length() == 0) {
	        	throw new IllegalArgumentException("Identity is empty!");
	        }
	                
	        setupSignature();
	        
	        setRequestParam(GRANTTYPE_NAME, mGrantType);
	        // Only the password grant needs a second value; the other grants send the identity
	        // under their own parameter name.
	        if (mGrantType.equals(GRANTTYPE_PASSWORD)) {
	        	setRequestParam(ACCOUNT_NAME, mIdentityObject);
	        	
	        	if (mPassword == null || mPassword.length() == 0) {
	        		throw new IllegalArgumentException("password is empty!");
	        	}
	        	setRequestParam("password", mPassword);
	        } else if (mGrantType.equals(GRANTTYPE_AUTH_CODE)) {
	        	setRequestParam("code", mIdentityObject);
	        } else if (mGrantType.equals(GRANTTYPE_189_PASSPORT)) {
	        	setRequestParam("account", mIdentityObject);
	        } else if (mGrantType.equals(GRANTTYPE_189_IMSI)) {
	        	setRequestParam(IMSI_NAME, mIdentityObject);
	        }
	        
	        setRequestParam(TIMESTAMP_NAME, String.valueOf(mTimeStamp));
        }

        InputStream inputStream = send(REQUEST_URI_ACCESS_TOKEN);

		try {
		// The cancel check and the null check sit inside the try, so a returned stream is closed
		// on every path.
		if (mbCancelled) {
			throw new CancellationException();
		}
		if (inputStream == null) {
			throw new ECloudResponseException("No response content!");
		}

		Gson gson = new Gson();
		// The body is decoded as UTF-8 before Gson parses it.
		InputStreamReader isr = new InputStreamReader(inputStream, "UTF-8");
		return gson.fromJson(isr, AccessTokenBean.class);
		} finally {
			if (inputStream != null) {
				inputStream.close();
			}
		}
	}

}

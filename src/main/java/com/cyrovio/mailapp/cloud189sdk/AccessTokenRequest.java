/*
 * Builds the OAuth2 access-token request, sends it to the cloud service's accessToken action as a
 * GET over HTTPS, and parses the JSON reply into an AccessTokenBean with Gson. A caller first
 * picks one grant mode through a setGrantBy method, which clears earlier parameters and stores the
 * grant type and identity. send then turns those fields into query parameters, adds the app key,
 * signature and timestamp, and issues the request. Error replies are parsed as AccessTokenFailBean
 * and raised as ECloudResponseException.
 */
package com.cyrovio.mailapp.cloud189sdk;

import com.cyrovio.mailapp.cloud189sdk.data.AccessTokenBean;
import com.cyrovio.mailapp.cloud189sdk.data.AccessTokenFailBean;
import com.cyrovio.mailapp.cloud189sdk.data.ECloudConfig;
import com.cn21.ecloud.netapi.exception.ECloudResponseException;
import com.cn21.ecloud.netapi.util.HelperUtil;
import com.cn21.ecloud.netapi.Session;
import com.cn21.ecloud.netapi.request.RestfulRequest;
import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.concurrent.CancellationException;

import org.apache.http.HttpEntity;
import org.apache.http.client.ClientProtocolException;

public class AccessTokenRequest extends RestfulRequest<AccessTokenBean> {
	
	private static final String GRANTTYPE_PASSWORD = "password";
	private static final String GRANTTYPE_189_IMSI = "189_imsi";
	private static final String GRANTTYPE_189_PASSPORT = "189_passport";
	private static final String GRANTTYPE_AUTH_CODE = "authorization_code";
	private static final String GRANTTYPE_REFRESHTOKEN = "refresh_token";
	private static final String GRANTTYPE_E189_ACCESSTOKEN = "e189_accessToken";
	
	private static final String ACTION_NAME = "open/oauth2/accessToken.action";
	private static final String REQUEST_URI = "https://cloud.189.cn/" + ACTION_NAME;
	
	private String mIdentityObject;
	private String mPassword;
	private String mGrantType;
	/**
	 * Milliseconds value that is signed into appSignature and also sent as the timestamp
	 * parameter, so both always carry the same number.
	 */
	private long mTimeStamp;
	
	public AccessTokenRequest() {
		super("GET");
		mTimeStamp = System.currentTimeMillis();
	}
	
	/**
	 * Lets the caller supply the timestamp instead of reading the current clock.
	 */
	public AccessTokenRequest(long timeStamp) {
		super("GET");
		mTimeStamp = timeStamp;
	}
	
	/**
	 * Adds appKey and appSignature only when both the key and the secret are non-null in the
	 * shared config, which ECloudServiceFactory.init fills; otherwise no signature parameters are
	 * sent.
	 */
	private void setupSignature() {
		String appKey = ECloudConfig.msAppKey;
		String appSecret = ECloudConfig.msAppSecret;
		if (appKey != null && appSecret != null) {
			setRequestParam("appKey", appKey);
			String appSignature = HelperUtil.getAppSignature(appKey, appSecret, mTimeStamp);
			setRequestParam("appSignature", appSignature);
		}
	}
	
	public void setGrantByPassword(String loginName, String password) {
		// Clearing the map matters because send builds the parameters only while the map is empty;
		// without it, stale values from an earlier grant would be sent.
		mRequestParams.clear();
		mGrantType = GRANTTYPE_PASSWORD;
		mIdentityObject = loginName;
		mPassword = password;
	}
	
	public void setGrantByAuthCode(String code) {
		mRequestParams.clear();
		mGrantType = GRANTTYPE_AUTH_CODE;
		mIdentityObject = code;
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
	
	public void setGrantBye189AccessToken(String accessToken) {
		mRequestParams.clear();
		mGrantType = GRANTTYPE_E189_ACCESSTOKEN;
		mIdentityObject = accessToken;
	}

	public void setGrantByRefreshToken(String refreshtoken) {
		mRequestParams.clear();
		mGrantType = GRANTTYPE_REFRESHTOKEN;
		mIdentityObject = refreshtoken;
	}

	@Override
	protected void onError(InputStream responseContent, int statusCode, HttpEntity httpEntity)
			throws IOException, ECloudResponseException {
		// With no body there is nothing to parse, so only the status code is reported.
		if (responseContent == null)
			throw new ECloudResponseException("StatusCode:" + statusCode + " No response content!");
		Gson gson = new Gson();
		InputStreamReader isr = new InputStreamReader(responseContent, "UTF-8");
		AccessTokenFailBean result = gson.fromJson(isr, AccessTokenFailBean.class);
		// Only a parsed reply whose success is false raises here; any other error body falls
		// through, and onError returns normally.
		if(result!=null && !result.success){
			throw new ECloudResponseException(result.errormsg, result.errormsg);
		}
	}
	
	@Override
	public AccessTokenBean send(Session session) throws ECloudResponseException,
		ClientProtocolException, IOException, CancellationException, IllegalArgumentException {
		// Parameters are built only on the first send after a grant setter; a repeated send reuses
		// them, including the first timestamp.
		if (mRequestParams.isEmpty()) {
			if (mGrantType == null || mGrantType.length() == 0)
				throw new IllegalArgumentException("Grant type is empty!");
			if (mIdentityObject == null || mIdentityObject.length() == 0)
				throw new IllegalArgumentException("Identity is empty!");
			setupSignature();
			setRequestParam("grantType", mGrantType);
			// Each grant type sends the identity under its own parameter name; for example,
			// refresh_token sends it as refreshToken. The password grant also requires a non-empty
			// password.
			if (mGrantType.equals(GRANTTYPE_PASSWORD)) {
				setRequestParam("loginName", mIdentityObject);
				if (mPassword == null || mPassword.length() == 0)
					throw new IllegalArgumentException("password is empty!");
				setRequestParam("password", mPassword);
			} else if (mGrantType.equals(GRANTTYPE_AUTH_CODE)) {
				setRequestParam("code", mIdentityObject);
			} else if (mGrantType.equals(GRANTTYPE_189_PASSPORT)) {
				setRequestParam("account", mIdentityObject);
			} else if (mGrantType.equals(GRANTTYPE_189_IMSI)) {
				setRequestParam("imsi", mIdentityObject);
			} else if (mGrantType.equals(GRANTTYPE_REFRESHTOKEN)) {
				setRequestParam("refreshToken", mIdentityObject);
			} else if (mGrantType.equals(GRANTTYPE_E189_ACCESSTOKEN)) {
				setRequestParam("e189AccessToken", mIdentityObject);
			}
			setRequestParam("timestamp", String.valueOf(mTimeStamp));
		}
		InputStream responseContent = send(REQUEST_URI);
		try {
		// Cancellation is checked only after the response arrives; the finally block still closes
		// the stream.
		if (mbCancelled)
			throw new CancellationException();
		if (responseContent == null)
			throw new ECloudResponseException("No response content!");
		Gson gson = new Gson();
		InputStreamReader isr = new InputStreamReader(responseContent, "UTF-8");
		return gson.fromJson(isr, AccessTokenBean.class);
		} finally {
			if (responseContent != null)
				responseContent.close();
		}
	}

}

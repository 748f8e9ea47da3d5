/*
 * Requests an OAuth access token with a GET and decodes the JSON reply into an AccessToken with
 * Gson. Callers set the grant with usePasswordGrant and then call send, which builds the parameter
 * list on first use from the stored grant type, identity, password, app keys and the timestamp
 * taken at construction. Unlike the other requests it does not call applySession.
 */
package com.cn21.ecloud.netapi.request.impl;

import com.cn21.ecloud.analysis.bean.AccessToken;
import com.cn21.ecloud.netapi.NetApiConfig;
import com.cn21.ecloud.netapi.Session;
import com.cn21.ecloud.netapi.UserSession;
import com.cn21.ecloud.netapi.exception.ECloudResponseException;
import com.cn21.ecloud.netapi.request.RestfulRequest;
import com.cn21.ecloud.netapi.util.HelperUtil;
import com.google.gson.Gson;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.concurrent.CancellationException;

public class OAuthTokenRequest extends RestfulRequest<AccessToken> {

    private String grantType;
    private String identity;
    private String password;
    /**
     * Fixed when the object is created, so the signature and the timestamp parameter carry the
     * same value across repeated sends.
     */
    private long timestamp;

    public OAuthTokenRequest() {
        super("GET");
        timestamp = System.currentTimeMillis();
    }

    private void appendAppKeys() {
        String appKey = NetApiConfig.appKey;
        String appSecret = NetApiConfig.appSecret;
        // Both config values must be set; if either is null, neither appKey nor appSignature is
        // sent.
        if (appKey != null && appSecret != null) {
            addParam("appKey", appKey);
            String signature = HelperUtil.getAppSignature(appKey, appSecret, timestamp);
            addParam("appSignature", signature);
        }
    }

    public void usePasswordGrant(String loginName, String password) {
        // Clearing the parameters makes the next send rebuild them from these fields.
        mRequestParams.clear();
        this.grantType = "password";
        this.identity = loginName;
        this.password = password;
    }

    public AccessToken send(Session session) {
        try {
            // Parameters are built only while the list is empty, so a second send reuses the first
            // set unless usePasswordGrant cleared it.
            if (mRequestParams.isEmpty()) {
                if (grantType == null || grantType.length() == 0)
                    throw new IllegalArgumentException("Grant type is empty!");
                if (identity == null || identity.length() == 0)
                    throw new IllegalArgumentException("Identity is empty!");
                appendAppKeys();
                addParam("grantType", grantType);
                // Each grant type sends the identity under its own name, e.g. authorization_code
                // sends it as code; an unrecognised grant type sends no identity parameter.
                if (grantType.equals("password")) {
                    addParam("loginName", identity);
                    if (password == null || password.length() == 0)
                        throw new IllegalArgumentException("password is empty!");
                    addParam("password", password);
                } else if (grantType.equals("authorization_code"))
                    addParam("code", identity);
                else if (grantType.equals("189_passport"))
                    addParam("account", identity);
                else if (grantType.equals("189_imsi"))
                    addParam("imsi", identity);
                addParam("timestamp", String.valueOf(timestamp));
            }
            InputStream is = send("https://www.storage.example/open/oauth2/accessToken.action");
            try {
                if (mbCancelled)
                    throw new CancellationException();
                if (is == null)
                    throw new ECloudResponseException("No response content!");
                Gson gson = new Gson();
                return gson.fromJson(new InputStreamReader(is, "UTF-8"), AccessToken.class);
            } finally {
                if (is != null)
                    is.close();
            }
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    @Override
    public Object performRequest(UserSession session) {
        return execute(session);
    }

    // Rethrows checked exceptions without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}

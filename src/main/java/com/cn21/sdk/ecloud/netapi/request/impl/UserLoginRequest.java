/*
 * Logs in with user credentials and device details and returns the Session parsed from the reply.
 * The constructor puts the credentials and device fields into GET parameters and always adds a
 * Date header. When both the app key and the secret are configured, it also adds AppKey and
 * AppSignature headers. send makes the call without session headers and handles cancellation and
 * an empty reply. It parses with UserLoginAnalysis inside try/finally and turns a failed reply
 * into ECloudResponseException.
 */
package com.cn21.sdk.ecloud.netapi.request.impl;

import com.cyrovio.mailapp.cloud189sdk.data.ECloudConfig;
import com.cn21.ecloud.netapi.Session;
import com.cn21.ecloud.analysis.Analysis;
import com.cn21.ecloud.analysis.UserLoginAnalysis;
import com.cn21.ecloud.netapi.exception.ECloudResponseException;
import com.cn21.ecloud.netapi.request.RestfulRequest;
import com.cn21.ecloud.netapi.util.HelperUtil;

import java.io.InputStream;
import java.util.Date;
import java.util.concurrent.CancellationException;

public class UserLoginRequest extends RestfulRequest<Session> {
    private static final String ACTION_NAME = "userLogin.action";
    private static final String REQUEST_URI = "https://api.cloud.189.cn/userLogin.action";
    
    public UserLoginRequest( String loginName, String password, String clientType, String version, 
            String clientSn, String model, String osFamily, String osVersion, String networkAccessMode, String telecomsOperator)
    {
        super( "GET" );
        setRequestParam( "loginName", loginName );
        setRequestParam( "password" , password  );
        setRequestParam( "clientType", clientType );
        setRequestParam( "Version", version );
        setRequestParam("clientSn", clientSn );
        setRequestParam("model", model );
        setRequestParam("osFamily", osFamily );
        setRequestParam("osVersion", osVersion );
        setRequestParam("networkAccessMode", networkAccessMode);
        setRequestParam("telecomsOperator", telecomsOperator );
        
        // Both values are read from static configuration when the request is built, not when it is
        // sent.
        String AppKey = ECloudConfig.msAppKey;
        String AppSignatureSecret = ECloudConfig.msAppSecret;
        // One timestamp string feeds both the signature and the Date header, so the two always
        // match.
        String Date = (new Date()).toGMTString();
        // If either the key or the secret is null, neither AppKey nor AppSignature is set, but
        // Date still is.
        if ( AppKey!=null && AppSignatureSecret!=null )
        {
            setHeader("AppKey", AppKey);
            // The signature covers the login name and password exactly as passed to the
            // constructor.
            String AppSignature = HelperUtil.getAppSignature(AppKey, AppSignatureSecret, loginName, password, Date);
            setHeader("AppSignature", AppSignature);
        }
        setHeader("Date", Date);

    }
    
    @Override
    public Session send(Session session) {
        try
        {
            // The session argument is not read, and no session headers are added here.
            InputStream is = send( REQUEST_URI );
            
            if( mbCancelled )
            {
                throw new CancellationException();
            }
            
            if( is == null )
            {
                throw new ECloudResponseException( "No response content!" );
            }
            
            UserLoginAnalysis ula = new UserLoginAnalysis();
            try
            {
                Analysis.parser(ula, is);
            }
            finally
            {
                is.close();
            }
            
            if( !ula.succeeded() )
            {
                throw new ECloudResponseException( ula._error._code, ula._error._message);
            }

            return ula._seesion;
        }
        catch (Throwable e)
        {
            throw sneakyThrow(e);
        }
    }
    
    // Rethrows any exception, checked or not, without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T
    {
        throw (T) thrown;
    }

}

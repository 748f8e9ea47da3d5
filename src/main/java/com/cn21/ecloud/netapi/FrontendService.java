/*
 * Declares the session-level calls: login returning a Session, logout of a given Session, a client
 * version check, and getting an AccessTokenBean from an account and password. Each may throw
 * ECloudResponseException, ClientProtocolException, IOException or CancellationException.
 */
package com.cn21.ecloud.netapi;

import com.cn21.ecloud.analysis.bean.AccessTokenBean;
import com.cn21.ecloud.analysis.bean.ClientVersionCheck;
import com.cn21.ecloud.netapi.exception.ECloudResponseException;
import com.cn21.ecloud.netapi.param.BasicServiceParams;

import java.io.IOException;
import java.util.concurrent.CancellationException;

import org.apache.http.client.ClientProtocolException;

public interface FrontendService extends ECloudService<BasicServiceParams>
{
	/**
	 * Besides the name and password, the String arguments describe the client and device; the
	 * returned Session is the type userLogout later takes.
	 */
	public Session userLogin(String loginName,String password,String clientType,String version,String clientSn,String model,
			String osFamily, String osVersion,String networkAccessMode,String telecomsOperator) throws ECloudResponseException,ClientProtocolException, IOException,CancellationException;
	public void userLogout(Session session) throws ECloudResponseException,ClientProtocolException, IOException,CancellationException;
	
	public ClientVersionCheck clientVersionCheck(String curVersion)throws ECloudResponseException, ClientProtocolException,
			IOException, CancellationException;
	
	public AccessTokenBean getAccessTokenByPassword(String account, String password)
			throws ECloudResponseException, ClientProtocolException,
			IOException, CancellationException;
}

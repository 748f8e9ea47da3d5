package com.cn21.ecloud.netapi.impl;

import com.cn21.ecloud.analysis.bean.AccessTokenBean;
import com.cn21.ecloud.analysis.bean.ClientVersionCheck;
import com.cn21.ecloud.netapi.FrontendService;
import com.cn21.ecloud.netapi.Session;
import com.cn21.ecloud.netapi.exception.ECloudResponseException;
import com.cn21.ecloud.netapi.param.BasicServiceParams;
import com.cn21.ecloud.netapi.request.impl.AccessTokenRequest;
import com.cn21.ecloud.netapi.request.impl.ClientVersionCheckRequest;
import com.cn21.ecloud.netapi.request.impl.UserLoginRequest;
import com.cn21.ecloud.netapi.request.impl.UserLogoutRequest;

import java.io.IOException;
import java.util.concurrent.CancellationException;

import org.apache.http.client.ClientProtocolException;

/**
 * 前台免登录类的相关接口封装类.
 */
public final class FrontendServiceAgent extends
		AbstractECloudService<BasicServiceParams> implements FrontendService {

	/**
	 * 登录天翼记自有帐号
	 * @param uName 用户名
	 * @param pwdMD5 密码MD5计算
	 * @param clientType 客户端类型
	 * @param version 客户端版本号
	 * @param clientSn 客户端序列号
	 * @param model 客户端型号
	 * @param osFamily 操作系统类别
	 * @param osVersion 操作系统版本
	 * @param networkAccessMode 网络接入方式(EDGE|WIFI|CDMA1x|EVDO...)
	 * @param telecomsOperator 运营商标志 (中国电信, 中国移动, 中国联通)
	 * @return
	 * @throws ECloudResponseException
	 * @throws ClientProtocolException
	 * @throws IOException
	 * @throws CancellationException
	 */
	@Override
	public Session userLogin(String uName, String pwdMD5, String clientType, String version, String clientSn, String model, String osFamily, String osVersion, String netwrokAccessMode, String telecomOperator) throws ECloudResponseException, ClientProtocolException, IOException, CancellationException {
		// The request constructor is positional, so the ten strings must stay in this order;
		// swapping two still compiles but sends the wrong fields.
		UserLoginRequest req = new UserLoginRequest(uName, pwdMD5, clientType, version, clientSn, model, osFamily, osVersion, netwrokAccessMode, telecomOperator);
		// Login runs before any session exists, so it is sent with a null session.
		return send(req, null);
	}

	/**
	 * 版本更新检测
	 * @param curVersion 客户端当前版本号
	 * @return
	 * @throws ECloudResponseException
	 * @throws ClientProtocolException
	 * @throws IOException
	 * @throws CancellationException
	 */
	@Override
	public ClientVersionCheck clientVersionCheck(String curVersion) throws ECloudResponseException, ClientProtocolException, IOException, CancellationException {
		// The client type is fixed to "TELEANDROID"; only the current version comes from the
		// caller.
		ClientVersionCheckRequest request = new ClientVersionCheckRequest("TELEANDROID", curVersion);
		return send(request, null);
	}

	/**
	 * 退出登录
	 * @param session
	 * @throws ECloudResponseException
	 * @throws ClientProtocolException
	 * @throws IOException
	 * @throws CancellationException
	 */
	@Override
	public void userLogout(Session session) throws ECloudResponseException, ClientProtocolException, IOException, CancellationException {
		UserLogoutRequest request = new UserLogoutRequest();
		// This agent holds no session, so logout is sent with the one the caller passes in.
		send(request, session);
	}


	/**
	 * 登录天翼开放 获取token帐号
	 * @param username 用户名
	 * @param pwdMd5 密码MD5计算
	 * @return
	 * @throws ECloudResponseException
	 * @throws ClientProtocolException
	 * @throws IOException
	 * @throws CancellationException
	 */
	@Override
	public AccessTokenBean getAccessTokenByPassword(String username,
			String pwdMd5) throws ECloudResponseException, ClientProtocolException, IOException, CancellationException {
		// The token request is sent through its own send method, with a null session, not through
		// this agent's send(request, session).
		AccessTokenRequest request = new AccessTokenRequest();
		request.setGrantByPassword(username, pwdMd5);
		return request.send((Session) null);
	}
}

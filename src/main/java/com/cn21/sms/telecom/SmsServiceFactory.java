/*
 * Hands out SmsServiceImpl instances and points each one at the gateway host and port, which the
 * constructor reads once from system properties. An instance is reused from a pool when one is
 * available and created otherwise. Callers obtain a service, use it, and hand it back through
 * releaseService.
 */
package com.cn21.sms.telecom;

import com.cn21.android.util.DebugLog;
import com.cn21.android.util.pool.ObjectPool;
import com.cn21.sms.telecom.impl.SmsServiceImpl;

/**
 * 可用于生成{@link SmsService}的工厂
 *
 */
public final class SmsServiceFactory {

	private static SmsServiceFactory instance;
	
	private ObjectPool<SmsServiceImpl> servicePool; 
	
	private String host;
	private int port; 
	
	public static synchronized SmsServiceFactory getInstance() {
		
		if (instance == null) {
			instance = new SmsServiceFactory();
		}
		
		return instance;
		
	}
	
	/**
	 * 短信网关地址的设置：系统属性 sms.gateway.host / sms.gateway.port，缺省为网关的固定地址
	 */
	public static final String HOST_PROPERTY = "sms.gateway.host";
	public static final String PORT_PROPERTY = "sms.gateway.port";

	public SmsServiceFactory() {
		servicePool = new ObjectPool<SmsServiceImpl>(1);
		host = System.getProperty(HOST_PROPERTY, "203.0.113.10");
		// Integer.getInteger falls back to 8060 when the property is missing or is not a valid
		// integer.
		port = Integer.getInteger(PORT_PROPERTY, 8060);
	}
	
	/**
	 * 返回可用的SmsService实例
	 * @param account 账号
	 * @return 服务实例
	 */
	public SmsService obtainService(String account) {
		// A null from acquire means nothing is pooled, so a new instance is created. A reused
		// instance is given the new account, which also rebuilds its client if a cancel is
		// pending.
		SmsServiceImpl svr = servicePool.acquire();
		if (svr == null) {
			svr = new SmsServiceImpl(account);
			DebugLog.logDebug(getClass().getSimpleName(), "Create new SmsService:" + svr.toString());
		} else {
			DebugLog.logDebug(getClass().getSimpleName(), "Reuse SmsService:" + svr.toString());
			svr.setAccount(account);
		}
		synchronized (this) {
			svr.setServer(host, port);
		}
		
		return svr;
	}
	
	/**
	 * 归还一个SmsService实例，使用之后需要调用此方法归还保证使用效率
	 * @param service service
	 */
	public void releaseService(SmsService service) {
		DebugLog.logDebug(getClass().getSimpleName(), "Release SmsService:" + service.toString());
		// Only SmsServiceImpl objects can be returned; any other SmsService implementation fails
		// this cast.
		servicePool.release((SmsServiceImpl)service);
	}
}

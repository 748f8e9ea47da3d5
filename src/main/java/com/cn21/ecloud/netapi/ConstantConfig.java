/*
 * Holds global settings: a mutable DEBUG flag, base URLs for the platform API over plain and
 * secured HTTP, a microblog authorization redirect, and app key, secret and session-key name
 * fields; only the name starts set.
 */
package com.cn21.ecloud.netapi;

public final class ConstantConfig {

	public static boolean DEBUG = true;
/******************* 接口服务链接区域 ******************** */
	/**
	 * 平台服务
	 */
	public static final String PLATFORM_SERVER_HOST  	= "http://api.cloud.189.cn/";        		// 天翼云盘接口地址
	public static final String SECURED_PLATFORM_SERVER_HOST  	= "https://api.cloud.189.cn/";        		// 天翼云盘加密接口地址
	public static final String MICROBLOG_OAUTH_URL   	= "http://api.cloud.189.cn/microblogOAuthRedirect.action";  // 微博获取授权接口地址
	

	
	/**
	 * msapp应用
	 */
	public static String msAppKey = null;
	public static String msAppSecret = null;
	public static String msSessionKeyName = "SessionKey"; 
	
	
}

/*
 * Holds the SDK's server hosts, client type, debug flag and app credentials as static fields
 * shared by every request.
 */
package com.cyrovio.mailapp.cloud189sdk.data;

///////////////////////////////////////////////////////////////////////////////////
//url地址
///////////////////////////////////////////////////////////////////////////////////
public final class CloudConfig {
	public static final String PLATFORM_SERVER_HOST = "http://api.cloud.189.cn/";
	public static final String SECURED_PLATFORM_SERVER_HOST = "https://api.cloud.189.cn/";
	public static final String MICROBLOG_OAUTH_URL = "http://api.cloud.189.cn/microblogOAuthRedirect.action";

	public static final String CLIENTTYPE = "TELEANDROID";

	/**
	 * Not final, so any code can switch it at runtime.
	 */
	public static boolean DEBUG = true;

	/**
	 * These start null, and nothing here assigns them.
	 */
	public static String msAppKey = null;
	public static String msAppSecret = null;
	public static String msSessionKeyName = "AccessToken";

}

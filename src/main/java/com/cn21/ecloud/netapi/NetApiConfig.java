package com.cn21.ecloud.netapi;

/**
 * 网络接口的配置: 应用标识与密钥, 调试开关, 以及服务器地址.
 */
public final class NetApiConfig {
	/** 应用标识与密钥 */
	public static final String APP_KEY = "YOUR_APP_KEY";
	public static final String APP_SECRET = "YOUR_APP_SECRET";

	/** 取 OAuth 令牌时用的应用标识与密钥 */
	public static String appKey = APP_KEY;
	public static String appSecret = APP_SECRET;

	/** 令牌会话的签名密钥: 应用密钥 */
	public static final String DEFAULT = APP_SECRET;

	/** 为真时把应答内容打进调试日志 */
	public static boolean debug = false;

	/**
	 * 为空时请求发往代码里写的地址; 设为 "http://127.0.0.1:8080" 这样的地址时, 每个请求保留路径与参数,
	 * 改发到这个地址 (例如本机的替身服务器).
	 */
	public static String serverBaseUrl = null;

	private NetApiConfig() {
	}
}

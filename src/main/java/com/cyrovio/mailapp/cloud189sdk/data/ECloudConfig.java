package com.cyrovio.mailapp.cloud189sdk.data;

/**
 * <p>
 * Global configurations
 * <p>
 * 全局配置
 */
public final class ECloudConfig {

    /**
     * Application key
     * <p>
     * 应用标识Key
     */
    public static String msAppKey = null;
    /**
     * Application secret key
     * <p>
     * 应用标识Secret
     */
    public static String msAppSecret = null;
    /**
     * Application session key name
     * <p>
     * 应用会话键名称
     */
    public static String msSessionKeyName = "AccessToken";

    /**
     * Application debug mode.
     * <p>
     * 应用调试模式
     */
    public static boolean DEBUG = true;

    /**
     * Default HTTP timeouts in milliseconds: connect, send and receive
     * <p>
     * 默认的连接, 发送与接收超时毫秒
     */
    public static final int DEFAULT_CONNECTION_TIMEOUT = 15 * 1000;
    public static final int DEFAULT_SEND_TIMEOUT = 20 * 1000;
    public static final int DEFAULT_RECEIVE_TIMEOUT = 30 * 1000;

    /**
     * Platform server host address
     * <p>
     * 服务端地址HOST
     */
    public final static String PLATFORM_SERVER_HOST = "http://api.cloud.189.cn/";

    /**
     * Secured platform server host address
     * <p>
     * 安全的服务端地址HOST
     */
    public final static String SECURED_PLATFORM_SERVER_HOST = "https://api.cloud.189.cn/";

    /**
     * Client type
     * <p>
     * 客户端类型
     */
    public static final String CLIENTTYPE = "TELEANDROID";

    /**
     * Built at class load from the plain http host, not the https one. Both hosts end with a
     * slash, so action names are appended directly.
     */
    public static final String MICROBLOG_OAUTH_URL = PLATFORM_SERVER_HOST + "microblogOAuthRedirect.action";
}

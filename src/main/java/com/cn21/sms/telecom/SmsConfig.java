/*
 * Global switch read by SmsServiceImpl; when true, each outgoing request's line, headers and
 * parameters are logged.
 */
package com.cn21.sms.telecom;

/**
 * 短信相关配置参数
 */
public final class SmsConfig {
	public static boolean debugEnabled = false; 
}

/*
 * Global debug switch: when true, SmsServiceAgent.send logs each request before executing it.
 */
package com.cn21.sms.telecom;

public final class SmsServiceConfig {
	public static boolean DEBUG = false;
}

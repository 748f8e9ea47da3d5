/*
 * Reports the device's network state from ConnectivityManager's active network: whether it is
 * connected, whether it is connecting, and whether it is a 2G mobile link. Each query returns
 * false when the service or the active network is missing.
 */
package com.cn21.newspushplug.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

/**
 * 网络状态查询
 */
public class NetworkUtil {

	/**
	 * 当前活动的网络，无网络时为null
	 */
	public static NetworkInfo getActiveNetInfo(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// getSystemService can return null, so it is checked before use.
		return cm == null ? null : cm.getActiveNetworkInfo();
	}

	/**
	 * 有已连接的网络
	 */
	public static boolean isNetworkAvailable(Context context) {
		NetworkInfo info = getActiveNetInfo(context);
		return info != null && info.isConnected();
	}

	/**
	 * 有网络正在连接或已连接
	 */
	public static boolean isConnectedOrConnecting(Context context) {
		NetworkInfo info = getActiveNetInfo(context);
		return info != null && info.isConnectedOrConnecting();
	}

	/**
	 * 当前走的是2G移动网络(GPRS/EDGE/CDMA/1xRTT/IDEN)
	 */
	public static boolean isConnect2G(Context context) {
		NetworkInfo info = getActiveNetInfo(context);
		// Wi-Fi and other non-mobile types are never 2G. Only the listed mobile subtypes count, so
		// 3G, LTE or unknown subtypes give false.
		if (info == null || info.getType() != ConnectivityManager.TYPE_MOBILE) {
			return false;
		}
		switch (info.getSubtype()) {
		case TelephonyManager.NETWORK_TYPE_GPRS:
		case TelephonyManager.NETWORK_TYPE_EDGE:
		case TelephonyManager.NETWORK_TYPE_CDMA:
		case TelephonyManager.NETWORK_TYPE_1xRTT:
		case TelephonyManager.NETWORK_TYPE_IDEN:
			return true;
		default:
			return false;
		}
	}
}

/*
 * Converts bytes to Base64 text without line breaks and back, using Android's Base64 with default
 * decode flags.
 */
package cn.com.chinatelecom.account.service;

import android.util.Base64;

/**
 * Base64 without line breaks.
 */
public class Base64Encoder {

	public static String encode(byte[] value) {
		return Base64.encodeToString(value, Base64.NO_WRAP);
	}

	public static byte[] decode(String base64str) {
		return Base64.decode(base64str, Base64.DEFAULT);
	}
}

/*
 * Builds a signature as the lowercase hex MD5 of text, timestamp and a fixed salt concatenated in
 * that order, so text abc with timestamp 42 hashes abc42 followed by the salt.
 */
package com.cn21.android.utils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Util {
	private static String SALT = "SIGN_SALT_PLACEHOLDER";

	public static String signMd5(String text, long timestamp) {
		/* prepare plain text */
		String signText = "";

		signText = text + timestamp + SALT;

		/* compute MD5 */
		String signMd5 = "";
		try {
			MessageDigest messageDigest = MessageDigest
					.getInstance("MD5");
			messageDigest.update(signText.getBytes());
			signMd5 = toHex(messageDigest.digest());
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
		return signMd5;
	}

	private static String toHex(byte[] bytes) {
		StringBuffer sb = new StringBuffer(bytes.length * 2);
		for (int i = 0; i < bytes.length; i++) {
			// Masking with 0xf0 before shifting drops the sign bits of negative bytes, so byte
			// 0xff yields the digits f and f.
			sb.append(Character.forDigit((bytes[i] & 0xf0) >> 4, 16));
			sb.append(Character.forDigit(bytes[i] & 0x0f, 16));
		}
		return sb.toString();
	}

}

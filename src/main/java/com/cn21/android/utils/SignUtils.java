package com.cn21.android.utils;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * ReqCont and Sign of a tariff query: the content travels Base64-encoded, and the signature is
 * the lower-case hex MD5 of the content followed by the shared key.
 */
public class SignUtils {
	private static final String SIGN_KEY = "YOUR_TARIFF_SIGN_KEY";

	public static String makeRequestContent(String content) {
		try {
			return Base64Codec.encode(content.getBytes("UTF-8"));
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}

	public static String makeSign(String content) throws NoSuchAlgorithmException, UnsupportedEncodingException {
		byte[] digest = MessageDigest.getInstance("MD5").digest((content + SIGN_KEY).getBytes("UTF-8"));
		StringBuilder sb = new StringBuilder(digest.length * 2);
		for (byte b : digest) {
			sb.append(Character.forDigit((b >> 4) & 0xF, 16)).append(Character.forDigit(b & 0xF, 16));
		}
		return sb.toString();
	}
}

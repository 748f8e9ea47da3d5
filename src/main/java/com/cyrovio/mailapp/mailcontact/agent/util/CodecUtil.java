/*
 * Static helpers over JDK digest, MAC, Base64 and URL encoding. Checked exceptions become
 * unchecked ones: a missing algorithm becomes IllegalStateException and an unknown charset becomes
 * IllegalArgumentException.
 */
package com.cyrovio.mailapp.mailcontact.agent.util;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * 编码与摘要: MD5, HMAC-SHA1, Base64 与 URL 编码.
 */
public final class CodecUtil {

	private CodecUtil() {
	}

	/**
	 * text 按 charset 编码后的 MD5, 小写十六进制.
	 */
	public static String md5Hash(String text, String charset) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(charset));
			StringBuilder sb = new StringBuilder(32);
			for (byte b : digest) {
				// The high nibble is written before the low one. Masking with 0xf undoes sign
				// extension, so byte 0xA3 (-93) gives "a3" and the result is always 32 characters.
				sb.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
			}
			return sb.toString();
		} catch (GeneralSecurityException e) {
			throw new IllegalStateException(e);
		} catch (UnsupportedEncodingException e) {
			throw new IllegalArgumentException(e);
		}
	}

	/**
	 * Returns the raw 20-byte HMAC-SHA1 of data, using the key bytes directly as the MAC key.
	 */
	public static byte[] hmacsha1(byte[] data, byte[] key) {
		try {
			Mac mac = Mac.getInstance("HmacSHA1");
			mac.init(new SecretKeySpec(key, "HmacSHA1"));
			return mac.doFinal(data);
		} catch (GeneralSecurityException e) {
			throw new IllegalStateException(e);
		}
	}

	public static String base64Encode(byte[] data) {
		return java.util.Base64.getEncoder().encodeToString(data);
	}

	/**
	 * value 的字符串形式按 charset 做 URL 编码.
	 */
	public static String urlEncode(Object value, String charset) {
		try {
			// String.valueOf turns null into the text "null", and URLEncoder uses form encoding,
			// so a space becomes "+".
			return URLEncoder.encode(String.valueOf(value), charset);
		} catch (UnsupportedEncodingException e) {
			throw new IllegalArgumentException(e);
		}
	}
}

/*
 * Computes an HMAC-SHA1 of data keyed by key, both encoded as UTF-8, and returns it as 40
 * lowercase hex characters, two per MAC byte with the high nibble first.
 */
package com.cyrovio.mailapp.mailcontact.api.util;

import com.cyrovio.mailapp.mailcontact.agent.util.CodecUtil;

import java.nio.charset.StandardCharsets;

/**
 * 邮箱开放接口的请求签名（调用者沿用的类名是 FileNameEncoder）：以应用密钥对调用者拼好的串
 * （如 "appKey=..&timestamp=.."）做 HMAC-SHA1，结果为小写十六进制串，放进 URL 或表单都无需转义。
 * 服务端以同样方式计算并比对。
 */
public final class FileNameEncoder {

	private FileNameEncoder() {
	}

	public static String encode(String data, String key) {
		byte[] mac = CodecUtil.hmacsha1(data.getBytes(StandardCharsets.UTF_8),
				key.getBytes(StandardCharsets.UTF_8));
		StringBuilder sb = new StringBuilder(mac.length * 2);
		for (byte b : mac) {
			sb.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
		}
		return sb.toString();
	}
}

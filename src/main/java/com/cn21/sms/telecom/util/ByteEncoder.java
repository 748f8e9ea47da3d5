package com.cn21.sms.telecom.util;

import android.util.Base64;

/**
 * 把 3DES 加密后的字节编码成短信网关要求的 Base64 文本（不换行）
 */
public class ByteEncoder {

	public String encode(byte[] data) {
		return Base64.encodeToString(data, Base64.NO_WRAP);
	}
}

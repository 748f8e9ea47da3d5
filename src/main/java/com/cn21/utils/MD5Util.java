/*
 * Hashes the string's bytes in the platform default charset with MD5 and returns 32 lowercase hex
 * characters. It returns an empty string if MD5 is unavailable.
 */
package com.cn21.utils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5摘要工具
 */
public class MD5Util {
	public static String md5(String string){
		String result = "";
		MessageDigest m;
		try {
			m = MessageDigest.getInstance("MD5");
			m.update(string.getBytes());
			byte[] tmpData = m.digest();
			StringBuffer sb = new StringBuffer();
			for ( int i=0; i<tmpData.length;i++ ) {	
				sb.append(String.format("%02x", tmpData[i]));  
			}
			result = sb.toString();
		} catch (NoSuchAlgorithmException e) {
			result = "";
			e.printStackTrace();
		}
		return result;
	}
}

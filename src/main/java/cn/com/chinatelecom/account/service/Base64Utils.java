/*
 * Null-passing wrappers around Base64Encoder: null in gives null out, and anything else is encoded
 * or decoded as is.
 */
package cn.com.chinatelecom.account.service;

public class Base64Utils {
	
	public static String encode(byte[] value){
		if(value==null)
			return null;
			
		return Base64Encoder.encode(value);
	}
	
	public static byte[] decode(String base64str){
		if(base64str==null)
			return null;
			
		return Base64Encoder.decode(base64str);
	}

}

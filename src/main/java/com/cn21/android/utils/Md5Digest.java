/*
 * Produces a lowercase hex MD5 of the mail address, timestamp and a fixed key string concatenated
 * in that order. Both public methods hash identically, so getClientDigest(m, 5) equals
 * getWebDigest(m, "5"). They return "" when MD5 is unavailable.
 */
package com.cn21.android.utils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Digest {
	
	private static String Key = "YOUR_DIGEST_KEY";
	
	
    private static String toHex(byte buffer[]) {  
        // Each byte becomes two hex digits, high nibble first, e.g. -1 (0xFF) becomes "ff", so a
        // 16-byte digest gives 32 characters.
        StringBuffer sb = new StringBuffer(buffer.length * 2);  
        for (int i = 0; i < buffer.length; i++) {  
            sb.append(Character.forDigit((buffer[i] & 240) >> 4, 16));  
            sb.append(Character.forDigit(buffer[i] & 15, 16));  
        }  
        return sb.toString();  
    }  
    
    public static String getClientDigest(String mail, long ts) {
    		String resultStr = mail+ts+Key;
    		String digestResult = "";
    		try {
    	        MessageDigest md5 = MessageDigest.getInstance("MD5");  
    	        // getBytes uses the platform default charset, so non-ASCII addresses hash
    	        // according to that encoding.
    	        md5.update(resultStr.getBytes());  
    	        digestResult = toHex(md5.digest());
    		} catch (NoSuchAlgorithmException e) {
    			e.printStackTrace();
    		}
    		return digestResult;
    }
    
    public static String getWebDigest(String mail, String ts) {
    		String resultStr = mail+ts+Key;
    		String digestResult = "";
    		try {
    	        MessageDigest md5 = MessageDigest.getInstance("MD5");  
    	        md5.update(resultStr.getBytes());  
    	        digestResult = toHex(md5.digest());
    		} catch (NoSuchAlgorithmException e) {
    			e.printStackTrace();
    		}
    		return digestResult;
    }
}

package com.cn21.utils;

import android.util.Log;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;

/**
 * 字符串处理类
 *
 */
public class StringUtil {
	/**
	 * Checks if is empty.
	 *
	 * @param input the input
	 * @return true, if is empty
	 */
	public static boolean isEmpty(String input) {
        // Whitespace-only input counts as empty, so "  " returns true; the null check runs first,
        // so trim never sees null.
        return input == null || input.trim().length() == 0;
	}
	
	public static String charsetConvert(String original, String originalCharset, String convertCharset) {
	        String dest = original;
	        if (isEmpty(original)) {
	        	// Blank input, including whitespace-only text, yields "" rather than the original
	        	// string.
	        	return "";
	        }
	        try {
	        	dest = new String(original.getBytes(originalCharset), convertCharset);
	        	
	        } catch (Exception e) {
	        	// On an unknown charset name the exception is only logged, and the original string
	        	// is returned unchanged.
	        	Log.d("StringUtil", "charsetConvert:" + e);
	        }
	        
	        return dest;
	}
	
	public static String enCode(String str){
		String s = "";
		if(str != null){
			for(int i = 0; i < str.length(); i++) {
				int ch = (int)str.charAt(i);
				String hex = Integer.toHexString(ch & 0xFFFF);
				String sCode = "\\u";
				for(int k=hex.length(); k<4; k++)
					sCode += "0";
				sCode += hex;
				s += sCode;
			}
		}
		return s;
    }
	
	public static String Unicode2UTF8(String str) {
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < str.length();) {
			if (i <= str.length() - 6 && "\\u".equals(str.substring(i, i+2)) && str.substring(i+2, i+6).matches("[0-9a-fA-F]{4}")) {
				sb.append((char)Integer.parseInt(str.substring(i+2, i+6),16));
				i+=6;
			} else {
				sb.append(str.charAt(i));
				i++;
			}
		}
		
		return sb.toString();
	}
	
	public static InputStream String2InputStream(String input) {
		
		return new ByteArrayInputStream(input.getBytes());
	} 
	
	public static String InputStream2String(InputStream input) {
		StringBuilder stringBuilder = new StringBuilder(1024);
		BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(input));
		char[] buffer = new char[1024];
		try {
			int n = 0;
			// Reads in 1024-char chunks until -1; after an IOException it returns whatever text
			// was read so far, and the reader is still closed.
			while ( (n = bufferedReader.read(buffer)) != -1 ) {
				
				stringBuilder.append(buffer, 0, n);
			}
			
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (bufferedReader != null) {
				try {
					bufferedReader.close();
				} catch (IOException e) {
				
				}
			}
		}
		
		return stringBuilder.toString();
	}
	
	public static boolean WriteToOutputStream(String data, OutputStream output) {
		boolean bReturn = false;
		try {
			// Writes default-charset bytes and returns false on IOException; the stream is neither
			// flushed nor closed here.
			output.write(data.getBytes());
			bReturn = true;
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		return bReturn;
	}
}

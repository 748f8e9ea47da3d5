/*
 * Static string helpers: stream and string conversion, backslash-u escape encoding and decoding,
 * article URL path rewriting, charset reinterpretation and blank checks. Conversions to and from
 * bytes use the platform default charset.
 */
package com.cn21.newspushplug.utils;

import android.util.Log;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;

public class StringUtil {

    /**
     * Reads in 1024-character chunks until read returns -1; on an IOException, the text read so
     * far is returned. The reader is always closed, which also closes the caller's stream.
     */
    public static String InputStream2String(InputStream inputStream)
    {
        final int bufferLength = 1024;
        final StringBuilder responseText = new StringBuilder(bufferLength);

        BufferedReader reader = new BufferedReader(new InputStreamReader(
                inputStream));
        char[] buffer = new char[bufferLength];
        try
        {
            int readLength = 0;
            while ((readLength = reader.read(buffer)) != -1)
            {
                responseText.append(buffer, 0, readLength);
            }
        } catch (IOException e)
        {
            e.printStackTrace();
        } finally
        {
            try
            {
                if (reader != null)
                {
                    reader.close();
                }
            } catch (IOException e)
            {
            }
        }

        return responseText.toString();
    }

    public static InputStream String2InputStream(String inputStr)
    {
        InputStream inputStream = null;
        inputStream = new ByteArrayInputStream(inputStr.getBytes());
        return inputStream;
    }
    
    /**
     * Only a backslash, the letter u and exactly four hex digits are decoded, so backslash-u-0041
     * becomes 'A'. A malformed escape is copied character by character, and the check against
     * length minus 6 keeps the substring calls in range.
     */
    public static String Unicode2UTF8(String s) {
        StringBuffer out = new StringBuffer();
        for (int i = 0; i < s.length(); ) {
            if (i <= s.length()-6 && "\\u".equals(s.substring(i, i+2))
                    && s.substring(i+2, i+6).matches("[0-9a-fA-F]{4}")){
                String tmp = s.substring(i+2, i+6);
                char chr = (char) Integer.parseInt(tmp, 16);
                out.append(chr);
                i += 6;
            } else {
                out.append(s.charAt(i));
                i ++;
            }
        }

        return out.toString();
    }
    
    /**
     * Returns false only on an IOException; the stream is neither flushed nor closed here.
     */
    public static boolean WriteToOutputStream(String data, OutputStream os) {
        boolean result = false;
        try {
            os.write(data.getBytes());
            result = true;
        } catch (IOException e) {
            e.printStackTrace();
        }
        
        return result;
    }
    
    /**
     * 对文件的url做转化，用于获取文章的分享页url地址
     * 
     * @param url  转化前的文章url
     * @return String 转化后的文章url
     */
    public static String changeArticleUrl(String url) {
        return url.replace("/a/", "/share/");
    }

    public static String changeClientUrlToA(String url) {
        return url.replace("/client/", "/a/");
    }

    public static String changeClientArticleUrl(String url) {
        return url.replace("/client/", "/share/");
    }
    
    /**
     * Null or whitespace-only input yields "". If a charset name is unsupported, the error is
     * logged and the source is returned unchanged.
     */
    public static String charsetConvert(String source,String oldCharset, String toCharset){
    	if(isEmpty(source))
    	{
    		return "";
    	}
    	
		try {
			source = new String(source.getBytes(oldCharset), toCharset);
		} catch (Exception e) {
			Log.d("StringUtil", "charsetConvert:"+e);
		}

    	return source;
    }
    
	/**
	 * Inverse of Unicode2UTF8: each char becomes a backslash, u and four lowercase hex digits,
	 * left-padded with zeros, so "A" gives backslash-u-0041. Null input gives "".
	 */
	public static String enCode(String string) { 
		String allChar = ""; 
		if (string != null) { 
			for (int i = 0; i < string.length(); i++) { 
				allChar += "\\u"; 
				String hexString = Integer.toHexString(string.charAt(i) & 0xffff); 
				for (int j = hexString.length(); j < 4; j++) { 
					allChar += "0"; 
				} 
				allChar += hexString; 
			} 
		} 
		return allChar; 
	} 
   
    public static boolean isEmpty(String inputString)
    {
        // Whitespace-only strings also count as empty.
        return inputString == null || inputString.trim().length() == 0;
    }

}

/*
 * String helpers for converting between streams and text, between characters and backslash-u
 * escape sequences, and between charsets. enCode and Unicode2UTF8 form a pair. enCode writes every
 * character as a six-character escape with lowercase hex, and Unicode2UTF8 accepts either hex
 * case, so decoding an encoded string returns the original text. The stream and charset helpers
 * log failures and return partial, false or unchanged values instead of throwing.
 */
package com.ct.yjdg.utils;

import android.util.Log;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;

public class StringUtil
{
    /**
     * 转换InputStream为String
     */
    public static String InputStream2String(InputStream is)
    {
        int BUFFER_SIZE = 1024;
        StringBuilder resultSb = new StringBuilder(BUFFER_SIZE);
        // No charset is given, so bytes are decoded with the platform default.
        BufferedReader reader = new BufferedReader(
            new InputStreamReader(is));
        char cBuffer[] = new char[BUFFER_SIZE];
        int iLenRead = 0;
        try
        {
            // An IOException in the middle of reading stops the loop, and whatever was read before
            // it is still returned.
            while ((iLenRead = reader.read(cBuffer))!=-1)
            {
                resultSb.append(cBuffer, 0, iLenRead);
            }
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
        finally
        {
            try
            {
                // Closing the reader also closes the given stream, so the caller cannot read from
                // it afterwards.
                reader.close();
            }
            catch (IOException ex)
            {
            }
        }
        return resultSb.toString();
    }

    /**
     * 转换String为InputStream
     */
    public static InputStream String2InputStream(String text)
    {
        // Uses the platform default charset, matching the decoding in InputStream2String.
        return new ByteArrayInputStream(text.getBytes());
    }

    /**
     * unicode编码字符串转换能识别字符
     */
    public static String Unicode2UTF8(String strUnicode)
    {

        StringBuffer stringBuffer = new StringBuffer();
        // Six is the length of one escape; the bounds check in the loop uses it, so a tail of
        // fewer than six characters is copied as plain characters, e.g. a trailing backslash, u
        // and "12" stays unchanged.
        int CHAR_UNICODE_LEN = 6;

        // An escape is a backslash, a "u" and exactly four hex digits, so backslash, u, 0041
        // becomes "A". Anything else after it is copied as-is.
        for (int i = 0; i<strUnicode.length();)
        {
            // Check for beginning of escape sequence
            if (i<=(strUnicode.length()-CHAR_UNICODE_LEN) && "\\u".equals(strUnicode.substring(i, i+2))
                && strUnicode.substring(i+2, i+CHAR_UNICODE_LEN).matches("[0-9a-fA-F]{4}"))
            {
                // return Unicode value of str
                stringBuffer.append((char) Integer.parseInt(strUnicode.substring(i+2,
                    i+CHAR_UNICODE_LEN)
                    , 16));
                // Increment past this sequence
                i += CHAR_UNICODE_LEN;
            }
            else
            {
                // Append the next character as-is.
                stringBuffer.append(strUnicode.charAt(i));
                i++;
            }
        }
        return stringBuffer.toString();
    }

    public static boolean WriteToOutputStream(String text, OutputStream os)
    {
        boolean success = false;

        try
        {
            // Writes with the default charset and leaves the stream open and unflushed; false
            // means the write threw.
            os.write(text.getBytes());
            success = true;
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
        return success;
    }

    /**
     * 字符集转换
     * @param strOriginal 待转换的字符串
     * @param fromEncode 原字符集编码
     * @param toEncode 要转换成的字符集编码
     */
    public static String charsetConvert(String strOriginal, String fromEncode, String toEncode)
    {
        String result = "";
        // Whitespace-only input also returns the empty string, not the original.
        if (isEmpty(strOriginal))
        {
            return result;
        }

        try
        {
            // Encodes the text to bytes in fromEncode and reads those bytes back as toEncode,
            // which changes the characters when the two charsets differ.
            result = new String(strOriginal.getBytes(fromEncode),toEncode);
        }
        catch (Exception e)
        {
            // An unknown charset name lands here, and the input is returned unchanged.
            result = strOriginal;
            Log.d("StringUtil", "charsetConvert:" + e);
        }
        return result;
    }

    public static String enCode(String s) {

        String str = "";

        if( s != null) {

            for (int i = 0; i < s.length(); i++) {
                int ch = (int) s.charAt(i);

                // The mask keeps 16 bits; a char already fits, so hex has one to four digits, e.g.
                // 'A' gives "41".
                String hex = Integer.toHexString(ch & 0xFFFF);
                // Emit as \\uXXXX, zero-padded to four hex digits
                str = str + "\\u";
                // Pads on the left, so "41" becomes "0041" and the output for 'A' is a backslash,
                // u and 0041.
                for (int j = hex.length(); j < 4; j++) {
                    str = str + "0";
                }
                str = str + hex;
            }
        }
        // A null input gives the empty string.
        return str;
    }

    public static boolean isEmpty(String str)
    {
        boolean empty = false;
        // trim strips leading and trailing characters up to and including space, so tabs and
        // newlines alone also count as empty.
        if (str == null || str.trim().length() == 0)
        {
            empty = true;
        }
        return empty;
    }

}

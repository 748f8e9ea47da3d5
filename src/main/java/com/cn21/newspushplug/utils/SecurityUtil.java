/*
 * Computes the MD5 digest of the string's bytes in the platform default charset and returns it as
 * 32 lowercase hex characters, or an empty string if MD5 is unavailable.
 */
package com.cn21.newspushplug.utils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class SecurityUtil {

    public static String md5(String string) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            digest.update(string.getBytes());
            byte[] buffer = digest.digest();
            StringBuffer stringBuffer = new StringBuffer();
            for (int i = 0; i < buffer.length; ++i) {
                // For a byte argument, %x prints negative values as unsigned, so -1 becomes "ff",
                // and %02x pads small values, so 5 becomes "05".
                stringBuffer.append(String.format("%02x", buffer[i]));
            }
            return stringBuffer.toString();
        }
        catch (NoSuchAlgorithmException ex) {
            ex.printStackTrace();
        }
        return "";
    }
}

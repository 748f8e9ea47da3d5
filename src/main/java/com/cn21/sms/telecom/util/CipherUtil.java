/*
 * Encryption helpers. desEncrypt runs Triple DES (DESede) with the provider's default mode and
 * padding, and toHexString renders bytes as uppercase hex.
 */
package com.cn21.sms.telecom.util;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

/**
 * 加密部分帮助类
 */
public class CipherUtil {
	/**
	 * Masking with 0xFF maps a negative byte into 0–255, and one-digit results get a leading zero.
	 * So 0x0A gives "0A" and -1 gives "FF", and an empty array gives an empty string.
	 */
	public static String toHexString(byte[] b) {
        String result = "";
        for (int i = 0; i < b.length; i++) {
            String hex = Integer.toHexString(b[i] & 0xFF);
            if (hex.length() == 1) {
                result += "0" + hex;
            } else {
                result += hex;
            }
        }
        return result.toUpperCase();
    }

    /**
     * Every exception, including an unusable key rejected by init, is printed and turned into a
     * null return rather than thrown.
     */
    public static byte[] desEncrypt(byte[] keybyte, byte[] src) {
        try {

            SecretKey deskey = new SecretKeySpec(keybyte, "DESede");
            Cipher cipher = Cipher.getInstance("DESede");
            cipher.init(Cipher.ENCRYPT_MODE, deskey);
            return cipher.doFinal(src);
        } catch (java.security.NoSuchAlgorithmException e1) {
            e1.printStackTrace();
        } catch (javax.crypto.NoSuchPaddingException e2) {
            e2.printStackTrace();
        } catch (java.lang.Exception e3) {
            e3.printStackTrace();
        }
        return null;
    }
}

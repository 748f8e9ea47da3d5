package com.cn21.android.utils;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/**
 * DES (ECB, PKCS5 padding) for strings kept Base64-encoded in the code.
 */
public class DESCodeUtil {

	/**
	 * Decodes the Base64 text and decrypts it with the first 8 bytes of the key.
	 */
	public static String decrypt(String data, String key) throws Exception {
		SecretKey secretKey = SecretKeyFactory.getInstance("DES").generateSecret(
				new DESKeySpec(key.getBytes("UTF-8")));
		Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
		cipher.init(Cipher.DECRYPT_MODE, secretKey);
		return new String(cipher.doFinal(Base64Codec.decode(data)), "UTF-8");
	}
}

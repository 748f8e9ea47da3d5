/*
 * Computes an HMAC-SHA1 of the data under the given key and returns it as uppercase hexadecimal,
 * two characters per byte. SecretKeySpec rejects a null or empty key with
 * IllegalArgumentException.
 */
package cn.com.chinatelecom.account.mulutils;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Mac;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

public class MACTool {
	private static final char[] hexCode = "0123456789ABCDEF".toCharArray();

	public static String encodeHmacSHA1(byte[] data, byte[] keyData) throws InvalidKeyException,
			NoSuchAlgorithmException
	{
		SecretKey secretKey = new SecretKeySpec(keyData, "HmacSHA1");
		Mac mac = Mac.getInstance(secretKey.getAlgorithm());
		mac.init(secretKey);
		byte[] rawHmac = mac.doFinal(data);

		StringBuilder hexRawHmac = new StringBuilder(rawHmac.length * 2);
		for (byte b : rawHmac)
		{
			// The mask after the shift undoes sign extension: byte 0xAF (-81) >> 4 is -6, and
			// masking gives 10, so 'A', then the low nibble gives 'F'.
			hexRawHmac.append(hexCode[(b >> 4) & 0x0F]);
			hexRawHmac.append(hexCode[(b & 0x0F)]);

		}

		return hexRawHmac.toString();
	}
}

/*
 * Checks ParamSigner's two steps. encryptParams turns a parameter map into hex text of
 * XXTEA-encrypted, key-sorted, URL-encoded pairs, and sign gives uppercase hex HMAC-SHA1 over the
 * outer fields followed by paras. The tests compare outputs for reordered maps, a changed value
 * and a changed key. They also rebuild the expected plaintext and the expected MAC by hand.
 */
package cn.com.chinatelecom.account.mulutils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.cn21.utils.XXTea;

import java.util.LinkedHashMap;
import java.util.Map;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.junit.Test;

/**
 * paras and sign of a telecom account request depend on the parameters, not on the order the map
 * holds them in.
 */
public class SignatureTest {
	/**
	 * Sixteen ASCII bytes, used both as the encryption key and as the HMAC key.
	 */
	private static final String KEY = "0123456789abcdef";

	/**
	 * Takes the arguments in pairs; for example ("a","1","b","2") gives {a=1, b=2}. LinkedHashMap
	 * keeps insertion order, so the two maps in the first test really iterate differently.
	 */
	private static Map<String, String> params(String... kv) {
		Map<String, String> map = new LinkedHashMap<String, String>();
		for (int i = 0; i < kv.length; i += 2) {
			map.put(kv[i], kv[i + 1]);
		}
		return map;
	}

	@Test
	public void signatureIsStableForTheSameParametersInAnotherOrder() {
		// The value holds & and = to check that they are encoded and do not disturb the pairing.
		Map<String, String> one = params("uuid", "u-1", "accessToken", "tok", "imei", "8600", "logContent", "a&b=c");
		Map<String, String> two = params("logContent", "a&b=c", "imei", "8600", "accessToken", "tok", "uuid", "u-1");

		String paras1 = ParamSigner.encryptParams(one, KEY);
		String paras2 = ParamSigner.encryptParams(two, KEY);
		// Equal hex also shows the encryption gives the same output for the same plaintext.
		assertEquals(paras1, paras2);
		assertEquals(ParamSigner.sign("app", "3", "json", "v1.1", paras1, KEY),
				ParamSigner.sign("app", "3", "json", "v1.1", paras2, KEY));
	}

	@Test
	public void anotherValueGivesAnotherSignature() {
		String paras1 = ParamSigner.encryptParams(params("uuid", "u-1", "accessToken", "tok"), KEY);
		String paras2 = ParamSigner.encryptParams(params("uuid", "u-2", "accessToken", "tok"), KEY);
		assertNotEquals(paras1, paras2);
		assertNotEquals(ParamSigner.sign("app", "3", "json", "v1.1", paras1, KEY),
				ParamSigner.sign("app", "3", "json", "v1.1", paras2, KEY));
		// The same paras signed with another key must give another signature.
		assertNotEquals(ParamSigner.sign("app", "3", "json", "v1.1", paras1, KEY),
				ParamSigner.sign("app", "3", "json", "v1.1", paras1, "another-key"));
	}

	@Test
	public void parasHoldTheSortedParameterString() throws Exception {
		// The null value checks how a missing value is written.
		String paras = ParamSigner.encryptParams(params("uuid", "u 1", "accessToken", "a&b", "empty", null), KEY);
		byte[] plain = XXTea.decrypt(StringUtil.hex2Bytes(paras), KEY.getBytes("UTF-8"));
		// Keys come out sorted (accessToken, empty, uuid), & becomes %26, the space becomes +, and
		// null becomes an empty value after =.
		assertEquals("accessToken=a%26b&empty=&uuid=u+1", new String(plain, "UTF-8"));
	}

	@Test
	public void signIsHmacSha1OfTheOuterFieldsAndParas() throws Exception {
		String paras = ParamSigner.encryptParams(params("uuid", "u-1"), KEY);
		String sign = ParamSigner.sign("app", "3", "json", "v1.1", paras, KEY);

		Mac mac = Mac.getInstance("HmacSHA1");
		mac.init(new SecretKeySpec(KEY.getBytes("UTF-8"), "HmacSHA1"));
		// Fields are joined with no separator: "app3jsonv1.1" followed by paras.
		byte[] expected = mac.doFinal(("app" + "3" + "json" + "v1.1" + paras).getBytes("UTF-8"));
		StringBuilder hex = new StringBuilder();
		for (byte b : expected) {
			// Masking makes the byte unsigned, and %02X writes two uppercase digits, so 20 bytes
			// give the 40 characters checked below.
			hex.append(String.format("%02X", b & 0xFF));
		}
		assertEquals(hex.toString(), sign);
		assertTrue(sign.matches("[0-9A-F]{40}"));
	}
}

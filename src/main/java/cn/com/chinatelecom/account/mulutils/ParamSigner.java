package cn.com.chinatelecom.account.mulutils;

import com.cn21.utils.XXTea;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.GeneralSecurityException;
import java.util.Map;
import java.util.TreeMap;

/**
 * Builds the paras and sign fields of a request to the account server.
 */
public class ParamSigner {

	/**
	 * paras: the parameters as "name=value" pairs sorted by name and joined with '&' (values
	 * URL-encoded as UTF-8, null as empty), XXTEA-encrypted with the key and written as lower-case
	 * hex. The same parameters give the same paras whatever order the map holds them in.
	 */
	public static String encryptParams(Map<String, String> params, String key) {
		try {
			StringBuilder sb = new StringBuilder();
			for (Map.Entry<String, String> e : new TreeMap<String, String>(params).entrySet()) {
				if (sb.length() > 0) {
					sb.append('&');
				}
				String value = e.getValue() == null ? "" : e.getValue();
				sb.append(e.getKey()).append('=').append(URLEncoder.encode(value, "UTF-8"));
			}
			return StringUtil.toHex(XXTea.encrypt(sb.toString().getBytes("UTF-8"), key.getBytes("UTF-8")));
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * sign: HmacSHA1 over appId + clientType + format + version + paras, keyed with the key, as
	 * upper-case hex.
	 */
	public static String sign(String appId, String clientType, String format, String version,
			String paras, String key) {
		try {
			String data = appId + clientType + format + version + paras;
			return MACTool.encodeHmacSHA1(data.getBytes("UTF-8"), key.getBytes("UTF-8"));
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		} catch (GeneralSecurityException e) {
			throw new IllegalStateException(e);
		}
	}
}

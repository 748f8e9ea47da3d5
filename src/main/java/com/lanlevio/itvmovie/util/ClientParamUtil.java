/*
 * Flattens a string map into an ampersand-joined key=value text and encrypts it with
 * XXTEA.Encrypt, and reverses this by splitting the XXTEA.Decrypt output back into a map. getUrl
 * puts a fresh millisecond timestamp into the caller's map, then builds a query string whose data
 * parameter is the encrypted map. That data is keyed by the API key followed by the same timestamp
 * sent as t, so a receiver needs both to decrypt it. main only exercises these calls and prints
 * what they return.
 */
package com.lanlevio.itvmovie.util;

import com._21cn.lbs.core.gis.util.T;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

/**
 * 加密解密工具类
 */
public class ClientParamUtil {
	/**
	 * Splits the decrypted text on & and then each pair on =. A pair that does not split into
	 * exactly two parts, such as "flag", "a=" or "a=b=c", is stored under its first part with an
	 * empty value. A later duplicate key overwrites an earlier one.
	 */
	public static final Map<String, String> Decrypt(String content, String key) {

		String result = XXTEA.Decrypt(content, key);
		Map<String, String> ret = new HashMap<String, String>(5);
		String[] nvs = result.split("&");
		if (nvs == null || nvs.length <= 0) {
			return ret;
		}

		for (String nv : nvs) {
			String[] arrs = nv.split("=");
			if (arrs.length == 2) {
				ret.put(arrs[0], T.stringValue(arrs[1], ""));
			} else {
				ret.put(arrs[0], "");
			}
		}

		return ret;
	}

	/**
	 * Pairs follow the map's iteration order, and keys and values are appended without escaping.
	 * Decrypt therefore splits them back the same way only when no key or value contains & or =.
	 */
	public static final String Encrypt(Map<String, String> params, String key) {
		Set<Entry<String, String>> set = params.entrySet();
		Iterator<Entry<String, String>> itr = set.iterator();
		StringBuffer sb = new StringBuffer();
		// 遍历参数值，生成字符串
		while (itr.hasNext()) {
			Entry<String, String> e = itr.next();
			sb.append(e.getKey()).append("=").append(e.getValue());
			// The separator goes only between entries, so {a=1, b=2} becomes "a=1&b=2" with no
			// trailing &.
			if (itr.hasNext()) {
				sb.append("&");
			}
		}

		return XXTEA.Encrypt(sb.toString(), key);
	}

	public static void main(String[] args) {
		ClientParamUtil util = new ClientParamUtil();
		long t = System.currentTimeMillis();

		String imsi = "460031209519178";
		String imei = "99000310032362";

		Map<String, String> pmp = new HashMap<String, String>(5);
		pmp.put("imsi", imsi);
		pmp.put("imei", imei);
		pmp.put("mobile", "13800000000");
		pmp.put("province_id", "CN44");
		pmp.put("type_id", "2");
		pmp.put("product_id", "2");
		pmp.put("code", "KTLL5");
		pmp.put("orderForm", "2");
		pmp.put("t", String.valueOf(t));

		String remouteIp = "127.0.0.1:8080/yjdg/api/v1/";

		String orderSite = "order/commit?";
		System.err.println(util.getUrl("http://" + remouteIp + orderSite + "cid=zt" + "&", pmp, "YOUR_API_KEY"));
		String productSite = "products?";
		System.err.println(util.getUrl("http://" + remouteIp + productSite + "cid=zt" + "&", pmp, "YOUR_API_KEY"));

		String ret = "b2dc13c8f37b19e0c44b079a0d393d41b75e8ad2f4555aa0d4a9c1153467e39bb33ecbfebb48253526341fd3eb3caf9e3b8e7b966036f2aae81177f45479cd66";
		Map<String, String> map = ClientParamUtil.Decrypt(ret, "xxxxxxxxxxxx1390788885551");
		System.err.println(map);

		String esyen = XXTEA.Encrypt(imsi + "|", "YOUR_ENCRYPT_KEY");
		System.err.println(esyen);
	}

	/**
	 * Overwrites t in the caller's map with the current time. It then appends the v, format and t
	 * parameters and the encrypted map. Nothing is inserted before v, so url must already end in ?
	 * or &. The key is apikey followed by the decimal timestamp; for example, with timestamp 1000
	 * the key is apikey + "1000".
	 */
	public String getUrl(String url, Map<String, String> params, String apikey) {
		long timestamp = System.currentTimeMillis();
		params.put("t", String.valueOf(timestamp));
		StringBuffer sb = new StringBuffer();
		sb.append(url).append("v=" + "wap").append("&format=" + "json").append("&t=" + String.valueOf(timestamp))
				.append("&data=").append(Encrypt(params, apikey + String.valueOf(timestamp)));
		return sb.toString();
	}
}

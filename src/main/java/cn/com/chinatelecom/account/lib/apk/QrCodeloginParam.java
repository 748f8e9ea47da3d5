/*
 * Builds the form fields for a QR-code login request. The constructor fixes clientType "3", format
 * "json" and version "v1.1". preparePostMap encrypts accessToken and uuid with the key into paras,
 * signs the fixed fields plus paras, then adds all of them to the same map. The returned map also
 * keeps accessToken and uuid in readable form.
 */
package cn.com.chinatelecom.account.lib.apk;

import cn.com.chinatelecom.account.mulutils.ParamSigner;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class QrCodeloginParam implements Serializable{
	private static final long serialVersionUID = 6882891686934747309L;

	public String accessToken;
	public String uuid;
	public String appId;
	public String clientType;
	public String format;
	public String version;	
	
	public String paras;
	public String sign;
	public String key;
	
	public QrCodeloginParam(String uuid, String accessToken, String appid, String key) {
		this.uuid = uuid;
		this.accessToken = accessToken;
		this.appId = appid;
		this.clientType = "3";
		this.format = "json";
		this.version = "v1.1";
		this.key = key;
	}
	
	public Map<String, String> preparePostMap() {
		Map<String, String> tmpmap = new HashMap<String, String>();
		tmpmap.put("accessToken", accessToken);
		tmpmap.put("uuid", uuid);

		// Order matters: the map holds only accessToken and uuid here, so only those two go into
		// paras, and the fields added below are left out of the encrypted part.
		paras = ParamSigner.encryptParams(tmpmap, key);
		sign = ParamSigner.sign(appId, clientType, format, version, paras, key);

		tmpmap.put("appId", appId);
		tmpmap.put("clientType", clientType);
		tmpmap.put("format", format);
		tmpmap.put("version", version);
		tmpmap.put("paras", paras);
		tmpmap.put("sign", sign);
		
		return tmpmap;
	}
	
}

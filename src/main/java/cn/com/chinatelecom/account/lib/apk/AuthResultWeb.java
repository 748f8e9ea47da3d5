/*
 * Holds the decoded reply of the authorization-login REST call: parse copies each expected key of
 * a JSONObject into the matching public field through two lenient readers. A missing or unreadable
 * int key becomes -1 and a missing string key becomes null, so callers check ResultCode and the
 * string fields rather than catching exceptions. The error fields here are read from the lowercase
 * keys error and error_description.
 */
package cn.com.chinatelecom.account.lib.apk;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 授权登录REST接口返回结果
 */
public class AuthResultWeb implements Serializable {
	private static final long serialVersionUID = -5577295454454482947L;
	/** 结果码，缺失时为-1 */
	public int ResultCode;
	public String error;//	错误码	string
	public String error_description; //	错误描述	string
	public String SurfingToken;//	string
	public String sfTimeStamp;//	string
	public String AccessToken;//		访问令牌	string
	public String ATExpires_in;//		访问令牌有效期	string
	public String RefreshToken;//		刷新令牌	string
	public String PUserID;//	string
	public String UserID;//	string
	public String Alias;//	string
	public String UserIDType;//		账号类型	string
	public String UserIDStatus;//		账号状态	string
	public String ProvinceNo;//	用户省份编码	string
	public String PStatus;//	string
	public int SyncBackupRegFlag;//		同步备份标识	int
	public String PUserID2;//		证件号码	string
	public String WebToken;//		认证码	string
	public String WebTokenTimestamp;//		时间戳	string



	/**
	 * Returns -1 when the key is absent, when its value cannot be read as an int, or when
	 * jsonObject is null. The exception is printed and swallowed, so a -1 sent by the server looks
	 * the same as a missing key.
	 */
	protected int getJsonInt(JSONObject jsonObject, String key) {
		int resultv = -1;
		try {
			resultv = jsonObject.getInt(key);
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return resultv;
	}

	protected String getJsonString(JSONObject jsonObject, String key) {
		String resultV = null;
		try {
			// isNull is true both for an absent key and for an explicit JSON null, so either case
			// leaves the result null without reaching getString.
			if (!jsonObject.isNull(key))
				resultV = jsonObject.getString(key);
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return resultV;
	}

	/**
	 * Overwrites every field on each call, so a reused instance keeps nothing from an earlier
	 * reply. A null jsonObject makes every read fail inside the helpers, leaving both ints at -1
	 * and every string null.
	 */
	public void parse(JSONObject jsonObject) {

		ResultCode = getJsonInt(jsonObject, "ResultCode");
		error = getJsonString(jsonObject, "error");
		error_description = getJsonString(jsonObject, "error_description");
		SurfingToken = getJsonString(jsonObject, "SurfingToken");
		sfTimeStamp = getJsonString(jsonObject, "sfTimeStamp");
		AccessToken = getJsonString(jsonObject, "AccessToken");
		ATExpires_in = getJsonString(jsonObject, "ATExpires_in");
		RefreshToken = getJsonString(jsonObject, "RefreshToken");
		PUserID = getJsonString(jsonObject, "PUserID");
		UserID = getJsonString(jsonObject, "UserID");
		Alias = getJsonString(jsonObject, "Alias");
		UserIDType = getJsonString(jsonObject, "UserIDType");
		UserIDStatus = getJsonString(jsonObject, "UserIDStatus");
		ProvinceNo = getJsonString(jsonObject, "ProvinceNo");
		PStatus = getJsonString(jsonObject, "PStatus");
		SyncBackupRegFlag = getJsonInt(jsonObject, "SyncBackupRegFlag");
		PUserID2 = getJsonString(jsonObject, "PUserID2");
		WebToken = getJsonString(jsonObject, "WebToken");
		WebTokenTimestamp = getJsonString(jsonObject, "WebTokenTimestamp");
	}

}

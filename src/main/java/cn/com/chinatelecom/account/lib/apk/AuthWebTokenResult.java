/*
 * Holds the decoded reply of the web-token authorization call, filled by parse from a JSONObject
 * through two lenient readers that never throw. It mirrors the fields of the authorization-login
 * result, but its error text comes from the capitalized keys Error and ErrorDescription.
 */
package cn.com.chinatelecom.account.lib.apk;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 授权登录REST接口返回结果
 * 
 */
public class AuthWebTokenResult implements Serializable {
	private static final long serialVersionUID = -5577295454454482947L;
	/** 结果码，缺失时为-1 */
	public int ResultCode;
	public String Error;
	public String ErrorDescription;
	public String SurfingToken;
	public String sfTimeStamp;
	public String AccessToken;
	public String ATExpires_in;
	public String RefreshToken;
	public String PUserID;
	public String UserID;
	public String Alias;
	public String UserIDType;
	public String UserIDStatus;
	public String ProvinceNo;
	public String PStatus;
	public int SyncBackupRegFlag;
	public String PUserID2;
	public String WebToken;
	public String WebTokenTimestamp;



	/**
	 * Yields -1 for an absent key, for a value that cannot be read as an int, or for a null
	 * jsonObject, so ResultCode and SyncBackupRegFlag default to -1.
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
			// An absent key and an explicit JSON null both leave the result null, so getString is
			// only reached for keys that carry a value.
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
	 * Assigns all nineteen fields on each call, so nothing survives from an earlier parse; keys
	 * outside this list are ignored.
	 */
	public void parse(JSONObject jsonObject) {

		ResultCode = getJsonInt(jsonObject, "ResultCode");
		Error = getJsonString(jsonObject, "Error");
		ErrorDescription = getJsonString(jsonObject, "ErrorDescription");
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

/*
 * Gathers device details and caller-set fields into an upload request, encrypts them with
 * appSercet and signs the result. The device details are the IMEI, the model, the OS release and
 * the first non-loopback IP. The caller must set currentVersion, userId, openId, logContent,
 * appId, appVersion and appSercet before calling preparePostMap. preparePostMap overwrites every
 * other public field on each call. The device lookups read from the Android system at call time,
 * and the IMEI lookup needs the Context given to the constructor.
 */
package cn.com.chinatelecom.account.lib.apk;

import android.content.Context;
import android.telephony.TelephonyManager;

import cn.com.chinatelecom.account.mulutils.ParamSigner;

import java.io.Serializable;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;

public class UploadParam implements Serializable{

	private static final long serialVersionUID = 4378432330411424758L;

	/**
	 * Marked transient, so it is not serialized; preparePostMap reaches it through getIMEI.
	 */
	private transient Context context;

	public UploadParam(Context context) {
		this.context = context;
	}

	public String clientType;
	public String format;
	public String version;	
	public String imei;
	public String phoneModels;
	public String ipAddress;
	public String currentVersion;
	public long   userId;
	public String openId;
	public String logContent;
	public String appId;
	public String appVersion;
	public String timeStamp;
	public String appSercet;
	
	public String sysVersion;
	
	public String paras;
	public String sign;

	/**
	 * Local time with a 24-hour clock; each instance has its own formatter.
	 */
	private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	
	public Map<String, String> preparePostMap() {
		clientType = "3";
		format = "json";
		version = "v1.1";
		imei = getIMEI();
		phoneModels = getPhoneModels();
		sysVersion = getSysVersion();
		ipAddress = getIpAddress();
		
		// The timestamp is taken fresh on every call, so two calls give different paras and sign.
		Calendar rightNow = Calendar.getInstance();
		java.util.Date t = rightNow.getTime();
		timeStamp = sdf.format(t);
		
		Map<String, String> tmpmap = new HashMap<String, String>();
		tmpmap.put("imei", imei);
		tmpmap.put("phoneModels", phoneModels);
		tmpmap.put("sysVersion", sysVersion);
		tmpmap.put("ipAddress", ipAddress);
		tmpmap.put("currentVersion", currentVersion);
		// A userId that was never set is sent as "0".
		tmpmap.put("userId", userId + "");
		tmpmap.put("logContent", logContent);
		tmpmap.put("timeStamp", timeStamp);
		// appId is stored under "appKey" inside the encrypted parameters and again under "appId"
		// in clear below.
		tmpmap.put("appKey", appId);
		tmpmap.put("openId", openId);
		tmpmap.put("appVersion", appVersion);

		// Only the eleven fields put above are encrypted; the signature covers the fixed fields,
		// appId and this ciphertext, all keyed with appSercet.
		paras = ParamSigner.encryptParams(tmpmap, appSercet);
		sign = ParamSigner.sign(appId, clientType, format, version, paras, appSercet);

		tmpmap.put("appId", appId);
		tmpmap.put("clientType", clientType);
		tmpmap.put("format", format);
		tmpmap.put("version", version);
		tmpmap.put("paras", paras);
		tmpmap.put("sign", sign);
		
		return tmpmap;
	}

	
	/**
	 * Returns "" rather than null when the telephony service reports no device id.
	 */
	private String getIMEI(){
		TelephonyManager mTelephonyMgr = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		String szImei = mTelephonyMgr.getDeviceId();
		if (szImei == null)
			return "";
		else
			return szImei;
	}
	
	/***
	 * 获取IP地址
	 */
	private static String getIpAddress(){   
		try {
			// Walks the interfaces and their addresses in enumeration order and returns the first
			// non-loopback one, IPv4 or IPv6. It returns null when there is none or when listing
			// fails.
			for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en
					.hasMoreElements();)
			{
				NetworkInterface intf = en.nextElement();
				for (Enumeration < InetAddress > enumIpAddr = intf.getInetAddresses(); enumIpAddr
						.hasMoreElements();)
				{
					InetAddress inetAddress = enumIpAddr.nextElement();
					if (!inetAddress.isLoopbackAddress())
					{
						return inetAddress.getHostAddress().toString();
					}
				}
			}
		}
		catch(SocketException e)
		{
			e.printStackTrace();
		}
		return null;
	}
	
	/**
	 * 获取手机型号
	 */
	private static String getPhoneModels(){
		String model = android.os.Build.MODEL;
		if(model == null) return "";
		return model;
	}
	
	/***
	 * 获取手机安装的系统版本，如android2.1等
	 */
	private static String getSysVersion() {
		// For example, a release of "4.4" gives "android4.4".
		return "android" + android.os.Build.VERSION.RELEASE;
	}

}

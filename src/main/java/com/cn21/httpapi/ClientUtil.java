/*
 * Static Android helpers: dp and px conversion, screen size and density, app and external storage
 * paths, date strings and timestamps, and request strings or form pairs built from Params maps.
 * getDeviceIdCode builds a device id and keeps it in preferences. Each method reads what it needs
 * from the Context passed to it.
 */
package com.cn21.httpapi;

import android.content.Context;
import android.content.ContextWrapper;
import android.os.Build;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.WindowManager;

import com.cn21.httpapi.PushAppClient.Params;
import com.cn21.newspushplug.utils.Preferences;

import java.io.File;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Set;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class ClientUtil
{

	private static Context context;

	/**
	 * Rounds to the nearest pixel: 3 dp at density 1.5 gives 3*1.5+0.5 = 5.0, which is cast to 5.
	 */
	public static int dip2px(Context context, float dpValue) 
	{
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dpValue * scale + 0.5f);
	}

	public static File getCacheDir(Context context) {
		return getDir(context, true);
	}

	public static String getCacheImageUrl(Context context, String fileName) {
		String url = getHTML5CacheImageDir(context) + "/" + fileName;
		return url;
	}

	/**
	 * Joins every Params map into one key=value string separated by &, without URL encoding. A
	 * null or empty list gives "". Example: [{a=1},{b=2,c=3}] gives a=1&b=2&c=3, with key order
	 * following each map's keySet.
	 */
	public static String getChannelListParamsRequestString2(Context context,
			List<Params> params) {

		// process params
		String strParams = "";

		if (params == null)
			return strParams;

		if (params.size() == 0) {
			return strParams;
		}

		int nlistindex = 0;
		for (Params p : params) {
			Set<Object> keys = p.keySet();

			if (nlistindex != 0) {
				strParams += "&";
			}

			int i = 0;
			for (Object key : keys) {
				if (i != 0) {
					strParams += "&";
				}

				strParams += key.toString() + "=" + p.get(key.toString());
				i++;
			}

			nlistindex++;
		}

		return strParams;
	}

	/**
	 * Returns the screen height minus the status bar height, which is read by reflection from an
	 * internal dimen resource. If the reflection fails, sbar stays 0 and the full height is
	 * returned.
	 */
	public static int getClientHeight(Context context) {
		WindowManager wm = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		int nHeight = wm.getDefaultDisplay().getHeight();

		Class<?> c = null;
		Object obj = null;
		Field field = null;
		int x = 0, sbar = 0;

		try {
			c = Class.forName("com.android.internal.R$dimen");
			obj = c.newInstance();
			field = c.getField("status_bar_height");
			x = Integer.parseInt(field.get(obj).toString());
			sbar = context.getResources().getDimensionPixelSize(x);
		} catch (Exception e) {
			e.printStackTrace();
		}

		nHeight -= sbar;
		return nHeight;
	}

	public static int getClientWidth(Context context) {
		WindowManager wm = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);

		int width = wm.getDefaultDisplay().getWidth();
		return width;
	}

	/**
	 * Builds the path of <private "database" dir>/name.db, e.g. name news gives .../news.db.
	 * Context.getDir creates that directory if it is missing.
	 */
	public static String getDateBasePath(Context context, String nameString) {
		File file = context.getDir("database", ContextWrapper.MODE_PRIVATE);
		String dBFilePathString = file.getPath() + "/" + nameString + ".db";
		return dBFilePathString;
	}

	/**
	 * Formats the moment that lies "day" days before now. type picks the pattern: 2 is MM-dd, 3 is
	 * MM-dd HH:mm, and anything else is the full date-time. Example: day=1, type=2 gives yesterday
	 * as MM-dd.
	 */
	public static String getDayString(int day, int type) {

		Calendar t = Calendar.getInstance();
		t.setTime(new Date());
		t.add(Calendar.DATE, 0 - day);
		SimpleDateFormat myFormatter = getFormatByType(type);
		return myFormatter.format(t.getTime());

	}

	/**
	 * A stored id is reused unless it is shorter than 10 characters or ends in ten zeros.
	 * Otherwise the IMSI is tried, then the IMEI, then a random code, each rejected by the same
	 * test, and "A-<source>-<id>" is stored. A random fallback therefore reads A-RN-RN followed by
	 * digits.
	 */
	public static String getDeviceIdCode(Context context) {
		Preferences p = new Preferences(context);
		String result = p.getString("DEVICE_ID", "");
		if (result.length() < 10 || result.endsWith("0000000000")) {
			TelephonyManager tm = (TelephonyManager) context
					.getSystemService(Context.TELEPHONY_SERVICE);
			String deviceId = tm.getSubscriberId();
			String prefix;
			if (deviceId == null || deviceId.length() < 10
					|| deviceId.endsWith("0000000000")) {
				prefix = "IMEI";
				deviceId = tm.getDeviceId();
				if (deviceId == null || deviceId.length() < 10
						|| deviceId.endsWith("0000000000")) {
					prefix = "RN";
					deviceId = getRandomCode();
				}
			} else {
				prefix = "IMSI";
			}
			result = "A-" + prefix + "-" + deviceId;
			p.putString("DEVICE_ID", result);
		}
		return result;
	}

	private static File getDir(Context context, boolean bIsCache) {
		File dir = (bIsCache) ? context.getCacheDir() : context.getFilesDir();
		return dir;
	}

	public static File getFilesDir(Context context) {
		return getDir(context, false);
	}

	private static SimpleDateFormat getFormatByType(int type) {
		SimpleDateFormat myFormatter = null;
		switch (type) {
		case 1:
			myFormatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			break;
		case 2:
			myFormatter = new SimpleDateFormat("MM-dd");
			break;
		case 3:
			myFormatter = new SimpleDateFormat("MM-dd HH:mm");
			break;
		default:
			myFormatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			break;
		}
		return myFormatter;
	}

	/**
	 * Uses external storage when it is mounted, otherwise the app's webapps directory, and appends
	 * the fixed cache-image subpath. The directory is not created here.
	 */
	public static File getHTML5CacheImageDir(Context context) {
		File dir = null;
		String storageState = Environment.getExternalStorageState();
		if (storageState.equals(Environment.MEDIA_MOUNTED)) {
			dir = Environment.getExternalStorageDirectory();
		}
		if (null == dir) {
			dir = getHTML5Dir(context);
		}
		dir = new File(dir.getAbsolutePath() + "/21CNNews/"
				+ "21NewsApp_cacheImage");
		return dir;
	}

	public static File getHTML5Dir(Context context) {
		File dir = getFilesDir(context);
		dir = new File(dir.getAbsolutePath() + "/" + "webapps");
		return dir;
	}

	/**
	 * Returns a share of the screen width as "m<px>": width 1080 with percent 0.5 gives m540.
	 */
	public static String getMPicSize(Context context, double percent) {
		int nWidth = getClientWidth(context);
		int ntempWidth = (int) (nWidth * percent);

		return "m" + ntempWidth / 1;
	}

	public static String getMqttInfoServerUrl(Context context) {
		String urlHeadString = "http://push.example/push/v1/server/get.do";
		return urlHeadString;
	}

	/**
	 * Entries whose value is null are skipped, and the other values become strings through
	 * toString.
	 */
	public static List<NameValuePair> getNameValuePairFromParams(
			Context context, Params params) {
		List<NameValuePair> nvps = new ArrayList<NameValuePair>();

		Set<Object> keys = params.keySet();
		for (Object key : keys) {
			if (params.get(key.toString()) != null) {
				nvps.add(new BasicNameValuePair(key.toString(), params.get(key
						.toString()).toString()));
			}
		}

		return nvps;
	}

	/**
	 * Unlike the list variant, the result starts with &: {a=1,b=2} gives &a=1&b=2. An empty Params
	 * returns null, not "".
	 */
	public static String getParamsRequestString(Context context, Params params) {
		String strParams = null;

		Set<Object> keys = params.keySet();

		for (Object key : keys) {
			if (strParams == null) {
				strParams = "&";
			} else {
				strParams += "&";
			}

			strParams += key.toString() + "=" + params.get(key.toString());
		}

		return strParams;
	}
	
	/**
	 * Reads Build.MODEL through reflection and returns null if the lookup fails.
	 */
	public static String getPhoneModle(){
		Build bd = new Build();
		String model = null;
		try {
			Field field = bd.getClass().getField("MODEL");
			model = (String) field.get(bd);
		} catch (IllegalArgumentException e1) {
			e1.printStackTrace();
			model=null;
		} catch (Exception e) {
			e.printStackTrace();
			model=null; 
		}
		Log.e("android", " 型號:"+model);  
		return model;
	}

	/**
	 * Returns the width share with a 4:3 height: width 720 and percent 0.5 give 360 and 360*0.75 =
	 * 270, so s360x270.
	 */
	public static String getPicSize(Context context, double percent) {
		double nWidth = getClientWidth(context);
		double nUsedWidth = nWidth * percent;

		return "s" + (int) nUsedWidth / 1 + "x" + (int) (nUsedWidth * 0.75);
	}

	/**
	 * The code is "RN", then a 17-digit timestamp down to milliseconds, then a random integer
	 * below 10^8. That integer is not zero-padded, so the total length can vary.
	 */
	public static String getRandomCode() {
		String code = "RN";

		SimpleDateFormat myFormatter = new SimpleDateFormat("yyyyMMddHHmmssSSS");
		code += myFormatter.format(new Date());

		double r = Math.random();
		code += (int) (r * Math.pow(10, 8));
		return code;
	}

	public static float getScreenDensity(Context context) {

		DisplayMetrics dm = new DisplayMetrics();
		dm = context.getResources().getDisplayMetrics();
		return dm.density;
	}

	public static int getScreenDpi(Context context) {
		DisplayMetrics dm = new DisplayMetrics();
		dm = context.getResources().getDisplayMetrics();
		return dm.densityDpi;
	}

	/**
	 * Same lookup as getHTML5CacheImageDir but with the splash-image subpath. The directory is not
	 * created here.
	 */
	public static File getSplashCacheImageDir(Context context) {
		File dir = null;
		String storageState = Environment.getExternalStorageState();
		if (storageState.equals(Environment.MEDIA_MOUNTED)) {
			dir = Environment.getExternalStorageDirectory();
		}

		if (null == dir) {
			dir = getHTML5Dir(context);
		}

		dir = new File(dir.getAbsolutePath() + "/21CNNews/"
				+ "21NewsApp_SplashImage");
		return dir;
	}

	/**
	 * Returns epoch milliseconds for the current time moved back by "day" days; a negative day
	 * moves it forward.
	 */
	public static long getTimestamp(int day) {

		Calendar t = Calendar.getInstance();
		t.setTime(new Date());
		t.add(Calendar.DATE, 0 - day);
		long timestamp = t.getTime().getTime();
		return timestamp;

	}

	/**
	 * Inverse of dip2px with the same rounding: 30 px at density 2.0 gives 15+0.5, which is cast
	 * to 15.
	 */
	public static int px2dip(Context context, float pxValue) 
	{
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (pxValue / scale + 0.5f);
	}

}

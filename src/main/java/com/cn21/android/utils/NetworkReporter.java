/*
 * Helpers for reporting: channel and device identifiers, app version and network state,
 * per-account values kept in the REPORT_INFO shared preferences, and a blocking HTTP POST path.
 * queryMainAccount builds a form POST with buildPost, sends it through executeRequest and parses
 * the XML body with VersionXmlParser. Failures in executeRequest and queryMainAccount are rethrown
 * as the original checked exceptions, undeclared, via sneakyThrow. The endpoint URLs are read from
 * string resources through Mail189App.app when the class is initialized, so that field must
 * already be set.
 */
package com.cn21.android.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.cyrovio.mailapp.Mail189App;
import com.cyrovio.mail21cn.R;

import java.io.IOException;
import java.io.StringReader;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.BufferedHttpEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.util.EntityUtils;
import org.xml.sax.InputSource;

public class NetworkReporter {
	private static long lastReportTime = 0;
	private static String cachedAccount = null;
	private static String cachedToken = null;
	/**
	 * Cached channel number; getChannelId re-reads the metadata on every call while this is not
	 * positive, including after it was set to -1.
	 */
	public static int channelId = 0;

	// 查询主账号接口地址
	public static final String findMainAccountKey = Mail189App.app
			.getString(R.string.network_flow_findMainAccount);
	public static final String findMainAccountTimeKey = Mail189App.app
			.getString(R.string.network_flow_findMainAccount_time);
	// 客户端启动上报url地址
	public static final String clientStartReportUrl = Mail189App.app
			.getString(R.string.client_start_report_url);
	// 变更账号接口地址
	public static final String changeCountUrl = Mail189App.app
			.getString(R.string.network_flow_changecount_url);
	// 新增激活用户
	public static final String addActivateUserUrl = Mail189App.app
			.getString(R.string.network_flow_addactivateuser_url);
	// 开始新的上报流量
	public static final String startFlowUrl = Mail189App.app
			.getString(R.string.network_flow_start_url);
	// 上传流量
	public static final String uploadFlowUrl = Mail189App.app
			.getString(R.string.network_flow_uploadflow_url);

	/**
	 * 获得渠道编号
	 */
	public static int getChannelId() {
		if (channelId > 0) {
			return channelId;
		}

		String chanelStr = MailUtils.getMetaDataString(
				Mail189App.app.getApplicationContext(), "UMENG_CHANNEL");

		try {
			// Parses the text after the first underscore: channel_12 gives 12, while my_channel_5
			// yields channel_5, fails to parse and gives -1.
			if (chanelStr.contains("channel_")) {
				channelId = Integer.parseInt(chanelStr.substring(chanelStr
						.indexOf("_") + 1));
			} else {
				channelId = -1;
			}
		} catch (NumberFormatException e) {
			channelId = -1;
		}
		return channelId;
	}

	/**
	 * 获得手机标识
	 */
	public static String getDeviceId2(Context context) {
		String deviceId = "";
		TelephonyManager tm = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		deviceId = tm.getDeviceId();
		if (deviceId == null)
			deviceId = "";
		return deviceId;
	}
	
	final static public String getReportInfo(Context context, String account) {
		final SharedPreferences sharedPreferences = context.getSharedPreferences(
				"REPORT_INFO", Context.MODE_PRIVATE);
		synchronized (sharedPreferences) {
			// Key is Main plus the account, in the file saveReportInfo writes; an account never
			// saved reads as an empty string.
			return sharedPreferences.getString("Main" + account , "");
		}
	}
	
	public static String queryMainAccount(String fromAddress)
	{
		String mainAccount = "";
		try {
	        // A null address, or one containing '@' but no @189, returns an empty result without a
	        // request; a bare name with no '@' is still queried.
	        if( fromAddress == null || (fromAddress.contains("@") && !fromAddress.contains("@189")) )
	            return mainAccount;

	        String url = findMainAccountKey;
	        List<NameValuePair> param = new ArrayList<NameValuePair>();
	        
	        String mailAccount = fromAddress.substring(0, fromAddress.indexOf("@")>0 ? fromAddress.indexOf("@") : fromAddress.length());
	        param.add(new BasicNameValuePair("account", mailAccount));

	        HttpPost post = buildPost(url, Base64Codec.encode("USERNAME:PASSWORD".getBytes("UTF-8")), param);

	        // send request
	        HttpResponse resp = executeRequest(post);
	        
	        int status = resp.getStatusLine().getStatusCode();
	        // Any status outside 200 to 206 gives an empty result rather than an exception.
	        if(status < 200 || status > 206) 
	            return mainAccount;
	        
	        String respStr = EntityUtils.toString(resp.getEntity());
	        // executeRequest buffered the entity, so the body can still be read after its client
	        // was shut down.
	        return VersionXmlParser.parseMajorName(new InputSource(new StringReader(respStr)));

	    } catch (Exception e) {
	        throw NetworkReporter.<RuntimeException>sneakyThrow(e);
	    } 
	}
	
	public static HttpResponse executeRequest(HttpPost post) {
	    try {
	        BasicHttpParams httpParameters = new BasicHttpParams();
	        // Connecting and waiting for data each time out after 20000 ms, on each of up to two
	        // attempts.
	        HttpConnectionParams.setConnectionTimeout(httpParameters, 20000);
	        HttpConnectionParams.setSoTimeout(httpParameters, 20000);

	        HttpResponse resp = null;

	        DefaultHttpClient client = new DefaultHttpClient(httpParameters);
	        try {
	            try {
	                resp = client.execute(post);
	            } catch (Exception e) {
	                // After any failure of the first attempt the old client is shut down and the
	                // same request is retried once on a fresh client; a second failure propagates.
	                client.getConnectionManager().shutdown();
	                // 失败后重试一次
	                client = new DefaultHttpClient(httpParameters);
	                resp = client.execute(post);
	            }
	            if (resp.getEntity() != null) {
	                // Buffers the body in memory because the finally block shuts down the
	                // connection manager, after which the live stream could no longer be read.
	                resp.setEntity(new BufferedHttpEntity(resp.getEntity()));
	            }
	        } finally {
	            client.getConnectionManager().shutdown();
	        }
	      return resp;  
	      
	    } catch (ClientProtocolException e) {
	        throw NetworkReporter.<RuntimeException>sneakyThrow(e);
	    } catch (IOException e) {
	        throw NetworkReporter.<RuntimeException>sneakyThrow(e);
	    }
	}
	
	/**
	 * Adds a Basic Authorization header only for a non-blank encodedAccount and a UTF-8 form body
	 * only for a non-empty param list; returns null if UTF-8 is unsupported.
	 */
	public static HttpPost buildPost(String url, String encodedAccount, List<NameValuePair> param) {
	    HttpPost post = null;

	    try {
	            post = new HttpPost(url);

	            // Basic Auth
	            if( encodedAccount != null && encodedAccount.trim().length() > 0 ) {
	                post.addHeader("Authorization", "Basic " + encodedAccount);
	            }

	            if( param != null && param.size() > 0 ) {
	                post.setEntity(new UrlEncodedFormEntity(param, "UTF-8"));
	            }

	    } catch (UnsupportedEncodingException e) {

	        post = null;
	    }

	    return post;
	}
	public static void saveReportInfo(Context context, String account, String state) {
		final SharedPreferences sharedPreferences = context.getSharedPreferences(
				"REPORT_INFO", Context.MODE_PRIVATE);
		synchronized (sharedPreferences) {
			SharedPreferences.Editor editor = sharedPreferences.edit();
			// commit writes synchronously, and locking the preferences object matches the lock
			// taken in getReportInfo.
			editor.putString("Main" +account, state);
			editor.commit();
		}
	}
	
	/*
	* 获得手机IMSI
	*/
	public static String getSubscriberId2(Context context){
	   String subscriberId = "";
	   TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
	   subscriberId = tm.getSubscriberId();
	   if(subscriberId==null)	
		   subscriberId="";
	   return subscriberId;
	}
	
	public static String getPaykey(Context context, String account) {
		final SharedPreferences sharedPreferences = context.getSharedPreferences(
				"REPORT_INFO", Context.MODE_PRIVATE);
		synchronized (sharedPreferences) {
			// Pay keys share the REPORT_INFO file with the Main entries but use the Paykey_
			// prefix, so the two kinds of key never collide.
			return sharedPreferences.getString("Paykey_" + account , "");
		}
	}
	
	public static void savePaykey(Context context, String account, String paykey) {
		final SharedPreferences sharedPreferences = context.getSharedPreferences(
				"REPORT_INFO", Context.MODE_PRIVATE);
		synchronized (sharedPreferences) {
			SharedPreferences.Editor editor = sharedPreferences.edit();
			editor.putString("Paykey_" +account, paykey);
			editor.commit();
		}
	}
	/**
	 * 获取手机型号
	 */
	public static String getModel(Context context){
		String model = "";
		model = Build.MODEL;
		if(model==null)
		model="";
		return model;
	}
	
	/**
	 * 获得软件版本号（内部）
	 */
	public static int getVersionCode(Context context)
	{
	   int verCode = 0;
	   PackageManager manager = context.getPackageManager();
	   try {
	        // Stays 0 when the package lookup fails.
	        verCode = manager.getPackageInfo(context.getPackageName(), 0).versionCode;
	    } catch (PackageManager.NameNotFoundException e) {
	        e.printStackTrace();
	    }
	   return verCode;
	}
	
	/**
	 * 获得软件版本号（对外）
	 */
	public static String getVersionName(Context context)
	{
	   String verName = "";
	   PackageManager manager = context.getPackageManager();
	   try {
	        verName = manager.getPackageInfo(context.getPackageName(), 0).versionName;
	    } catch (PackageManager.NameNotFoundException e) {
	        e.printStackTrace();
	    }
	   return verName;
	}
	
	/**
	 * 获取网络状态信息
	 */
	public static NetworkInfo getActiveNetworkInfo2(Context context) {
		if (context == null)
			return null;
		
		ConnectivityManager connectivityMgr = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		
		 NetworkInfo info = connectivityMgr.getActiveNetworkInfo(); 
		 
		 // Only a connected active network is returned; no network, or one not yet connected,
		 // gives null.
		 if( info != null && info.isConnected() )
			 return info;
		 else
			 return null;
	}

	// 不声明受检异常而直接抛出
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		// The cast to T is erased at runtime, so a checked exception is thrown without being
		// declared; the RuntimeException return type only lets callers write throw, and this
		// method never returns normally.
		throw (T) thrown;
	}
}

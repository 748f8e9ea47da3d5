/*
 * Static helpers for the mail client's usage reporting. They gather device and app facts (IMEI,
 * IMSI, model, version, active network), send server lookups for a main account and a server time,
 * read a channel number from manifest metadata, and keep per-account flags in the REPORT_INFO
 * preferences file. Every request is built by makePost, which adds optional Basic auth and a UTF-8
 * form body, and is then sent by getResponse with 20-second timeouts and one retry. The class
 * holds process-wide static state: a start time stamped on first use, a cached channel number, and
 * URL fields read from string resources when the class loads.
 */
package com.cn21.android.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Environment;
import android.telephony.TelephonyManager;

import com.cyrovio.mailapp.Mail189App;
import com.cyrovio.mail21cn.R;
import com.cyrovio.mailapp.service.FlowReportService;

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
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;
import org.xml.sax.InputSource;

/**
 * 
 * @ClassName: MsgReportUtil
 * @Description: 上报功能公共函数
 * 
 */
public class MsgReportUtil {
  /**
   * Clears the reporting session: the start time returns to 0, so the next GetStartTime call
   * stamps a fresh time. The session id is blanked only if it was ever set, so a null id stays
   * null.
   */
  public static void ResetSession() {
    if (m_sSessionID != null) {
      m_sSessionID = "";
    }
    m_nStartTime = 0;
  }

  /**
   * Stamps the start time on demand: any value of 0 or less (the initial state, or after
   * ResetSession) is replaced by the current clock. Repeated calls then return that same instant
   * until the next reset.
   */
  public static long GetStartTime() {
    if (m_nStartTime <= 0) {
      m_nStartTime = GetCurrentTime();
    }
    return m_nStartTime;
  }

  public static long GetCurrentTime() {
    return System.currentTimeMillis();
  }

  /**
   * Event names come in one group per report kind (client start, net flow, add user, account
   * state): a base event and a success event here, then a network-failure, a report-failure and a
   * discard event below.
   */
  public static final String UMENG_CLIENT_START_EVENT_ID = "ClientStart_Event";
  public static final String UMENG_CLIENT_START_SUCCESS_ID = "ClientStart_Success_Event";
  public static final String UMENG_NETFLOW_EVENT_ID = "NetFlow_Event";
  public static final String UMENG_NETFLOW_SUCCESS_ID = "NetFlow_Success_Event";
  public static final String UMENG_ADDUSER_EVENT_ID = "AddUser_Event";
  public static final String UMENG_ADDUSER_EVENT_SUCCESS_ID = "AddUser_Success_Event";
  public static final String UMENG_ACCOUNTSTATE_EVENT_ID = "AccountState_Event";
  public static final String UMENG_ACCOUNTSTATE_SUCCESS_ID = "AccountState_Success_Event";
  public static final String UMENG_ClientStart_NW_Err_Event_ID = "ClientStart_NW_Err_Event"; // 客户端时间上传失败（网络失败），event
  public static final String UMENG_ClientStart_RP_Err_Event_ID = "ClientStart_RP_Err_Event"; // 客户端时间上传失败（上报失败），event
  public static final String UMENG_ClientStart_Discard_Event_ID = "ClientStart_Discard_Event"; // 丢弃的ClientStart统计，event
  public static final String UMENG_NetFlow_NW_Err_Event_ID = "NetFlow_NW_Err_Event"; // 上报流量（网络失败），event
  public static final String UMENG_NetFlow_RP_Err_Event_ID = "NetFlow_RP_Err_Event"; // 上报流量（上报失败），event
  public static final String UMENG_NetFlow_Discard_Event_ID = "NetFlow_Discard_Event"; // NetFlow统计丢弃
  public static final String UMENG_AddUser_NW_Err_Event_ID = "AddUser_NW_Err_Event"; // 上报添加/激活用户统计失败，
                                                                                     // 记录事件
  public static final String UMENG_AddUser_RP_Err_Event_ID = "AddUser_RP_Err_Event"; // 上报添加/激活用户统计时返回失败，
                                                                                     // 记录事件
  public static final String UMENG_AddUser_Discard_Event_ID = "AddUser_Discard_Event"; // AddUser统计丢弃
  public static final String UMENG_AccountState_NW_Err_Event_ID = "AccountState_NW_Err_Event"; // 上报默认/切换邮箱失败，
                                                                                              // 记录事件
  public static final String UMENG_AccountState_RP_Err_Event_ID = "AccountState_RP_Err_Event"; // 上报默认/切换邮箱返回失败，
                                                                                              // 记录事件
  public static final String UMENG_AccountState_Discard_Event_ID = "AccountState_Discard_Event"; // AccountState统计丢弃

  public static final int CLIENT_TYPE_ANDROID = 1; // 客户端标识
                                                   // android
  public static final String TIME_PREFIX = "REPORT_USER:REPORT_PASSWORD"; // 时间上报权限验证账/密
  public static final String network_flow_period_time = "600000";

  /**
   * A value of 0 means not yet stamped; see GetStartTime.
   */
  private static long m_nStartTime = 0;// 开始的时间
  private static String m_sSessionID = null;
  private static String channelId = null;

  /**
   * Cache for getChannelNum. Only a value above 0 counts as cached, so the stored -1 makes the
   * next call read the metadata again.
   */
  public static int channelNo = 0;

  /**
   * These initializers call getString on Mail189App.app while the class is being initialized. That
   * object must already be set the first time this class is touched, or class initialization fails
   * with an exception.
   */
  public static final String network_flow_findMainAccount = Mail189App.app
      .getString(R.string.network_flow_findMainAccount); // 查找主账号url
  public static final String network_flow_findMainAccount_time = Mail189App.app
      .getString(R.string.network_flow_findMainAccount_time); // 与服务器同步时间的URl
  public static final String client_start_report_url = Mail189App.app
      .getString(R.string.client_start_report_url);
  public static final String network_flow_changecount_url = Mail189App.app
      .getString(R.string.network_flow_changecount_url); // 默认邮箱切换上报URL
  public static final String network_flow_addactivateuser_url = Mail189App.app
      .getString(R.string.network_flow_addactivateuser_url); // 添加/激活用户数据上报URL
  public static final String network_flow_start_url = Mail189App.app
      .getString(R.string.network_flow_start_url); // 开始流量统计URL
  public static final String network_flow_uploadflow_url = Mail189App.app
      .getString(R.string.network_flow_uploadflow_url); // 流量统计上传服务器URL
  public static final String EMAIL_TYPE = "emailType"; // 邮箱类型
  public static final String EMAIL_NAME = "emailName";// 邮箱名称
  public static final String CLIENT_TYPE = "clientFlag"; // 客户端标识
  public static final String CLIENT_MODEL_NUMBLE = "machineFlag";// 手机型号
  public static final String VERSION_NAME = "version";// 客户端版本号
  public static final String EMAIL_DEFAULT = "default_mail";// 被切换的邮箱
  public static final String EMAIL_IMSI = "inc";// 手机IMSI
  public static final String RESPONSE_RESULT_SUCCESS = "result:0001";// 请求成功
  public static final String NETFLOW_TIME = "time";// 统计日期
  public static final String NETFLOW_DOWN = "netFlowDown";// 下载流量
  public static final String NETFLOW_UP = "netFlowUp";// 上传流量
  public static final String EMAIL_CHANNEL = "regist_type";// 什么方式进来，是登陆进来的，
                                                           // 还是点击推广进来的
  public static final String LOGON_TIME = "logonTime";// 每个邮箱的上线次数
  public static final String ACTIATE_TIME = "actiateTime";// 每个邮箱的激活次数
  public static final String EMAIL_ALIAS = "aliasName";// 邮箱昵称
  public static final String NET_TYPE = "netType";// 网络类型
  public static final int EMAIL_PERSONAL = 0;// 0-个人邮箱
  public static final int EMAIL_CORP = 1;// 1-企业邮箱
  public static final int EMAIL_21CN_PERSONAL = 2;// 2-21CN个人邮箱
  public static final int EMAIL_21CN_CORP = 3;// 3-21CN企业邮箱
  public static final int EMAIL_OTHER = -1;// -1-其他邮箱

  public static final String CTEVENT_PUSH_NOTIFY = "0000020001"; // ---天翼路狄推送通知
  public static final String CTEVENT_NOTIFICATION_CLICK = "0000020002"; // 天翼路狄点击通知
  public static final String CTEVENT_DEAL_AGREE = "0000020003"; // 天翼路狄点击同意订购
  public static final String CTEVENT_DEAL_REJECT = "0000020004"; // 天翼路狄点击拒绝订购
  public static final String CTEVENT_DEAL_NOMORETIPS = "0000020005"; // 天翼路狄点击不再提示

  /**
   * 获取IMEI号
   * 
   * @param context
   * @return
   */
  public static String getIMEI(Context context) {

    // A null device ID becomes an empty string, so callers never receive null from this method.
    TelephonyManager tm = (TelephonyManager) context
        .getSystemService(Context.TELEPHONY_SERVICE);
    String tmIMEI = tm.getDeviceId();
    if (tmIMEI == null) {
      tmIMEI = "";
    }

    return tmIMEI;
  }

  /**
   * 获取IMSI号
   * 
   * @param context
   * @return
   */
  public static String getIMSI(Context context) {

    TelephonyManager tm = (TelephonyManager) context
        .getSystemService(Context.TELEPHONY_SERVICE);
    // Same normalization as getIMEI: a null subscriber ID becomes an empty string.
    String tmIMSI = tm.getSubscriberId();
    if (tmIMSI == null) {
      tmIMSI = "";
    }

    return tmIMSI;
  }

  /**
   * 获取Model Type
   * 
   * @return
   */
  public static String getModleType(Context context) {

    // The context argument is not used; the value comes from Build.MODEL, and null becomes an
    // empty string.
    String mobileType = Build.MODEL;
    if (mobileType == null) {
      mobileType = "";
    }

    return mobileType;
  }

  /**
   * 
   * @Title: getServerUrl
   * @Description: 服务器地址，当前固定返回null
   * @param context
   * @return String
   */
  public static String getServerUrl(Context context) {
	  return null;
  }

  /**
   * 获得当前版本code
   * 
   * @return
   */
  public static int getAppVersionCode(Context context) {
    // Stays 0 when the package manager does not find this app's own package name; the exception is
    // only printed.
    int versioncode = 0;
    // 包管理操作管理类
    PackageManager pm = context.getPackageManager();
    // 获得包信息
    try {
      PackageInfo packageinfo = pm.getPackageInfo(context.getPackageName(), 0);
      versioncode = packageinfo.versionCode;
    } catch (PackageManager.NameNotFoundException e) {
      e.printStackTrace();
    }

    return versioncode;
  }

  // 获取当前版本号
  public static String getAppVersion(Context context) {
    // 返回版本号
    String versionName = "";
    // 包管理操作管理类
    PackageManager pm = context.getPackageManager();
    // 获得包信息
    try {
      PackageInfo packageinfo = pm.getPackageInfo(context.getPackageName(), 0);
      // The default empty string is overwritten by whatever versionName the package info holds.
      versionName = packageinfo.versionName;
    } catch (PackageManager.NameNotFoundException e) {
      e.printStackTrace();
    }
    // 返回版本号
    return versionName;
  }

  /**
   * 获取网络类型
   * 
   * @return
   */
  public static NetworkInfo getAvailableNetWorkInfo(Context context) {
    // Returns null both for a null context and when no active network is connected, so a non-null
    // result always means a connected network.
    if (context == null) {
      return null;
    }
    ConnectivityManager connectivityManager = (ConnectivityManager) context
        .getSystemService(Context.CONNECTIVITY_SERVICE);
    NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
    if (activeNetInfo == null || !activeNetInfo.isConnected()) {
      return null;
    }
    return activeNetInfo;
  }

  /**
   * 检查是否存在SDCard
   * 
   * @return
   */
  public static boolean existSDcard() {
    String sdStatus = Environment.getExternalStorageState();
    String allowStatus = Environment.MEDIA_MOUNTED;
    // Only MEDIA_MOUNTED counts as present, so a card mounted read-only is reported as absent.
    if (sdStatus.equals(allowStatus)) {
      return true;
    } else {
      return false;
    }
  }

  /**
   * 获取chaenlid
   * 
   * @return
   */
  public static String getChannelID() {
    return null;
  }

  /**
   * 是否模拟器
   * 
   * @return
   */
  public static boolean isEmulator(Context context) {
    TelephonyManager tm = (TelephonyManager) context
        .getSystemService(Context.TELEPHONY_SERVICE);
    String imei = tm.getDeviceId();
    // A missing device ID, or one equal to the literal compared here, makes the device count as an
    // emulator.
    if (imei == null || imei.equals("000000000000000")) {
      return true;
    }
    return false;
  }

  /**
   * 
   * @Title: makePost
   * @Description: 设置http的请求基本信息和上传的内容
   * @param url
   * @param handel
   * @param listParams
   * @return HttpPost
   */
  public static HttpPost makePost(String url, String handel,
      List<NameValuePair> listParams) {
    // Returns null if form encoding fails; getServerTime checks for that null before sending.
    HttpPost hp = null;
    try {
      hp = new HttpPost(url);
      // 添加权限验证
      if (handel != null && handel.trim().length() > 0) {
        hp.addHeader("Authorization", "Basic " + handel);
      }
      // No request body is set when the list is null or empty, which is how getServerTime sends a
      // bare post.
      if (listParams != null && listParams.size() > 0) {
        hp.setEntity(new UrlEncodedFormEntity(listParams, "UTF-8"));
      }
    } catch (UnsupportedEncodingException e) {
      hp = null;
    }
    return hp;
  }

  /**
   * 
   * @Title: getResponse
   * @Description: 发送网络请求，得到响应数据
   * @param hp
   * @return HttpResponse
   * @throws IOException
   */
  public static HttpResponse getResponse(HttpPost hp) throws IOException {
    HttpResponse hr = null;
    // 通讯超时设置
    HttpParams httpParameters = new BasicHttpParams();
    // 20000 ms limits for connecting and for waiting between socket reads apply to each attempt.
    HttpConnectionParams.setConnectionTimeout(httpParameters, 20000);
    HttpConnectionParams.setSoTimeout(httpParameters, 20000);

    try {
      // Any exception on the first attempt triggers exactly one retry with a new client and the
      // same post. Only the second attempt's exception reaches the caller, so a failing call can
      // take two rounds of timeouts.
      hr = new DefaultHttpClient(httpParameters).execute(hp);
    } catch (Exception e) {
      try {
        hr = new DefaultHttpClient(httpParameters).execute(hp);
      } catch (ClientProtocolException e1) {
        throw e1;
      } catch (IOException e1) {
        throw e1;
      }
    }
    return hr;
  }

  /**
   * Reads the UMENG_CHANNEL metadata and parses the text after its first underscore. Example:
   * "channel_12" has its first "_" at index 7, so "12" gives 12. "my_channel_5" has its first "_"
   * at index 2, so parsing "channel_5" fails and the result is -1. Names without "channel_" also
   * give -1.
   */
  public static int getChannelNum() {
    int channelNum = -1;
    if (channelNo > 0) {
      return channelNo;
    } else {
      channelNum = -1;
      String channelName = MailUtils.getMetaDataString(Mail189App.app.getApplicationContext(),
          "UMENG_CHANNEL");
      try {
        if (channelName.contains("channel_"))
          channelNum = Integer.parseInt(channelName.substring(channelName
              .indexOf("_") + 1));
      } catch (NumberFormatException e) {
      }
      // Failures are stored as -1 too, but since only positive values are served from the cache,
      // they are re-read on every call.
      channelNo = channelNum;
      return channelNo;
    }
  }

  /**
   * 
   * @Title: getMainEmail
   * @Description: 从服务器查询主账号
   * @param email
   * @return String
   */
  public static String getMainEmail(String email) throws Exception {
    String ret = "";
    if (email != null && (!email.contains("@") || email.contains("@189"))) {
      HttpPost hp = null;
      try {
        String url = network_flow_findMainAccount;
        List<NameValuePair> listParams = new ArrayList<NameValuePair>();
        // 获取用户名
        String ss = email.substring(
            0,
            email.indexOf("@") > 0 ? email.indexOf("@") : email.trim()
                .length());
        listParams.add(new BasicNameValuePair("account", ss));
        // 组装Base64校验码 账号:密码-->Base64
        String key = Base64Codec.encode(TIME_PREFIX.getBytes("UTF-8"));
        hp = MsgReportUtil.makePost(url, key, listParams);
        HttpResponse hr = null;
        hr = MsgReportUtil.getResponse(hp);
        // 解析请求响应信息
        int url_code = hr.getStatusLine().getStatusCode();
        // Only status codes 200 to 206 have their body parsed as XML by XMLParser.getMainName; any
        // other status yields an empty string.
        if (url_code >= 200 && url_code <= 206) {
          String responseStr = EntityUtils.toString(hr.getEntity());
          InputSource is = new InputSource(new StringReader(responseStr));
          ret = XMLParser.getMainName(is);
        } else if (url_code >= 200 && url_code <= 206) {
          String responseStr = EntityUtils.toString(hr.getEntity());
          InputSource is = new InputSource(new StringReader(responseStr));
          ret = XMLParser.getMainName(is);
        } else {
          ret = "";
        }
      } catch (Exception e) {
        // Network and parsing errors are rethrown. Callers can therefore tell a failed lookup
        // (exception) from a lookup with no main account (empty string).
        throw e;
      }
    }
    return ret;
  }

  /**
   * 
   * @Title: getServerTime
   * @Description: 获取与服务器以致的时间
   * @param urlType
   * @return String
   */
  public static String getServerTime(int urlType) {
    String resultTime = "";
    HttpPost hp = null;
    String timeUrl = "";
    // A urlType of 1 picks the flow-start URL and 2 picks the time URL of the main-account
    // service; any other value leaves the URL empty.
    if (urlType == 1) {
      timeUrl = network_flow_start_url;
    } else if (urlType == 2) {
      timeUrl = network_flow_findMainAccount_time;
    }
    hp = MsgReportUtil.makePost(timeUrl, null, null);
    if (hp != null) {
      HttpResponse hr = null;
      try {
        hr = MsgReportUtil.getResponse(hp);
      } catch (Exception e) {
        // Unlike getMainEmail, a send failure here yields an empty string instead of an exception.
        return resultTime;
      }
      if (hr != null) {
        int url_code = hr.getStatusLine().getStatusCode();
        if (url_code >= 200 && url_code <= 206) {
          try {
            String ss = EntityUtils.toString(hr.getEntity());
            // The response body is Base64 text decoded to a UTF-8 string. A read or decode error
            // is swallowed, leaving the result empty, as it is for a non-2xx status.
            resultTime = new String(Base64Codec.decode(ss), "UTF-8");
          } catch (Exception e) {
          }
        }
      }
    }
    return resultTime;
  }
  
  /**
   * 
   * @Description: 判断流量统计服务是否运行
   * @param context
   * @return boolean
   */
  public static boolean isServiceRun(Context context){
    ActivityManager am = (ActivityManager) context
              .getSystemService(Context.ACTIVITY_SERVICE);
          // Only the first 30 running services are inspected, and a service matches by its full
          // class name against FlowReportService.
          List<ActivityManager.RunningServiceInfo> list = am.getRunningServices(30);
          for (ActivityManager.RunningServiceInfo info : list) {
              if (info.service.getClassName().equals(FlowReportService.class.getName())) {
                  return true;
              }
          }
    return false;
  }
  
  /**
   * Six helpers share the REPORT_INFO file, using the keys "AddSuccess", "Main" and "Paykey_"
   * followed by the account name. Each locks the preferences object for that file so that their
   * reads and commits do not interleave. An unknown account reads as false here.
   */
  public static boolean getAddSuccess(Context c, String accountName) {
    synchronized (c.getSharedPreferences("REPORT_INFO",
        Context.MODE_PRIVATE)) {
      SharedPreferences spf = c.getSharedPreferences("REPORT_INFO",
          Context.MODE_PRIVATE);
      boolean content = spf.getBoolean("AddSuccess" + accountName, false);
      return content;
    }
  }
  
  public static void saveAddSuccess(Context c, String accountName, boolean flag) {
    synchronized (c.getSharedPreferences("REPORT_INFO",
        Context.MODE_PRIVATE)) {
      SharedPreferences spf = c.getSharedPreferences("REPORT_INFO",
          Context.MODE_PRIVATE);
      SharedPreferences.Editor spfe = spf.edit();
      spfe.putBoolean("AddSuccess" + accountName, flag);
      // commit writes synchronously, so the value is on disk before the lock is released.
      spfe.commit();
    }
  }
  
  public static String getMainAccount(Context c, String accountName) {
    synchronized (c.getSharedPreferences("REPORT_INFO",
        Context.MODE_PRIVATE)) {
      SharedPreferences spf = c.getSharedPreferences("REPORT_INFO",
          Context.MODE_PRIVATE);
      // An account with no stored main account reads as an empty string.
      String content = spf.getString("Main" + accountName, "");
      return content;
    }
  }
  
  public static void saveMainAccount(Context c, String accountName, String value) {
    synchronized (c.getSharedPreferences("REPORT_INFO",
        Context.MODE_PRIVATE)) {
      SharedPreferences spf = c.getSharedPreferences("REPORT_INFO",
          Context.MODE_PRIVATE);
      SharedPreferences.Editor spfe = spf.edit();
      // Overwrites any earlier main account stored for this account name.
      spfe.putString("Main" + accountName, value);
      spfe.commit();
    }
  }
  
  public static String getAccountPaykey(Context c, String accountName) {
    synchronized (c.getSharedPreferences("REPORT_INFO",
        Context.MODE_PRIVATE)) {
      SharedPreferences spf = c.getSharedPreferences("REPORT_INFO",
          Context.MODE_PRIVATE);
      // An account with no stored key reads as an empty string.
      String content = spf.getString("Paykey_" + accountName, "");
      return content;
    }
  }
  
  public static void saveAccountPaykey(Context c, String accountName, String value) {
    synchronized (c.getSharedPreferences("REPORT_INFO",
        Context.MODE_PRIVATE)) {
      SharedPreferences spf = c.getSharedPreferences("REPORT_INFO",
          Context.MODE_PRIVATE);
      SharedPreferences.Editor spfe = spf.edit();
      // commit persists the key before the lock is released, like the other save helpers.
      spfe.putString("Paykey_" + accountName, value);
      spfe.commit();
    }
  }
}

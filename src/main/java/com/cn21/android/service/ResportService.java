/*
 * Builds a report URL from device identifiers, the app version and intent extras, then sends an
 * HTTP request to it on the IntentService worker thread. Each intent overwrites the shared fields
 * before the URL is built, and the finally block disconnects the connection.
 */
package com.cn21.android.service;

import android.app.IntentService;
import android.content.Intent;

import com.cn21.android.utils.MsgReportUtil;

import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;

public class ResportService extends IntentService {
	
	private HttpURLConnection conn = null;
    private URL url = null;
    private String MEID = null; 				
    private String IMSI = null; 				
    private String mobileType = null; 			
    private String version = null; 				
    private String versionType = null; 			
    private String defaultAccount = null;       
    private String downLoadFlow = null;         
    private String upLoadFlow = null;           
    private String netWorkTypeName = null;		
    private String channelID = null;			

	public ResportService() {
		super("report Service");
		
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		try {
			defaultAccount = java.net.URLEncoder.encode(intent.getStringExtra("defaultAccount") + "@mail.example","UTF-8");
			MEID = MsgReportUtil.getIMEI(this);
			IMSI = MsgReportUtil.getIMSI(this);
			mobileType = java.net.URLEncoder.encode(MsgReportUtil.getModleType(this),"UTF-8");
			version = MsgReportUtil.getAppVersion(this);
			versionType = "189Mail";
			netWorkTypeName = java.net.URLEncoder.encode(intent.getStringExtra("netWorkTypeName"));
			// A missing channel extra becomes the text "null" through String.valueOf.
			channelID = java.net.URLEncoder.encode(String.valueOf(intent.getStringExtra("channelID")), "UTF-8");
			
			// Only the account, model, network type and channel were URL-encoded above; the other
			// values are concatenated as returned.
			String urlStr = "https://report.example/MClientTools/input?IMSI=" + IMSI + 
					"&MEID=" + MEID + "&mobileType=" + mobileType +
					"&version=" + version + "&versionType=" + versionType + 
					"&DefaultAccount=" + defaultAccount + "&ub=" + upLoadFlow + 
					"&db=" + downLoadFlow + "&nType=" + netWorkTypeName + "&channel="+channelID;
			url = new URL(urlStr);
			
			conn = (HttpURLConnection) url.openConnection();
			conn.connect();
			// Reading the response code makes the request complete; the code itself is discarded.
			conn.getResponseCode();
			conn.getResponseCode();
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		} catch (Exception e){
			e.printStackTrace();
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

}

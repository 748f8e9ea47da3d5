/*
 * Queries a promotion service over HTTP for a promotion item list and for top info, and sends a
 * request to a caller-given URL through getSingedResult. The constructor picks the base URL and
 * the action suffix once, from ModuleConfig. Every request carries the name part of the address,
 * the full address and a Basic Authorization header from setHeadParams. The list and top-info
 * requests also send the app version and channel id, then parse the JSON body. onReset installs
 * read and connect timeouts on the shared client. Each request is released in a finally block
 * through abortRequest, after its body has been read.
 */
package com.cyrovio.mailapp.businessact;

import android.net.Uri;
import android.text.TextUtils;

import com.cn21.android.http.client.HttpTask;
import com.cn21.android.http.client.HttpRequestBuilder;
import com.cn21.android.utils.MailUtils;
import com.cn21.android.utils.JsonUtil;
import com.cn21.android.utils.MsgReportUtil;
import com.cn21.android.utils.Base64Codec;
import com.cyrovio.mailapp.Mail189App;
import com.cyrovio.mailapp.ModuleConfig;
import com.cyrovio.mail21cn.R;
import com.cyrovio.mailapp.businessact.data.PromotionItemList;
import com.cyrovio.mailapp.businessact.data.PromotionTopInfo;
import com.cyrovio.mailapp.businessact.exception.PromotionException;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.concurrent.CancellationException;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;

/**
 * 推广信息的数据代理者
 *
 */
public final class PromotionAgent extends HttpTask {

	/**
	 * 正式环境的URL
	 */
	private String request_uri = "";
	/**
	 * Appended to each action name, giving for example getPromotionList.do; left empty when
	 * isOnlySupport189mail() is true.
	 */
	private String doStr = "";

	private String mClientVersion;

	private String mChannelID;
	
	public PromotionAgent() {
		if(ModuleConfig.isOnlySupport189mail()){
			request_uri = Mail189App.app.getString(R.string.promotion_url_189);
			doStr = "";
		}else{
			request_uri = Mail189App.app.getString(R.string.promotion_url_21cn);
			doStr = ".do";
		}
		// Read once here and reused for every request; the channel comes from the app's meta-data.
		mClientVersion = MsgReportUtil.getAppVersion(Mail189App.app.getApplicationContext());
		mChannelID = MailUtils.getMetaDataString(Mail189App.app.getApplicationContext(), "UMENG_CHANNEL");
	}

	/**
	 * 得到推广的信息列表
	 * 
	 * @return 请求失败或没有数据时返回null
	 * @throws PromotionException
	 * @throws IOException
	 * @throws CancellationException
	 */
	public PromotionItemList getPromotionList(String email)
			throws PromotionException, IOException, CancellationException {
		
		HttpRequestBuilder params = new HttpRequestBuilder(0 , request_uri +
				"getPromotionList" + doStr);
		
		// The name is the part before '@': "user@host" gives "user". With no '@', or with '@'
		// first (atPos 0), the trimmed length is used instead, so "@host" gives "@host".
		int atPos = email.indexOf("@");
		String emailName = email.substring(0, atPos > 0 ? atPos : email.trim().length());
		
		params.addQueryParam("emailName", Uri.encode(emailName));
		params.addQueryParam("emailAccount", Uri.encode(email));
		params.addQueryParam("version", Uri.encode(mClientVersion));
		params.addQueryParam("channelID", Uri.encode(mChannelID));
		
		setHeadParams(params);

		HttpResponse httpResp = null;
		try {
			httpResp = execute(params);
				int responseCode = getStatusCode(httpResp);
				// Any status from 200 through 206 is accepted; any other returns null without
				// reading the body.
				if (responseCode < HttpStatus.SC_OK	|| responseCode > HttpStatus.SC_PARTIAL_CONTENT) {
					// 网络出错
					return null;
				}
				
				String responseString = EntityUtils.toString(
						httpResp.getEntity(), "UTF-8");
				if (TextUtils.isEmpty(responseString)) {
					// 没有数据
					return null;
				}
				
				return JsonUtil.fromJsonString(responseString, PromotionItemList.class);
		} finally {
			// Runs on a normal return, an early return or an exception, so the request is always
			// released after the body string is read.
			abortRequest(httpResp);
		}
	
	}

	/**
	 * 向指定地址提交请求
	 * 
	 * @param url
	 * @return 服务器返回200时为true
	 * @throws CancellationException
	 * @throws IOException
	 */
	public boolean getSingedResult(String email, String url)
			throws CancellationException, IOException {
		// Built with 1 as the first argument instead of the 0 used by the other requests, and
		// sends no version or channel parameters.
		HttpRequestBuilder params = new HttpRequestBuilder(
				1, url);

		int atPos = email.indexOf("@");
		String emailName = email.substring(0, atPos > 0 ? atPos : email.trim().length());
		
		params.addQueryParam("emailName", Uri.encode(emailName));
		params.addQueryParam("emailAccount", Uri.encode(email));
		
		setHeadParams(params);
		HttpResponse httpResp = null;
		try {
			httpResp = execute(params);
			int responseCode = getStatusCode(httpResp);
			// Only exactly 200 counts as success; other 2xx codes return false, unlike the range
			// check in the list requests.
			if (responseCode == HttpStatus.SC_OK) {
				// 状态装填都发送成功
				return true;
			}
		} finally {
			abortRequest(httpResp);
		}
		return false;
	}

	/**
	 * 设置默认参数
	 */
	@Override
	protected void onReset() {
		// A fresh params object replaces any params set earlier on httpClient; the values are in
		// milliseconds.
		HttpParams httpParams = new BasicHttpParams();

		// 设置 SO_TIMEOUT 读取超时
		httpParams.setParameter(CoreConnectionPNames.SO_TIMEOUT, 30000);// 30s

		// Sets the timeout until a connection is established.
		httpParams.setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, 15000);// 15s

		this.httpClient.setParams(httpParams);
		super.onReset();
	}
	
	private void setHeadParams(HttpRequestBuilder params) {
		// 添加http base认证
		String encodedStr = "";
		try {
			encodedStr = Base64Codec.encode("YOUR_USER:YOUR_PASSWORD".getBytes("UTF-8"));
		} catch (UnsupportedEncodingException e) {
		}
		if (!TextUtils.isEmpty(encodedStr)) {
			params.addHeader("Authorization", "Basic " + encodedStr);
		}
	}

	/**
	 * Same request shape and status handling as getPromotionList, but uses the getPromotionTopInfo
	 * action and maps the reply onto PromotionTopInfo.
	 */
	public PromotionTopInfo getPromotionTopInfo(String email)
			throws PromotionException, IOException, CancellationException {
		
		HttpRequestBuilder params = new HttpRequestBuilder(0 , request_uri +
				"getPromotionTopInfo" + doStr);
		
		int atPos = email.indexOf("@");
		String emailName = email.substring(0, atPos > 0 ? atPos : email.trim().length());
		
		params.addQueryParam("emailName", Uri.encode(emailName));
		params.addQueryParam("emailAccount", Uri.encode(email));
		params.addQueryParam("version", Uri.encode(mClientVersion));
		params.addQueryParam("channelID", Uri.encode(mChannelID));
		
		setHeadParams(params);

		HttpResponse httpResp = null;
		try {
			httpResp = execute(params);
				int responseCode = getStatusCode(httpResp);
				if (responseCode < HttpStatus.SC_OK	|| responseCode > HttpStatus.SC_PARTIAL_CONTENT) {
					// 网络出错
					
					return null;
				}
				
				String responseString = EntityUtils.toString(
						httpResp.getEntity(), "UTF-8");
				if (TextUtils.isEmpty(responseString)) {
					return null;
				}
				
				return JsonUtil.fromJsonString(responseString, PromotionTopInfo.class);
		} finally {
			abortRequest(httpResp);
		}
	
	}
}

/*
 * Fetches enterprise mailbox logo data over HTTP through the base task's execute.
 * getCorpMailLogoInfo sends the stored account and password as URL-encoded query parameters to a
 * fixed endpoint and maps the JSON reply onto CorpMailLogoInfo. getCorpMailLogo requests an image
 * at a given URL and hands back the response entity stream. Both return null for any status other
 * than 200.
 */
package com.cyrovio.mailapp.businessact;

import android.net.Uri;
import android.text.TextUtils;

import com.cn21.android.http.client.HttpTask;
import com.cn21.android.http.client.HttpRequestBuilder;
import com.cn21.android.utils.JsonUtil;
import com.cyrovio.mailapp.businessact.data.CorpMailLogoInfo;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.CancellationException;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.util.EntityUtils;

public class CorpMailLogoConnect extends HttpTask{

	public String mAccount;
	public String mPassword;
	public final static String REQUESTURI = "https://corp.webmail.example/entadmin/getLogoinfoAction.do";
	public static final String SUCESS = "1";
	public static final String UNSUCESS = "0";
	public CorpMailLogoConnect(String account, String password) {
		super();
		mAccount = account;
		mPassword = password;
	}
	/**
	 * 获取企业LOGO相关信息如{"emailCount":"...","logoCaption":"我国","bootPageImage":null,"textclient":"0","logoUrl":null,"wapLogoUrl":"/u/wap_files/wap_logo.gif.jsp","logoStamp":"linux","thirdClient":"1","buyFlag":"1"}
	 */
	public CorpMailLogoInfo getCorpMailLogoInfo() throws IOException, CancellationException {
		HttpRequestBuilder requestParams = new HttpRequestBuilder(0, REQUESTURI);
			requestParams.addQueryParam("maincount", Uri.encode(mAccount));
			requestParams.addQueryParam("mainpassword", Uri.encode(mPassword));
			HttpResponse httpResponse = execute(requestParams);
			if (getStatusCode(httpResponse) != HttpStatus.SC_OK) {
				return null;
			} else {
				// The body is decoded as UTF-8; an empty body yields null without a parse attempt.
				String json = EntityUtils.toString(httpResponse.getEntity(),"UTF-8");
				if (!TextUtils.isEmpty(json)) {
					return JsonUtil.fromJsonString(json, CorpMailLogoInfo.class);
				}
				return null;
			}
	}
	
	public InputStream getCorpMailLogo(String url) throws IOException, IllegalStateException, CancellationException {
		HttpRequestBuilder requestParams = new HttpRequestBuilder(0, url);
		HttpResponse httpResponse = execute(requestParams);
		if (getStatusCode(httpResponse) != HttpStatus.SC_OK) {
			return null;
		} else {
			// The response is not aborted here, so the stream stays readable; the caller reads it
			// and closes it.
			InputStream inputStream = getEntityStream(httpResponse);
			if (null != inputStream) {
				return inputStream;
			}
			return null;
		}
	}
}

/*
 * Builds and handles a signed HTTP GET with no body. selfGetUrl takes "serverUrl" and the "params"
 * list from m_params, appends the query string built by ClientUtil, then appends a sign value.
 * selfDealWithResponse parses the reply with getResponseObject and hands the JSON text to a
 * ClientGetListListener; the text is null unless the status is success. The signature is the MD5
 * of the URL-encoded string "GET" + url + sorted key=value pairs + the manifest value
 * "21cn_secretkey".
 */
package com.cn21.task;

import android.util.Log;

import com.cn21.httpapi.ClientGetListListener;
import com.cn21.httpapi.ClientTaskDoGet;
import com.cn21.httpapi.ClientTaskDoGet.ResponseObject;
import com.cn21.httpapi.ClientUtil;
import com.cn21.httpapi.PushAppClient.Client_Error;
import com.cn21.httpapi.PushAppClient.Params;
import com.cn21.utils.MD5Util;
import com.cn21.utils.ManifestMetaData;

import java.io.InputStream;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.http.NameValuePair;

public class ClientTaskGetMqttInfo extends ClientTaskDoGet {

	@Override
	public void selfDealWithResponse(InputStream inputStream, Client_Error error,
			Object listener) {
		ResponseObject op = getResponseObject(inputStream, error);
		String respnseData = null;
		if (op != null) {
			// The parsed response's status replaces the error passed in, so the listener sees the
			// server's result whenever parsing produced an object.
			error = op.error;
			if (error == Client_Error.CLIENT_ERROR_SUCCESS) {
				// 成功
				respnseData = op.jsonObj;
			}
		}
		
		// 回调
		if (listener != null) {
			// A listener of any other type gets no callback.
			if (listener instanceof ClientGetListListener) {
				((ClientGetListListener)listener).onGetNewsListResponse(respnseData, error);
			}
		}
	}

	
	@Override
	protected String selfGetUrl() {
		
		String url = (String)m_params.get("serverUrl");
		Log.d("ClientTaskGetChannelList", "url:"+url);
		
		// 获取参数
		@SuppressWarnings("unchecked")
		List<Params> paramsList = (List<Params>)m_params.get("params");
		// String.valueOf turns a missing serverUrl into the text "null" instead of throwing.
		StringBuilder sb = new StringBuilder(String.valueOf(url));
		sb.append("?");
		sb.append(ClientUtil.getChannelListParamsRequestString2(m_context, paramsList));
		
		//add a field named "sign"
		//签名源串前面添加“GET”，实际请求的GET参数中不包含该“GET”
		String sign = createSign(paramsList, url);
		sb.append("&sign="+sign);
		
		return sb.toString();
	}
	
	@Override
	protected List<NameValuePair> selfGetHttpBody() {
		return null;
	}
	
	//add a field named "sign"
	private String createSign(List<Params> paramsList, String url){
		String result = "";
		
		StringBuilder srcSb = new StringBuilder();
		
		// The signing source uses the bare url, with no query string.
		srcSb.append("GET"+url);
		ArrayList<String> paramarrayList = new ArrayList<String>();
		if( paramsList != null && paramsList.size() > 0 )
		{
			for(Params paramer:paramsList){
				for(Object key:paramer.keySet()){
					paramarrayList.add(key.toString()+"="+paramer.get(key.toString()));
				}
			}
		}
		// Whole "key=value" strings are sorted. For params {b=2, a=1} the source becomes "GET" +
		// url + "a=1b=2" before the secret is added.
		Collections.sort(paramarrayList);

		for (String item : paramarrayList) {
			srcSb.append(item);
		}
		// 日志中不输出密钥
		Log.d("ClientTaskGetMqttInfo", srcSb.toString());
		srcSb.append(ManifestMetaData.getString(m_context, "21cn_secretkey"));
		String srcString = srcSb.toString();
		try {
			// If encoding or hashing throws, result stays empty and the URL ends with "sign=" and
			// no value.
			result = MD5Util.md5(URLEncoder.encode(srcString));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

}

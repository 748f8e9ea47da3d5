/*
 * Runs a GET request for a list whose URL is a base path plus a query string built from a list of
 * channels, both taken from the params. The parsed JSON and the final error go to a
 * ClientGetChannelListListener. The response JSON is passed only when the resulting error is
 * success, and null otherwise.
 */
package com.cn21.newspushplug.task;

import android.util.Log;

import com.cn21.newspushplug.listener.ClientGetChannelListListener;
import com.google.gson.JsonObject;
import com.cn21.newspushplug.utils.ClientUtil;
import com.cn21.newspushplug.utils.NewsAppClient.Client_Error;
import com.cn21.newspushplug.utils.ResourceReflect;

import java.io.InputStream;
import java.util.List;

import org.apache.http.NameValuePair;

public class ClientTaskGetPublishList extends ClientTaskDoGet{
	
	@Override
	public void selfDealWithResponse(InputStream inStream, Client_Error err,
			Object listener) {
		JsonObject jsonObj = null;
		
		// A null ResponseObject keeps the incoming err. Otherwise its error decides whether
		// jsonObj is set.
		ResponseObject resObj = getResponseObject(inStream, err);
		if (resObj != null) {
			err = resObj.error;
			if (err == Client_Error.CLIENT_ERROR_SUCCESS) {
				jsonObj = resObj.jsonObj;
			}
		}

		if(listener != null && listener instanceof ClientGetChannelListListener ) {
			((ClientGetChannelListListener)listener).onGetNewsListResponse(jsonObj,err);
		}
	}

	//组装请求URL 根据channelList集合内的频道来
	@Override
	protected String selfGetUrl() {
		ResourceReflect resRef = ResourceReflect.getInstance(m_context); 
		// Both param keys are string resource values looked up by name, so the caller must store
		// the path and the channel list under those exact values.
		String strURLPathName = this.m_context.getString(resRef.getStringRes("newspush_url_param_name_url_path"));
		String strURLChannelsName = this.m_context.getString(resRef.getStringRes("newspush_url_param_name_channels"));
		String strURL = (String)m_params.get(strURLPathName);
		List channels = (List) m_params.get(strURLChannelsName);
		String url = strURL
				+ "?"
				+ ClientUtil.getChannelListParamsRequestString2(m_context,channels)
		;
		
		Log.d("ClientTaskGetChannelList", "url:"+url);
		return url;
	}

	@Override
	protected List<NameValuePair> selfGetHttpBody() {
		return null;
	}


}

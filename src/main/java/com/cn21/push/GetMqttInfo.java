/*
 * Singleton that initialises the push client and builds one parameter set from the API key in the
 * manifest meta-data and the device id. It then asks the client for the MQTT info task with that
 * set. It returns whether a task was created; the reply arrives later through the listener.
 */
package com.cn21.push;

import android.content.Context;

import com.cn21.httpapi.ClientGetListListener;
import com.cn21.httpapi.ClientUtil;
import com.cn21.httpapi.PushAppClient;
import com.cn21.httpapi.PushAppClient.Params;
import com.cn21.utils.ManifestMetaData;

import java.util.ArrayList;
import java.util.List;

/**
 * 向push服务器查询MQTT服务器地址和账号。请求带上应用key(21cn_apikey)和设备id，由ClientTaskGetMqttInfo签名发出，
 * 结果(JSON串)回调给listener。
 */
public class GetMqttInfo {

	private static final GetMqttInfo instance = new GetMqttInfo();

	private GetMqttInfo() {
	}

	public static GetMqttInfo getInstance() {
		return instance;
	}

	public boolean getMqttInfo(Context context, ClientGetListListener listener) {
		PushAppClient.getInstance().init(context);
		Params params = new Params();
		params.put("appKey", ManifestMetaData.getString(context, "21cn_apikey"));
		params.put("deviceId", ClientUtil.getDeviceIdCode(context));
		List<Params> paramList = new ArrayList<Params>();
		paramList.add(params);
		return PushAppClient.getInstance().getMqttInfoTask(paramList, listener) != null;
	}
}

package com.cn21.sdk.ecloud.netapi;

import android.content.Context;

import com.cn21.ecloud.netapi.param.BasicServiceParams;

import java.util.HashMap;

/**
 * 事件上报服务: 记下流量, 操作与配置事件, 之后定时上报.
 */
public interface EventService extends ECloudService<BasicServiceParams> {
	/**
	 * eventId 为 "flow", "action" 或 "config"; 后两者以 eventFrom 为子事件名.
	 */
	public void onEvent(Context context, String eventId, String eventFrom, HashMap<String, String> map);
}

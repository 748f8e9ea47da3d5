/*
 * Adds one method that returns every header with a given name from the most recent response, so
 * callers can read values such as the server's Date.
 */
package com.cn21.sdk.ecloud.netapi;

import com.cn21.ecloud.netapi.param.BasicServiceParams;

import org.apache.http.Header;

/**
 * SDK 的服务接口: 核心服务接口, 另可取最近一次应答的头 (如服务器时间 Date).
 */
public interface ECloudService<ServParam extends BasicServiceParams> extends com.cn21.ecloud.netapi.ECloudService<ServParam> {
	public Header[] getLastResponseHeaders(String name);
}

/*
 * Callback that reports the outcome of a news-list request for one channel, with its error code.
 */
package com.cn21.httpapi;

import com.cn21.httpapi.PushAppClient.Client_Error;

public interface ClientGetListListener {
	public void onGetNewsListResponse(String strChannelId,
			Client_Error nErrorCode);
}

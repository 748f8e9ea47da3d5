// Stand-in for the old WeChat open SDK (com.tencent.mm.sdk.openapi.IWXAPI): the app's link to
// WeChat; here it only reads the responses that WeChat's intents carry.
package com.tencent.mm.sdk.openapi;

import android.content.Intent;

public interface IWXAPI {

	/**
	 * Hands a response carried in the intent's extras (errCode under
	 * WXAPIFactory.EXTRA_ERR_CODE) to handler.onResp. Returns false when the intent carries none.
	 */
	boolean handleIntent(Intent intent, IWXAPIEventHandler handler);
}

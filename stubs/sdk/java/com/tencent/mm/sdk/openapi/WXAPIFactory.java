// Stand-in for the old WeChat open SDK (com.tencent.mm.sdk.openapi.WXAPIFactory): creates the
// IWXAPI that reads WeChat's response out of the intent that starts the app's entry activity.
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class WXAPIFactory {

	/** Extra holding the result code of the share (BaseResp.errCode). */
	public static final String EXTRA_ERR_CODE = "_wxapi_baseresp_errcode";

	public static IWXAPI createWXAPI(Context context, final String appId) {
		return new IWXAPI() {
			public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
				if (intent == null || !intent.hasExtra(EXTRA_ERR_CODE)) {
					Log.w("WXAPIFactory", "intent for " + appId + " carries no response");
					return false;
				}
				handler.onResp(new BaseResp(intent.getIntExtra(EXTRA_ERR_CODE, 0)));
				return true;
			}
		};
	}
}

/*
 * Entry activity that the WeChat SDK opens with a result. It hands the launching intent to the
 * SDK, which calls back onResp or onReq on this object. onResp shows a toast for the outcome and
 * closes the activity.
 */
package com.cyrovio.mail21cn.wxapi;

import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.cyrovio.mail21cn.R;
import com.cyrovio.mailapp.activity.K9Activity;
import com.tencent.mm.sdk.openapi.BaseReq;
import com.tencent.mm.sdk.openapi.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class WXEntryActivity extends K9Activity implements IWXAPIEventHandler {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The app id comes from the wechat_app_id string resource. handleIntent dispatches the
		// intent's request or response to this handler.
		IWXAPI api = WXAPIFactory.createWXAPI(this, getResources().getString(R.string.wechat_app_id));
        if(api != null) {
            api.handleIntent(getIntent(), this);
        }else {
            Log.e("WXEntryActivity", "please don't return null by calling getIWXAPI()");
        }
	}

	@Override
	public void onResp(BaseResp resp) {
		int resId = R.string.wxapi_other_error;
		// Success, user cancel and auth-denied each get their own message. Every other error code
		// falls through to the generic error text.
		switch (resp.errCode) {
	        case BaseResp.ErrCode.ERR_OK:
	            resId = R.string.wxapi_success;
	            break;
	        case BaseResp.ErrCode.ERR_USER_CANCEL:
	        	resId = R.string.wxapi_cancel;
	            break;
	        case BaseResp.ErrCode.ERR_AUTH_DENIED:
	        	resId = R.string.wxapi_denied;
	            break;
	        default:
	        	resId = R.string.wxapi_other_error;
	            break;
		}
		Toast.makeText(this, resId, Toast.LENGTH_SHORT).show();
		// Finishing right after the toast means this activity never stays on screen.
		finish();
	}

	@Override
	public void onReq(BaseReq req) {

	}

}

/*
 * Entry activity for Yixin SDK callbacks. The base class obtains the API through getIYXAPI. onResp
 * maps the result code to a toast and closes the activity.
 */
package com.cyrovio.mail21cn.yxapi;

import android.widget.Toast;

import com.cyrovio.mail21cn.R;

import im.yixin.sdk.api.BaseReq;
import im.yixin.sdk.api.BaseResp;
import im.yixin.sdk.api.BaseYXEntryActivity;
import im.yixin.sdk.api.IYXAPI;
import im.yixin.sdk.api.YXAPIFactory;

public class YXEntryActivity extends BaseYXEntryActivity {

	@Override
	public void onReq(BaseReq req) {
		
	}

	@Override
	public void onResp(BaseResp resp) {
		int resId = R.string.wxapi_other_error;
		// Raw codes are used here: 0 is success, -2 is cancel, -4 is denied. They are shown with
		// the same strings as the WeChat entry.
		switch (resp.errCode) {
	        case 0:
	            resId = R.string.wxapi_success;
	            break;
	        case -2:
	        	resId = R.string.wxapi_cancel;
	            break;
	        case -4:
	        	resId = R.string.wxapi_denied;
	            break;
	        default:
	        	resId = R.string.wxapi_other_error;
	            break;
		}
		Toast.makeText(this, resId, Toast.LENGTH_SHORT).show();
		finish();
	}
	
    /**
     * 返回易信SDK接口对象
     * @return 易信SDK接口对象
     */
    @Override
    protected IYXAPI getIYXAPI() {
    	// A new API object is created on each call, using the wechat_app_id string resource as the
    	// app id.
    	return YXAPIFactory.createYXAPI(this,getResources().getString(R.string.wechat_app_id));
    }
}

// Stand-in for the Yixin open SDK (im.yixin.sdk.api.YXAPIFactory): creates the IYXAPI that reads
// Yixin's response out of the intent that starts the app's entry activity.
package im.yixin.sdk.api;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class YXAPIFactory {

	/** Extra holding the result code of the share (BaseResp.errCode). */
	public static final String EXTRA_ERR_CODE = "_yxapi_baseresp_errcode";

	public static IYXAPI createYXAPI(Context context, final String appId) {
		return new IYXAPI() {
			public boolean handleIntent(Intent intent, BaseYXEntryActivity handler) {
				if (intent == null || !intent.hasExtra(EXTRA_ERR_CODE)) {
					Log.w("YXAPIFactory", "intent for " + appId + " carries no response");
					return false;
				}
				handler.onResp(new BaseResp(intent.getIntExtra(EXTRA_ERR_CODE, 0)));
				return true;
			}
		};
	}
}

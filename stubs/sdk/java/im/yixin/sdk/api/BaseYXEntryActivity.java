// Stand-in for the Yixin open SDK (im.yixin.sdk.api.BaseYXEntryActivity): the entry activity that
// Yixin starts after a share; on create it hands the intent to the app's IYXAPI, which calls the
// subclass's onResp with the result.
package im.yixin.sdk.api;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

public abstract class BaseYXEntryActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		IYXAPI api = getIYXAPI();
		if (api != null) {
			api.handleIntent(getIntent(), this);
		} else {
			Log.e("BaseYXEntryActivity", "getIYXAPI() returned null");
		}
	}

	public abstract void onReq(BaseReq req);

	public abstract void onResp(BaseResp resp);

	protected abstract IYXAPI getIYXAPI();
}

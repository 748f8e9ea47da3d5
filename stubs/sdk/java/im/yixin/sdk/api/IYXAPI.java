// Stand-in for the Yixin open SDK (im.yixin.sdk.api.IYXAPI): the app's link to Yixin; here it only
// reads the responses that Yixin's intents carry.
package im.yixin.sdk.api;

import android.content.Intent;

public interface IYXAPI {

	/**
	 * Hands a response carried in the intent's extras (errCode under YXAPIFactory.EXTRA_ERR_CODE)
	 * to handler.onResp. Returns false when the intent carries none.
	 */
	boolean handleIntent(Intent intent, BaseYXEntryActivity handler);
}

// Stand-in for the China Telecom one-key flow order SDK (com.ct.yjdg.manager.YJDGManager): the
// SDK's order modes and the check of what a number has ordered. China Telecom's order service is
// outside the run, so the check answers that nothing is ordered.
package com.ct.yjdg.manager;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Log;

import com.ct.yjdg.entity.BaseResp;

import java.util.ArrayList;

public class YJDGManager {

	/**
	 * Orders go by SMS where the device has telephony; without it only the API order channel is
	 * left.
	 */
	public static boolean GetIsOnlyApiOrderMode(Context context) {
		return !context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_TELEPHONY);
	}

	/** Answers on the activity's main thread. */
	public static void CheckApiOrder(Activity activity, String mdn, String productId, final ApiOrderCallback callback) {
		Log.i("YJDGManager", "orders of " + mdn + (productId != null ? " for " + productId : "") + ": none");
		activity.runOnUiThread(new Runnable() {
			public void run() {
				callback.onResult(new BaseResp(0, null, new ArrayList<Object>()));
			}
		});
	}
}

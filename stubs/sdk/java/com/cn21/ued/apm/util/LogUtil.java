// Stand-in for the cn21 UED APM analytics SDK (com.cn21.ued.apm.util.LogUtil): the SDK's wrapper
// for android.util.Log.
package com.cn21.ued.apm.util;

import android.util.Log;

public class LogUtil {

	public static void d(String tag, String msg) {
		Log.d(tag, msg);
	}
}

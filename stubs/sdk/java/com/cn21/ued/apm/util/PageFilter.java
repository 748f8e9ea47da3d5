// Stand-in for the cn21 UED APM analytics SDK (com.cn21.ued.apm.util.PageFilter): says which pages
// are not captured: a page that is not known, or a context that is not an Activity (a screen
// capture needs the activity's window).
package com.cn21.ued.apm.util;

import android.app.Activity;
import android.content.Context;

public class PageFilter {

	public static boolean isIgnored(Context context, String page) {
		return page == null || !(context instanceof Activity);
	}
}

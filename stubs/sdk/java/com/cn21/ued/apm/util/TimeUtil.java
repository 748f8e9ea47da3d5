// Stand-in for the cn21 UED APM analytics SDK (com.cn21.ued.apm.util.TimeUtil): the current time
// in the SDK's report format.
package com.cn21.ued.apm.util;

import java.util.Date;

public class TimeUtil {

	public static String now() {
		return StringUtil.formatDate(new Date());
	}
}

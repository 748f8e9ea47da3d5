// Stand-in for the China Telecom one-key flow order SDK: the callback through which
// YJDGManager.CheckApiOrder answers which flow packages the number has ordered.
package com.ct.yjdg.manager;

import com.ct.yjdg.entity.BaseResp;

public interface ApiOrderCallback {

	/** resp.getObj() is the list of packages ordered. */
	void onResult(BaseResp resp);
}

// Stand-in for the old WeChat open SDK (com.tencent.mm.sdk.openapi.BaseResp): the result of a
// share that WeChat hands back to the app, built by IWXAPI.handleIntent from the intent's extras.
package com.tencent.mm.sdk.openapi;

public class BaseResp {

	public interface ErrCode {
		int ERR_OK = 0;
		int ERR_USER_CANCEL = -2;
		int ERR_AUTH_DENIED = -4;
	}

	public int errCode;

	public BaseResp(int errCode) {
		this.errCode = errCode;
	}
}

// Stand-in for the old WeChat open SDK (com.tencent.mm.sdk.openapi.IWXAPIEventHandler): the app's
// handler that IWXAPI.handleIntent passes WeChat's requests and responses to.
package com.tencent.mm.sdk.openapi;

public interface IWXAPIEventHandler {

	void onReq(BaseReq req);

	void onResp(BaseResp resp);
}

// Stand-in for the Yixin open SDK (im.yixin.sdk.api.BaseResp): the result of a share that Yixin
// hands back to the app, built by IYXAPI.handleIntent from the intent's extras.
package im.yixin.sdk.api;

public class BaseResp {

	public int errCode;

	public BaseResp(int errCode) {
		this.errCode = errCode;
	}
}

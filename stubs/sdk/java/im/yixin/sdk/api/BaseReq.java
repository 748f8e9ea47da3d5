// Stand-in for the Yixin open SDK (im.yixin.sdk.api.BaseReq): the type of a request that Yixin
// sends to the app's entry activity. The stand-in never builds one.
package im.yixin.sdk.api;

public abstract class BaseReq {
}

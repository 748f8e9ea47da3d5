// Stand-in for the old WeChat open SDK (libammsdk, com.tencent.mm.sdk.openapi.BaseReq): the type
// of a request that WeChat sends to the app's entry activity. The stand-in never builds one.
package com.tencent.mm.sdk.openapi;

public abstract class BaseReq {
}

/*
 * Public mutable statics for the app Context and the current user; both start null.
 */
package com.cn21.sdk.ecloud.netapi;

import android.content.Context;

import com.cn21.sdk.ecloud.netapi.bean.UserInfo;

/**
 * SDK 的运行环境: 应用的 Context 与当前用户.
 */
public final class SdkContext {
	public static Context mContext;
	public static UserInfo mCurrentUserInfo;

	private SdkContext() {
	}
}

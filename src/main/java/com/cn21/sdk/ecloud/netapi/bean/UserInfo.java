/*
 * Plain holder for a user's login name, with no behaviour.
 */
package com.cn21.sdk.ecloud.netapi.bean;

/**
 * 用户信息.
 */
public class UserInfo {
	public String loginName;
}

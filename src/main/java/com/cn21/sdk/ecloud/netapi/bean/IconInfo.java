/*
 * Four thumbnail address strings at different sizes, null until set.
 */
package com.cn21.sdk.ecloud.netapi.bean;

/**
 * 缩略图地址.
 */
public class IconInfo {
	public String smallUrl;
	public String mediumUrl;
	public String largeUrl;
	public String max600Url;
}

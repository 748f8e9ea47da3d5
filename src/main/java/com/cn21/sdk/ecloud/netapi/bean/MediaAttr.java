/*
 * One named media attribute, with its stream kind and value, all strings.
 */
package com.cn21.sdk.ecloud.netapi.bean;

/**
 * 媒体属性, 如图片的宽度.
 */
public class MediaAttr {
	public String name;
	public String streamKind;
	public String value;
}

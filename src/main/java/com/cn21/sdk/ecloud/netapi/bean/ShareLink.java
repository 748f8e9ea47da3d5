/*
 * A file id, boxed so it may be null, and its share address.
 */
package com.cn21.sdk.ecloud.netapi.bean;

/**
 * 一个文件的分享链接.
 */
public class ShareLink {
	public Long fileId;
	public String url;
}

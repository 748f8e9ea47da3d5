/*
 * Pairs a listing with lastRev, a boxed Long that may be null.
 */
package com.cn21.sdk.ecloud.netapi.bean;

/**
 * 列文件的结果: 文件列表与列出时的版本号.
 */
public class ListFiles {
	public FileList fileList;
	public Long lastRev;
}

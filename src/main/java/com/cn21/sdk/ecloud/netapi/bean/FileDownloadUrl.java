/*
 * Mutable pair of a file id string and its download address.
 */
package com.cn21.sdk.ecloud.netapi.bean;

/**
 * 一个文件的下载地址.
 */
public class FileDownloadUrl {
	public String fileId;
	public String fileDownloadUrl;
}

/*
 * Holds download addresses in a list that starts empty.
 */
package com.cn21.sdk.ecloud.netapi.bean;

import java.util.ArrayList;

/**
 * 多个文件的下载地址.
 */
public class FileDownloadUrlList {
	public ArrayList<FileDownloadUrl> fileDownloadUrlList = new ArrayList<FileDownloadUrl>();
}

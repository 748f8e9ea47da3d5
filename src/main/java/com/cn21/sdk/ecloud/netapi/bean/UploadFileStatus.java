/*
 * Filled by UploadFileStatusAnalysis; fields it does not set stay zero, false or null.
 */
package com.cn21.sdk.ecloud.netapi.bean;

/**
 * 上传文件的状态: 已收到的字节数, 数据是否已在服务器上, 上传与提交地址.
 */
public class UploadFileStatus {
	public long uploadFileId;
	public long size;
	public boolean fileDataExists;
	public String fileUploadUrl;
	public String fileCommitUrl;
}

/*
 * Holder for upload URL details: file id, upload and commit URLs, and the data-exists flag kept as
 * text.
 */
package com.cn21.ecloud.analysis.bean;

public class UploadUrlInfo {
	public long _uploadFileId;
	public String _fileUploadUrl;
	public String _fileCommitUrl;
	public String _fileDataExists;
}

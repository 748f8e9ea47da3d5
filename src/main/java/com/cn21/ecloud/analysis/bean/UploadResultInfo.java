/*
 * Holder for an upload result: file id, size, upload and commit URLs, and a boolean data-exists
 * flag.
 */
package com.cn21.ecloud.analysis.bean;

public class UploadResultInfo {
	public long _uploadFileId;
	public long _size;
	public String _fileUploadUrl;
	public String _fileCommitUrl;
	public boolean _fileDataExists;
}

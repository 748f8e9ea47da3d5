/*
 * Upload state holder: size, whether the data already exists, upload and commit URLs, and upload
 * id.
 */
package com.cn21.ecloud.analysis.bean;

/**
 * 上传状态 ( Bean )
 */
public class UploadFileStatus {
    public long _size;
    public boolean _fileDataExists;
    public String _fileUploadUrl;
    public String _fileCommitUrl;
    public long _uploadFileId;
}

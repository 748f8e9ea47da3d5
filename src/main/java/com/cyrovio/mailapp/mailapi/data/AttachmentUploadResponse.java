package com.cyrovio.mailapp.mailapi.data;

/**
 * 上传附件的返回结果对象。
 */
public final class AttachmentUploadResponse {

    /**
     * 附件标识
     */
    public String attachmentId;

    /**
     * 上传的附件名称
     */
    public String fileName;

    /**
     * 附件媒体类型
     */
    public String contentType;

    /**
     * 附件大小
     */
    public long size;
}

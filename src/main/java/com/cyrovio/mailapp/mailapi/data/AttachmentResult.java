/*
 * Server description of an uploaded file; uploadAttachment returns the first one of the parsed
 * list.
 */
package com.cyrovio.mailapp.mailapi.data;

public final class AttachmentResult {

    /**
     * 上传成功后返回的ID
     */
    public String attachmentId;

    /**
     * 文件类型
     */
    public String contentType;

    /**
     * 文件名
     */
    public String fileName;

    /**
     * 文件大小
     */
    public long size;
}

/*
 * One referenced attachment. MailParams copies its id, type and content type into an
 * AttachmentEntry and drops the name and size.
 */
package com.cyrovio.mailapp.mailapi.data;

public final class AttachmentRef {

    /**
     * 附件ID
     */
    public String id;

    /**
     * 附件名
     */
    public String fileName;

    /**
     * 附件类型
     */
    public String type;

    /**
     * ContentType
     */
    public String contentType;

    /**
     * 附件原始大小
     */
    public long size;
}

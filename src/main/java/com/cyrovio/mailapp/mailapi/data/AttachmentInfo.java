package com.cyrovio.mailapp.mailapi.data;

/**
 * 邮件附件的对象。
 */
public class AttachmentInfo {
    /**
     * 附件标识
     */
    public String id;

    /**
     * 附件contentId
     */
    public String contentId;

    /**
     * 附件类型
     */
    public String type;
    
    /**
     * 附件媒体类型
     */
    public String contentType;
}

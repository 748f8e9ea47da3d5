/*
 * Holds size, id, type, content type and file name as package-private fields.
 */
package com.cyrovio.mailapp.mailapi.data;

/**
 * 获取附件信息的对象。
 */
public final class ServerSideAttachmentRef {

    long size;

    String id;
    
    String type;
    
    String contentType;
    
    String fileName;
}

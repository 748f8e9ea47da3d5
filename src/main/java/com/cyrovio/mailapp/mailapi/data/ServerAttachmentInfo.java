package com.cyrovio.mailapp.mailapi.data;

/**
 * 邮件所引用的服务器端附件信息，由 setServerSideAttachmentsHeader 写入邮件头。
 * 明信片（PostcardCompose）发送时没有服务器端附件，传入的是一个空对象。
 */
public class ServerAttachmentInfo {
}

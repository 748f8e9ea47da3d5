/*
 * Gathers fixed text labels for user actions, grouped by feature: aggregation views, account
 * management, attachments, composing, reading, menu actions, corporate mail, settings and uploads.
 * Only string constants are defined, and no two share a value. The labels are matched as exact
 * text, so a constant's name often differs from its string, and changing a value changes the label
 * at every place that refers to the constant.
 */
package com.cyrovio.mailapp.report.util;

/**
 * 统计详细数据  字符串
 */
public class UmengEventUtil {

    /** 信息聚合 */
    public static final String SESSION = "Session";
    /** 邮件聚合 */
    public static final String MAILBTN = "Mail";

    /** 邮箱账号管理 */
    public static final String ACCOUNTMANAGE = "AccountManagement";
    /** 添加邮箱账号 */
    public static final String ADDACCOUNTS = "AddAccount";
    /** 删除邮箱账号 */
    public static final String DELACCOUNTS = "DeleteAccount";

    /** 正文内二次交互 */
    public static final String PICTURE = "Picture";
    /**
     * These attachment, save-path and contact labels fall under the PICTURE group comment but use
     * short forms such as "CloudAtta" and "AddrList".
     */
    public static final String CLOUDATTACHMENT = "CloudAtta";
    public static final String FOLDERATTACHMENT = "FolderAtta";
    public static final String ATTSAVEPATH = "Savepath";
    public static final String CLOUD = "Cloud";
    public static final String ATTLOCAL = "Local";
    public static final String ATTACHMENTMAMAGE = "AttaManage";
    public static final String ADDCONTACT = "AddrList";

    /** 通用字符串 */
    public static final String DELETE = "Delete";
    /**
     * The value is spelled "ReFlesh", so anything matching on this label must use that exact text.
     */
    public static final String REFRESH = "ReFlesh";
    public static final String CCBCC = "CcBcc";
    public static final String VOICERECOGNITION = "SpeechRecognition";
    public static final String SIGNATURE = "Signature";
    public static final String UPLOADFILES = "UploadFiles";

    /** 写信的统计 */
    public static final String QUICKREPLY = "QuickReply";
    public static final String SELECTALL = "SelectAll";
    public static final String ALLREPLY = "AllReply";

    /**
     * WRITESMS holds "SendSMS" while SENDSMS holds "SendSMS_Y", so pick by constant name, not by
     * the text.
     */
    public static final String WRITESMS = "SendSMS";
    public static final String SENDSMS = "SendSMS_Y";
    public static final String MYBILL = "MyBill";
    public static final String RECOMMENT = "Recomment";
    public static final String VOICERECORD = "Recording";
    public static final String LOCALCONTACT = "LocalAddr";
    public static final String RECENTCONTACT = "RecentAddr";
    public static final String MAILCONTACT = "MailAddr";
    /**
     * WRITEMAIL holds "SendMail", whereas SENDMAIL in the menu group holds only "Send"; the two
     * are separate labels.
     */
    public static final String WRITEMAIL = "SendMail";
    public static final String COMPOSEMORE = "WriteMore";

    /** 读信 */
    public static final String FORWARD = "Forward";
    public static final String DRAGMAIL = "DragMail";
    public static final String BATCH = "Batch";
    public static final String ADDAGENCY = "AddCollection";
    public static final String SETAGENCY = "Collection";
    public static final String READMAIL = "MailRead";
    public static final String READMORE = "ReadMore";
    public static final String MENUMORE = "MenuMore";
    public static final String SAVECLOUD = "SaveCloud";

    /** 菜单栏 */
    public static final String SENDMAIL = "Send";
    public static final String REPLY = "Reply";
    public static final String SAVEDRAFTS = "SaveDrafts";
    /**
     * The value "Unread_read" does not follow the constant name SEEN, so search by the constant
     * when tracing its use.
     */
    public static final String SEEN = "Unread_read";
    public static final String STAR = "Star";

    /** 企业邮箱 */
    public static final String CORPMAIL = "CorporateMail";

    /** 设置界面的统计 */
    public static final String GENERALSET = "GeneralSettings";
    /**
     * These settings labels do not repeat the constant names: RECCOUNTS holds "MailNumber" and
     * RUNNINGBACK holds "RunningOptions".
     */
    public static final String MAILNOTIFICATION = "MessageNotification";
    public static final String MAILCONTENTSET = "MailReceiveOptions";
    public static final String RECCOUNTS = "MailNumber";
    public static final String RECFREQUENCY = "Frequency";
    public static final String RECOPTIONSSET = "Options";
    public static final String RUNNINGBACK = "RunningOptions";

    /** 上传列表 */
    public static final String UPLOADLIST = "UploadList";
}

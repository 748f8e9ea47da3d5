/*
 * Names the SMS record table and its columns, shared by the helper's schema and every DAO query.
 */
package com.cyrovio.mailapp.smsrecord.db;

public class SMSHistotyTable {
    public static final String TABLE_NAME = "SelfWriteSMSHistory_Table";

    public static final String _ID = "_id";//本地id

    public static final String _SENDER = "addresser";//发送者

    public static final String _RECEIVER = "addressee";//接收者

    public static final String _DISPLAY = "display_name";//显示名字

    public static final String _BODY = "body";//短信内容

    public static final String _SENDATE = "sendate";//时间

    public static final String _SENDED_STATE = "sended";//发送状态

    /**
     * Set only when the display name is non-empty; queryThreads searches it together with
     * _INITIALS.
     */
    public static final String _PINYIN = "pinyin";//拼音

    public static final String _INITIALS = "initials";//首字母

}

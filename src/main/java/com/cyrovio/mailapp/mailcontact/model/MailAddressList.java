package com.cyrovio.mailapp.mailcontact.model;

import java.util.ArrayList;

/**
 * 邮件地址列表类
 */
public final class MailAddressList {
    /**
     * 常用邮件地址列表
     */
    public ArrayList<String> mailCommon;

}

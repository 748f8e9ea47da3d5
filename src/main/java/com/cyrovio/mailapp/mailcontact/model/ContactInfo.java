package com.cyrovio.mailapp.mailcontact.model;

import java.util.ArrayList;

/**
 * 联系人数据对象类
 */
public final class ContactInfo extends ContactBase {

    // 联系人信息
    /** 联系人Id */
    public Long linkManId;
    /** 联系人名称 */
    public String linkManName;
    /** 昵称 */
    public String nickName;
    /** 公司名称 */
    public String company;
    /** 联系人简要说明 */
    public String description;

    /** 邮件地址列表 */
    public MailAddressList mailAddresses;
    /** 电话号码列表 */
    public TelNumberList telNumbers;

    // 群组信息
    public ArrayList<Long> linkManGroupIds;
}

/*
 * Describes one promotion message: an id, subject, time, description and province, a type code
 * taken from the four PROMOTION_TYPE_ constants, and a status that starts at 0. It also carries an
 * SMS target number and body, and a jump prompt and URL, for the types that submit a message or
 * open a page.
 */
package com.cyrovio.mailapp.businessact.data;

/**
 * 促销信息item
 * 
 */
public class PromotionItem {

    /**
     * 促销信息类型-仅text
     */
    public static final int PROMOTION_TYPE_SMS = 1;

    /**
     * 促销信息类型-text+url
     */
    public static final int PROMOTION_TYPE_EMAIL = 2;

    /**
     * 提交短信
     */
    public static final int PROMOTION_TYPE_SUBMIT = 3;

    /**
     * webview
     */
    public static final int PROMOTION_TYPE_WEB = 4;

    /**
     * id
     */
    public String id;

    /**
     * 发件人
     */
    public String subject;

    /**
     * 时间
     */
    public String time;

    /**
     * 描述
     */
    public String description;

    /**
     * 省
     */
    public String province;

    /**
     * Holds one of the PROMOTION_TYPE_ values 1 to 4; nothing here checks the range.
     */
    public int type;

    /**
     * 默认状态:默认
     */
    public int status = 0;

    /**
     * 提交发送号码
     */
    public String submitAddress;

    /**
     * 短信内容
     */
    public String submitContent;

    /**
     * 跳转提示
     */
    public String actionMsg;

    /**
     * 跳转地址
     */
    public String detailUrl;
}

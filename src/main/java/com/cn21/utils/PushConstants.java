/*
 * Shared names for the push service. The key constants label values such as the app key, device
 * id, subscribed topic and allow-push flag. The ACTION_ strings identify the broadcasts for
 * messages, receipt and notification clicks.
 */
package com.cn21.utils;

public class PushConstants {

    /**AppKey*/
    public static final String APP_KEY = "APP_KEY";
    /** ID*/
    public static final String DEVICE_ID = "DEVICE_ID";
    /** 订阅消息*/
    public static final String SUB_TOPIC = "SUB_TOPIC";
    /** 是否允許接收推送*/
    public static final String ALLOW_PUSH_MSG = "ALLOW_PUSH_MSG";
    /**消息推送广播action*/
    public static final String ACTION_MESSAGE = "com.cn21.android.pushservice.action.MESSAGE";
    /** 广播action名称*/
    public static final String ACTION_RECEIVE = "com.cn21.android.pushservice.action.RECEIVE";
    /** 消息体中的数据字段*/
    public static final String EXTRA_DATA = "EXTRA_DATA";
    /** 消息提示被点击接收广播*/
    public static final String ACTION_RECEIVER_NOTIFICATION_CLICK = "com.cn21.android.pushservice.action.notification.CLICK";


}

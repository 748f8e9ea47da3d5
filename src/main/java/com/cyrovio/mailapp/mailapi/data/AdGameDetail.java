package com.cyrovio.mailapp.mailapi.data;

/**
 * 游戏标签的值对象。
 */
public class AdGameDetail {

    /**
     * 标签的值
     */
    public String value;

    /**
     * 图标跳转地址
     */
    public String url;

    /**
     * 类型
     */
    public int type;
}

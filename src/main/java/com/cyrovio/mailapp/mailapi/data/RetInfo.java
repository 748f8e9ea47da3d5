package com.cyrovio.mailapp.mailapi.data;

/**
 * 返回信息
 */
public class RetInfo {

    /**
     * 错误码
     */
    public int errorCode;

    /**
     * 操作结果
     */
    public String ret;

}

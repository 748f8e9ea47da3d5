package com.cyrovio.mailapp.cloud189sdk.data;

/**
 * 错误信息名称
 * <p>
 * 错误信息名称
 */
public class ErrorMessage {

    /**
     * 错误代码
     * <p>
     * 错误代码
     */
    public String _code = "";

    /**
     * 错误信息
     * <p>
     * 错误信息
     */
    public String _message = "";
}

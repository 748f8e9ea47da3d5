/*
 * Holds an error code and message, both starting as empty strings rather than null.
 */
package com.cn21.ecloud.analysis.bean;

/**
 * 错误信息
 */
public class ErrorMessage {
    public String _code="";
    public String _message="";
}

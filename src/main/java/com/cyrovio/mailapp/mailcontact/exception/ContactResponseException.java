package com.cyrovio.mailapp.mailcontact.exception;

/**
 * 通讯录服务器返回的错误：detail 为服务器给出的错误说明（也是 getMessage() 的内容），
 * 调用方按其中的文字（如 "mail address exist"、"dose not exist"）区分错误。
 */
public class ContactResponseException extends Exception {
    private static final long serialVersionUID = 1L;

    public String detail;

    public ContactResponseException(String detail) {
        super(detail);
        this.detail = detail;
    }
}

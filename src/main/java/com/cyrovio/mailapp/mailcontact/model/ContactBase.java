package com.cyrovio.mailapp.mailcontact.model;

/**
 * 通讯录请求参数类的基类（发往服务器的 JSON 对象）。
 */
public class ContactBase {
}

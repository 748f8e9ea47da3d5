package com.cn21.ecloud.analysis.bean;

/**
 * 通讯录概要; 调用方只关心请求是否成功, 不读其中的值.
 */
public class ContactsSummary {
}

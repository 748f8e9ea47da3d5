/*
 * Parses only the shared error part of the response; the summary object is never filled.
 */
package com.cn21.ecloud.analysis;

import com.cn21.ecloud.analysis.bean.ContactsSummary;

/**
 * 通讯录概要的应答; 除错误外没有调用方读取的内容.
 */
public class ContactsSummaryAnalysis extends ErrorAnalysis {
	public ContactsSummary _contactsSummary = new ContactsSummary();
}

/*
 * Holds the text of one subscribed keyword.
 */
package com.cn21.newspushplug.entity;

/**
 * 已订阅关键词实体
 */
public class SubedKeywordEntity {
	
	public String keyword;
}

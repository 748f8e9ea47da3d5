/*
 * One bound microblog account, identified only by its code.
 */
package com.cn21.ecloud.analysis.bean;

/**
 * 一个已绑定的微博.
 */
public class WeiboBind {
	public String microblogCode;
}

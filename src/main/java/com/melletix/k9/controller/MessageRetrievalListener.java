package com.melletix.k9.controller;

import com.melletix.k9.mail.Message;

/**
 * 逐封报告一次取邮件（列出文件夹、fetch）的进度。
 */
public interface MessageRetrievalListener {
	/** 开始处理第 number 封（共 ofTotal 封），uid 是它的 uid */
	void messageStarted(String uid, int number, int ofTotal);

	/** 第 number 封已经取好 */
	void messageFinished(Message message, int number, int ofTotal);

	/** 全部取完，total 是取到的封数 */
	void messagesFinished(int total);
}

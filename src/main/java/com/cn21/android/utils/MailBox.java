/*
 * Holds one mail provider's display details and IMAP/SMTP server addresses and ports, as filled by
 * MailBoxUtil.
 */
package com.cn21.android.utils;

public class MailBox {

	public String mailInfo;
	public String mailSuffix; // 邮箱后缀(例如:@163.com)
	public int mailResId;// 邮箱资源图片Id
	public String iconName;
	public String imap_addr;// imap服务器地址
	public int imap_port; // imap端口
	public String smtp_addr; // smtp服务器地址
	public int smtp_port; // smtp端口
}

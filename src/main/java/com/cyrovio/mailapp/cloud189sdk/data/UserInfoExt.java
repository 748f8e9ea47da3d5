package com.cyrovio.mailapp.cloud189sdk.data;

/**
 * Every field stays null until the parser sees its tag, and values are kept as the raw trimmed
 * text.
 */
public class UserInfoExt {
	/**
	 * 用户登录名
	 */
	public String loginName;
	/**
	 * 头像URL
	 */
	public String headPortraitUrl;
	/**
	 * 昵称
	 */
	public String nickname;
	/**
	 * 性别
	 */
	public String gender;
	/**
	 * 生日
	 */
	public String birthday;
	/**
	 * 真实姓名
	 */
	public String realname;
	/**
	 * 绑定的手机号码
	 */
	public String mobile;
	/**
	 * 绑定的邮箱
	 */
	public String email;
	/**
	 * 身份证号码
	 */
	public String idNumber;
	/**
	 * 安全手机
	 */
	public String safeMobile;
}

package com.cyrovio.mailapp.mailcontact.agent.data;

/**
 * 通讯录服务器应答的公共部分：result 为 0 表示成功，否则 message 说明错误。
 */
public class ContactAgentBaseReturnData {
	public int result;
	public String message;
}

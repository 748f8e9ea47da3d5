/*
 * Plain holder for one text message's body, address, contact, date and type, filled by
 * SmsInboxReader. Only body and address can be read back.
 */
package com.cn21.android.utils;

/**
 * 
 * 类描述：<p>短信实体类</p>
 */
public class SmsMessage2 {

	/**
	 * 短信内容
	 */
	private String body;

	
	/**
	 * 短信号码
	 */
	private String address;

	/**
	 * 短信联系人
	 */
	private String person;

	/**
	 * 短信日期
	 */
	private String date;

	/**
	 * 短信类型{1-接收，2-发送}
	 */
	private String type;

	public String getBody() {
		return body;
	}

	public void setBody(String body) {
		this.body = body;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public void setPerson(String person) {
		this.person = person;
	}

	public void setType(String type) {
		this.type = type;
	}

}

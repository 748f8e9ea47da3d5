/*
 * A plain mutable holder with a getter and a setter for each of its four fields. Nothing is
 * checked: name and number may be null, and date and checked start as 0 and false.
 */
package com.cyrovio.mailapp.mailcontact;

/**
 * 最近联系人：名称、号码（邮件地址或手机号）、最近联系时间，以及列表中是否被勾选。
 */
public class RecentContactInfo {
	private String name;

	private String number;

	private long date;

	private boolean checked;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getNumber() {
		return number;
	}

	public void setNumber(String number) {
		this.number = number;
	}

	public long getDate() {
		return date;
	}

	public void setDate(long date) {
		this.date = date;
	}

	public boolean isChecked() {
		return checked;
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
	}
}

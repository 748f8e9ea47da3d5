/*
 * Mutable holder for one contact's full record: an id, names, company, nickname, description, and
 * lists of mail addresses, mobile numbers, company numbers and group ids. Every field starts null,
 * and the constructor fills in only the id. Getters hand back the stored list objects and setters
 * keep the caller's lists, so the contact and its caller share them and edits on either side are
 * seen by both. ContactManager creates these, stamps the server id onto them and passes them to
 * the local database.
 */
package com.cyrovio.mailapp.mailcontact;

import java.util.ArrayList;

public class Contact {
	/**
	 * Stays null until it is given; ContactManager.addContact and addRemoteContact overwrite it
	 * with the id the server returns before saving locally.
	 */
	private Long linkManId = null;

	private String linkManName = null;

	private String linkManNameForPinyin = null;

	private ArrayList<String> mailAddress = null;

	private ArrayList<String> gsmNumber = null;

	private ArrayList<String> companyPhoneNumber = null;

	private String company = null;

	/**
	 * Ids of the groups this contact belongs to; null until set, not an empty list.
	 */
	private ArrayList<Long> linkManGroupIdList = null;

	private String nickName = null;

	private String description = null;

	/**
	 * Only the id is set here; every other field stays null until its setter is called.
	 */
	public Contact(Long linkManID) {
		super();
		this.linkManId = linkManID;
	}

	public String getCompany() {
		return this.company;
	}

	public ArrayList<String> getCompanyPhoneNumber() {
		return this.companyPhoneNumber;
	}

	public String getDescription() {
		return this.description;
	}

	public ArrayList<String> getGsmNumber() {
		return this.gsmNumber;
	}

	public ArrayList<Long> getLinkManGroupIdList() {
		return this.linkManGroupIdList;
	}

	public Long getLinkManID() {
		return this.linkManId;
	}

	public String getLinkManName() {
		return this.linkManName;
	}

	public String getLinkManNameForPinyin() {
		return this.linkManNameForPinyin;
	}

	public ArrayList<String> getMailAddress() {
		return this.mailAddress;
	}

	public String getNickName() {
		return this.nickName;
	}

	public void setCompany(String company) {
		this.company = company;
	}

	public void setCompanyPhoneNumber(ArrayList<String> phoneList) {
		this.companyPhoneNumber = phoneList;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setGsmNumber(ArrayList<String> gsmNumList) {
		this.gsmNumber = gsmNumList;
	}

	public void setLinkManGroupIdList(ArrayList<Long> linkManGroupIdList) {
		this.linkManGroupIdList = linkManGroupIdList;
	}

	public void setLinkManID(Long linkManID) {
		this.linkManId = linkManID;
	}

	public void setLinkManName(String linkManName) {
		this.linkManName = linkManName;
	}

	public void setLinkManNameForPinyin(String linkManNameForPinyin) {
		this.linkManNameForPinyin = linkManNameForPinyin;
	}

	public void setMailAddress(ArrayList<String> mailAddress) {
		this.mailAddress = mailAddress;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}
}

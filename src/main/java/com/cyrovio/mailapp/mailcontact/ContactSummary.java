/*
 * Lightweight view of a contact for list screens. It holds the id, names, a single primary email,
 * mobile number and company number, and the group ids. ContactManager.getSummariesByGroup returns
 * lists of these, and getGroupIds looks up the groups of one. Fields stay null until set, and the
 * group id list is shared with the caller rather than copied.
 */
package com.cyrovio.mailapp.mailcontact;

import java.util.ArrayList;

/**
 * The summary of the contact.
 * 
 */
public class ContactSummary {
	private Long linkManID = null;

	private String linkManName = null;

	private String linkManNameForPinyin = null;

	/**
	 * A single value, where Contact keeps a full list of addresses.
	 */
	private String primaryEmail = null;

	private String primaryPhoneNum = null;

	private String primaryCompanyPhoneNum = null;

	/**
	 * Null until set; the setter keeps the caller's list object, so later edits to that list show
	 * here.
	 */
	private ArrayList<Long> linkManGroupIdList = null;

	/**
	 * Only the id is set; every other field is null until its setter runs.
	 */
	public ContactSummary(Long linkManID) {
		super();
		this.linkManID = linkManID;
	}

	public ArrayList<Long> getLinkManGroupIdList() {
		return this.linkManGroupIdList;
	}

	public Long getLinkManID() {
		return this.linkManID;
	}

	public String getLinkManName() {
		return this.linkManName;
	}

	public String getLinkManNameForPinyin() {
		return this.linkManNameForPinyin;
	}

	public String getPrimaryCompanyPhoneNum() {
		return this.primaryCompanyPhoneNum;
	}

	public String getPrimaryEmail() {
		return this.primaryEmail;
	}

	public String getPrimaryPhoneNum() {
		return this.primaryPhoneNum;
	}

	public void setLinkManGroupIdList(ArrayList<Long> linkManGroupIdList) {
		this.linkManGroupIdList = linkManGroupIdList;
	}

	public void setLinkManID(Long linkManID) {
		this.linkManID = linkManID;
	}

	public void setLinkManName(String linkManName) {
		this.linkManName = linkManName;
	}

	public void setLinkManNameForPinyin(String linkManNameForPinyin) {
		this.linkManNameForPinyin = linkManNameForPinyin;
	}

	public void setPrimaryCompanyPhoneNum(String primaryCompanyPhoneNum) {
		this.primaryCompanyPhoneNum = primaryCompanyPhoneNum;
	}

	public void setPrimaryEmail(String primaryEmail) {
		this.primaryEmail = primaryEmail;
	}

	public void setPrimaryPhoneNum(String primaryPhoneNum) {
		this.primaryPhoneNum = primaryPhoneNum;
	}
}

/*
 * Mutable holder for one contact's details: an ID, a name and a second name form, mail addresses,
 * phone and company phone numbers, company, group IDs, nickname and description. Every field
 * starts null except the ID passed to the constructor. Each getter returns exactly what its setter
 * last stored.
 */
package com.cyrovio.mailapp.mailcontact;

import java.util.ArrayList;

public class ContactInfo {

    /** 联系人的ID */
    private Long linkManId = null;

    /** 联系人的姓名 */
    private String linkManName = null;
    
    /**
     * Held apart from linkManName, and nothing here derives one from the other, so callers must
     * set both.
     */
    private String linkManNameForPinyin = null;

    /** 多个相关的邮箱地址列表 */
    private ArrayList<String> mailAddress = null;
    /** 多个电话号码列表 */
    private ArrayList<String> gsmNumber = null;
    
    /** 公司电话号码列表 */
    private ArrayList<String> companyPhoneNumber = null;
    

    private String company = null;

    /** 联系人组ID列表 */
    private ArrayList<Long> linkManGroupIdList = null;

    /** 昵称 */
    private String nickName = null;

    private String description = null;

    /**
     * The ID may be null. Only the ID is filled here, so every other getter returns null until its
     * setter is called.
     */
    public ContactInfo(Long linkManID) {
        linkManId = linkManID;
    }

    public void setLinkManID(Long linkManID) {
        linkManId = linkManID;
    }

    public Long getLinkManID() {
        return linkManId;
    }

    public void setLinkManName(String linkManName) {
        this.linkManName = linkManName;
    }

    public String getLinkManName() {
        return linkManName;
    }

    public void setMailAddress(ArrayList<String> mailAddress) {
        this.mailAddress = mailAddress;
    }

    public ArrayList<String> getMailAddress() {
        return mailAddress;
    }

    public void setGsmNumber(ArrayList<String> gsmNumber) {
        this.gsmNumber = gsmNumber;
    }

    public ArrayList<String> getGsmNumber() {
        return gsmNumber;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getCompany() {
        return company;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getNickName() {
        return nickName;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDescription() {
        return description;
    }

    public void setLinkManGroupIdList(ArrayList<Long> linkManGroupIdList) {
        this.linkManGroupIdList = linkManGroupIdList;
    }

    public ArrayList<Long> getLinkManGroupIdList() {
        return linkManGroupIdList;
    }

    public void setCompanyPhoneNumber(ArrayList<String> companyPhoneNumber) {
        this.companyPhoneNumber = companyPhoneNumber;
    }

    public ArrayList<String> getCompanyPhoneNumber() {
        return companyPhoneNumber;
    }

	public String getLinkManNameForPinyin() {
		return linkManNameForPinyin;
	}

	public void setLinkManNameForPinyin(String linkManNameForPinyin) {
		this.linkManNameForPinyin = linkManNameForPinyin;
	}
}

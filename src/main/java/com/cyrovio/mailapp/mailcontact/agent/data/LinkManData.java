/*
 * Holds one contact's details as public fields: id, name, group ids, company, nickname,
 * description, mail addresses and phone numbers.
 */
package com.cyrovio.mailapp.mailcontact.agent.data;

import java.util.ArrayList;

public final class LinkManData extends ContactAgentBaseReturnData {
	public Long linkManId;
	public String linkManName;
	public ArrayList<Long> linkManGroupIds;
	public String company;
	public String nickName;
	public String description;
	public MailAddresses mailAddresses;
	public TelNumbers telNumbers;  
}

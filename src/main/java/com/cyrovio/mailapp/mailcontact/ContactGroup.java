/*
 * Named group of contacts with a member count. Four constants reserve group ids for pseudo-groups
 * that ContactManager.getSummariesByGroup accepts alongside real user group ids. The count is
 * never null: both the setter and the getter turn null into 0, so ContactManager.newGroup can pass
 * null.
 */
package com.cyrovio.mailapp.mailcontact;

/**
 * A group of contacts
 * 
 */
public class ContactGroup {
	public static final long ALL_CONTACTS = -1;
	/**
	 * Reserved ids sit just below Integer.MAX_VALUE, widened to long: 2147483644 ungrouped,
	 * 2147483645 mail, 2147483646 phone. ALL_CONTACTS uses -1 instead.
	 */
	public static final long UNGROUPED_CONTACTS = Integer.MAX_VALUE - 3;
	public static final long MAIL_CONTACTS = Integer.MAX_VALUE - 2;
	public static final long PHONE_CONTACTS = Integer.MAX_VALUE - 1;

	private static final long serialVersionUID = 1L;

	private Long linkManGroupId = null;

	private String groupName = null;

	private Integer linkManCount = 0;

	public ContactGroup(Long id, String name, Integer contactCount) {
		super();
		this.setLinkManGroupID(id);
		this.setLinkManGroupName(name);
		this.setLinkManCount(contactCount);
	}

	public Integer getLinkManCount() {
		if (this.linkManCount == null)
			this.linkManCount = 0;
		return this.linkManCount;
	}

	public Long getLinkManGroupID() {
		return this.linkManGroupId;
	}

	public String getLinkManGroupName() {
		return this.groupName;
	}

	public void setLinkManCount(Integer contactCount) {
		this.linkManCount = contactCount;
		if (this.linkManCount == null)
			this.linkManCount = 0;
	}

	public void setLinkManGroupID(Long linkManGroupId) {
		this.linkManGroupId = linkManGroupId;
	}

	public void setLinkManGroupName(String groupName) {
		this.groupName = groupName;
	}

	@Override
	public String toString() {
		// Renders as name followed by the count in parentheses, e.g. "Friends(3)"; a null name
		// prints as "null(0)".
		return new StringBuilder().append(this.getLinkManGroupName())
				.append("(").append(this.getLinkManCount()).append(")")
				.toString();
	}
}

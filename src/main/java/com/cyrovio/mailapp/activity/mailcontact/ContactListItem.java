/*
 * Holds one row of the contact list: the ContactSummary, the sort key and flag read by
 * ContactItemComparator, the group text shown with the name, and a selection state.
 * ContactListAdapter.loadContacts sets the contact, group text, flag and sort name. The other
 * fields are plain state behind getters and setters.
 */
package com.cyrovio.mailapp.activity.mailcontact;

import com.cyrovio.mailapp.mailcontact.ContactSummary;

public class ContactListItem {
	final AbsMailContactActivity activity;
	protected String email;
    protected String sortName;
	protected boolean selected;
	protected boolean flagged;
	protected String groupText;
	protected ContactSummary contact;
    
	public ContactListItem(AbsMailContactActivity activity) {
		this.activity = activity;
	}

	 public String getEmail() {
	    	return email;
	}

	public void setContact(ContactSummary contact) {
	    	this.contact = contact;
	}

	public void setEmail(String email) {
    	this.email = email;
	}

	public void setFlagged(boolean isFlagged){
    	this.flagged = isFlagged;
	}

	public void setSortName(String sortName){
    	this.sortName = sortName;
	}

	public void setSelected(boolean selected){
    	this.selected = selected;
	}

	public boolean isFlagged(){
    	return flagged;
	}

	public String getSortName(){
    	return sortName;
	}

	public void setGroupText(String gt){
    	this.groupText=gt;
	}

	public String getGroupText(){
    	return groupText;
	}
	    
	public boolean isSelected() {
		return selected;
	}

	/**
	 * Flips the selection and returns the new state, so callers need no separate isSelected call.
	 */
	public boolean toggleSelected() {
		selected = !selected;
		return selected;
	}
	    
	public ContactSummary getContact(){
		return this.contact;
	} 
}

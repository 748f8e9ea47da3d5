/*
 * List adapter over the activity's contact items that also builds those items. LoadContactsTask
 * calls loadContacts on a background thread, receives a ContactLoadResult, copies its list into
 * the public items field and notifies the adapter. getView inflates the activity's row layout,
 * caches child views in a ViewHolder stored as the view tag, and leaves binding to the activity.
 * Much of the state read and written here lives on the activity: the ContactManager, the group
 * list and name map, and the display flags.
 */
package com.cyrovio.mailapp.activity.mailcontact;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.cyrovio.mailapp.ResourceIds;
import com.cyrovio.mailapp.activity.mailcontact.AbsMailContactActivity.EnterChooseActivityType;
import com.cyrovio.mailapp.mailcontact.ContactGroup;
import com.cyrovio.mailapp.mailcontact.ContactManager;
import com.cyrovio.mailapp.mailcontact.ContactSummary;
import com.cyrovio.mailapp.mailcontact.exception.ContactResponseException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class ContactListAdapter extends BaseAdapter implements SectionIndexer {

	public List<ContactListItem> items;
	private Context context;
	final AbsMailContactActivity activity;
	
	/**
	 * gid is not stored; the group to load is passed again to loadContacts.
	 */
	public ContactListAdapter(AbsMailContactActivity activity,
			long gid, Context cext) {
		super();
    	this.activity = activity;
    	this.context = cext;
    	items = new ArrayList<ContactListItem>();
 
	}

	/**
	 * Takes one of three paths. In selection mode the activity supplies the group's contacts, and
	 * if the activity can load more it supplies all contacts. Otherwise the list is fetched from
	 * the ContactManager, then filtered and sorted here and paired with the group looked up by
	 * gid. Only this third path fills contactGroupResult.
	 */
	protected ContactLoadResult loadContacts(long gid) throws ContactResponseException, IOException {
		List<ContactListItem> cs;
		ContactLoadResult presults = null;

		if(activity.isSelectionMode()){
			cs = activity.getContactsInGroup(gid);
			presults = new ContactLoadResult(activity, cs, null);
		} else {
			if(activity.canLoadMore()){
				cs = activity.getAllContacts();
				presults = new ContactLoadResult(activity, cs, null);
			} else {
				// Replaced on each load and filled from activity.groups after
				// GroupUtils.loadGroups reloads them.
				activity.groupNames = new HashMap<Long, String>();
				List<ContactSummary> contacts = null;
				if(activity.contactSelector == null)
					activity.contactSelector = new ContactManager(context, activity.account);
                
				// Derived from showInitials before that flag may be reset below, so it reflects
				// the value on entry.
				activity.showPhotos = !activity.showInitials;
				if(!activity.showSectionHeaders || 
					activity.enterType != EnterChooseActivityType.MAIL_CONTACT) {
					activity.showInitials = false;
					activity.applySelection(activity.contactSelector, activity.multiSelect);
				}
				
				activity.multiSelect = false;
				
				// Outside the mail-contact entry type, contacts are requested with group id -1
				// whatever gid is.
				if(activity.enterType != EnterChooseActivityType.MAIL_CONTACT) {
					contacts = activity.contactSelector.getSummariesByGroup(-1, activity.showPhotos);
				} else {
					contacts = activity.contactSelector.getSummariesByGroup(gid, activity.showPhotos);
				}
				GroupUtils.loadGroups(activity.groups, activity.contactSelector);
				
				Iterator groupIter = activity.groups.iterator();
				while(groupIter.hasNext()) {
					ContactGroup cg = (ContactGroup)groupIter.next();
					activity.groupNames.put(cg.getLinkManGroupID(), cg.getLinkManGroupName());
				}
				
				if(contacts != null && !contacts.isEmpty()){
				    cs = new ArrayList<ContactListItem>();
				    Iterator<ContactSummary> i = contacts.iterator();
				    while(i.hasNext()){
				    	ContactSummary cur = i.next();
				    	cur.getLinkManName();
				    	String nameForPinyin = cur.getLinkManNameForPinyin();
                        
				    	// for SMS only contacts with a numeric primary phone number are listed
				    	if(activity.enterType == EnterChooseActivityType.SMS_COMPOSE) {
				    		if(TextUtils.isEmpty(cur.getPrimaryPhoneNum()))
				    			continue;
				    		// Example: "+1 555-0100" loses spaces and dashes to become
				    		// "+15550100". Dropping the leading plus then gives "15550100", which
				    		// matches \d+ and is kept. A number still holding other characters is
				    		// skipped.
				    		String phone = cur.getPrimaryPhoneNum().replaceAll(" |-", "");
				    		if(phone != null && phone.matches("^\\+.*")) {
				    			phone = phone.replaceFirst("\\+", "");
				    		}
				    		if(TextUtils.isEmpty(phone) || !phone.matches("\\d+"))
				    			continue;
				    	}
				    	ContactListItem cv = new ContactListItem(activity);
				    	ArrayList<Long> groups = cur.getLinkManGroupIdList();
			    	    StringBuilder groupsb = new StringBuilder();
			    	    String gname = null;
			    	    // Example: group ids 3 and 7 named Friends and Work give "(Friends,Work)";
			    	    // deleteCharAt removes the trailing comma before the closing parenthesis.
			    	    if(groups != null && !groups.isEmpty()){
			    	    	groupsb.append("(");
			    	    	for(long lid : groups){
			    	    	    gname = activity.groupNames.get(lid);
			    	    	    groupsb.append(gname+",");
			    	    	}
                            groupsb.deleteCharAt(groupsb.length()-1);
                            groupsb.append(")");
                            cv.setGroupText(groupsb.toString());
			    	    } else
			    	    	cv.setGroupText("");
			    	    
				    	cv.setContact(cur);
			    	    
				    	// Marks names whose pinyin form starts with a letter, which
				    	// ContactItemComparator places after unflagged names.
				    	cv.setFlagged(activity.startsWithLetter(nameForPinyin));
				    	cv.setSortName(nameForPinyin);

				    	// insert at the sorted position
				    	int pos = Collections.binarySearch(cs, cv, new ContactItemComparator(activity));
				        if(pos < 0) {
				        	pos = (pos * -1) - 1;
				        }
		            
				        cs.add(pos, cv);
				    	
				    }
			    } else {
			    	// An empty or missing fetch yields a null list, which LoadContactsTask treats
			    	// as nothing to add.
			    	cs = null;
			    }
				ContactGroup cg = activity.contactSelector.getGroup(gid);
			    presults = new ContactLoadResult(activity, cs, cg);
			}
		}
	
	return presults;

}
	@Override
	public int getCount() {
		return items == null?0:items.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns null for an empty list; otherwise position must be a valid index.
		synchronized(items){
			if(items != null && !items.isEmpty())
				return items.get(position);
			return null;
		}
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	/** 
	* Method for Section 
	*/
	@Override
	public int getPositionForSection(int section) {
		
		// Linear scan returning the first index whose upper-cased sortName starts with the section
		// character, compared by char code, or -1 when none does.
		for (int i = 0; i < items.size(); i++) { 
			String sortName = items.get(i).getSortName().toUpperCase();
		    char firstChar = sortName.charAt(0); 
		    if (firstChar == section) { 
		    	return i; 
		    } 
		}
		
		return -1;
		
		

	}

	@Override
	public int getSectionForPosition(int pos) {
		// With no sections array, getPositionForSection is the only working part of the section
		// lookup.
		return 0;
	}

	@Override
	public Object[] getSections() {
		return null;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		ContactListItem contactItem=(ContactListItem) activity.contactAdapter.getItem(position);

		
		if (view == null) {
			view =  LayoutInflater.from(context)
					.inflate(activity.itemLayoutId, null);
		}
		
		// A recycled view keeps its ViewHolder as the tag, so findViewById runs only once per
		// inflated row.
		ViewHolder holder = (ViewHolder) view.getTag();
		
		if(holder == null) {
			// The activity creates the holder, so the holder is tied to that activity.
			holder = activity.createViewHolder();
			holder.nameInitial = (TextView)view.findViewById(ResourceIds.contact_item_name_char);
			holder.selectCheckBox = (CheckBox)view.findViewById(ResourceIds.contact_selected_checkbox);
			holder.chooseCheckBox = (CheckBox)view.findViewById(ResourceIds.contact_choose_selected_checkbox);
			holder.contactName = (TextView)view.findViewById(ResourceIds.contact_item_contactname);
			holder.groupName = (TextView)view.findViewById(ResourceIds.contact_item_contactgroup);
			holder.email = (TextView)view.findViewById(ResourceIds.contact_item_contactemail);
			holder.headImage = (ImageView)view.findViewById(ResourceIds.contact_item_head);
			
			view.setTag(holder);
		}
		
		activity.bindContactItem(position, holder, contactItem, view, parent);
		return view;
	}

	 
	
}

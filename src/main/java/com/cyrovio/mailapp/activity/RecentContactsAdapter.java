/*
 * Lists recent contacts with a name, a number, the last contact time and a check box. Rows are
 * recycled, and each keeps a RecentContactViewHolder as its view tag. Clicking the check box or
 * the whole row toggles selection through ContactCheckClickListener.
 */
package com.cyrovio.mailapp.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.cyrovio.mail21cn.R;
import com.cyrovio.mailapp.mailcontact.RecentContactInfo;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

class RecentContactsAdapter extends BaseAdapter {

	private List<RecentContactInfo> contacts = null;

	/**
	 * The list is kept by reference, not copied, so outside changes show after
	 * notifyDataSetChanged.
	 */
	public RecentContactsAdapter(RecentContactsActivity context, List contacts) {
		super();
		this.activity = context;
		this.contacts = contacts;
	}

	@Override
	public int getCount() {
		return contacts != null ? contacts.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return contacts != null ? contacts.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		// Ids are positions, so an item's id changes if the list is reordered.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		RecentContactViewHolder holder = null;
		if (convertView == null) {
			holder = new RecentContactViewHolder(activity);
			convertView = LayoutInflater.from(activity).inflate(
					R.layout.recent_contacts_item, null);
			holder.nameView = (TextView) convertView
					.findViewById(R.id.contact_item_contactname);
			holder.groupView = (TextView) convertView
					.findViewById(R.id.contact_item_contactgroup);
			holder.emailView = (TextView) convertView
					.findViewById(R.id.contact_item_contactemail);
			holder.checkBox = (CheckBox) convertView
					.findViewById(R.id.contact_choose_selected_checkbox);
			convertView.setTag(holder);
		} else {
			holder = (RecentContactViewHolder) convertView.getTag();
		}
		
		RecentContactInfo contact = (RecentContactInfo) getItem(position);
		if (contact != null) {
			holder.nameView.setText(contact.getName());
			// groupView shows the contact's number, not a group.
			holder.groupView.setText(contact.getNumber());
			
			Date date = new Date(contact.getDate());
			SimpleDateFormat dayFormat = new SimpleDateFormat("yyyyMMdd");
			String dayDate = dayFormat.format(new Date(System.currentTimeMillis()));
			String format = null;
			// Days and years are compared as formatted strings in the default time zone. A contact
			// from today shows hours, minutes and seconds. One from this year shows month and day
			// with Chinese unit characters. Older ones also get the year in front.
			if (dayDate.equals(dayFormat.format(date))) {
				format = "HH:mm:ss";
			} else {
				SimpleDateFormat yearFormat = new SimpleDateFormat("yyyy");
				String yearDate = yearFormat.format(new Date(System.currentTimeMillis()));
				
				if (yearDate.equals(yearFormat.format(date))) {
					format = "MM月 dd日";
				} else {
					format = "yyyy年" + "MM月 dd日";
				}
			}
			SimpleDateFormat sdf = new SimpleDateFormat(format);
			
			holder.emailView.setText(sdf.format(date));
			holder.checkBox.setChecked(contact.isChecked());

			holder.checkBox
					.setOnClickListener(new ContactCheckClickListener(this, contact));
		}

		// The row listener is replaced on every bind, so a recycled row never keeps the contact of
		// its previous position.
		convertView.setOnClickListener(new ContactCheckClickListener(this, contact));

		return convertView;
	}
	
	final RecentContactsActivity activity;
}

/*
 * Feeds a list of ContactGroup objects to a ListView, one row per group showing its name and
 * contact count. Rows are reused through a GroupViewHolder stored as the view's tag. The adapter
 * keeps the list reference it was given, so changes made to that list elsewhere appear after
 * notifyDataSetChanged.
 */
package com.cyrovio.mailapp.activity.mailcontact;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyrovio.mailapp.LayoutRes;
import com.cyrovio.mailapp.ResourceIds;
import com.cyrovio.mailapp.mailcontact.ContactGroup;

import java.util.List;

class GroupListAdapter extends BaseAdapter {

	final MailContactGroupActivity activity;
	private List<ContactGroup> groups = null;

	public GroupListAdapter(MailContactGroupActivity activity, List contacts) {
		this.activity = activity;
		this.groups = contacts;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the ListView shows no rows instead of failing.
		return groups != null ? groups.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return groups != null ? groups.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		// Row IDs are positions, not group IDs, so they shift when groups are removed or resorted.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		GroupViewHolder holder = null;
		// A new row inflates the layout and looks up its four child views once, caching them in
		// the holder. A recycled row takes the holder back from its tag.
		if (convertView == null) {
			holder = new GroupViewHolder(activity);
			convertView = LayoutInflater.from(activity).inflate(
					LayoutRes.contact_group_item, null);
			holder.icon = (ImageView) convertView
					.findViewById(ResourceIds.contact_group_icon);
			holder.dissolveButton = (ImageView) convertView
					.findViewById(ResourceIds.dissolution_button);
			holder.name = (TextView) convertView
					.findViewById(ResourceIds.contact_group_name);
			holder.count = (TextView) convertView
					.findViewById(ResourceIds.contact_group_count);
			convertView.setTag(holder);
		} else {
			holder = (GroupViewHolder) convertView.getTag();
		}
		ContactGroup group = (ContactGroup) getItem(position);
		// Hidden on every bind so that a recycled row never keeps an earlier visibility. The click
		// listener below is still attached for the current position.
		holder.dissolveButton.setVisibility(View.GONE);
		if (group != null) {
			holder.name.setText(group.getLinkManGroupName());
			// For a group with 5 contacts the count text is "(5)".
			holder.count
					.setText(("(" + group.getLinkManCount()) + ")");

		}
		holder.dissolveButton
				.setOnClickListener(new DeleteGroupClickListener(this,
						position));
		return (convertView);
	}

}

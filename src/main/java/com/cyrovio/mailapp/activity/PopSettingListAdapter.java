/*
 * Lists the activity's POP settings as rows, each showing an email address, a delete icon and an
 * arrow icon. Reads of the shared popSettings list lock on the list itself, so they are serialized
 * with any other code that synchronizes on it. The activity's selectionMode decides which icon
 * each row shows.
 */
package com.cyrovio.mailapp.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cn21.android.utils.PopSetting;
import com.cyrovio.mailapp.LayoutRes;
import com.cyrovio.mailapp.ResourceIds;

class PopSettingListAdapter extends BaseAdapter {
	final MailSetAgencyManagmentActivity activity;
	private LayoutInflater inflater;
	
	public PopSettingListAdapter(MailSetAgencyManagmentActivity activity) {
		super();
		this.activity = activity;
		inflater = LayoutInflater.from(this.activity);
	}
	
	@Override
	public int getCount() {
		synchronized (activity.popSettings) {
			return activity.popSettings.size();
		}
	}

	@Override
	public Object getItem(int position) {
		synchronized (activity.popSettings) {
			return activity.popSettings.get(position);
		}
	}

	@Override
	public long getItemId(int position) {
		// The row position also serves as the item id.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		AccountViewHolder holder;
		
		// A new row is inflated and its views are cached in an AccountViewHolder tag; a recycled
		// row reuses the cached holder.
		if (convertView == null) {
			holder = new AccountViewHolder(activity);
			convertView = inflater.inflate(LayoutRes.account_manage_item, parent, false);
			holder.deleteView = ((ImageView)convertView.findViewById(ResourceIds.mail_list_but_del));
            holder.arrowView = ((ImageView)convertView.findViewById(ResourceIds.mail_list_arrow_icon));
            holder.emailView = ((TextView)convertView.findViewById(ResourceIds.mail_account));
            convertView.setTag(holder);
		} else {
			holder = (AccountViewHolder)convertView.getTag();
		}
		
		String email = ((PopSetting)getItem(position)).getEmail();
		holder.emailView.setText(email);
		// A new listener is set on every bind, because a recycled row may now show a different
		// position.
		holder.deleteView.setOnClickListener(new PopSettingDeleteClickListener(this, position));
		
		// In selection mode the delete icon replaces the arrow; otherwise only the arrow shows.
		if (activity.selectionMode) {
            holder.deleteView.setVisibility(View.VISIBLE);
            holder.arrowView.setVisibility(View.GONE);
        } else {
            holder.deleteView.setVisibility(View.GONE);
            holder.arrowView.setVisibility(View.VISIBLE);
        }
		
		return convertView;
	}
}

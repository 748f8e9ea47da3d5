/*
 * Lists mailbox types from MailboxConfigReader for MailSetSelectActivity, one row per entry
 * showing its mailInfo text and mailResId icon. The constructor loads the entries into
 * activity.accounts, which count, item and row lookups all read. It also adds a footer row with
 * fixed text and a hidden icon to activity.listView. So the activity's listView must exist before
 * the adapter is built. Item ids are simply list positions.
 */
package com.cyrovio.mailapp.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cn21.android.utils.MailboxConfigReader;
import com.cyrovio.mailapp.LayoutRes;
import com.cyrovio.mailapp.ResourceIds;

//多个邮箱适配器
public class MailSetSelectAdapter extends BaseAdapter {
	final MailSetSelectActivity activity;
	Context context;

	public MailSetSelectAdapter(MailSetSelectActivity msActivity, Context ctx) {
		super();
		this.activity = msActivity;
		this.context = ctx;
		activity.accounts = MailboxConfigReader
				.getMailboxes(activity.getApplicationContext());
		View view = LayoutInflater.from(this.context).inflate(
				LayoutRes.mail_set_select_item, null);
		TextView v = (TextView) view.findViewById(ResourceIds.mailsetselect_item_tv);
		v.setText("其他邮箱");
		v.setVisibility(View.VISIBLE);
		view.findViewById(ResourceIds.mailsetselect_item_iv).setVisibility(
				View.GONE);
		// The footer is added as selectable with null data, after the list has been loaded.
		activity.listView.addFooterView(view, null, true);
	}

	@Override
	public int getCount() {
		return activity.accounts.size();
	}

	@Override
	public Object getItem(int position) {
		return activity.accounts.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View itemview, ViewGroup arg2) {
		// A recycled row is reused as is. A new row is inflated with the parent for layout params
		// but is not attached, as an adapter row must be.
		itemview = itemview == null ? LayoutInflater.from(context).inflate(
				LayoutRes.mail_set_select_item, arg2, false)
				: itemview;
		((TextView) itemview.findViewById(ResourceIds.mailsetselect_item_tv))
				.setText(activity.accounts.get(position).mailInfo);
		((ImageView) itemview.findViewById(ResourceIds.mailsetselect_item_iv))
				.setImageResource(activity.accounts.get(position).mailResId);
		return itemview;
	}

}

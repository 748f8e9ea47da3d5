/*
 * Backs a list view with the fragment's items list, reading it live on each call and handing row
 * building to fragment.getItemView.
 */
package com.cyrovio.mailapp.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

class AttachmentAdapter extends BaseAdapter {
	final ECloudAttachmentManageFragment fragment;
	
	AttachmentAdapter(ECloudAttachmentManageFragment fragment) {
		this.fragment = fragment;
	}
	
	public AttachmentItem getEntry(int position) {
		return fragment.items.get(position);
	}
	
	@Override
	public int getCount() {
		return fragment.items.size();
	}

	@Override
	public Object getItem(int position) {
		return getEntry(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are plain positions, so a row's id changes when items shift.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return fragment.getItemView(position, convertView, parent);
	}
}

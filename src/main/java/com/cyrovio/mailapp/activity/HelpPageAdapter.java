/*
 * Shows each help topic string in a set_singlelist_item row, with the row's check box hidden
 * because the list only opens topics. Rows are reused through convertView, and a
 * HelpPageViewHolder cached in the view's tag holds the title and check box views.
 */
package com.cyrovio.mailapp.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.cyrovio.mail21cn.R;

class HelpPageAdapter extends ArrayAdapter<String>{
	private LayoutInflater inflater;
	final HelpPageActivity activity;
	
	public HelpPageAdapter(HelpPageActivity activity, String[] objects) {
		super(activity, 0, objects);
		
		this.activity = activity;
		this.inflater = LayoutInflater.from(activity);
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		View view;
		if (convertView != null) {
			view = convertView;
		}else {
			view = inflater.inflate(R.layout.set_singlelist_item, parent, false);
		}
		
		String text = getItem(position);
		
		HelpPageViewHolder holder = (HelpPageViewHolder) view.getTag();
		if (holder == null) {
			// Created only for newly inflated rows; recycled rows already carry a holder in their
			// tag.
			holder = new HelpPageViewHolder(this);
			
			holder.titleText = (TextView) view.findViewById(R.id.singlelist_item_tv);
			holder.checkBox = (CheckBox) view.findViewById(R.id.singlelist_item_cb);
			
			view.setTag(holder);
		}
		
		holder.titleText.setText(text);
		// Hidden on every bind, not only at inflation, so no recycled row ever shows the box.
		holder.checkBox.setVisibility(View.GONE);
		
		return view;
	}
}

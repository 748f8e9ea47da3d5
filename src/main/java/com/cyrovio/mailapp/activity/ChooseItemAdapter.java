/*
 * Supplies the rows of the choose dialog's list. Each string becomes one inflated row showing that
 * string, with a divider under every row except the last.
 */
package com.cyrovio.mailapp.activity;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cyrovio.mailapp.LayoutRes;
import com.cyrovio.mailapp.ResourceIds;

import java.util.ArrayList;
import java.util.List;

class ChooseItemAdapter extends BaseAdapter {
	private Context context;
    private List<String> items = new ArrayList<String>();
    
    /**
     * Keeps the caller's list object itself, not a copy, so changes to that list appear after
     * notifyDataSetChanged.
     */
    public ChooseItemAdapter(Context context, List<String> items) {
		super();
		this.context = context;
		this.items = items;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int arg0) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		if (convertView == null) {
			// The context must be an Activity, or this cast throws.
			LayoutInflater inflater = ((Activity) context).getLayoutInflater();

			convertView = inflater.inflate(LayoutRes.choose_item_dialog_list_item, null);
		}
		TextView text = (TextView)convertView.findViewById(ResourceIds.choose_dialog_item);
		View divider = convertView.findViewById(ResourceIds.choose_dialog_item_divider);
		String item = (String)getItem(position);
		text.setText(item);
		
		// A recycled view may come from the last row with its divider hidden, so the divider is
		// reset to visible before it is hidden again for the last position only.
		divider.setVisibility(View.VISIBLE);
		if (position == this.getCount()-1) {
			divider.setVisibility(View.GONE);
		}
		return convertView;
	}

}

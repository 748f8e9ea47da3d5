/*
 * Backs a single-choice settings list: each string gets a row with a text and a checkbox, and the
 * row whose position equals the activity's selectedIndex is checked. Row taps reach
 * SingleChoiceItemClickListener, which changes selectedIndex and calls notifyDataSetChanged, so
 * getView redraws every visible row against the new index. Rows are recycled, with a
 * SingleChoiceViewHolder kept in each row's tag so the child views are looked up only once per
 * row.
 */
package com.cyrovio.mailapp.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.cyrovio.mailapp.LayoutRes;
import com.cyrovio.mailapp.ResourceIds;

class SingleChoiceAdapter extends ArrayAdapter<String> {
    final SettingSinglechoiceListActivity activity;

    private LayoutInflater inflater;
    
    public SingleChoiceAdapter(SettingSinglechoiceListActivity activity, String[] array) {
        // The layout id given to ArrayAdapter is 0 because getView is overridden and inflates
        // set_singlelist_item itself.
        super(activity, 0, array);
        this.activity = activity;

        inflater = LayoutInflater.from(activity);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row keeps its tag holder; a new row is inflated with attachToRoot false
        // because the list attaches it.
        if (convertView == null) {
            convertView = inflater.inflate(LayoutRes.set_singlelist_item, parent, false);
        }
        
        String item = getItem(position);
        SingleChoiceViewHolder holder = (SingleChoiceViewHolder) convertView.getTag();
        if (holder == null) {
            holder = new SingleChoiceViewHolder(this);
            holder.itemText = (TextView) convertView.findViewById(ResourceIds.singlelist_item_tv);
            holder.checkBox = (CheckBox) convertView.findViewById(ResourceIds.singlelist_item_cb);
            convertView.setTag(holder);
        }
        
        holder.itemText.setText(item);
        // The checkbox takes neither clicks nor focus, so a tap on the row goes to the list's item
        // click listener instead of toggling the box.
        holder.checkBox.setClickable(false);
        holder.checkBox.setFocusable(false);

        holder.checkBox.setOnCheckedChangeListener(null);
        if (position == activity.selectedIndex) {
            holder.checkBox.setChecked(true);
        } else {
            holder.checkBox.setChecked(false);
        }

        // The recycled row's previous listener was removed above, so setChecked cannot move the
        // selection to its old position; the new one is attached after setChecked.
        holder.checkBox.setOnCheckedChangeListener(new SingleChoiceCheckListener(this, position));
        return convertView;
    }
}

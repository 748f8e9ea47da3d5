/*
 * Backs a single-choice list whose rows show a title, a checkbox and a one- or two-line
 * description. Titles come from the array passed in; descriptions come, by the same position, from
 * the account_settings_show_frech_item string array resource, where ";" separates a first line
 * from a second. The checked row is the one at the activity's selectedIndex, and a
 * SubtitleViewHolder in each row's tag spares repeated view lookups on recycled rows.
 */
package com.cyrovio.mailapp.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.cyrovio.mailapp.ArrayResourceIds;
import com.cyrovio.mailapp.LayoutRes;
import com.cyrovio.mailapp.ResourceIds;

class SubtitleChoiceAdapter extends ArrayAdapter<String> {
    final SettingSinglechoiceListActivity activity;
    private LayoutInflater inflater;
    /**
     * Parallel to the adapter's own array: the description for position n is items[n].
     */
    String[] items;

    public SubtitleChoiceAdapter(SettingSinglechoiceListActivity activity, String[] array) {
        super(activity, 0, array);
        this.activity = activity;

        // Loaded once here; it must have at least as many entries as array, or getView throws
        // ArrayIndexOutOfBoundsException for the later rows.
        items = activity.getApplicationContext().getResources().getStringArray(ArrayResourceIds.account_settings_show_frech_item);
        inflater = LayoutInflater.from(activity);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(LayoutRes.set_singlelist_item_lines, parent, false);
        }
        
        String item = getItem(position);
        // Read by position, so both arrays must keep the same order.
        String choiceItem = items[position];
        SubtitleViewHolder holder = (SubtitleViewHolder) convertView.getTag();
        if (holder == null) {
            holder = new SubtitleViewHolder(this);
            holder.itemText = (TextView) convertView.findViewById(ResourceIds.singlelist_item_tv);
            holder.primaryText = (TextView) convertView.findViewById(ResourceIds.singlelist_item_tv1);
            holder.secondaryText = (TextView) convertView.findViewById(ResourceIds.singlelist_item_tv2);
            holder.checkBox = (CheckBox) convertView.findViewById(ResourceIds.singlelist_item_cb);
            convertView.setTag(holder);
        }
        
        holder.itemText.setText(item);
        // Example: "Line one;Line two" shows both lines with the second made visible. Text after
        // ";" must be non-empty: split drops trailing empty strings, so "Line one;" yields one
        // element and display[1] throws. With "a;b;c" only a and b appear.
        if (choiceItem.contains(";")) {
            String[] display = choiceItem.split(";");
            holder.primaryText.setText(display[0]);
            holder.secondaryText.setText(display[1]);
            holder.secondaryText.setVisibility(View.VISIBLE);
        } else {
            // Without ";" the whole entry is the first line and the second line is hidden, which
            // also clears a second line left visible on a recycled row.
            holder.primaryText.setText(choiceItem);
            holder.secondaryText.setVisibility(View.GONE);
        }
        // Neither clickable nor focusable, so row taps reach the list's item click handling rather
        // than the checkbox.
        holder.checkBox.setClickable(false);
        holder.checkBox.setFocusable(false);

        holder.checkBox.setOnCheckedChangeListener(null);
        if (position == activity.selectedIndex) {
            holder.checkBox.setChecked(true);
        } else {
            holder.checkBox.setChecked(false);
        }

        // A recycled row's old listener was removed above, so setChecked cannot fire it and
        // select its previous position; the new one is attached after setChecked.
        holder.checkBox.setOnCheckedChangeListener(new SubtitleCheckListener(this, position));
        return convertView;
    }
}

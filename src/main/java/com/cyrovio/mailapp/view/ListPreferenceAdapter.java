/*
 * Feeds the fetch-mode list of MailFetchListPreference with one row per entry, showing the model
 * name as the title, the entry as the content, and a selected or unselected icon.
 */
package com.cyrovio.mailapp.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyrovio.mailapp.DrawableIds;
import com.cyrovio.mailapp.LayoutRes;
import com.cyrovio.mailapp.ResourceIds;

class ListPreferenceAdapter extends BaseAdapter {
    final MailFetchListPreference preference;

    ListPreferenceAdapter(MailFetchListPreference preference) {
        this.preference = preference;
    }

    @Override
    public int getCount() {
        return preference.getEntries().length;
    }

    @Override
    public Object getItem(int position) {
        return preference.getEntries()[position];
    }

    @Override
    public long getItemId(int position) {
        // All rows report id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated on every call, so convertView is never reused.
        convertView = LayoutInflater.from(preference.getContext()).inflate(
                LayoutRes.mail_fetch_list_item, null);
        TextView fetchTitleView = (TextView) convertView
                .findViewById(ResourceIds.mail_fetch_model_title);
        TextView fetchContentView = (TextView) convertView
                .findViewById(ResourceIds.mail_fetch_model_content);
        ImageView fetchSelectedFlag = (ImageView) convertView
                .findViewById(ResourceIds.mail_fetch_selected);

        String title = preference.getModelName(position);
        // String concatenation turns the entry into text, and a null entry becomes "null".
        String content = preference.getEntries()[position] + "";

        fetchTitleView.setText(title);
        fetchContentView.setText(content);

        // The current value holds the selected position as a decimal string; for example, "2"
        // marks the third row, and a null value leaves every row unselected.
        if (preference.currentValue != null && preference.currentValue.equals(position + "")) {
            fetchSelectedFlag.setImageResource(DrawableIds.selected_icon);
        } else {
            fetchSelectedFlag.setImageResource(DrawableIds.unselected_icon);
        }

        return convertView;
    }
}

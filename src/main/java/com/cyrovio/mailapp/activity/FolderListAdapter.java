/*
 * Backs the folder ListView with the names in folders, showing each name in one inflated row.
 */
package com.cyrovio.mailapp.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cyrovio.mailapp.LayoutRes;
import com.cyrovio.mailapp.ResourceIds;

import java.util.ArrayList;

class FolderListAdapter extends BaseAdapter {
    final ChooseFolderActivity activity;
    /**
     * Filled by other code; the adapter must be notified after each change, as ChooseFolderHandler
     * and FolderAdapterRefresher do.
     */
    ArrayList<String> folders = new ArrayList<String>();

    FolderListAdapter(ChooseFolderActivity chooseFolderActivity) {
        this.activity = chooseFolderActivity;
    }

    public int getCount() {
        return this.folders.size();
    }

    public Object getItem(int position) {
        return this.folders.get(position);
    }

    public long getItemId(int arg0) {
        // Every row reports id 0, so click handling works from the position instead.
        return 0;
    }

    public View getView(int position, View v, ViewGroup parent) {
        // A recycled row view is reused, and only its text is reset.
        if (v == null) {
            v = this.activity.getLayoutInflater().inflate(LayoutRes.choose_folder_list_item, parent, false);
        }
        TextView tv = (TextView) v.findViewById(ResourceIds.choose_folder_name);
        tv.setText((String) getItem(position));
        return v;
    }
}

/*
 * Feeds the activity's pathEntries list to a ListView, one ecloud_fragment_item row per entry.
 * buildView inflates a row only when no recycled view is given and stores a FileItemViewHolder in
 * its tag. Directories show a folder icon and name with size and time hidden; other files show an
 * icon picked from the name, a formatted size and a modification time. getView wraps buildView and
 * hides the checkbox of each row that has an entry.
 */
package com.cyrovio.mailapp.activity;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyrovio.mailapp.DrawableIds;
import com.cyrovio.mailapp.LayoutRes;
import com.cyrovio.mailapp.ResourceIds;
import com.cyrovio.mailapp.fragment.ECloudAttachmentManageFragment;

import java.sql.Date;

/**
 * 功能： Mail189SetsaveDirActivity内部类
 */
class FileListAdapter extends BaseAdapter
{
    FileListAdapter(Mail189SetsaveDirActivity activity) {
        this.activity = activity;
    }
    
    final Mail189SetsaveDirActivity activity;
    
    /* 创建Item项布局 */
    public View buildView(int position, View convertView, ViewGroup parent)
    {
        FileItemViewHolder holder = null;

        // A recycled convertView already carries its holder as tag, so findViewById runs only once
        // per inflated row.
        if (convertView == null)
        {
            holder = new FileItemViewHolder(activity);
            convertView = LayoutInflater.from(activity).inflate(
                    LayoutRes.ecloud_fragment_item, parent, false);
            holder.checkBox = (CheckBox) convertView.findViewById(ResourceIds.cb_fileSelect);
            holder.fileTypeIcon = (ImageView) convertView.findViewById(ResourceIds.iv_fileType);
            holder.nameView = (TextView) convertView.findViewById(ResourceIds.tv_fileName);
            holder.sizeView = (TextView) convertView.findViewById(ResourceIds.tv_fileSize);
            holder.timeView = (TextView) convertView.findViewById(ResourceIds.tv_fileCreateTime);
            
            convertView.setTag(holder);
        }
        else
        {
            holder = (FileItemViewHolder) convertView.getTag();
        }
        
        FileEntry fileEntry = getFileEntry(position);
        if (fileEntry != null)
        {
            // Both branches set the icon, name and size/time visibility each time, because a
            // recycled row may still hold another entry's state.
            if (fileEntry.file.isDirectory())
            {
                String nameText = fileEntry.file.getName();
                // A null or empty name is written as an empty string, so a recycled row shows no
                // leftover name.
                if(!TextUtils.isEmpty(nameText)){
                    holder.nameView.setText(nameText);
                }else{
                    holder.nameView.setText("");
                }
                
                
                holder.sizeView.setVisibility(View.GONE);
                holder.timeView.setVisibility(View.GONE);
                holder.fileTypeIcon.setImageResource(DrawableIds.cloud_folder_pic);
            }
            else
            {
                holder.fileTypeIcon.setImageResource(ECloudAttachmentManageFragment.getFileIconResId(fileEntry.file.getName()));
                
                String nameText = fileEntry.file.getName();
                if(!TextUtils.isEmpty(nameText)){
                    holder.nameView.setText(nameText);
                }else{
                    holder.nameView.setText("");
                }
                holder.sizeView.setText( ECloudAttachmentManageFragment.formatSize(fileEntry.file.length()));
                holder.sizeView.setVisibility(View.VISIBLE);
                holder.timeView.setVisibility(View.VISIBLE);
                
                // lastModified gives milliseconds since the epoch, wrapped in java.sql.Date for
                // formatDate; a null or empty result is shown as empty.
                String time = Mail189SetsaveDirActivity.formatDate(new Date(fileEntry.file.lastModified()));
                if(!TextUtils.isEmpty(time)){
                    holder.timeView.setText(time);
                }else{
                    holder.timeView.setText("");
                }
            }

        }
        return convertView;
    }
    
    public FileEntry getFileEntry(int i)
    {
        // Indexes pathEntries directly, so position must be below getCount.
        return activity.pathEntries.get(i);
    }

    @Override
    public int getCount()
    {
        return activity.pathEntries.size();
    }

    @Override
    public Object getItem(int position)
    {
        return getFileEntry(position);
    }

    @Override
    public long getItemId(int position)
    {
        // Row ids are the positions themselves, so they are not stable across reloads.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        
        View v = buildView(position, convertView, parent);
            
        FileItemViewHolder holder = (FileItemViewHolder) v.getTag();
        // Runs after buildView, so every row with an entry is shown without a selection box.
        if (getFileEntry(position) != null) {
            holder.checkBox.setVisibility(View.GONE);
        }
        
        return v;
    }
    
    
}

/*
 * Lists contact groups in one of two modes: a read-only view that names only the groups whose ids
 * are in the chosen-id list, and an editable view that shows every group with a checkbox. Groups
 * are copied from the given list and filtered by removeListHead before use, and bgList holds one
 * checked flag per remaining group at the same index. setChosenGidList switches the mode and
 * pre-checks the chosen groups, getView reads and writes those flags as boxes are toggled, and
 * getChosenGidList turns the flags back into ids. The chosen-id list is shared with the caller by
 * reference, while groupsList is the adapter's own copy.
 */
package com.cyrovio.mailapp.activity.mailcontact;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyrovio.mail21cn.R;
import com.cyrovio.mailapp.mailcontact.ContactGroup;

import java.util.ArrayList;
import java.util.List;

public class GroupItemAdapter extends BaseAdapter {
    private Context mContext;
    private List<ContactGroup> groupsList = new ArrayList<ContactGroup>();
    private ArrayList<Long> chosenGidList = new ArrayList<Long>();
    private LayoutInflater inflater;
    private boolean isDetail = true;//true为详情界面adapter，false为编辑界面adapter
    /**
     * Checked state for each entry of groupsList, at the same index; the constructor fills it with
     * one false per group after filtering.
     */
    private List<Boolean> bgList = new ArrayList<Boolean>();

    public GroupItemAdapter(Context context, ArrayList<Long> chosenGidList,
            List<ContactGroup> dataList) {
        this.mContext = context;
        this.chosenGidList = chosenGidList;
        this.groupsList.addAll(dataList);
        // Filtering has to happen before bgList is sized; otherwise the flags would be offset from
        // the groups they describe.
        removeListHead();
        inflater = LayoutInflater.from(mContext);
        
        for (int i = 0; i < groupsList.size(); i++) {
            bgList.add(false);
        }
    }

    @Override
    public int getCount() {
        // Detail mode counts chosen ids, and edit mode counts all groups; after clearData the
        // nulled list makes this return 0.
        if(isDetail) {
            if (null != chosenGidList) {
                return chosenGidList.size();
            }
        } else {
            if (null != groupsList) {
                return groupsList.size();
            }
        }
        
        return 0;
    }

    @Override
    public Object getItem(int position) {
        if(isDetail) {
            if (null != chosenGidList) {
                return chosenGidList.get(position);
            }
        } else {
            if (null != groupsList) {
                return groupsList.get(position);
            }
        }
        
        return null;
    }

    @Override
    public long getItemId(int position) {
        // Both modes yield a group id: in detail mode it is the chosen id itself, and in edit mode
        // it is the id of the group at that row.
        if(isDetail) {
            return chosenGidList.get(position);
        }
        
        return groupsList.get(position).getLinkManGroupID();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        GroupViewHolder holder;
        if (convertView == null) {
            holder = new GroupViewHolder();
            convertView = inflater.inflate(R.layout.contact_edit_listitem, parent, false);
            holder.headIv = (ImageView)convertView.findViewById(R.id.group_item_iv);
            holder.gCb = (CheckBox) convertView.findViewById(R.id.group_item_cb);
            holder.gNameTv = (TextView) convertView.findViewById(R.id.group_item_tv);
            convertView.setTag(holder);
        } else {
            holder = (GroupViewHolder) convertView.getTag();
        }
        
        // Detail rows return early with the checkbox hidden and no listener attached, so bgList
        // cannot change in this mode. A chosen id that matches no group shows an empty name.
        if(isDetail) {
            holder.gNameTv.setText(getGnameForGid(chosenGidList.get(position), groupsList));
            holder.gCb.setClickable(false);
            holder.gCb.setVisibility(View.GONE);
            return convertView;
        } else {
            holder.gNameTv.setText(groupsList.get(position).getLinkManGroupName());
            holder.gCb.setVisibility(View.VISIBLE);
            holder.gCb.setClickable(true);
        }
        
        // The new listener is attached before setChecked. On a recycled row, checking the box then
        // writes to this row's position and not to the position the view showed before.
        holder.gCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                bgList.set(position, isChecked);
            }
        });
        boolean flag = bgList.get(position);
        if (flag) {
            holder.gCb.setChecked(true);
        } else {
            holder.gCb.setChecked(false);
        }
        return convertView;
    }

    /**
     * 设置用于显示的联系人分组标识列表
     */
    public void setChosenGidList(boolean isDetail) {
        // The argument picks the mode, and then every group whose id appears in the chosen list is
        // flagged. For example, chosen ids [5, 9] with groups [9, 3, 5] set the flags to [true,
        // false, true]. An id with no group is ignored, and flags that are already true are never
        // cleared.
        this.isDetail = isDetail;
        if(null != chosenGidList) {
            for (int i = 0; i < chosenGidList.size(); i++) {
                for (int j = 0; j < groupsList.size(); j++) {
                    long chosenId = chosenGidList.get(i);
                    if(groupsList.get(j).getLinkManGroupID().equals(chosenId)) {
                        bgList.set(j, true);
                        break;
                    }
                }
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Returns the live flag list, so changes the caller makes show up in the next getView.
     */
    public List<Boolean> getBgList() {
        return bgList;
    }
    
    /**
     * 获取用于提交的联系人分组标识列表
     */
    public ArrayList<Long> getChosenGidList(){
        // Builds a new list from the flags, in groupsList order: groups [9, 3, 5] with flags
        // [true, false, true] give [9, 5].
        ArrayList<Long> cgList = new ArrayList<Long>();
        for(int i = 0; i < bgList.size(); i++) {
            if (bgList.get(i)) {
                long cgid = groupsList.get(i).getLinkManGroupID();
                cgList.add(cgid);
            }
        }
        return cgList;
    }
    
    /**
     * Because the chosen-id list is held by reference, this also empties the caller's list. The
     * adapter shows no rows afterwards.
     */
    public void clearData() {
        if (null != groupsList) {
            groupsList.clear();
            groupsList = null;
        }
        if (null != chosenGidList) {
            chosenGidList.clear();
            chosenGidList = null;
        }
    }
    
    class GroupViewHolder {
        public ImageView headIv;
        public CheckBox gCb;
        public TextView gNameTv;
    }

    /**
     * Joins the names of the groups in inGroupList with commas, in inGroupList order, and skips
     * ids that match no group. Null inputs or an empty id list give the 未分组 label.
     */
    public static String groupMsg(ArrayList<Long> inGroupList, List<ContactGroup> allGroups) {
        if (null == inGroupList || null == allGroups || inGroupList.isEmpty()) {
            return "未分组";
        }

        StringBuilder sb = new StringBuilder();
        for (long cgId : inGroupList) {
            for (ContactGroup cg : allGroups) {
                if (cg.getLinkManGroupID() == cgId) {
                    sb.append(",");
                    sb.append(cg.getLinkManGroupName());
                    break;
                }
            }
        }
        // Each name is prefixed with a comma, so the first comma is stripped: ids [9, 5] naming B
        // and A give ",B,A" and then "B,A". If no id matched, the result is empty.
        return sb.toString().replaceFirst(",", "");
    }
    
    private String getGnameForGid(long gId, List<ContactGroup> allGroups) {
        for (ContactGroup cg : allGroups) {
            if (cg.getLinkManGroupID() == gId) {
                return cg.getLinkManGroupName();
            }
        }
        return "";
    }

    private void removeListHead(){
        if(null != groupsList){
            // Walking from the end lets entries be removed without shifting the ones not yet
            // visited.
            for(int i = groupsList.size() - 1 ;i>=0; i--){
                ContactGroup contactGroup = groupsList.get(i);
                // Groups with any of these ids, or named 未分组, are never offered by this adapter.
                if(contactGroup.getLinkManGroupID() == -1 || contactGroup.getLinkManGroupID() == 2147483646 || contactGroup.getLinkManGroupID() == 2147483645 || "未分组".equals(contactGroup.getLinkManGroupName())){
                    groupsList.remove(contactGroup);
                }
            }
        }
    }

}

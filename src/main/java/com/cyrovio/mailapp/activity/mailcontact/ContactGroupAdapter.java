/*
 * List adapter over contact groups with two display modes. In selected-only mode, the default,
 * rows are the ids in selectedGroupIds, shown by name with no checkbox. Otherwise rows are all
 * remaining groups, each with a checkbox. The constructor copies the groups, drops hidden ones and
 * sizes checkedStates to match, so index i of checkedStates pairs with index i of groups.
 * setDisplaySelectedOnly seeds those flags from the selected ids, each GroupCheckChangeListener
 * writes user changes back, and getSelectedGroupIds reads them out.
 */
package com.cyrovio.mailapp.activity.mailcontact;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyrovio.mailapp.LayoutRes;
import com.cyrovio.mailapp.ResourceIds;
import com.cyrovio.mailapp.mailcontact.ContactGroup;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ContactGroupAdapter extends BaseAdapter {
	
	private Context context ;
	
	/**
	 * 用于保存选择的分组id的容器
	 */
	private ArrayList<Long> selectedGroupIds = new ArrayList<Long>();
	
	private List<ContactGroup> groups = new ArrayList<ContactGroup>() ;
	
	private LayoutInflater inflater;
	private boolean displaySelectedOnly = true;
	
	/**
	 * 用来保存checkbox的选中状态,比如 index = 3 的元素表示第4个checkbox的选中状态，
	 * 
	 */
	List<Boolean> checkedStates = new ArrayList<Boolean>() ;
	
	/**
	 * 构造方法
	 * @param context
	 * @param selectedGroupIds ：已经选择的分组列表
	 * @param groups:显示所有的分组
	 */
	public ContactGroupAdapter(Context context , ArrayList<Long> selectedGroupIds ,List<ContactGroup> groups) {
		this.context = context;
		// Kept by reference, not copied, so later changes to the caller's list change getCount and
		// the rows in selected-only mode.
		this.selectedGroupIds = selectedGroupIds;
		this.groups.addAll(groups);
		// Must run before checkedStates is filled below, so the flag list is sized to the groups
		// left after removal.
		removeHiddenGroups();
		inflater = LayoutInflater.from(this.context);
		
		//初始化checkedStates状态表
		for(int i=0 ; i < this.groups.size() ; i++){
			checkedStates.add(false);
		}
	}
	
	/**
	 * 在分组列表中根据id查找分组的名字
	 */
	private String getGroupNameById(long id , List<ContactGroup> groups){
		for (ContactGroup contactGroup : groups) {
			if(contactGroup.getLinkManGroupID() == id){
				return contactGroup.getLinkManGroupName();
			}
		}
		// An id with no matching group yields an empty name rather than null, so the row shows a
		// blank label.
		return "";
	}
	
	/**
	 * 在分组列表中根据id列表查找分组名，用逗号分割
	 */
	public static String joinGroupNames(ArrayList<Long> ids , List<ContactGroup> groups){
		// Each matched id adds a comma and its name, and the first comma is stripped at the end:
		// ids [3, 8] with groups named A and B build ",A,B" and return "A,B". Ids with no group
		// are skipped, so if none match the result is empty.
		StringBuilder sb = new StringBuilder();
		// Null lists or no ids give the fixed ungrouped label instead of an empty result.
		if(ids == null || groups == null || ids.isEmpty())
			return "未分组";
		
		Iterator<Long> iter = ids.iterator();
		while(iter.hasNext()){
			long id = iter.next();
			for (ContactGroup contactGroup : groups) {
				if(contactGroup.getLinkManGroupID() == id){
					sb.append(",").append(contactGroup.getLinkManGroupName());
					break;
				}
			}
		}
		
		String names = sb.toString();
		String baseStr = names.replaceFirst(",", "");
		return baseStr;
	}
	
	/**
	 * 去掉分组列表中的隐藏分组
	 */
	private void removeHiddenGroups(){
		if(groups != null ){
	    	// Walks from the end so removing an element does not shift the indices still to be
	    	// visited.
	    	for (int i = groups.size() -1 ; i >= 0 ; i--) {
	    		ContactGroup item = groups.get(i);
	    		long id = item.getLinkManGroupID();
	    		// A group is kept only if its id is none of the three listed values and its name
	    		// is not the ungrouped label; every other group is removed.
	    		if(id != -1 && id!= 0x7ffffffe && id != 0x7ffffffd 
	    		   && !"未分组".equals(item.getLinkManGroupName())){
	    			continue;
	    		}
				groups.remove(item);		
			}
	    }
	}
	
	public List<Boolean> getCheckedStates(){
		return checkedStates;
	}
	
	/**
	 * 是否只显示被选择的分组,true : 只显示选择的分组 ， false：显示全部分组列表带checkbox
	 */
	public void setDisplaySelectedOnly(boolean selectedOnly){
		this.displaySelectedOnly = selectedOnly;
		//根据已选择的分组初始化checkbox的选中状态
		if(selectedGroupIds != null){
			for(int i=0 ; i< selectedGroupIds.size() ; i++ ){
				for(int j = 0 ;j < groups.size() ; j++){
					long id = selectedGroupIds.get(i);
					if(groups.get(j).getLinkManGroupID().equals(id)){
						checkedStates.set(j, true);
						break; 
					}
				}
			}
		}
		notifyDataSetChanged();
	}	
	
	//返回选择的分组id
	public ArrayList<Long> getSelectedGroupIds(){
		// Ids come out in the order of groups, not the order of selectedGroupIds.
		ArrayList<Long> ids = new ArrayList<Long>();
		for (int i = 0; i < checkedStates.size(); i++) {
			if(checkedStates.get(i)){
				ids.add(groups.get(i).getLinkManGroupID());
			}
		}
		return ids;
	}

	@Override
	public int getCount() {
		// Falls through to 0 when the list for the current mode is null.
		if(displaySelectedOnly){
			if(selectedGroupIds != null){
				return selectedGroupIds.size();
			}	
		}else{
			if(groups != null){
				return groups.size();
			}
		}
		return 0;
	}

	@Override
	public Object getItem(int position) {
		if(displaySelectedOnly){
			if(selectedGroupIds != null){
				return selectedGroupIds.get(position);
			}
		}else{
			if(groups != null){
				return groups.get(position);
			}
		}
		return null;
	}

	@Override
	public long getItemId(int position) {
		if(displaySelectedOnly){
			return selectedGroupIds.get(position);
		}else{
			return groups.get(position).getLinkManGroupID();
		}
	}
	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ContactGroupViewHolder holder;
		// A new row is inflated and its views looked up once; the holder then rides on the view's
		// tag so recycled rows skip the lookups.
		if(convertView == null){
			convertView = inflater.inflate(LayoutRes.contact_edit_listitem, parent,false);
			holder = new ContactGroupViewHolder(this);
			holder.icon = (ImageView)convertView.findViewById(ResourceIds.group_item_iv);
			holder.checkBox = (CheckBox)convertView.findViewById(ResourceIds.group_item_cb);
			holder.nameText = (TextView)convertView.findViewById(ResourceIds.group_item_tv);
			convertView.setTag(holder);
		}else{
			holder = (ContactGroupViewHolder)convertView.getTag();
		}
		
		if(displaySelectedOnly){
			// In selected-only mode the name is looked up from the selected id, and the checkbox
			// is hidden and made unclickable.
			holder.nameText.setText(getGroupNameById(selectedGroupIds.get(position) , groups));
			holder.checkBox.setClickable(false);
			holder.checkBox.setVisibility(View.GONE);
		}else{
			holder.nameText.setText(groups.get(position).getLinkManGroupName());
			holder.checkBox.setVisibility(View.VISIBLE);
			holder.checkBox.setClickable(true);
		}	
		
	     // The listener is replaced before setChecked below, so a recycled row's old listener,
	     // bound to another position, does not record this row's state; the new listener just
	     // writes back the value that was read. Positions past checkedStates get no listener. This
	     // can happen in selected-only mode when more ids are selected than groups remain.
	     holder.checkBox.setOnCheckedChangeListener(position < checkedStates.size() ? new GroupCheckChangeListener(this, position) : null);
	     
	     if (position < checkedStates.size() && checkedStates.get(position)) {
		     holder.checkBox.setChecked(true);
	     } else {
		     holder.checkBox.setChecked(false);
	     }

		return convertView;
	}
	
	

}

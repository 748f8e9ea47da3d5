/*
 * Caches the child views of one contact row so ContactListAdapter.getView looks them up only once
 * per inflated view; position starts at -1 until it is set.
 */
package com.cyrovio.mailapp.activity.mailcontact;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

public class  ViewHolder{
	final AbsMailContactActivity activity;
    public TextView nameInitial;
    public TextView contactName;
    public ImageView headImage;
    public TextView groupName;
    public TextView email;
    public CheckBox selectCheckBox;
    public CheckBox chooseCheckBox;
    
    public int position;
    public ViewHolder(AbsMailContactActivity activity){
    	this.activity = activity;
    	position = -1;
    }
}

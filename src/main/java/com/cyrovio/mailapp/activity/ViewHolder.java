/*
 * Holds the child views of one transfer row that TransListAdapter.getView fills. The fields are
 * public and assigned right after construction.
 */
package com.cyrovio.mailapp.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyrovio.mailapp.view.MyProgressBarView;

class ViewHolder {
	final TransListAdapter adapter;
	public ImageView icon;
	public TextView name;
	public TextView size;
	public TextView createTime;
	public View property;
	public ImageView stateIcon;
	public ImageView taskStateIcon;
	public MyProgressBarView progressBar;
	
	ViewHolder(TransListAdapter adapter) {
		this.adapter = adapter;
	}
}

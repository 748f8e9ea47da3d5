/*
 * Holds one list row's views and also acts as that row's check-box listener, turning check changes
 * into the item's selected flag and the activity's selection count. position links the holder to
 * its row.
 */
package com.cyrovio.mailapp.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.cyrovio.mailapp.view.MyProgressBarView;

class AttachmentViewHolder implements CompoundButton.OnCheckedChangeListener {
	final AttachmentManagementActivity activity;
	View subjectView;
	TextView subjectDate;
	TextView sender;
	TextView subject;
	CheckBox selectBox;
	ImageView icon;
	TextView name;
	TextView info;
	ImageView loadTextState;
	ImageView state;
	ImageView changeSave;

	// 下载进度的布局及相应控件
	View downloadProgressView;
	ProgressBar downloadProgress;
	TextView downloadProgressPlan;

	// 绑定期间为 -1，避免 onCheckedChanged 对应不正确的 item
	public int position;
	MyProgressBarView downloadProgressBar;
	ImageView downloadType;
	View infoView;
	View subjectContentView;

	AttachmentViewHolder(AttachmentManagementActivity activity) {
		this.activity = activity;
		this.position = -1;
	}

	public void onCheckedChanged(CompoundButton buttonView,
			boolean isChecked) {
		if (this.position != -1) {
			AttachmentItem item = (AttachmentItem) this.activity.adapter
					.getItem(this.position);
			// Returning early when nothing changed means selectedPosition moves at most once per
			// real change. A decrement is skipped at 0, so the count never goes negative.
			if (item.selected == isChecked)
				return;
			if (isChecked) {
				this.activity.selectedPosition = (1 + this.activity.selectedPosition);
			} else if (this.activity.selectedPosition > 0) {
				this.activity.selectedPosition = (-1 + this.activity.selectedPosition);
			}
			item.selected = isChecked;
			// Outside pending mode, the box stays visible only while it is checked.
			if (!this.activity.pending) {
				if (isChecked)
					this.selectBox.setVisibility(View.VISIBLE);
				else
					this.selectBox.setVisibility(View.GONE);
			}
		}
	}
}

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

	AttachmentViewHolder(AttachmentManagementActivity paramAttachmentViewHolder) {
		this.activity = paramAttachmentViewHolder;
		this.position = -1;
	}

	public void onCheckedChanged(CompoundButton paramCompoundButton,
			boolean paramBoolean) {
		if (this.position != -1) {
			AttachmentItem localAttachmentInfo = (AttachmentItem) this.activity.adapter
					.getItem(this.position);
			if (localAttachmentInfo.selected == paramBoolean)
				return;
			if (paramBoolean) {
				this.activity.selectedPosition = (1 + this.activity.selectedPosition);
			} else if (this.activity.selectedPosition > 0) {
				this.activity.selectedPosition = (-1 + this.activity.selectedPosition);
			}
			localAttachmentInfo.selected = paramBoolean;
			if (!this.activity.pending) {
				if (paramBoolean)
					this.selectBox.setVisibility(0);
				else
					this.selectBox.setVisibility(8);
			}
		}
	}
}

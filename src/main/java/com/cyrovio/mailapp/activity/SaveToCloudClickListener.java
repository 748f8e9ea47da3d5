/*
 * Click handler for a row's cloud-save button. It records a SaveCloud analytics event, then starts
 * ECloudActivity with the account and the item's subject, date in milliseconds and part index.
 */
package com.cyrovio.mailapp.activity;

import android.view.View;

import com.umeng.analytics.MobclickAgent;

 class SaveToCloudClickListener implements View.OnClickListener {
	 
	 final AttachmentListAdapter adapter;
	 private final AttachmentItem attachment;

	 SaveToCloudClickListener(AttachmentListAdapter adapter , AttachmentItem attachment){
		 
		 this.adapter =adapter;
		 this.attachment = attachment;
	 }

	 public void onClick(View view) {
		
		 MobclickAgent.onEvent(this.adapter.activity.activity, "SaveCloud");
		 ECloudActivity.start(this.adapter.activity.activity, this.adapter.activity.account, this.attachment.subject, this.attachment.date.getTime(), this.attachment.partIndex);

	 }
	 
}

/*
 * When notified, logs the "UploadList" analytics event and opens the transfer manager screen for
 * the fragment's account, storing the request code on the fragment first.
 */
package com.cyrovio.mailapp.fragment;

import android.content.Context;

import com.cyrovio.mailapp.activity.CloudTransManageActivity;
import com.cyrovio.mailapp.view.ContextCountHolder;
import com.umeng.analytics.MobclickAgent;

class UploadListAction extends ContextCountHolder{

	final ECloudAttachmentManageFragment fragment;
	
	public UploadListAction(ECloudAttachmentManageFragment fragment, Context context, int holderIndex) {
		super(context, holderIndex);
		this.fragment = fragment;
	}
	
	@Override
	public void notifyChanged() {
		MobclickAgent.onEvent(fragment.activity, "UploadList");
		
		// The same value is stored here and passed to start below; keep them in step if either
		// changes.
		fragment.requestCode = 100;
		CloudTransManageActivity.start(fragment.activity,fragment.nickname, 100);
	}
}

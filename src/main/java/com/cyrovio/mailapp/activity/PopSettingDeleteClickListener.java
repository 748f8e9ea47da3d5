/*
 * Each row's delete icon gets its own instance, bound to that row's position. A click records the
 * position and its email on the activity, then shows a confirm dialog naming the mailbox.
 * DeleteDialogListener handles the answer.
 */
package com.cyrovio.mailapp.activity;

import android.view.View;

import com.cn21.android.utils.PopSetting;
import com.cyrovio.mail21cn.R;

class PopSettingDeleteClickListener implements View.OnClickListener {
	final PopSettingListAdapter adapter;
	private final int position;
	
	PopSettingDeleteClickListener(PopSettingListAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}
	
	@Override
	public void onClick(View v) {
		adapter.activity.selectedIndex = position;
		adapter.activity.selectedEmail = ((PopSetting)adapter.getItem(position)).getEmail();
		
		// A null email appears as an empty name in the prompt.
		String message = "您确定要删除该代收邮箱："
            + (adapter.activity.selectedEmail == null ? "" : adapter.activity.selectedEmail)
            + "？";
		
		CloudDialogs.createMultiDialog(
				adapter.activity, "提醒", message, adapter.activity.getString(R.string.okay_action),
				adapter.activity.getString(R.string.cancel_action), new DeleteDialogListener(this));
	}

}

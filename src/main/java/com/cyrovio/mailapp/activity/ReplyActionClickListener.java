/*
 * Maps a tapped entry of a message action list to a MessageView operation by comparing the entry's
 * text with localized string resources. It records an analytics event for most actions, then
 * closes the drop-down menu and the action dialog if either is showing. The actions list must
 * follow the adapter's row order, because position indexes it directly.
 */
package com.cyrovio.mailapp.activity;

import android.view.View;
import android.widget.AdapterView;

import com.cyrovio.mail21cn.R;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

class ReplyActionClickListener implements AdapterView.OnItemClickListener {
	private final ArrayList<String> actions;
	final MessageView view;
	
	ReplyActionClickListener(MessageView messageView, ArrayList<String> actions) {
		this.view = messageView;
		this.actions = actions;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		
		// Matching is by displayed text, so an entry that equals none of the resources only closes
		// the menus. If two resources shared the same text, the earlier branch would win.
		String replyAction = actions.get(position);
		if(replyAction.equals(this.view.getResources().getString(R.string.reply_action))) {
			MobclickAgent.onEvent(this.view.getApplicationContext(), "Reply");
			this.view.reply();
		} else if(replyAction.equals(this.view.getResources().getString(R.string.reply_all_action))) {
			MobclickAgent.onEvent(this.view.getApplicationContext(), "AllReply");
			this.view.replyAll();
		} else if(replyAction.equals(this.view.getResources().getString(R.string.reply_quick_aciton))) {
			this.view.quickReply();
		} else if(replyAction.equals(this.view.getResources().getString(R.string.forward_action))) {
			MobclickAgent.onEvent(this.view.getApplicationContext(), "Forward");
			this.view.forward();
		} else if(replyAction.equals(this.view.getResources().getString(R.string.move_action))) {
			MobclickAgent.onEvent(this.view.getApplicationContext(), "Move");
			this.view.moveMessage();
		} else if(replyAction.equals(this.view.getResources().getString(R.string.report_spam_action))) {
			MobclickAgent.onEvent(this.view.getApplicationContext(), "Report");
			// Both spam entries make the same moveToFolder call with the spam folder; only this one
			// logs an event.
			this.view.moveToFolder(this.view.account.getSpamFolderName());
		} else if(replyAction.equals(this.view.getResources().getString(R.string.spam_action))) {
			this.view.moveToFolder(this.view.account.getSpamFolderName());
		} else if(replyAction.equals(this.view.getResources().getString(R.string.mark_as_unread_action))) {
			this.view.markUnread();
		} else if(replyAction.equals(this.view.getResources().getString(R.string.delete_action))) {
			MobclickAgent.onEvent(this.view.getApplicationContext(), "Delete");
			this.view.deleteMessage();
		}
		
		// Both menus are closed after every tap, whether or not an action matched.
		if(this.view.dropDownMenu!=null && this.view.dropDownMenu.isShowing()) {
			this.view.dropDownMenu.dismiss();
		}
		if(this.view.actionDialog!=null && this.view.actionDialog.isShowing()) {
			this.view.actionDialog.dismiss();
		}
	}
}

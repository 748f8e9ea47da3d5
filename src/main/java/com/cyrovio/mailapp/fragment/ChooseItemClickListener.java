/*
 * Handles a choice from the per-message action dialog for the one item it was built with. It
 * dismisses the dialog, reads the trimmed text of the chosen row, and dispatches on that label to
 * the fragment's resend, read-toggle, delete, conversation, reply, reply-all, forward, move or
 * report-spam action. Dispatch depends on the exact label text, so changing the dialog's strings
 * changes behaviour. The mark-as branch matches any label containing 标记为, so one branch serves
 * both read and unread labels. A label that matches no branch falls through and does nothing.
 */
package com.cyrovio.mailapp.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import com.cyrovio.mailapp.ResourceIds;
import com.cyrovio.mail21cn.R;
import com.cyrovio.mailapp.activity.ChooseFolderActivity;
import com.cyrovio.mailapp.activity.ChooseItemCallback;
import com.cyrovio.mailapp.activity.MessageCompose;
import com.melletix.k9.activity.MessageReference;
import com.melletix.k9.mail.Message;
import com.melletix.k9.mail.MessagingException;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

class ChooseItemClickListener implements ChooseItemCallback {

	MessageStateHolder item;

	final MessageListFragment fragment;

	public ChooseItemClickListener(MessageListFragment fragment,
			MessageStateHolder item) {
		this.fragment = fragment;
		this.item = item;
	}

	@Override
	public void onItemChosen(AdapterView<?> parent, View view, int position,
			long id, Dialog dialog) {

		// Dismissing first means the dialog is gone whichever branch runs, including those that
		// return early or match nothing.
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}

		// Single-element list wrapping the item; only the delete branch uses it.
		List list = fragment.singleItemList(this.item);
		TextView textView = ((TextView) view.findViewById(ResourceIds.choose_dialog_item));
		String text = textView.getText().toString().trim();

		if (text != null) {
			// Resend acts only in the folder equal to account.getOutboxFolderName(); anywhere else the click does
			// nothing.
			if (text.equals("再次发送")) {

				if ((this.fragment.folderName != null)
						&& (this.fragment.folderName
								.equals(this.fragment.account.getOutboxFolderName()))) {
					this.fragment.refreshMessage(this.item);
					return;
				}
			} else if (text.contains("标记为")) {
				this.fragment.toggleRead(this.item);
				return;
			} else if (text.equals("删除")) {
				// The item is recorded as currentItem before the confirmation step runs.
				this.fragment.currentItem = this.item;
				this.fragment.checkItemsAndConfirmDelete(list);
				return;
			} else if (text.equals("会话")) {
				this.fragment.openConversation(this.item);
				return;
			} else if (text.equals("回复")) {
				MessageReference tempMessageReference = this.fragment
						.buildMessageReference(this.item);
				// Same call as the reply-all branch except the fourth argument, which is false
				// here and true for 回复全部.
				MessageCompose.actionReply(this.fragment.activity,
						this.fragment.account, tempMessageReference, false,
						null);
				return;
			} else if (text.equals("回复全部")) {
				MessageReference tempMessageReference = this.fragment
						.buildMessageReference(this.item);
				MessageCompose.actionReply(this.fragment.activity,
						this.fragment.account, tempMessageReference, true,
						null);
				return;
			} else if (text.equals("转发")) {
				MessageReference tempMessageReference = this.fragment
						.buildMessageReference(this.item);
				MessageCompose.actionForward(this.fragment.activity,
						this.fragment.account, tempMessageReference, null);
				return;
			} else if (text.equals("移动")) {
				// When messageController.isMoveCapable(account) is false, the move is dropped silently.
				if (!this.fragment.messageController
						.isMoveCapable(this.fragment.account)) {
					return;
				}

				if (this.item != null) {
					if (item.message != null) {
						// A uid starting with K9LOCAL: marks a message not yet synced, which
						// cannot be moved, so a long toast replaces the folder picker.
						if (item.message.uid.startsWith("K9LOCAL:")) {
							Toast
									.makeText(
											this.fragment.activity,
											R.string.move_copy_cannot_copy_unsynced_message,
											Toast.LENGTH_LONG).show();
							return;
						}
						// The extras carry the account uuid, the message's current folder, the
						// account's last selected folder and a reference to the message.
						Intent intent = new Intent(
								this.fragment.activity,
								ChooseFolderActivity.class);
						intent
								.putExtra(
										"com.cyrovio.mailapp.ChooseFolder_account",
										this.fragment.account.getUuid());
						intent
								.putExtra(
										"com.cyrovio.mailapp.ChooseFolder_curfolder",
										item.message.folderName);
						intent
								.putExtra(
										"com.cyrovio.mailapp.ChooseFolder_selfolder",
										this.fragment.account.getLastSelectedFolderName());
						intent
								.putExtra(
										"com.cyrovio.mailapp.ChooseFolder_message",
										this.fragment.buildMessageReference(this.item));
						// The folder picker's result comes back to the fragment with request code
						// 11.
						fragment.startActivityForResult(intent, 11);
						return;
					}
				}
			} else if (text.equals("举报垃圾邮件")) {
				// The Report analytics event is logged before loading, so it is counted even when
				// loading the message fails.
				MobclickAgent.onEvent(fragment.activity
						.getApplicationContext(), "Report");

				// Source folder name kept for the move call below.
				String oldFolder = item.getFolder();
				Message message = null;
				try {
					// Loads the full Message by folder and name; on MessagingException the trace
					// is printed, a failure toast (操作失败) is shown and nothing is moved.
					message = fragment.messageController.loadMessage(
							fragment.account, item.getFolder(), item.getName());
				} catch (MessagingException e) {
					e.printStackTrace();
					Toast.makeText(this.fragment.activity,
							"操作失败", Toast.LENGTH_SHORT).show();
					return;
				}
				// Moves the message from its folder to account.getSpamFolderName(), then calls onResume directly.
				fragment.messageController.moveMessage(fragment.account,
						oldFolder, message, fragment.account.getSpamFolderName(), null);
				fragment.onResume();
				Toast.makeText(this.fragment.activity,
						"操作成功", Toast.LENGTH_SHORT).show();
				return;
			}
		}

		return;
	}
}

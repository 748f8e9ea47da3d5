/*
 * Acts on the choice made in the attachment dialog. Each known position records an analytics event
 * and then opens, saves, backs up or previews the attachment. The dialog is dismissed afterwards
 * for every choice, including unknown positions.
 */
package com.cyrovio.mailapp.view;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;

import com.cyrovio.mailapp.activity.AttachmentPreviewActivity;
import com.cyrovio.mailapp.activity.ChooseItemCallback;
import com.umeng.analytics.MobclickAgent;

class AttachmentMenuClickListener implements ChooseItemCallback {

	final SingleMessageView messageView;
	AttachmentInfo attachmentInfo;

	public AttachmentMenuClickListener(SingleMessageView messageView, AttachmentInfo attachmentInfo) {
		this.messageView = messageView;
		this.attachmentInfo = attachmentInfo;
	}

	@Override
	public void onItemChosen(AdapterView<?> parent, View view, int which,
							 long id, Dialog currentDialog) {
		switch (which) {
			case 0://下载、打开
				// Position 0 reads the flag at click time: a downloaded attachment is opened,
				// otherwise it is saved.
				if (attachmentInfo.downloaded) {
					MobclickAgent.onEvent(messageView.context,
							"OpenAtta");
					messageView.openAttachment(attachmentInfo);
				} else {
					MobclickAgent.onEvent(messageView.context,
							"SaveAtta");
					messageView.saveAttachment(attachmentInfo);
				}
				break;
			case 1://备份至天翼云
				MobclickAgent.onEvent(messageView.context, "SaveCloud");
				messageView.saveAttachmentToCloud(attachmentInfo);
				break;
			case 2://在线预览
				// Preview is addressed by the attachment's index together with the account uuid,
				// the date and the subject, not by its key.
				int index = attachmentInfo.index;
				MobclickAgent.onEvent(messageView.context,
						"AttaPreview");
				AttachmentPreviewActivity.startPreview(messageView.context,
						messageView.account.getUuid(), index, messageView.getInternalDate(), messageView.message.getSubject());
				break;
			default:
				break;
		}

		// Only a dialog that is still showing is dismissed.
		if (messageView.dialog != null && messageView.dialog.isShowing()) {
			messageView.dialog.dismiss();
		}
	}

}

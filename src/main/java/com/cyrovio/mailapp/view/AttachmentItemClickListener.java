/*
 * Handles a tap on an attachment cell. Link attachments open their URL through an ACTION_VIEW
 * intent. Other attachments get a choice dialog whose entries depend on the download state and the
 * account.
 */
package com.cyrovio.mailapp.view;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;

import com.cn21.android.utils.MailUtils;
import com.cyrovio.mailapp.activity.CloudDialogs;

import java.util.ArrayList;

class AttachmentItemClickListener implements AdapterView.OnItemClickListener
{

    final SingleMessageView messageView;
    
    AttachmentItemClickListener( SingleMessageView messageView){
    	this.messageView = messageView;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        AttachmentInfo attachmentInfo = (AttachmentInfo) messageView.attachmentAdapter.getItem(position);
        if (attachmentInfo != null && attachmentInfo.isLink) {
            Uri uri = Uri.parse(attachmentInfo.linkUrl);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            messageView.context.startActivity(intent);
        } else {
            ArrayList<String> items = new ArrayList<String>();
			if (!attachmentInfo.downloaded)
                items.add("下载");
            else
                items.add("打开");

            // Cloud backup, and preview for openable files, are offered only when the account
            // email contains "@189" and the owner email equals it exactly.
            if (messageView.account.getEmail().contains("@189") && attachmentInfo.ownerEmail
                    .equals(messageView.account.getEmail())) {

                items.add("备份至天翼云");
                if (MailUtils.isOpenableAttachment(attachmentInfo.fileName)) {
                    items.add("在线预览");
                }
            }

            // The entry order must match the positions AttachmentMenuClickListener switches on: 0
            // is download or open, 1 is backup, 2 is preview. Preview never appears without
            // backup, so its index stays 2.
            messageView.dialog = CloudDialogs.createChooseDialog(messageView.context, null, false, items,
                    new AttachmentMenuClickListener(
                            messageView, attachmentInfo));
        }

    }
}

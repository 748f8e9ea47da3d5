/*
 * Opens an attachment tapped in the compose grid. Cloud attachments only get a toast, and one that
 * is downloading gets a wait toast. An attachment with a uri opens through an ACTION_VIEW intent.
 * One without a uri first asks to be downloaded through AttachmentDownloadDialogListener.
 */
package com.cyrovio.mailapp.activity;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.cn21.android.utils.MailUtils;
import com.cyrovio.mail21cn.R;
import com.melletix.k9.mail.internet.MimeUtility;

class ComposeAttachmentClickListener implements AdapterView.OnItemClickListener {

	final MessageCompose composeActivity;

	ComposeAttachmentClickListener(MessageCompose composeActivity) {
		this.composeActivity = composeActivity;
	}

	@Override
	public void onItemClick(AdapterView<?> adapter, View arg1,
			int position, long arg3) {
		MessageCompose.Attachment attachment = (MessageCompose.Attachment) this.composeActivity.attachmentAdapter
				.getItem(position);
		if (attachment.isCloudAttachment) {
			Toast.makeText(this.composeActivity, "天翼云附件不支持打开",
					Toast.LENGTH_SHORT).show();
		} else if (attachment.downloading) {
			MailUtils.showLongToast(
					this.composeActivity.context, "该附件正在下载，请稍后...");
		} else {
			// First try and find a viewer
			Uri uri = attachment.uri;
			// The type comes from the file name's extension; contentType is used only in the
			// failure message.
			String type = MimeUtility
					.getMimeTypeByExtension(attachment.name);
			Intent intent = new Intent(Intent.ACTION_VIEW);
			// Lets the viewing app read the content uri without holding a permission of its own.
			intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
			if (uri != null) {
				intent.setDataAndType(uri, type);
				try {
					this.composeActivity.startActivity(intent);
				} catch (Exception e) {
					Log.e("k9", "Could not display attachment of type "
							+ attachment.contentType, e);
					Toast
							.makeText(
									this.composeActivity,
									this.composeActivity
											.getString(R.string.message_view_no_viewer,
													attachment.contentType),
									Toast.LENGTH_LONG)
							.show();
				}
			} else {
				CloudDialogs.createConfirmDialog(
						this.composeActivity.context, "附件下载",
						"查看需要先下载该附件", "下载", "取消",
						new AttachmentDownloadDialogListener(
								this, attachment));
			}
		}
	}

}

/*
 * Handles a choice in the add-attachment dialog. It closes the dialog, logs an analytics event for
 * the chosen row and starts the matching source on the compose activity. Positions 0 to 4 are
 * picture, photo, recording, cloud file and file browser; any other position only closes the
 * dialog.
 */
package com.cyrovio.mailapp.activity;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.cyrovio.mailapp.fragment.ECloudAttachMentActivity;
import com.umeng.analytics.MobclickAgent;

class AttachmentTypeChooser implements ChooseItemCallback {

	final MessageCompose composeActivity;

	AttachmentTypeChooser(MessageCompose activity) {
		this.composeActivity = activity;
	}

	@Override
	public void onItemChosen(AdapterView<?> parent, View view,
			int position, long id, Dialog dialog) {
		dialog.dismiss();
		switch (position) {
		case 0:
			MobclickAgent.onEvent(composeActivity, "Picture");
			this.composeActivity.pickPicture();
			break;
		case 1:
			MobclickAgent.onEvent(composeActivity, "Photograph");
			this.composeActivity.takePhoto();
			break;
		case 2:
			MobclickAgent.onEvent(composeActivity, "Recording");
			this.composeActivity.startRecording();
			break;
		case 3:
			MobclickAgent.onEvent(composeActivity, "CloudAtta");
			// The cloud picker needs an account, so with none only the event is logged.
			if (composeActivity.account != null) {
				ECloudAttachMentActivity.launch(this.composeActivity,
						this.composeActivity.account);
			}
			break;
		case 4:
			MobclickAgent.onEvent(composeActivity, "FolderAtta");

			Intent intent = new Intent(this.composeActivity,
					ChooseFileActivity.class);
			intent.putExtra(
					"theOperation",
					2);
			this.composeActivity.startActivityForResult(intent, 1);
						
			break;
		}
	}
}

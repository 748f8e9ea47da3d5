/*
 * Checks the name typed in the rename dialog and starts the rename. The trimmed text must be
 * non-empty and must either equal the group's current name or be unused by any group. An unchanged
 * name starts no task, while a new name is sent by a RenameGroupTask. Rejected input shows a
 * toast, and the dialog is dismissed in every case.
 */
package com.cyrovio.mailapp.activity.mailcontact;

import android.app.Dialog;
import android.text.TextUtils;
import android.widget.TextView;
import android.widget.Toast;

import com.cn21.android.utils.MailUtils;
import com.cyrovio.mailapp.Mail189App;
import com.cyrovio.mailapp.activity.DialogCallback;
import com.cyrovio.mailapp.mailcontact.ContactGroup;
import com.melletix.k9.K9;

class GroupRenameListener implements DialogCallback {

	final MailContactGroupActivity activity;
	private final ContactGroup group;

	GroupRenameListener(MailContactGroupActivity activity, ContactGroup group) {
		this.activity = activity;
		this.group = group;
	}

	@Override
	public void cancelClicked(TextView tv) {
	}

	@Override
	public void yesClicked(TextView tv, Dialog dlg) {
		String text = tv.getEditableText().toString().trim();
		if (!TextUtils.isEmpty(text)) {

			boolean sameText = group.getLinkManGroupName().equals(text);
			if (sameText || !activity.hasGroupNamed(text)) {
				// Sets the dialog's private showing flag to true through GroupUtils' reflection
				// helper.
				GroupUtils.setDialogShowing(dlg, true);
				if (!sameText) {
					// The local group object takes the new name before the server call, because
					// RenameGroupTask reads the name from this same object.
					group.setLinkManGroupName(text);
					// 修改联系组
					new RenameGroupTask(activity, activity.loaderHelper, group)
							.executeOnExecutor(((Mail189App) K9.app)
									.getSingleExecutor());
				}
			} else {
				MailUtils.showCenteredToastWithDuration(activity, "分组\"" + text
						+ "\"已存在", Toast.LENGTH_SHORT);
			}
		} else {
			MailUtils.showCenteredToastWithDuration(activity, "分组名称不能为空",
					Toast.LENGTH_SHORT);
		}
		dlg.dismiss();

	}

}

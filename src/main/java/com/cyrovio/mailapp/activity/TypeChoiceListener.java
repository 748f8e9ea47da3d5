/*
 * Handles the contact-method dialog. Position 0 sets contactType 1 with the immediate-contact
 * label, and any other position sets contactType 0 with the mail-contact label.
 */
package com.cyrovio.mailapp.activity;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;

import com.cyrovio.mail21cn.R;

/**
 * 联系方式的选择：第 0 项即时联系（手机号，contactType 1），第 1 项邮件联系（邮箱，contactType 0）。
 */
class TypeChoiceListener implements CustomDialogHelper.ItemOnclickListener {
	final FeedbackPageActivity activity;

	TypeChoiceListener(FeedbackPageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id, Dialog dialog) {
		if (position == 0) {
			activity.contactType = 1;
			activity.typeMenuButton.setText(R.string.immediate_contact);
		} else {
			activity.contactType = 0;
			activity.typeMenuButton.setText(R.string.mail_contact);
		}
		// The contact field is cleared on every choice, since an earlier entry may not suit the
		// new method, and then the dialog is dismissed.
		activity.contactEdit.setText("");
		dialog.dismiss();
	}
}

/*
 * Forwards each focus change of the SMS recipient field to the contact list. On losing focus, it
 * shows a long toast if any number is invalid and turns the bottom background grey. On gaining
 * focus, it clears the field's error and turns the bottom background blue.
 */
package com.cyrovio.mailapp.activity;

import android.view.View;
import android.widget.Toast;

import com.cn21.android.utils.MailUtils;
import com.cyrovio.mail21cn.R;

class RecipientFocusListener implements View.OnFocusChangeListener {

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		activity.contactList.onEditFocusChange(v, hasFocus);
		View divider = activity
				.findViewById(R.id.contacts_layout_bottom_bg);
		if (hasFocus == false) {
			if (activity.contactList.hasInvalidAddress()) {
				MailUtils.showCenteredToastWithDuration(activity
						.getApplicationContext(), "存在无效联系人号码",
						Toast.LENGTH_LONG);
			}
			divider.setBackgroundResource(R.drawable.edit_text_bottom_gray_bg);
		} else {
			activity.contactInput.setError(null);
			divider.setBackgroundResource(R.drawable.edit_text_bottom_blue_bg);
		}
	}

	RecipientFocusListener(SendingSmsActivity sendingSmsActivity) {
		activity = sendingSmsActivity;
	}

	final SendingSmsActivity activity;
}

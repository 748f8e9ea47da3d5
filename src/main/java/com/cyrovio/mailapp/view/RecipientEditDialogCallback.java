/*
 * Handles the buttons of the dialog that edits one recipient chip. Cancel only hides the keyboard.
 * Confirm validates the text, updates the captured Address in place, redraws the chip at the
 * captured position and notifies the change listener.
 */
package com.cyrovio.mailapp.view;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import android.widget.Toast;

import com.cn21.android.utils.MailUtils;
import com.cyrovio.mailapp.activity.DialogCallback;
import com.melletix.k9.mail.Address;

class RecipientEditDialogCallback implements DialogCallback{

	final Text2BubblesViewGroup bubblesGroup;
	private final Context context;
	private final String originalAddress;
	private final Address address;
	private final int position;
	
	RecipientEditDialogCallback(Text2BubblesViewGroup bubblesGroup, Context context, String oriAddress,
			Address address, int position){
		this.bubblesGroup = bubblesGroup;
		this.context = context;
		this.originalAddress = oriAddress;
		this.address = address;
		this.position = position;
	}
	
	@Override
	public void cancelClicked(TextView v) {
		InputMethodManager imm = (InputMethodManager) v.getContext()
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(v.getWindowToken(), 0);	
	}

	@Override
	public void yesClicked(TextView v, Dialog dialog) {
		String newAddr = v.getText().toString().trim();
		// Empty input shows a toast and returns early, so the dialog stays open.
		if (TextUtils.isEmpty(newAddr)) {
			MailUtils.showToastWithGravity(context, "邮箱地址不能为空",
					Toast.LENGTH_SHORT, Gravity.CENTER);
			return;
		}
		InputMethodManager imm = (InputMethodManager) v.getContext()
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
		if (!newAddr.equals(originalAddress)) {
			int atpos = (newAddr.indexOf("@") == -1) ? newAddr.length()
					: newAddr.indexOf("@");
			String newName = newAddr.substring(0, atpos);
			address.setPersonal(newName);
		}
		// The name is taken before this suffix is added, so a number entered alone becomes its own
		// display name.
		if (MailUtils.isChinaMobileNumber(newAddr)) {
			newAddr += "@189.cn";
		}
		address.setAddress(newAddr);// 设置电子邮件地址

		// limitText grows by the new address's toString length, the same way the removal listeners
		// add lengths back.
		bubblesGroup.limitText += address.toString().length();
		bubblesGroup.setBubbleContent(address, position);
		// Call listener to notify recipients addresses changed
		bubblesGroup.changeListener.onChanged();
		dialog.dismiss();
	}

}

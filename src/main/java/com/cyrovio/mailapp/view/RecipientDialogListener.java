/*
 * Handles the buttons of the dialog that edits one recipient of Text2BubblesViewGroup_sms. Cancel
 * only hides the keyboard. Confirm checks the typed number, normalizes it, writes it into the
 * PhoneAddress and refreshes the bubble at the given position before dismissing.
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
import com.cyrovio.mailapp.smsrecord.bean.PhoneAddress;

/**
 * 收件人对话框点击回调事件
 */
class RecipientDialogListener implements DialogCallback {

    final Text2BubblesViewGroup_sms group;

    private final PhoneAddress address;

    private final int position;

    private final String originalAddress;
    
    private final Context context;

    RecipientDialogListener(Text2BubblesViewGroup_sms group, Context context, String address, PhoneAddress pa, int position) {
        this.group = group;
        this.context = context;
    	// Compared with the edited number to decide whether the display name is replaced.
    	originalAddress = address;
        this.address = pa;
        this.position = position;
    }

    @Override
    public void cancelClicked(TextView v) {
        InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(
                Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }

    @Override
    public void yesClicked(TextView v, Dialog dialog) {
        String s = v.getText().toString().trim();
        // Blank or whitespace-only input shows a centered toast and leaves the dialog open.
        if (TextUtils.isEmpty(s)) {
            MailUtils.showToastWithGravity(context, "\u6536\u4ef6\u4eba\u53f7\u7801\u4e0d\u80fd\u4e3a\u7a7a" , Toast.LENGTH_SHORT, Gravity.CENTER);
        } else {
            InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(
                    Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);

            String normalizePhoneNumber = MailUtils.normalizePhoneNumber(s);
            // A changed number also becomes the display name; an unchanged one keeps the existing
            // name.
            if (!normalizePhoneNumber.equals(originalAddress)) {
                address.setPersonal(normalizePhoneNumber);
            }
            address.setAddress(normalizePhoneNumber);
            // The new text length is added to maxLength before updateBubble redraws the given
            // position.
            group.maxLength = group.maxLength + address.toString().length();
            group.updateBubble(address, position);

            dialog.dismiss();
        }
    }

}

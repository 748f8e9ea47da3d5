/*
 * Submits the entered verification code: notifyChanged checks the trimmed text, then starts
 * FreeSmsService with the activity's arguments plus a SENDVERIFYCODE type and the code, and closes
 * the screen. It is wired in through the ItemCountProvider interface, whose getCount here returns
 * a drawable resource id.
 */
package com.cyrovio.mailapp.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.cn21.android.service.FreeSmsService;
import com.cyrovio.mailapp.DrawableIds;
import com.cyrovio.mailapp.view.ItemCountProvider;

class VerifySubmitListener implements ItemCountProvider {
	final VerificationActivity activity;
	
	VerifySubmitListener(VerificationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void notifyChanged() {
		String verifyCode = activity.verificationCodeEdit.getText().toString().trim();
        
        // Whitespace-only input trims to empty, so the field is cleared and shows the error
        // "验证为空，请输入验证码" (verification empty, please enter the code) instead of sending.
        if (TextUtils.isEmpty(verifyCode)) {
        	activity.verificationCodeEdit.setText("");
        	activity.verificationCodeEdit.setError("验证为空，请输入验证码");
        } else {
        	// Clears any earlier error before the code is sent.
        	activity.verificationCodeEdit.setError(null);

        	// A copy is filled in, so activity.arguments itself does not receive the type and code
        	// keys.
        	Bundle bundle = new Bundle(activity.arguments);
        	
            Intent intent = new Intent(activity.getApplicationContext(), FreeSmsService.class);
            bundle.putString(SendingSmsActivity.Key.Type.toString(), FreeSmsService.Type.SENDVERIFYCODE.toString());
            bundle.putString(SendingSmsActivity.Key.VerifyCode.toString(), verifyCode);

            intent.putExtras(bundle);
            activity.startService(intent);
            activity.finish();
        }
	}

	@Override
	public int getCount() {
		return DrawableIds.navigation_bar_edit_btn;
	}
}

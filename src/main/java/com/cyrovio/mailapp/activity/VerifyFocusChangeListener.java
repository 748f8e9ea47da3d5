/*
 * Marks the verification code editor while it has focus: the activity's editorBackground gets the
 * blue bottom-edge drawable when focused and the gray one otherwise.
 */
package com.cyrovio.mailapp.activity;

import android.view.View;

import com.cyrovio.mailapp.DrawableIds;

class VerifyFocusChangeListener implements View.OnFocusChangeListener {
	final VerificationActivity activity;
	
	VerifyFocusChangeListener(VerificationActivity activity) {
		this.activity = activity;
	}

	@Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            activity.editorBackground.setBackgroundResource(DrawableIds.edit_text_bottom_blue_bg);
        } else {
            activity.editorBackground.setBackgroundResource(DrawableIds.edit_text_bottom_gray_bg);
        }
    }
}

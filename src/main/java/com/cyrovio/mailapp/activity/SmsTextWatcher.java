/*
 * Watches one of two SMS fields, chosen by mode. Mode 1 clears the contact input's error once text
 * appears. Mode 2 updates the length counter and the segment count.
 */
package com.cyrovio.mailapp.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

class SmsTextWatcher implements TextWatcher {

	public SmsTextWatcher(SendingSmsActivity sendingSmsActivity, int tar) {
		activity = sendingSmsActivity;
		mode = tar;
	}

	 @Override
	 public void afterTextChanged(Editable editable) {
	}
	
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		if (mode == 1 && !TextUtils.isEmpty(s)) {
			activity.contactInput.setError(null);
		}
		else if (mode == 2) {
			// Up to 70 characters is one segment; beyond that, 67 characters per segment, so 71
			// gives ceil(71/67) = 2 and 135 gives 3. The remaining count is smsMaxLength minus the
			// input length.
			final int inputLength = TextUtils.isEmpty(s) ? 0 : s.length();
			final int remainLength = activity.smsMaxLength - inputLength;
			if (inputLength <= 70) {
				activity.segmentsPerSms = 1;
				activity.smsCounter.setText("您还可以输入" + remainLength + "字");
			}
			else {
				activity.segmentsPerSms = (int)Math.ceil(inputLength / 67.0);
				activity.smsCounter.setText("您的短信将被拆分成" + activity.segmentsPerSms + "条,您还可以输入" + remainLength + "字");
			}
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int before,
			int count) {
	}

	private int mode = -1;
	final SendingSmsActivity activity;
}

package com.cyrovio.mailapp.activity;

import android.text.Editable;
import android.text.TextWatcher;

class UsernameTextWatcher implements TextWatcher {
	final MailSetCustomActivity activity;
	
	UsernameTextWatcher(MailSetCustomActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}
	
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}
	
	@Override
	public void afterTextChanged(Editable s) {
		if (s.toString().contains("@")) {
			activity.imapServerEdit.setText("imap." + s.toString().substring(s.toString().indexOf("@")+1));
            activity.smtpServerEdit.setText("smtp." + s.toString().substring(s.toString().indexOf("@")+1));
            // "@gmail" anywhere forces spinner item 1 and locks the spinner. Any other text resets
            // it to item 0 and unlocks it.
            if (s.toString().contains("@gmail")) {
            	activity.sslTypeSpinner.setSelection(1);
            	activity.sslTypeSpinner.setEnabled(false);
            } else {
            	activity.sslTypeSpinner.setSelection(0);
            	activity.sslTypeSpinner.setEnabled(true);
            }
		}
	}
}

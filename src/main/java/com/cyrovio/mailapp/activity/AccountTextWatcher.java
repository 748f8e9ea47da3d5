/*
 * Fills the server field from the agency email field as the user types: text with an "@" becomes
 * "pop." plus everything after the first "@". If the new text ends with one of two fixed host
 * suffixes, the server text saved just before the edit is put back instead.
 */
package com.cyrovio.mailapp.activity;

import android.text.Editable;
import android.text.TextWatcher;

class AccountTextWatcher implements TextWatcher {
	final MailSetAgencyActivity activity;
	private String serverBeforeEdit;

	AccountTextWatcher(MailSetAgencyActivity activity) {
		this.activity = activity;
	}
	
	public void afterTextChanged(Editable s) {
	}

	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		// Saved before any change is applied, so onTextChanged can restore it when the new text
		// ends with an excluded suffix.
		serverBeforeEdit = activity.serverInput.getText().toString();
		if(s.toString().contains("@")){
	    activity.serverInput.setText("pop."+s.toString().substring(s.toString().indexOf("@")+1));
    }
	}

	public void onTextChanged(CharSequence s, int start, int before, int count) {
		if(s.toString().endsWith("enterprise.mailhost.example")||s.toString().endsWith("team.mailhost.example")){
			activity.serverInput.setText(serverBeforeEdit);
		} else if(s.toString().contains("@")){
			activity.serverInput.setText("pop."+ s.toString().substring(s.toString().indexOf("@")+1));
		}
	}
}

/*
 * Shows or hides the advanced server section of the custom mail setup screen and moves keyboard
 * focus to match. needsServerCheck is flipped at the end of every click, so its value before the
 * click picks the branch. True hides the section and gives focus back to a login field. False
 * shows the section and focuses the IMAP server field.
 */
package com.cyrovio.mailapp.activity;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.cn21.android.utils.MailboxConfigReader;

class AdvanceClickListener implements View.OnClickListener {
	final MailSetCustomActivity activity;
	
	AdvanceClickListener(MailSetCustomActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		
		if (activity.needsServerCheck) {
			activity.holderLayout.setVisibility(View.GONE);
			activity.holderLayout.clearFocus();
		
			// An existing account (accountUuid set) focuses the user-name field, while a new
			// account chooses between the address field and the password field.
			if (activity.accountUuid != null) {
				activity.userNameEdit.requestFocus();
				imm.showSoftInput(activity.userNameEdit, 0);
				
			} else {
				String user = activity.userEdit.getText().toString().trim().toLowerCase();
				String domain = MailboxConfigReader.getMailboxes(activity.getApplicationContext())
						                           .get(activity.mailboxId).mailSuffix;
		
				// Empty or untouched default address: focus the user field
				if (TextUtils.isEmpty(user) || user.equals(domain)) {
					activity.userEdit.requestFocus();
					imm.showSoftInput(activity.userEdit, 0);
		
				} else if (!TextUtils.isEmpty(activity.focusedField)) {
					if (activity.focusedField.equals("mail_setuser")) {
						activity.userEdit.requestFocus();
						imm.showSoftInput(activity.userEdit, 0);
						
					} else if (activity.focusedField.equals("mail_setpwd")) {
						activity.passwordEdit.requestFocus();
						imm.showSoftInput(activity.passwordEdit, 0);
					}
				}
			}
						
		} else {
			activity.holderLayout.setVisibility(View.VISIBLE);
			activity.imapServerEdit.requestFocus();
			// Puts the cursor after the existing server text rather than at the start.
			activity.imapServerEdit.setSelection(activity.imapServerEdit.getText().toString().length());
			imm.showSoftInput(activity.imapServerEdit, 0);
		}
		
		// Flipping after both branches makes the next click do the opposite action.
		activity.needsServerCheck = !activity.needsServerCheck;
	}
}

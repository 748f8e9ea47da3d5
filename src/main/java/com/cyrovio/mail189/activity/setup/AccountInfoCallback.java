/*
 * Fills the setup form from account info that the user accepted. It also marks the info as loaded,
 * so a pending UserIdLookupTask leaves the account field alone.
 */
package com.cyrovio.mail189.activity.setup;

import cn.com.chinatelecom.account.lib.apk.AccountInfoResult;

import com.cn21.android.utils.CompGet189Task;

class AccountInfoCallback implements CompGet189Task.SelectYesListener
{
	final M189AccountSetup setup;

	AccountInfoCallback(final M189AccountSetup setup) { this.setup = setup; }

	@Override
	public void selectYes(AccountInfoResult info) {
		// Pending helper work is stopped before the form is filled, so it cannot overwrite the
		// chosen account.
		setup.getHelper().cancelAll();
		// Locks on setup, the same monitor UserIdLookupTask checks before and after its query.
		synchronized (setup) {
			setup.accountInfoLoaded = true;
		}
		if (info.userID != null) {
			String email;
			if (info.userID.contains("@")) {
				email = info.userID.substring(0, info.userID.indexOf("@"));
			}
			else {
				email = info.userID;
			}
			setup.accountInput.setText(email);
			if (setup.accountInput.isFocused()) {
				setup.accountInput.setSelection(email.length());
			}
			setup.passwordInput.setText(info.password);
			if (setup.passwordInput.isFocused()) {
				setup.passwordInput.setSelection(info.password.length());
			}
			// Submits the filled form at once, as the setup button does.
			setup.onSwipeLeft();
		}
	}
}

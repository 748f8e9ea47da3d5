/*
 * Fills the login form from the account info that the CompGet189Task returns, then advances the
 * screen with onSwipeLeft. It reaches the activity's user and password fields through the click
 * listener that created it.
 */
package com.cyrovio.mailapp.activity;

import cn.com.chinatelecom.account.lib.apk.AccountInfoResult;

import com.cn21.android.utils.CompGet189Task;

class AccountInfoCallback implements CompGet189Task.SelectYesListener {
	final Component189ClickListener parent;
	
	AccountInfoCallback(Component189ClickListener parent) {
		this.parent = parent;
	}
	
	@Override
	public void selectYes(AccountInfoResult info) {
		if (info.userID == null) {
			return;
		} else {
			String user = info.userID;
			if (!user.contains("@")) {
				user += "@189.cn";
			}
			
			parent.activity.userEdit.setText(user);
			if (parent.activity.userEdit.isFocused()) {
				parent.activity.userEdit.setSelection(user.length());
			}
			
			parent.activity.passwordEdit.setText(info.password);
			if (parent.activity.passwordEdit.isFocused()) {
				parent.activity.passwordEdit.setSelection(info.password.length());
			}
			
			parent.activity.onSwipeLeft();
		}
	}
}

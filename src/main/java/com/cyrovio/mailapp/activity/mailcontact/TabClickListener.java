/*
 * Switches the choose activity between three display modes: 1 for localTab, 2 for cloudTab, 3 for
 * recentTab. Clicking the tab already shown returns at once with no reload. Otherwise the
 * indicator animates from the old tab to the new one, displayMode is updated, and a
 * LoadContactsTask reloads contacts for accountId.
 */
package com.cyrovio.mailapp.activity.mailcontact;

import android.view.View;

import com.cyrovio.mailapp.Mail189App;
import com.melletix.k9.K9;

class TabClickListener implements View.OnClickListener {
	final MailContactChooseActivity activity;
	
	TabClickListener(MailContactChooseActivity activity) {
		this.activity = activity;
	}
	
	@Override
    public void onClick(View v) {
		// 切换显示模式后重新加载联系人
		if (v == activity.localTab) {
			if (activity.displayMode == 1) {
				return;
			}
			// Arguments are the tab, line and mode being left, then the tab, line and mode being
			// entered. For example, mode 2 to local passes cloudTab, middleLine, 2, then localTab,
			// leftLine, 1.
			if (activity.displayMode == 2) {
				activity.animateTabIndicator(activity.cloudTab, activity.middleLine, 2,
									activity.localTab, activity.leftLine, 1);
			} else if (activity.displayMode == 3) {
				activity.animateTabIndicator(activity.recentTab, activity.rightLine, 3,
									activity.localTab, activity.leftLine, 1);
			}
			activity.displayMode = 1;
		} else if (v == activity.cloudTab) {
			if (activity.displayMode == 2) {
				return;
			}
			if (activity.displayMode == 1) {
				activity.animateTabIndicator(activity.localTab, activity.leftLine, 1,
									activity.cloudTab, activity.middleLine, 2);
			} else if (activity.displayMode == 3) {
				activity.animateTabIndicator(activity.recentTab, activity.rightLine, 3,
									activity.cloudTab, activity.middleLine, 2);
			}
			activity.displayMode = 2;
		} else if (v == activity.recentTab) {
			if (activity.displayMode == 3) {
				return;
			}
			if (activity.displayMode == 1) {
				activity.animateTabIndicator(activity.localTab, activity.leftLine, 1,
									activity.recentTab, activity.rightLine, 3);
			} else if (activity.displayMode == 2) {
				activity.animateTabIndicator(activity.cloudTab, activity.middleLine, 2,
									activity.recentTab, activity.rightLine, 3);
			}
			activity.displayMode = 3;
		}
		
		// A view other than the three tabs skips the mode logic but still triggers this reload.
		new LoadContactsTask(activity, activity.getTaskRegistry(), activity.accountId)
		.executeOnExecutor(((Mail189App)K9.app).getSingleExecutor());
	}
}

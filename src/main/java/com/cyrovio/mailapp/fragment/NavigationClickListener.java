/*
 * Dispatches clicks on the drawer's settings, VIP and toggle views, matched by identity against
 * the fragment's fields. Settings sets settingsLaunched and opens the menu screen for the current
 * account and folder. VIP logs an analytics event and, when an account is set, either opens the
 * pay center with the stored pay key or, if no key is stored, starts PayUrlTask. The toggle opens
 * or closes the panel.
 */
package com.cyrovio.mailapp.fragment;

import android.text.TextUtils;
import android.view.View;

import com.cn21.android.paycenter.sdk.ui.PayCenterWebViewActivity;
import com.cn21.android.utils.NetworkReporter;
import com.cyrovio.mailapp.Mail189App;
import com.cyrovio.mailapp.activity.MenuMoreActivity;
import com.cyrovio.mailapp.activity.BaseActivity;
import com.umeng.analytics.MobclickAgent;

class NavigationClickListener implements View.OnClickListener {

	final MainActivityNavigationFragment navigationFragment;

	NavigationClickListener(MainActivityNavigationFragment fragment) {
		navigationFragment = fragment;
	}

	@Override
	public void onClick(View v) {
		if (v == navigationFragment.settingsView) {
			navigationFragment.settingsLaunched = true;
			MenuMoreActivity.launch(navigationFragment.activity, navigationFragment.account, navigationFragment.currentFolderName);

		} else if (v == navigationFragment.vipView) {
			MobclickAgent.onEvent(navigationFragment.activity, "UpVIP");

			if (navigationFragment.account != null) {
				String userAccount = navigationFragment.account.getEmail();
				String payAuthKey = NetworkReporter.getPaykey(
						navigationFragment.activity, userAccount);

				// An empty or null pay key sends the address to PayUrlTask on the dual executor
				// instead of opening the pay page directly.
				if (TextUtils.isEmpty(payAuthKey)) {
					PayUrlTask task = new PayUrlTask(navigationFragment, ((BaseActivity) navigationFragment.activity).getHelper());
					task.executeOnExecutor(((Mail189App) navigationFragment.activity.getApplication()).getDualExecutor(), userAccount);

				} else {
					String reportInfo = NetworkReporter.getReportInfo(navigationFragment.activity, userAccount);
					// With a stored key, the pay page opens with the account's reportInfo and that
					// key.
					PayCenterWebViewActivity.actionToBuyCenterWebPage(navigationFragment.activity, null, "PAY_PRODUCT_ID", reportInfo, payAuthKey);

				}
			}

		} else if (v == navigationFragment.toggleView) {
			// panelHeight is refreshed from the drawer's current height on every toggle, before
			// the open state is checked.
			navigationFragment.panelHeight = navigationFragment.drawerView.getHeight();
			if (navigationFragment.isPanelOpen())
				navigationFragment.closePanel(null);
			else
				navigationFragment.openPanel();
		}
	}
}

/*
 * Runs a pay-key request in the background and opens the pay center on success. execute takes the
 * account address, and the password comes from the navigation fragment's account. On the UI
 * thread, onPostExecute saves the key for that address, reads the report info and launches the pay
 * page with both.
 */
package com.cyrovio.mailapp.fragment;

import android.text.TextUtils;
import android.util.Log;

import com.cn21.android.paycenter.sdk.ui.PayCenterWebViewActivity;
import com.cn21.android.util.RegisteredTask;
import com.cn21.android.util.TaskRegistry;
import com.cn21.android.utils.AccountUtils;
import com.cn21.android.utils.NetworkReporter;
import com.cyrovio.mailapp.mailapi.MailBusinessAgent;

/**
 * VIP：帐户还没有支付密钥时向邮件接口申请一个，存下后打开支付中心页面。参数是帐户地址。
 */
class PayUrlTask extends RegisteredTask<String, Void, String> {
	final MainActivityNavigationFragment navigationFragment;
	private String userAccount;

	PayUrlTask(MainActivityNavigationFragment fragment, TaskRegistry registry) {
		super(registry);
		this.navigationFragment = fragment;
	}

	@Override
	protected String doInBackground(String... params) {
		// Kept in a field because onPostExecute needs the same address to save the key and read
		// the report info.
		userAccount = params[0];
		try {
			return MailBusinessAgent.get(userAccount, AccountUtils.getPassword(navigationFragment.account)).generatePayKey();
		} catch (Exception e) {
			// Any failure becomes a null result, which onPostExecute treats as nothing to do.
			Log.w("k9", "Unable to get pay key", e);
			return null;
		}
	}

	@Override
	protected void onPostExecute(String payKey) {
		super.onPostExecute(payKey);
		// Stop when no key came back (null or empty) or the fragment has no activity to start the
		// page from.
		if (TextUtils.isEmpty(payKey) || navigationFragment.activity == null) {
			return;
		}
		// The key is saved first, then the report info for this address is read and passed to the
		// pay page with the key.
		NetworkReporter.savePaykey(navigationFragment.activity, userAccount, payKey);
		String reportInfo = NetworkReporter.getReportInfo(navigationFragment.activity, userAccount);
		PayCenterWebViewActivity.actionToBuyCenterWebPage(navigationFragment.activity, null, "PAY_PRODUCT_ID", reportInfo, payKey);
	}
}

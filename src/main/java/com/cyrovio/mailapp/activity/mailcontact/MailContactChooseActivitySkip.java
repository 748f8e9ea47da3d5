/*
 * Hosts the contact-choosing fragment in a screen without a title bar. onCreate reads the
 * selection options from intent extras and resolves an Account. It then builds a
 * MailContactChooseActivity fragment, configures it with those options and commits it into the
 * mailcontact_choose_fragment container.
 */
package com.cyrovio.mailapp.activity.mailcontact;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.Window;

import com.cyrovio.mailapp.LayoutRes;
import com.cyrovio.mailapp.ResourceIds;
import com.cyrovio.mailapp.activity.BaseActivity;
import com.cyrovio.mailapp.backup.AccountHelper;
import com.melletix.k9.Account;

public class MailContactChooseActivitySkip extends BaseActivity {
	private MailContactChooseActivity chooseFragment;
	private FragmentTransaction transaction;
	private Account account;
	private String accountUuid;
	private long groupId;
	private int chooseType;
	private String groupName;
	private String directlyInto;
	private boolean smsChoose;

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(LayoutRes.mail_contact_choose_layout);
		
		Intent startIntent = getIntent();
		accountUuid = startIntent.getStringExtra("contact_account_uuid");
		// Missing extras default to group id -1, choose type 0 and SMS selection enabled; the uuid
		// itself, possibly null, is what configure receives.
		groupId = startIntent.getLongExtra("groupId", -1);
		chooseType = startIntent.getIntExtra("contact_choose_type", 0);
		directlyInto = startIntent.getStringExtra("directly_into");
		smsChoose = startIntent.getBooleanExtra("sms_choose", true);
		
		// Account lookup order: the uuid from the intent, otherwise AccountHelper.find189Account,
		// otherwise the default account from Preferences.
		if (!TextUtils.isEmpty(accountUuid)) {
			account = com.melletix.k9.Preferences.getPreferences(
					getApplicationContext()).getAccount(accountUuid);
		} else {
			account = AccountHelper.find189Account();
			if (account == null) {
				account = com.melletix.k9.Preferences.getPreferences(getApplicationContext()).getDefaultAccount();
			}
		}
		groupName = startIntent.getStringExtra("groupName");
		chooseFragment = new MailContactChooseActivity();
		// configure is called before the transaction is built, so the fragment already holds its
		// options when it is attached.
		chooseFragment.configure(getApplicationContext(), accountUuid, groupId, chooseType, directlyInto, smsChoose,groupName);
		transaction = this.getSupportFragmentManager().beginTransaction();
		transaction.replace(ResourceIds.mailcontact_choose_fragment,
				chooseFragment);
		transaction.commit();
	}
}

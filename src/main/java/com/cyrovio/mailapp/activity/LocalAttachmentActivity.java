/*
 * Hosts an AttachmentManagementActivity fragment in the content view for the account and folder
 * named in the intent extras.
 */
package com.cyrovio.mailapp.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

public class LocalAttachmentActivity extends K9Activity {

	private static String accountUidKey = "accountUid";
	private static String folderNameKey = "folderName";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		FragmentManager fragmentManager = getSupportFragmentManager();
		// After recreation the fragment manager already holds the fragment, so it is reused and
		// only initAccount runs again. A new fragment is added, with a fade transition, only when
		// none exists, which avoids a duplicate.
		boolean restored = fragmentManager.findFragmentById(android.R.id.content) instanceof AttachmentManagementActivity;
		AttachmentManagementActivity attachmentMangerFragment = restored
				? (AttachmentManagementActivity) fragmentManager.findFragmentById(android.R.id.content)
				: new AttachmentManagementActivity();
		attachmentMangerFragment.initAccount(this, getIntent().getStringExtra(
				accountUidKey), getIntent().getStringExtra(folderNameKey));
		if (!restored) {
			FragmentTransaction transaction = fragmentManager.beginTransaction();
			transaction.add(android.R.id.content, attachmentMangerFragment);
			transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
			transaction.commit();
		}

	}
}

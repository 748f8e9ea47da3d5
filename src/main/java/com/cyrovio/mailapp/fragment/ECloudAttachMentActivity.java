/*
 * Hosts the cloud-attachment management screen for a mail account on one required domain. launch
 * uses the given account or, failing that, another local account on that domain, pulls the
 * password from the account's store URI and passes name, password and uuid as extras. onCreate
 * reads them back and places a management fragment built from them in the detail container. Back
 * presses go to the fragment first, and the screen closes only when it returns true.
 */
package com.cyrovio.mailapp.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.Window;

import com.cyrovio.mailapp.LayoutRes;
import com.cyrovio.mailapp.ResourceIds;
import com.cyrovio.mailapp.activity.SwipeActivity;
import com.cyrovio.mailapp.backup.AccountHelper;
import com.melletix.k9.Account;

import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URLDecoder;

public class ECloudAttachMentActivity extends SwipeActivity{

	private String nickname  = null;
	private String password = null;
	private String uuid = null;
	private ECloudAttachmentManageFragment manageFragment = null;
	
	private FragmentTransaction transaction;
	
	/**
	 * Returns without starting anything when no suitable account exists or the store URI cannot be
	 * parsed.
	 */
	public static void launch(Activity activity, Account account) {
		Intent intent = new Intent(activity, ECloudAttachMentActivity.class);
		String username = account.getEmail();
		// 当前邮箱不是189.cn邮箱时改用本地的189邮箱帐号，没有则直接返回
		if (TextUtils.isEmpty(username) || !username.endsWith("@189.cn")) {
			account = AccountHelper.find189Account();
			if (account == null) {
				return;
			}
			username = account.getEmail();
		}

		URI uri = null;
		try {
			uri = new URI(account.getStoreUri());
		} catch (URISyntaxException e) {
			e.printStackTrace();
			return;
		}
		// User info is split on ':' and the third field is URL-decoded as the password, e.g.
		// "a:b:p%40ss" gives "p@ss"; if decoding fails the password stays empty.
		String[] args = uri.getUserInfo().split(":");
		String password = "";
		try {
			password = URLDecoder.decode(args[2], "utf-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		// These extra keys must match the ones read back in onCreate.
		intent.putExtra("mEtrans_nickname", username);
		intent.putExtra("mEtrans_password", password);
		intent.putExtra("mEtrans_uuid", account.getUuid());
		activity.startActivityForResult(intent,
				7);
	}
	
	@Override
	public void onBackPressed() {
		boolean back = true;
		if (manageFragment != null) {
			back = manageFragment.handleBackPressed();
		}
		if (back) {
			super.onBackPressed();
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		
		super.onCreate(savedInstanceState);
		// Must come before setContentView, or Android throws AndroidRuntimeException.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(LayoutRes.attachment_host);
		nickname = getIntent().getStringExtra("mEtrans_nickname");
		password = getIntent().getStringExtra("mEtrans_password");
		uuid = getIntent().getStringExtra("mEtrans_uuid");
		// Extras absent from the intent arrive here as null.
		manageFragment = ECloudAttachmentManageFragment.newInstance(uuid, nickname, password, 5);
		transaction = getSupportFragmentManager().beginTransaction();
		transaction.replace(ResourceIds.detailFragment, manageFragment);
		transaction.commit();
		
	}

}

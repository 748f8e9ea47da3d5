/*
 * Hosts a WebPageActivityFragment. The two static starters pack a URL, an optional account name
 * and a back-button flag into intent extras. onCreate reads these extras back and places a
 * fragment built from them into center_view.
 */
package com.cyrovio.mailapp.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.Window;

import com.cyrovio.mailapp.LayoutRes;
import com.cyrovio.mailapp.ResourceIds;
import com.cyrovio.mailapp.fragment.WebPageActivityFragment;

public class WebPageActivity extends BaseActivity {

	/**
	 * Start the Web Page Activity for given account.
	 */
	public static void startWithAccount(final Context context,
			final String account, final String url2beOpened,
			final boolean isShowBackBtn) {
		Intent i = new Intent(context, WebPageActivity.class);

		i.putExtra("url2beOpened", url2beOpened);
		i.putExtra("account", account);
		i.putExtra("isShowBackBtn", isShowBackBtn);
		context.startActivity(i);
	}
	
	/**
	 * A null or empty URL starts nothing here, whereas startWithAccount launches without checking.
	 */
	public static void start(final Context context, final String url2beOpened,
			final boolean isShowBackBtn) {
		if (TextUtils.isEmpty(url2beOpened)) {
			return;
		}
		
		Intent i = new Intent(context, WebPageActivity.class);

		i.putExtra("url2beOpened", url2beOpened);
		i.putExtra("isShowBackBtn", isShowBackBtn);
		context.startActivity(i);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This must come before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(LayoutRes.webview_page_fragment);

		Intent intent = getIntent();
		// A missing account extra yields null, and a missing flag defaults to false.
		String accountName = intent.getStringExtra("account");
		String url2beOpened = intent.getStringExtra("url2beOpened");
		boolean isShowBackBtn = intent.getBooleanExtra("isShowBackBtn", false);

		FragmentManager fm = getSupportFragmentManager();

		FragmentTransaction ft = fm.beginTransaction();
		Fragment f = WebPageActivityFragment.newInstance(accountName,
				url2beOpened, isShowBackBtn);
		// replace runs on every onCreate, so a recreated activity also gets a freshly built
		// fragment in center_view.
		ft.replace(ResourceIds.center_view, f);
		ft.commit();
	}
}

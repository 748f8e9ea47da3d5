/*
 * Shows the SMS sending rules page, loaded from a bundled HTML asset in a WebView. A progress view
 * is visible until the page finishes loading. The header's back button behaves like the system
 * back key. The rule text view reloads the page when tapped.
 */
package com.cyrovio.mailapp.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.cyrovio.mail21cn.R;
import com.cyrovio.mailapp.view.NavigationActionBar;
import com.melletix.k9.Account;

public class CheckSmsRuleActivity extends K9Activity {
	private NavigationActionBar navigationActionBar;
	WebView webView;
	View progressView;
	private TextView ruleTextView;
	Boolean loaded = false;
	/**
	 * Opens the screen for the given account. Only the account's uuid is passed along.
	 */
	public static void start(Context context, Account account) {
		Intent intent = new Intent(context, CheckSmsRuleActivity.class);
		// The account is passed by its getUuid() value under the "account" extra.
		intent.putExtra("account", account.getUuid());
		context.startActivity(intent);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.check_sms_rule);
		
		navigationActionBar = ((NavigationActionBar)this.findViewById(R.id.nav_bar));
		// The title text is set directly as a literal rather than from a string resource.
		navigationActionBar.setNavText("发送规则");
		navigationActionBar.getBackBtn().setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View view) {
				onBackPressed();
			}
			
		});
		
		webView = ((WebView)findViewById(R.id.webview));
		progressView = findViewById(R.id.progressBar);
		ruleTextView = (TextView) findViewById(R.id.tv_rule);
		webView.setWebChromeClient(new WebChromeClient());
		webView.setWebViewClient(new WebViewClient(){
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {

				// Returning false lets the WebView itself load every link inside this screen,
				// instead of handing it to another app.
				return false;
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				// Each time a page finishes, the WebView is shown, the progress view is hidden and
				// the rule text is set.
				view.setVisibility(View.VISIBLE);
				progressView.setVisibility(View.GONE);
				ruleTextView.setText(R.string.gsm_sms_rule);
			}
		});
		webView.loadUrl("file:///android_asset/Mail189_Sms_Rule.HTML");
		
		// A tap hides the WebView, shows the progress view again and reloads the same asset.
		// onPageFinished then restores the view.
		ruleTextView.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View v) {
				webView.setVisibility(View.GONE);
				progressView.setVisibility(View.VISIBLE);
				loaded = false;
				webView.loadUrl("file:///android_asset/Mail189_Sms_Rule.HTML");
			}});

		
	}
}

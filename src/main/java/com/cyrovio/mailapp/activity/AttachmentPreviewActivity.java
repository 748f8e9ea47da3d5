/*
 * Displays an attachment preview in a WebView. startPreview packs the account uuid, part index,
 * internal date and subject into an Intent. onCreate reads them back, defaulting the numbers to 0
 * when absent, picks the account, and sets up the title bar and WebView. It then runs
 * LoadPreviewTask, which is handed this activity, on the app's single executor. showProgress and
 * dismissProgress share one dialog reference.
 */
package com.cyrovio.mailapp.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebSettings.LayoutAlgorithm;
import android.webkit.WebSettings.RenderPriority;
import android.webkit.WebView;

import com.cyrovio.mailapp.LayoutRes;
import com.cyrovio.mailapp.Mail189App;
import com.cyrovio.mailapp.ResourceIds;
import com.cyrovio.mailapp.view.NavigationActionBar;
import com.melletix.k9.Account;
import com.melletix.k9.K9;
import com.melletix.k9.Preferences;

public class AttachmentPreviewActivity extends BaseActivity {
	NavigationActionBar navigationBar;
	Account account;
	Dialog progressDialog;
	WebView webView;

    int partId;
    long internalDate;
    String subject;
    String attachmentKey;
	
	/**
	 * These extra keys are the ones onCreate reads back; a null accountUuid makes onCreate use
	 * Preferences.getDefaultAccount().
	 */
	public static void startPreview(Context packageContext, String accountUuid, int partId, long internalDate, String subject) {
		Intent intent = new Intent(packageContext, AttachmentPreviewActivity.class);
		
		intent.putExtra("account", accountUuid);
		intent.putExtra("attachment_partid", partId);
		intent.putExtra("attachment_internaldate", internalDate);
		intent.putExtra("attachment_subject", subject);
		packageContext.startActivity(intent);
	}

	private void setupWebView() {
		webView = (WebView)findViewById(ResourceIds.attachment_preview);
		webView.setVerticalScrollBarEnabled(true);
		webView.setVerticalScrollbarOverlay(true);
		webView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
		webView.setHorizontalScrollBarEnabled(true);
		webView.setHorizontalScrollbarOverlay(true);
		final WebSettings webSettings = webView.getSettings();
		
		// LOAD_NO_CACHE makes every load skip the cache. A wide viewport with overview mode starts
		// the page zoomed out to the screen width, and zoom support with built-in controls lets
		// the user enlarge it.
		webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		webSettings.setSupportZoom(true);
		webSettings.setJavaScriptEnabled(true);
		webSettings.setLoadsImagesAutomatically(true);
		webSettings.setRenderPriority(RenderPriority.HIGH);
		webSettings.setBuiltInZoomControls(true);
	    webSettings.setUseWideViewPort(true);			
	    webSettings.setLoadWithOverviewMode(true);		
		
		// Build.VERSION.SDK is the API level as a string. At level 8 with singleColumnLayout on,
		// SINGLE_COLUMN is chosen, while level 7 or the setting turned off gives NARROW_COLUMNS.
		final int sdk = Integer.parseInt(Build.VERSION.SDK);
		if ((sdk>7)&&(Mail189App.singleColumnLayout())) {
			// Above SDK 7 (Android 2.1), lay the content out in a single column
			webSettings.setLayoutAlgorithm(LayoutAlgorithm.SINGLE_COLUMN);
		} else {
			webSettings.setLayoutAlgorithm(LayoutAlgorithm.NARROW_COLUMNS);
		}
	}

	public void showProgress(String msg) {
		// Each call builds a new dialog and replaces the reference, so dismissProgress only
		// reaches the latest one.
		progressDialog = CloudDialogs.createProgressDialog(this, msg);		
	}

	public void dismissProgress() {
		if (null != progressDialog) {
			if (progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
		}		
	}

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(LayoutRes.attachment_preview_layout);

		Intent intent = getIntent();
        // Missing extras fall back to 0 for the date and part index and to null for the subject.
        internalDate = intent.getLongExtra("attachment_internaldate", 0);
        subject = intent.getStringExtra("attachment_subject");
        partId = intent.getIntExtra("attachment_partid", 0);
        String accountUuid = intent.getStringExtra("account");

        if (accountUuid != null) {
            account = Preferences.getPreferences(this).getAccount(accountUuid);
        } else {
            account = Preferences.getPreferences(this).getDefaultAccount();
        }

        navigationBar = (NavigationActionBar) findViewById(ResourceIds.navigation_bar);
        navigationBar.setBackMode(true);
        navigationBar.setNavText("附件预览");
        navigationBar.getBackBtn().setOnClickListener(new FinishClickListener(this));

		setupWebView();
		// The WebView is configured before the load task is started.
		new LoadPreviewTask(this, getHelper()).executeOnExecutor(((Mail189App) K9.app).getSingleExecutor(), null);
    }
}

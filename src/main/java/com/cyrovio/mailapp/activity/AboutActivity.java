/*
 * Builds the about screen: a title bar whose back button gets its own listener, the app version, a
 * tappable website link, a tappable hotline number and a check-for-update button. onCreate wires
 * each view once. The update checker it creates is then driven by the lifecycle methods, which
 * resume its progress polling in onResume, stop it in onStop and reset it in onDestroy.
 */
package com.cyrovio.mailapp.activity;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.cn21.android.utils.AppUpgradeChecker;
import com.cyrovio.mailapp.LayoutRes;
import com.cyrovio.mailapp.ResourceIds;
import com.cyrovio.mail21cn.R;
import com.cyrovio.mailapp.view.NavigationActionBar;

public class AboutActivity extends BaseActivity {
	NavigationActionBar navigationBar;
	private TextView versionText = null;
	private TextView websiteText = null;

	Button checkUpdateButton;
	AppUpgradeChecker updateChecker;

	/**
	 * Reads versionName from the package manager and prefixes it with "V", so "2.3.1" shows as
	 * "V2.3.1", while a null or empty name shows as "V1.0". If the lookup throws, the stack trace
	 * is printed and the initial value is returned unchanged.
	 */
	private String getVersionName(Context ctx){
		String version = "";
		
		try {	
			version = ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0).versionName;
			version = (TextUtils.isEmpty(version)?"V1.0":"V"+version);
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return version;
	}

	final void closePage() {
		finish();
	}
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(LayoutRes.about_page);
        
        navigationBar = (NavigationActionBar) findViewById(ResourceIds.more_menu_titlebar);
        navigationBar.setNavText("关于");
        navigationBar.setBackMode(true);
		navigationBar.getBackBtn().setOnClickListener(new AboutClickListener(this));

        versionText = (TextView) findViewById(ResourceIds.about_version);
        Context ctx = getApplicationContext();
        versionText.setText(getVersionName(ctx));
        
		// 官网内容
		websiteText = (TextView) findViewById(ResourceIds.product_website);
		String text = getString(R.string.official_website_url);
		SpannableStringBuilder style = new SpannableStringBuilder(text);
		// Each of the three spans runs from 0 to the text length, so the entire URL is
		// white-backed, blue and clickable. SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at either
		// edge outside the spans.
		style.setSpan(new BackgroundColorSpan(Color.WHITE), 0, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		// UrlClickSpan is given the same text it covers, so the tap target and the value handed to
		// it always match.
		style.setSpan(new UrlClickSpan(this, text), 0, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		style.setSpan(new ForegroundColorSpan(Color.BLUE), 0, text.length(),
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		websiteText.setText(style);
		// 需要设置movementMethod，点击事件才会生效
		websiteText.setMovementMethod(LinkMovementMethod.getInstance());
		
        checkUpdateButton = (Button) findViewById(ResourceIds.checkversion_btn);
        // The lifecycle methods below use this field, and they guard it against null in case it
        // was never assigned here.
        updateChecker = new AppUpgradeChecker(this);
        checkUpdateButton.setOnClickListener(new CheckUpdateClickListener(this));

		//客服电话
		TextView hotLine = (TextView) findViewById(ResourceIds.product_hotline);
		String numberText = getString(R.string.official_hotline);
		SpannableStringBuilder numberBuilder = new SpannableStringBuilder(numberText);
		numberBuilder.setSpan(new BackgroundColorSpan(Color.WHITE), 0, numberBuilder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		// Uses the same whole-text span layout as the website link, with PhoneClickSpan given the
		// hotline text as its value.
		numberBuilder.setSpan(new PhoneClickSpan(this, numberText), 0, numberBuilder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		numberBuilder.setSpan(new ForegroundColorSpan(Color.BLUE), 0, numberBuilder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		hotLine.setText(numberBuilder);
		hotLine.setMovementMethod(LinkMovementMethod.getInstance());
	}

	@Override
	protected void onDestroy() {
		if (this.updateChecker != null) {
			// reset runs before super.onDestroy, so the checker is cleared while the activity is
			// still alive.
			this.updateChecker.reset();
		}
		
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}
	
	@Override
	public void onResume() {
		if (this.updateChecker != null) {
			// Polling resumes here and stops in onStop, so progress polling runs only between
			// those two callbacks.
			this.updateChecker.resumeProgressPolling();
		}
		super.onResume();
	}
	
	@Override
	protected void onStop() {
		if (this.updateChecker != null) {
			this.updateChecker.stopProgressPolling();
		}
		super.onStop();
	}
}

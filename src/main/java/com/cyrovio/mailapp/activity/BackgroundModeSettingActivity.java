/*
 * Settings screen for three background-run options kept as static fields on Mail189App: run in
 * background, exit tips, and the network type code. onCreate copies them into two check boxes and
 * a label, the label opens a single-choice list, and onActivityResult refreshes the label from
 * Mail189App. Nothing is written back until the back button, which copies the screen state into
 * Mail189App and saves it through a SharedPreferences editor.
 */
package com.cyrovio.mailapp.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.TextView;

import com.cyrovio.mailapp.Mail189App;
import com.cyrovio.mail21cn.R;
import com.cyrovio.mailapp.view.NavigationActionBar;
import com.melletix.k9.Account;
import com.melletix.k9.Preferences;

public class BackgroundModeSettingActivity extends K9Activity{
	int networkType;
	TextView networkTv;
	CheckBox runBgCb, exittipsCb;
	private Account mAccount;
	private static final String EXTRA_ACCOUNT = "account";
	NavigationActionBar mNavActionBar;

	/**
	 * account must be non-null because its UUID is read here; onCreate looks the account up again
	 * by that UUID.
	 */
	public static void actionMore(Context context, Account account) {
		Intent i = new Intent(context, BackgroundModeSettingActivity.class);
		i.putExtra(EXTRA_ACCOUNT, account.getUuid());
		context.startActivity(i);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.setting_run_background);
		mNavActionBar = (NavigationActionBar) findViewById(R.id.more_menu_titlebar);
		mNavActionBar.setNavText("后台运行模式");
		mNavActionBar.setBackMode(true);
		mNavActionBar.getBackBtn().setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
        runBgCb = (CheckBox) findViewById(R.id.background_exitrun_cb);
        exittipsCb = (CheckBox) findViewById(R.id.background_exittips_cb);
        networkTv = (TextView) findViewById(R.id.menu_background_network);
        
        runBgCb.setChecked(Mail189App.runBackground);
        exittipsCb.setChecked(Mail189App.exitTips);
        networkType = Mail189App.backgroundOnlyWifi;
		// Code 0 shows both networks and 1 only WLAN; any other value leaves the label as the
		// layout set it. The same mapping is repeated in onActivityResult and must be kept in
		// step.
		if(networkType == 0) {
			networkTv.setText("WLAN和移动网络运行");
		}
		else if(networkType == 1) {
			networkTv.setText("只在WLAN网络运行");
		}
        
        String accountUuid = getIntent().getStringExtra(EXTRA_ACCOUNT);
        mAccount = Preferences.getPreferences(this).getAccount(accountUuid);
        
        networkTv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 5：后台运行网络类型设置
				SettingSinglechoiceListActivity.launch(BackgroundModeSettingActivity.this,
						mAccount, 5);
			}});
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		if(resultCode == RESULT_OK) {
			// The new choice is read from Mail189App rather than from data, so the label changes
			// only if the chooser wrote Mail189App.backgroundOnlyWifi before returning RESULT_OK.
			networkType = Mail189App.backgroundOnlyWifi;
			if(networkType == 0) {
				networkTv.setText("WLAN和移动网络运行");
			}
			else if(networkType == 1) {
				networkTv.setText("只在WLAN网络运行");
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
    
    @Override
    public void onBackPressed() {
    	saveSetting();
    	super.onBackPressed();
    }
    
    private void saveSetting() {
    	Mail189App.backgroundOnlyWifi = networkType;
    	Mail189App.runBackground = runBgCb.isChecked();
		Mail189App.exitTips = exittipsCb.isChecked();
		SharedPreferences preferences = Preferences.getPreferences(this).getPreferences();
		final SharedPreferences.Editor K9editor = preferences.edit();
		Mail189App.savePreferences(K9editor);
    }
}

package com.cyrovio.mailapp.activity;

import android.os.Bundle;

import com.cn21.android.utils.AppUpgradeChecker;
import com.cyrovio.mailapp.push.UpdateCheckState;
import com.umeng.analytics.MobclickAgent;

public class AppCheckUpdateActivity extends K9Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A launch from a push notification is counted as a stats event.
		if(getIntent().getBooleanExtra("extra_from_push", false)){
			MobclickAgent.onEvent(getApplicationContext(), "push_CheckVersion");
		}
		// If a check is already running, this instance finishes at once instead of starting a
		// second check.
		if(UpdateCheckState.getInstance().isChecking()){
			this.finish();
		}else{
			new AppUpgradeChecker(this).checkUpgrade();
		}
	}

	@Override
	protected void onDestroy() {
		// Clears the checking flag for every instance that is destroyed, including one that
		// finished at once.
		UpdateCheckState.getInstance().setChecking(false);
		super.onDestroy();
	}
}

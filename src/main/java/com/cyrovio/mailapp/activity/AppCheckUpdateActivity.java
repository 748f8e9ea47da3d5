/*
 * Screen with no layout that starts an app upgrade check, unless one is already running according
 * to the UpdateCheckState singleton. It then clears that flag when it is destroyed.
 */
package com.cyrovio.mailapp.activity;

import android.os.Bundle;

import com.cn21.android.utils.AppUpgradeChecker;
import com.cyrovio.mailapp.push.UpdateCheckState;
import com.umeng.analytics.MobclickAgent;

public class AppCheckUpdateActivity extends K9Activity {

	private boolean mStartedCheck = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// When launched from a push notification, the visit is also logged as an analytics event.
		if(getIntent().getBooleanExtra("extra_from_push", false)){
			MobclickAgent.onEvent(getApplicationContext(), "push_CheckVersion");
		}
		// Another check is already in progress, so this instance closes without starting one.
		// Because mStartedCheck stays false, that check's flag is left alone.
		if(UpdateCheckState.getInstance().isChecking()){
			this.finish();
		}else{
			mStartedCheck = true;
			new AppUpgradeChecker(this).checkUpgrade();
		}
	}

	@Override
	protected void onDestroy() {
		// Clears the checking flag only for the instance that started the check.
		if(mStartedCheck){
			UpdateCheckState.getInstance().setChecking(false);
		}
		super.onDestroy();
	}
}

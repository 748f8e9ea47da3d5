package com.cyrovio.mailapp.activity;

import android.os.Bundle;

import com.cn21.android.utils.AppUpgradeChecker;
import com.cyrovio.mailapp.Mail189App;
import com.cyrovio.mailapp.push.UpdateCheckState;
import com.cyrovio.mailapp.stats.StatsTracker;

public class AppCheckUpdateActivity extends K9Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Mail189App mail189App = (Mail189App) getApplication();
		if (mail189App != null) {
			mail189App.setUpdateFlag(false);
		}
		// A launch from a push notification is counted as a stats event.
		if(getIntent().getBooleanExtra("extra_from_push", false)){
			StatsTracker.onEvent(getApplicationContext(), "push_CheckVersion");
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

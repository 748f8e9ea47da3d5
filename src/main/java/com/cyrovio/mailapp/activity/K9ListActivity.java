/*
 * A base class for list screens. It sets the app language before super.onCreate and saves and
 * restores the active account through Mail189App. It reports resume and pause to MobclickAgent and
 * owns a lazily created AutoCancelController that is cleaned when the screen goes away.
 */
package com.cyrovio.mailapp.activity;

import android.app.ListActivity;
import android.os.Bundle;

import com.cn21.android.util.AutoCancelController;
import com.cyrovio.mailapp.Mail189App;
import com.umeng.analytics.MobclickAgent;

/**
 * 列表界面的基类（与 K9Activity 对应）：创建前应用界面语言，保存和恢复当前帐户，
 * 界面结束时取消登记在 AutoCancelController 里的任务。
 */
public class K9ListActivity extends ListActivity {
	private AutoCancelController mAutoCancelController;

	/**
	 * The controller is created on first use, so screens that never register tasks never allocate
	 * one. Both clean calls skip it while it is null.
	 */
	public AutoCancelController getAutoCancelController() {
		if (mAutoCancelController == null) {
			mAutoCancelController = new AutoCancelController();
		}
		return mAutoCancelController;
	}

	@Override
	public void onCreate(Bundle icicle) {
		// Applied before super.onCreate, so everything created after this point uses the chosen
		// language.
		BaseActivity.applyLocale(this, Mail189App.getLanguage());
		super.onCreate(icicle);
		if (icicle != null) {
			restoreInstanceState(icicle);
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		((Mail189App) getApplication()).saveActiveAccount(outState);
	}

	protected void restoreInstanceState(Bundle savedInstanceState) {
		((Mail189App) getApplication()).restoreActiveAccount(savedInstanceState);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Tasks are cancelled as soon as the screen is finishing, without waiting for onDestroy.
		// onDestroy cleans again in every case, including destruction without finishing.
		if (mAutoCancelController != null && isFinishing()) {
			mAutoCancelController.clean();
		}
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (mAutoCancelController != null) {
			mAutoCancelController.clean();
		}
	}
}

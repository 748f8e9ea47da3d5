/*
 * Runs the launch screen: it shows a welcome background (a loaded image with a greeting and author
 * line, or a default drawable), resets every stored account's sync settings, and moves non-IMAP
 * accounts to an IMAP store URI. It may show a start-confirm or agreement dialog first. When the
 * window gains focus it plays a 5-second scale animation once and calls checkUpgrade, which
 * records version data and, if a network is available, starts an upgrade thread. That thread
 * reports back through setUpgradeInfo, showUpgradeResult, onInstallStarted, onUpgradeStopped and
 * onNoUpgrade, each handing a runnable to the UI thread. Leaving the screen goes through
 * scheduleFinish, which posts AccountCheckRunnable no sooner than 2 seconds after onCreate;
 * proceedIfReady only does so while the paused, destroyed, startupSkipped and dialogShowing flags
 * allow it.
 */
package com.cyrovio.mailapp.activity;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.cn21.android.frameworks.upgrade.AppUpgradeFramework;
import com.cn21.android.frameworks.upgrade.UpgradeInfo2;
import com.cn21.android.frameworks.upgrade.UpgradeProgress;
import com.cn21.android.utils.CanStopScaleAnimation;
import com.cn21.android.utils.MailUtils;
import com.cn21.android.utils.NetworkReporter;
import com.cyrovio.mail21cn.R;
import com.cyrovio.mailapp.BaseXmlParser;
import com.cyrovio.mailapp.DrawableIds;
import com.cyrovio.mailapp.LayoutRes;
import com.cyrovio.mailapp.Mail189App;
import com.cyrovio.mailapp.ResourceIds;
import com.cyrovio.mailapp.StyleRes;
import com.cyrovio.mailapp.mailapi.data.ImageInfo;
import com.cyrovio.mailapp.mailcontact.api.BackgroundImageLoader;
import com.melletix.k9.Account;
import com.melletix.k9.K9;
import com.melletix.k9.mail.MessagingException;
import com.melletix.k9.mail.store.UnavailableStorageException;

import java.io.File;
import java.io.FileNotFoundException;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.Calendar;
import java.util.Date;

public class MainActivity extends BaseActivity {
	private boolean upgradeStarted = false;
	/**
	 * Returns a readable size: below 1024 the plain number with no unit, otherwise two decimals in
	 * KB, MB or GB, e.g. 1536 gives 1.50KB and 3145728 gives 3.00MB. String.format uses the
	 * default locale, so the decimal separator can differ.
	 */
	final String formatSize(long size) {
		String text = "";
		if (size < 1024) {
			text = String.valueOf(size);
		} else if (size < 1024 * 1024) {
			double kbsize = (double) size / 1024;
			text = String.format("%.2fKB", kbsize);
		} else if (size < 1024 * 1024 * 1024) {
			double mbsize = (double) size / (1024 * 1024);
			text = String.format("%.2fMB", mbsize);
		} else {
			double gbsize = (double) size / (1024 * 1024 * 1024);
			text = String.format("%.2fGB", gbsize);
		}
		return text;
	}

	/**
	 * The context must be an Activity, because it is cast to one to override the transition after
	 * startActivity has already been called.
	 */
	public static void start(Context context) {
		Intent intent = new Intent(context, MainActivity.class);
		context.startActivity(intent);
		((Activity) context).overridePendingTransition(0, R.anim.activity_slide_out_left);
	}

	/**
	 * Created together in showDownloadProgressDialog; they are null until the download dialog has
	 * been shown once.
	 */
	ProgressBar upgradeProgressBar;
	TextView upgradeDateText;
	Dialog downloadDialog;


	/**
	 * Only looked up when the welcome image is enabled, so it stays null otherwise.
	 */
	private ImageButton startupProgressButton;

	AppUpgradeFramework upgradeFramework; // Framework

	/**
	 * Cleared in onDestroy; onResume uses it to post the progress display again after onStop
	 * removed it.
	 */
	UpgradeProgress upgradeInfo; // 升级信息

	ObjectAnimator fadeAnimator = null;
	CanStopScaleAnimation scaleAnimation = null;

	private ImageView backgroundView = null;

	/**
	 * Created while the activity is constructed on the main thread, so everything posted here runs
	 * on the UI thread.
	 */
	final Handler mainHandler = new Handler();

	/**
	 * Called by the upgrade thread with the latest progress; the value is stored before the UI
	 * runnable is posted so the runnable can read it.
	 */
	void setUpgradeInfo(UpgradeProgress progress) {
		upgradeInfo = progress;
		showUpgradeAvailable();
	}

	/**
	 * 升级提示线程
	 */
	private Runnable upgradeResultRunnable;

	/**
	 * The runnable is kept in a field as well as being handed to runOnUiThread.
	 */
	void showUpgradeResult(UpgradeInfo2 result) {
		upgradeResultRunnable = new UpgradePromptRunnable(this, result);
		runOnUiThread(upgradeResultRunnable);

	}

	/**
	 * 安装APK
	 */
	void onInstallStarted(File file) {
		Log.v("upgrade",  "已启动升级包安装");
		// Posted through mainHandler rather than runOnUiThread, so the install runnable is always
		// queued, even when this is called on the UI thread.
		mainHandler.post(new InstallApkRunnable(this, file));
	}

	/* ---------------------- Upgrade --------------------------- */
	void onUpgradeStopped(Exception exception) {
		Log.v("upgrade", "升级流程已停止");

		// A null exception or a user cancel shows nothing; a FileNotFoundException is reported as
		// a save-path error and any other exception as a network error.
		if (exception != null) {
			if (!(exception instanceof AppUpgradeFramework.UpUserCancelException)) {
				if (exception instanceof FileNotFoundException) {
					runOnUiThread(new SavePathErrorRunnable(this));
				} else {
					runOnUiThread(new NetworkErrorRunnable(this));
					exception.printStackTrace();
				}
			}
		}

	}

	final void onNoUpgrade() {
		Log.v("upgrade", "无需升级");
		runOnUiThread(new NoUpgradeRunnable(this));
	}

	/* ---------------------- Auto startup ------------------------ */
	private long startTime = 0;

	private Handler delayHandler = new Handler();
	/**
	 * The single pending finish action; scheduleFinish removes it before reposting, so at most one
	 * is queued.
	 */
	private Runnable finishRunnable = new AccountCheckRunnable(this);


	/**
	 * With delay set, the wait is 2000 ms minus the time since onCreate, e.g. a call 500 ms after
	 * start waits 1500 ms and a call after 2500 ms waits 0 ms; without delay it runs on the next
	 * loop.
	 */
	void scheduleFinish(boolean delay) {
		delayHandler.removeCallbacks(finishRunnable);

		long delayMillis = 0;
		if (delay) {
			long timeNow = System.currentTimeMillis();
			long dt = timeNow - startTime;
			if (dt < 2000) {
				// 至少在2秒后finish
				delayMillis = 2000 - dt;
			}
		}

		delayHandler.postDelayed(finishRunnable, delayMillis);
	}

	/**
	 * Always finishes. The background state is cleared only when no accounts exist and the caller
	 * passed hasAccount as true.
	 */
	final void exitIfNoAccounts(boolean hasAccount) {
		Account[] accounts = com.melletix.k9.Preferences.getPreferences(this).getAccounts();
		if (accounts == null || accounts.length <= 0) {
			if (hasAccount){
				Mail189App.applyBackgroundState(getApplicationContext(), false);
			}
		}

		finish();
	}

	// 没有暂停、销毁或显示对话框且启动数据已就绪时，才延时结束
	final void proceedIfReady() {
		// onCreate sets startupSkipped when the welcome image is disabled, so in that case only
		// the pause, destroy and dialog flags can hold the finish back.
		if (!paused && !destroyed && startupSkipped && !dialogShowing) {
			scheduleFinish(true);
		}
	}

	long launchTime = 0;

	/* ---------------------- Activity life cycle ------------------------ */
	/**
	 * 是否到了第一次带有焦点的时候
	 */
	boolean windowFocusAnimated = false;


	Mail189App appInstance = null;
	@Override
	public void onCreate(Bundle icicle) {
		// Must come before setContentView, which fixes the window features.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(icicle);

		Intent intent=getIntent();
		Uri data=intent.getData();
		setContentView(LayoutRes.main_welcome);
		// scheduleFinish measures its 2-second minimum from this value.
		startTime = System.currentTimeMillis();

		launchTime = System.currentTimeMillis();

		backgroundView = (ImageView)findViewById(ResourceIds.main_background);


		// Only in this branch is the background loader created and the load task started;
		// otherwise the startup is marked as skipped at once.
		if(BaseXmlParser.isWelcomeImageEnabled()){
			adManager = new BackgroundImageLoader(this);
			adManager.setAccountKey("launch");
			startupProgressButton = (ImageButton) findViewById(ResourceIds.imageStartupProgress);
			startupProgressButton.setVisibility(View.VISIBLE);
			startupProgressButton.setOnClickListener(new CancelDownloadClickListener(this));

			ImageInfo imageInfo = adManager.getBackgroundInfo();
			if (imageInfo == null){
				backgroundView.setBackgroundResource(DrawableIds.default_welcom);
			}else{
				// createFromPath returns null when the stored file can't be decoded, which falls
				// back to the default background.
				Drawable drawable = Drawable.createFromPath(imageInfo.ImageUrl);
				if (null == drawable) {
					backgroundView.setBackgroundResource(DrawableIds.default_welcom);
				} else {
					ImageView logo = (ImageView) findViewById(ResourceIds.mail_logo);
					TextView greeting = (TextView) findViewById(ResourceIds.greeting);
					TextView describe = (TextView) findViewById(ResourceIds.author_description);

					logo.setVisibility(View.VISIBLE);

					greeting.setVisibility(View.VISIBLE);

					Calendar calendar = Calendar.getInstance();
					int temp = calendar.get(Calendar.HOUR_OF_DAY);

					// With an empty name the text is just describe; otherwise it is name, a space,
					// then describe.
					String authorDescription = imageInfo.name == null ? "" : imageInfo.name;
					if (TextUtils.isEmpty(authorDescription)) {
						authorDescription += imageInfo.describe;
					} else {
						authorDescription += " " + imageInfo.describe;
					}
					if (!TextUtils.isEmpty(authorDescription)) {
						describe.setVisibility(View.VISIBLE);
						describe.setText(getString(R.string.author, authorDescription));
					}
					greeting.setText(getString(R.string.greeting, "你好"));

					backgroundView.setBackgroundDrawable(drawable);
				}
			}

			LoadAsyncTask loadAsyncTask = new LoadAsyncTask(this,getHelper());
			// Runs on the application's dual executor, not the default serial AsyncTask executor.
			loadAsyncTask.executeOnExecutor(((Mail189App) K9.app).getDualExecutor(), new Void[0]);
		}else{
			startupSkipped=true;
		}

		// 第一次安装启动页
		ImageView firstLogo=(ImageView) findViewById(ResourceIds.debut_logo);
		ImageView firstLogo2=(ImageView) findViewById(ResourceIds.default_logo_jifeng);

		// The two channel checks are exclusive; the first one that matches shows its logo.
		if (BaseXmlParser.isDebutLogoEnabled()
				&& "channel_7".equalsIgnoreCase(MailUtils.getMetaDataString(this, "UMENG_CHANNEL"))) {
			firstLogo.setVisibility(View.VISIBLE);
		}else if (BaseXmlParser.isJifengLogoEnabled()
				&& "channel_4".equalsIgnoreCase(MailUtils.getMetaDataString(this, "UMENG_CHANNEL"))) {
			firstLogo2.setVisibility(View.VISIBLE);
		}

		// A deep link whose host is openFolder supplies the account, folder and refresh values; a
		// missing folder becomes INBOX and a missing refresh becomes "0".
		if(data != null && "openFolder".equals(data.getHost())){
			openAccountUuid = Uri.decode(data.getQueryParameter("account"));
			openFolderName = Uri.decode(data.getQueryParameter("folder"));
			openRefresh = Uri.decode(data.getQueryParameter("refresh"));
			if(TextUtils.isEmpty(openFolderName)){
				openFolderName = "INBOX";
			}

			if(TextUtils.isEmpty(openRefresh)){
				openRefresh = "0";
			}
		}

		Account[] accounts = com.melletix.k9.Preferences.getPreferences(this).getAccounts();
		if (accounts != null) {
			// Every account gets the same sync, archive and delete settings on each launch.
			for (int i = 0; i < accounts.length; i++) {
				/* 重置同步设置 */
				accounts[i].setSyncRemoteDeletions(true);
				accounts[i].setMaximumPolledMessageAge(-1);
				accounts[i].setFolderSyncMode(Account.FolderMode.FIRST_CLASS);

				/* 存档文件夹 */
				accounts[i].setArchiveFolderName("存档邮件夹");
				accounts[i].setDeletePolicy(2);

				/* 非IMAP帐户，升级为IMAP */
				URI u = URI.create(accounts[i].getStoreUri());
				// Accounts whose scheme doesn't start with imap get a new IMAP URI on port 143
				// with PLAIN: prefixed to the old user info. Their local store is recreated,
				// folders are listed again and the account is saved. Only these rewritten accounts
				// are saved in this loop. A failing step is logged and the loop moves on to the
				// next account.
				if (!u.getScheme().startsWith("imap")) {
					String _userInfo = "PLAIN:" + u.getUserInfo();
					try {
						URI u1 = new URI("imap", _userInfo, "mail.example", 143, "/", null, null);

						accounts[i].setStoreUri(u1.toString());
						accounts[i].setDisplayCount((25));

						accounts[i].setMaximumPolledMessageAge(7);
						accounts[i].setChipColor(0xffd5d5d5);
						accounts[i].setDeletePolicy(3);
						accounts[i].getLocalStore().recreate();

						com.melletix.k9.controller.MessagingController.getInstance(getApplication()).listFolders(accounts[i], true, null);
						accounts[i].save(com.melletix.k9.Preferences.getPreferences(this));
					} catch (URISyntaxException e) {
						e.printStackTrace();
					} catch (UnavailableStorageException e) {
						e.printStackTrace();
					} catch (MessagingException e) {
						e.printStackTrace();
					}
				}
			}
		}

		// Must run before showStartConfirmDialog, which shows the dialog stored in this field.
		createStartConfirmDialog();

		// The start-confirm dialog takes priority; the agreement dialog is only considered when no
		// start confirmation is pending.
		if (Mail189App.startConfirm) {
			showStartConfirmDialog();
		}else if(Mail189App.agreementPageShown){
			showAgreementDialog();
		}

		appInstance = (Mail189App) getApplication();
		if (appInstance != null) {
			appInstance.setForeground(false);
			Mail189App.messageHeaderAtv = true;
		}
	}

	@Override
	protected void onDestroy() {
		// Set before anything else so a proceedIfReady reached during teardown won't schedule a
		// finish.
		destroyed = true;
		super.onDestroy();

		// The listener is detached after cancel so no upgrade callback reaches a destroyed
		// activity.
		if (upgradeFramework != null) {
			upgradeFramework.cancel();
			upgradeFramework.setListener(null);
			upgradeFramework = null;
		}
		upgradeInfo = null;

		if (downloadDialog != null) {
			downloadDialog.dismiss();
			downloadDialog = null;

		}
		// This dialog is dismissed but the field is kept, unlike the others.
		if (startConfirmDialog != null) {
			startConfirmDialog.dismiss();
		}
		if (agreementDialog != null) {
			agreementDialog.dismiss();
			agreementDialog = null;
		}
		// Reset because every dialog above has just been dismissed.
		dialogShowing = false;

		if (fadeAnimator != null) {
			fadeAnimator.cancel();
			fadeAnimator = null;
		}

		if (scaleAnimation != null) {
			scaleAnimation = null;
		}
	}

	private boolean paused = false;
	@Override
	protected void onPause() {
		paused = true;
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();

		// onStop cleared the runnable, so if progress is still known it is posted again on return.
		if (upgradeInfo != null && upgradeAvailableRunnable == null) {
			showUpgradeAvailable();
		}

		// Cleared only after the re-post above, so proceedIfReady calls made during onResume still
		// see the activity as paused.
		paused = false;
	}

	@Override
	protected void onStop() {
		super.onStop();
		if (upgradeAvailableRunnable != null) {
			// Removes a copy that runOnUiThread may have queued on mainHandler when called off the
			// UI thread.
			mainHandler.removeCallbacks(upgradeAvailableRunnable);
			upgradeAvailableRunnable = null;
		}
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);

		// The animation runs only on the first focus gain. checkUpgrade runs on every focus gain
		// until an upgrade has started, so without a network each regain of focus checks again and
		// shows the toast again.
		if (hasFocus) {
			if (BaseXmlParser.isWelcomeImageEnabled()) {
				if (!windowFocusAnimated) {
					windowFocusAnimated = true; // 标记启动动画

					// Property animators exist from API 11; older systems fall back to a view
					// animation.
					if (Integer.parseInt(Build.VERSION.SDK) >= 11) {
						PropertyValuesHolder pvh1 = PropertyValuesHolder.ofFloat("scaleX", 1.5f, 1.0f);
						PropertyValuesHolder pvh2 = PropertyValuesHolder.ofFloat("scaleY", 1.5f, 1.0f);
						// Scales the background from 1.5x down to 1.0x over 5000 ms, slowing
						// toward the end; the listener reacts to its end.
						fadeAnimator = ObjectAnimator.ofPropertyValuesHolder(backgroundView, pvh1, pvh2).setDuration(5000);
						fadeAnimator.setInterpolator(new DecelerateInterpolator());
						fadeAnimator.addListener(new AnimatorEndListener(this));
						fadeAnimator.start();
					}
					// 兼容低版本
					else {
						// Pivots at the centre of the view and keeps the final scale after it
						// ends.
						scaleAnimation = new CanStopScaleAnimation(1.5f, 1.0f, 1.5f, 1.0f,
								Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
						scaleAnimation.setDuration(5000);
						scaleAnimation.setFillAfter(true);

						scaleAnimation.setAnimationListener(new MainAnimationListener(this));
						scaleAnimation.setStop(false);
						backgroundView.startAnimation(scaleAnimation);
					}
				}
			}

			if (!upgradeStarted) {
				checkUpgrade();
			}
		}
	}

	/* --------------- Upgrade Start ------------------- */
	final void checkUpgrade() {
		// savePreferences writes into the editor; only the version branch below commits it.
		Mail189App.initStats(this);

		// 首次启动记录
		if(!Mail189App.startConfirm || !Mail189App.agreementPageShown){
			SharedPreferences sp = com.melletix.k9.Preferences.getPreferences(this).getPreferences();
			SharedPreferences.Editor ed = sp.edit();
			Mail189App.savePreferences(ed);
		}
		PackageInfo pi = null;
		try {
			pi = getPackageManager().getPackageInfo(getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}


		if (pi != null) {
			int versionCode = pi.versionCode;
			long timeNow = new Date().getTime();
			SharedPreferences sp = null;
			SharedPreferences.Editor ed = null;

			// When the installed versionCode differs from the stored one, both the version and the
			// first-use time are reset to now and committed.
			if (Mail189App.lastAppVersionCode != versionCode) {
				// 记录APP版本和启动时间
				Mail189App.lastAppVersionCode = versionCode;
				Mail189App.firstUseTime = timeNow;

				sp = com.melletix.k9.Preferences.getPreferences(this).getPreferences();
				ed = sp.edit();
				Mail189App.savePreferences(ed);
				ed.commit();
			}
		}

		// 网络不通畅，取消升级流程
		if (NetworkReporter.getActiveNetworkInfo2(this) == null) {
			Toast.makeText(getApplicationContext(), getString(R.string.app_network_unconnect), Toast.LENGTH_SHORT).show();
			proceedIfReady();
		}
		// 网络连接正常，开始升级
		else {
			// Setting this flag stops later focus gains from starting a second check.
			upgradeStarted = true;
			upgradeFramework = new AppUpgradeFramework(this);
			new MainUpgradeThread(this).start();
		}
	}

	private void showUpgradeAvailable() {
		if (upgradeInfo != null) {
			// The same runnable is reused, so repeated progress updates don't create new objects;
			// onStop sets it to null.
			if(upgradeAvailableRunnable == null){
				upgradeAvailableRunnable = new ProgressUpdateRunnable(this);
			}
			runOnUiThread(upgradeAvailableRunnable);
		}
	}

	private Runnable upgradeAvailableRunnable = null;

	final void showDownloadProgressDialog() {
		LayoutInflater upgradeViewInflater = this.getLayoutInflater();
		View view = upgradeViewInflater.inflate(LayoutRes.upgrade_download_progress_dialog, null);
		upgradeProgressBar = (ProgressBar) view.findViewById(ResourceIds.Upgrade_progressBar);
		upgradeDateText = (TextView) view.findViewById(ResourceIds.Upgrade_dateTextView);

		downloadDialog = new Dialog(this, StyleRes.myDialog);
		downloadDialog.setContentView(view);
		downloadDialog.setCanceledOnTouchOutside(false);
		// Back cancels the dialog through UpgradeCancelListener, but touches outside it are
		// ignored; dialogShowing then holds back the automatic finish.
		downloadDialog.setCancelable(true);
		downloadDialog.setOnCancelListener(new UpgradeCancelListener(this));
		downloadDialog.show();
		dialogShowing = true;
	}

	BackgroundImageLoader adManager = null;


	Dialog agreementDialog = null;

	
	boolean startupSkipped = false;

	String openAccountUuid = null;
	String openFolderName = null;
	String openRefresh = null;

	boolean destroyed = false;


	boolean dialogShowing = false;


	/**
	 * The width is set after show(): 300 dp converted with the display density, e.g. 600 px at
	 * density 2.0, with height wrapping the content.
	 */
	private void showStartConfirmDialog(){
		startConfirmDialog.show();
		dialogShowing = true;

		DisplayMetrics  dm = new DisplayMetrics ();
		dm = getResources().getDisplayMetrics();
		WindowManager.LayoutParams params = startConfirmDialog.getWindow().getAttributes();
		params.width = Math.round(dm.density * 300f);
		params.height = WindowManager.LayoutParams.WRAP_CONTENT;
		startConfirmDialog.getWindow().setAttributes(params);
	}

	final void showAgreementDialog(){
		// When the agreement is disabled, no dialog is shown; the app is set to background and the
		// upgrade check runs directly.
		if (BaseXmlParser.isAgreementEnabled()){
			LayoutInflater inflater = MainActivity.this.getLayoutInflater();
			final View v = inflater.inflate(LayoutRes.agreement_dialog, null);
			final Dialog orderDialog = new Dialog(MainActivity.this,StyleRes.agreementDialog);
			agreementDialog = orderDialog;
			WebView agreementView = (WebView)v.findViewById(ResourceIds.wview_agreement);
			// Loads the agreement text from an HTML file bundled in the app's assets.
			agreementView.loadUrl("file:///android_asset/Mail189_Service_Agreement_130107.HTML");
			agreementView.setOnLongClickListener(new ConsumeLongClickListener(this));

			final CheckBox agreeBox=(CheckBox) v.findViewById(ResourceIds.cbx_agree);
			final Button confirmButton = (Button) v.findViewById(ResourceIds.btn_ok);
			agreeBox.setOnCheckedChangeListener(new ButtonCheckedListener(this, confirmButton));
			confirmButton.setOnClickListener(new ConfirmCheckBoxClickListener(this, agreeBox, orderDialog));
			orderDialog.setOnCancelListener(new AgreementCancelListener(this));

			orderDialog.setContentView(v);
			orderDialog.setCanceledOnTouchOutside(false);
			orderDialog.show();
			dialogShowing = true;
		}
		else{
			if (appInstance != null) {
				appInstance.setForeground(false);
			}
			checkUpgrade();
			return;
		}
	}

	Dialog startConfirmDialog = null;
	CheckBox startConfirmCheckBox = null;

	public void createStartConfirmDialog(){
		startConfirmDialog = new Dialog(MainActivity.this,StyleRes.myDialog);
		LayoutInflater inflater = MainActivity.this.getLayoutInflater();
		View v = inflater.inflate(LayoutRes.start_confirm_dialog, null,false);
		startConfirmDialog.setContentView(v);

		startConfirmCheckBox = (CheckBox)v.findViewById(ResourceIds.app_start_confirm);
		startConfirmCheckBox.setOnCheckedChangeListener(new NetStatCheckedListener(this));
		startConfirmCheckBox.setOnClickListener(new EmptyClickListener(this));
		// Checked after the listener is attached, so NetStatCheckedListener sees the change if the
		// layout started the box unchecked.
		startConfirmCheckBox.setChecked(true);

		Button cancelBtn = (Button) v.findViewById(ResourceIds.dialog_cancel_btn);
		Button okBtn = (Button) v.findViewById(ResourceIds.dialog_ok_btn);
			
		okBtn.setOnClickListener(new ConfirmClickListener(this));
		cancelBtn.setOnClickListener(new NetStatClickListener(this));

		// Cancel is allowed with back but not by touching outside; it goes to
		// ResetLoadingCancelListener.
		startConfirmDialog.setOnCancelListener(new ResetLoadingCancelListener(this));
		startConfirmDialog.setCancelable(true);
		startConfirmDialog.setCanceledOnTouchOutside(false);
	}

	@Override
	public void onBackPressed(){
		super.onBackPressed();
	}
}

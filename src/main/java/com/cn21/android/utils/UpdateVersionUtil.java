/*
 * Runs an in-app upgrade check for one Activity and drives its dialogs. startUpgradeCheck first
 * stores a new version code and first-use time when the installed version changed. It stops there
 * if the user is not logged in. Otherwise it shows a checking indicator and starts
 * AppUpgradeFramework on a background thread, whose listener maps each step or status code to a
 * handler. The handlers post UI work to the UI thread: the update prompt, a progress dialog
 * refreshed once a second, the package installer, or toasts. mUpgradeFramework, mDownloadProgress,
 * updateRunnable and the dialogs are shared state, which onStop, onDestroy, finish and onResume
 * clean up or restart.
 */
package com.cn21.android.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager.NameNotFoundException;
import android.net.Uri;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.cn21.android.frameworks.upgrade.AppUpgradeFramework;
import com.cn21.android.frameworks.upgrade.UpgradeProgress;
import com.cn21.android.frameworks.upgrade.AppUpgradeFramework.UpUserCancelException;
import com.cn21.android.frameworks.upgrade.UpgradeInfo2;
import com.cn21.android.frameworks.upgrade.UpgradeListener;
import com.cyrovio.mailapp.Mail189App;
import com.cyrovio.mail21cn.R;
import com.cyrovio.mailapp.activity.CustomDialogHelper;
import com.melletix.k9.K9;
import com.melletix.k9.Preferences;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.Date;

public class UpdateVersionUtil {
	/**
	 * A no-argument Handler binds to the looper of the thread that builds this object, so the util
	 * must be constructed on the UI thread for posts here to reach the UI.
	 */
	private final Handler mUIHandler = new Handler();
	/** 更新状态刷新显示 */
	private Runnable updateRunnable = null;

	private TextView mUpTextView;
	private Activity activity;
	private ProgressBar mUProgressBar;
	private Dialog mInterruptDialog = null;
	private CustomDialogHelper.MyProgressDialog mInitChkIndicator;
	Dialog chooseToUpdateDialog = null;
	private Runnable showAlertDialogThread = null;
	View view = null;
	CheckBox checkBox = null;
	K9 app = null;

	private Dialog mUpgradeProgDlg;
	/** 检查升级框架 */
	private AppUpgradeFramework mUpgradeFramework;
	/** 存储下载过程回调的进度数据 */
	private UpgradeProgress mDownloadProgress;

	public UpdateVersionUtil(Activity activity) {
		this.activity = activity;
	}
	
	private void onNoAvailableUpgrade() {
		Log.v("upgrade", "无需升级");
		activity.runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				showNoforUpgrade();
			}
		});
	}
	
	private void showNoforUpgrade(){
		MailUtils.showToast(activity, "已是最新版本", Toast.LENGTH_SHORT);
	}

	private void onPrepareDownloadUpgradePackage(final UpgradeInfo2 upInfo) {
	}

	/**
	 * 下载的回调
	 * @param progress
	 */
	private void onDownloadingUpgradePackage(UpgradeProgress progress) {
		// 更新进度信息
		mDownloadProgress = progress;
		updateDownloadProgress();
	}
	/**
	 * Posts the dismissal to the UI thread so the listener callbacks can call it from any thread;
	 * mInitChkIndicator is set in startUpgradeCheck before the framework starts.
	 */
	private void dismissInitDialog(){
		Runnable dimsissRunnable=new Runnable() {
			
			@Override
			public void run() {
				mInitChkIndicator.dismiss();
				
			}
		};
		activity.runOnUiThread(dimsissRunnable);
	}
	
	/**
	 * Second button text is "暂不更新" only when state is 1, otherwise empty. Cancelling the
	 * dialog cancels the framework, and when state is 0 it also quits the app.
	 */
	private void showAlertDialog(final UpgradeInfo2 upInfo){
		// The state is read once here and captured by the runnable; it picks the second button
		// text and decides, on cancel, whether the whole app exits.
		final int forceUpgrade = upInfo.state;
		
		showAlertDialogThread = new Runnable() {
			@Override
			public void run() {
				String okBtnText = "";
				if(forceUpgrade==1){
					okBtnText = "暂不更新"; 
				}else{
					okBtnText = "";
				}
				// 设置升级更新日志，是否需要更新
				chooseToUpdateDialog = CustomDialogHelper.showTextViewMultilineDialog(
						activity, "是否需要更新", upInfo.fileName,
						"更新", okBtnText,
						new CustomDialogHelper.ButtonOnclickListener() {
							public void yesClicked(TextView et, Dialog dialog) {
								// The "更新" button only calls stopTask and closes the prompt; the
								// other button cancels the framework.
								mUpgradeFramework.stopTask();
								dialog.dismiss();
							}
							public void cancelClicked(TextView et) {
								mUpgradeFramework.cancel();
							}
						});
				
				
				chooseToUpdateDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
					
					@Override
					public void onCancel(DialogInterface dialog) {
						if (mUpgradeFramework != null) {
							mUpgradeFramework.cancel();
						}
						dialog.dismiss();
						if (forceUpgrade == 0) {
							Mail189App app = (Mail189App)activity.getApplication();
							app.onAppExit();
							activity.finish();
						} 
					}
				});
				
			}
		};
		activity.runOnUiThread(showAlertDialogThread);
				
	}

	private void onUpgradePackageReady(final File file) {
		Log.v("upgrade", "已启动升级包安装");
		// 启动安装界面
		mUIHandler.post(new Runnable() {

			@Override
			public void run() {
				// A null framework means onDestroy already ran, so no installer is launched after
				// teardown; onDestroy still runs afterwards either way.
				if (mUpgradeFramework != null) {
					Intent setupIntent = new Intent(Intent.ACTION_VIEW);
					Uri fileURL = Uri.fromFile(file);
					setupIntent.setDataAndType(fileURL, "application/vnd.android.package-archive");
					// Lets the installer read the package file; a device with no handler for the
					// package type is caught and only logged.
					setupIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
					try {
						activity.startActivity(setupIntent);
					} catch (ActivityNotFoundException e) {
						e.printStackTrace();
					}
				}
				onDestroy();
			}
		});
	}

	private void onUpgradeStopped(final Exception exception) {
		Log.v("upgrade", "升级流程已停止");
		// A null exception does nothing. A user cancel stays silent, a missing save path shows its
		// own toast, and any other error closes the progress dialog and shows a network toast
		// unless the framework was cancelled.
		if (exception != null) {
			if (exception instanceof UpUserCancelException) {
				// 用户取消升级，不予提示信息
			} else if (exception instanceof FileNotFoundException) {
				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						MailUtils.showShortToast(activity.getApplicationContext(), "下载保存路径异常");
						// Stops the once-a-second progress refresh so it does not keep posting
						// after the flow ended.
						onStop();
					}
				});
			} else {
				if (!activity.isFinishing()) {
					activity.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							if (mUpgradeProgDlg != null && mUpgradeProgDlg.isShowing()) {
								mUpgradeProgDlg.dismiss();
							}
							if (mUpgradeFramework != null && !mUpgradeFramework.isCancelled()) {
								MailUtils.showShortToast(activity.getApplicationContext(), "网络服务异常");
							}
						}
					});
				}
				exception.printStackTrace();
				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						onStop();
					}
				});
				
			}
		}
	}

	/**
	 * Values below 1024 come back as a bare number with no unit; larger ones get two decimals,
	 * e.g. 1536 gives "1.50KB" and 3145728 gives "3.00MB".
	 */
	private final String getReadableNumber(long nbyte) {
		if(nbyte < 1024)
			return String.valueOf(nbyte);
		else if(nbyte < 1048576)
			return String.format("%.2fKB", (double)nbyte/1024);
		else if(nbyte < 1073741824)
			return String.format("%.2fMB", (double)nbyte/1048576);
		else
			return String.format("%.2fGB", (double)nbyte/1073741824);
	}

	private final void updateDownloadProgress() {
		if (mDownloadProgress == null) return;
		
		// The refresh runnable is built once and reused until onStop nulls it, which is how
		// onResume knows it must rebuild it.
		if (updateRunnable == null) {
			updateRunnable = new Runnable() {
				public void run() {
					// The progress dialog is built lazily on the first refresh, so it appears only
					// once download data has arrived.
					if (mUpgradeProgDlg == null) {
						initUpgradeDownloadDialog();
					}
					
					if (mDownloadProgress != null) {
						long bytesRecv = mDownloadProgress.getDownloaded();
						long bytesTotal = mDownloadProgress.getTotal();
						
						String showBytesString = new StringBuilder()
								.append(getReadableNumber(bytesRecv))
								.append("/")
								.append(getReadableNumber(bytesTotal))
								.toString();
						
						// The refresh reschedules itself every 1000 ms only while bytes are still
						// missing, so it stops on its own at completion. With a total of 0 it
						// never updates the bar. For example, 512 of 2048 bytes sets the bar to
						// 25.
						if (bytesRecv < bytesTotal) {
							mUProgressBar
									.setProgress((int) (((float) bytesRecv / (float) bytesTotal) * 100));
							mUpTextView.setText(showBytesString);

							mUIHandler.postDelayed(this, 1000);
						}
					}
				}
			};
		}
		
		activity.runOnUiThread(updateRunnable);
	}

	
	public final void startUpgradeCheck() {
		int new_vc;//获取当前提示更新时的版本
		PackageInfo  pi = null;
		try {
			pi = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0);
		} catch (NameNotFoundException e) {
			
			e.printStackTrace();
		}
		if(pi != null){
			new_vc = pi.versionCode;
			
			Date date = new Date();   
			long new_time = date.getTime();
			
			// Only a changed version code resets the first-use time and saves the values, so
			// repeated checks on the same version keep the original time.
			if(Mail189App.lastAppVersionCode != new_vc){
				Mail189App.lastAppVersionCode = new_vc;
				Mail189App.firstUseTime = new_time;
				
				SharedPreferences sp = Preferences.getPreferences(activity).getPreferences();
				SharedPreferences.Editor editor = sp.edit();
				Mail189App.savePreferences(editor);
			}
		}
		
		// The check and its indicator start only for a logged-in user; the version bookkeeping
		// above runs either way.
		if(!MailUtils.ensureLoggedIn(activity)){
			return;
		}
	
		mInitChkIndicator = CustomDialogHelper.showProgressDialog(
				activity, "检查更新中,请稍候...");
		mInitChkIndicator.setOnCancelListener(new OnCancelListener() {
			public void onCancel(DialogInterface dialog) {
				dialog.dismiss();
			}
		});
		

		// The framework is created on the calling thread before the worker starts, so finish and
		// the dialogs can already reach it while the check runs.
		mUpgradeFramework = new AppUpgradeFramework(activity);
		new Thread() {
			public void run() {

				String chkUpgradeUrl = MailUtils.appCheckUpgradeUrl;
				activity.getResources().getString(R.string.check_upgrade_url_test);
				mUpgradeFramework.setListener(new UpgradeListener() {
					public boolean handleEvent(int step, Object data) {
						// Only step 2, the update prompt, returns false; every other step returns
						// true to the framework.
						boolean ret = true;
						switch (step) {
						case 2: {
							dismissInitDialog();
							UpgradeInfo2 upInfo = (UpgradeInfo2) data;
							onPrepareDownloadUpgradePackage(upInfo);
							showAlertDialog(upInfo);
							ret = false;

							break;
						}
						case 3: {
							onDownloadingUpgradePackage((UpgradeProgress) data);

							break;
						}
						case 4: {
							onUpgradePackageReady((File) data);

							break;
						}
						case 5: {
							
							dismissInitDialog();
							onNoAvailableUpgrade();
							
							break;
						}

						}

						return ret;
					}

					public void notifyEvent(int status, Object data) {
						// Statuses -1 and 1 are handled alike: the indicator closes and the passed
						// exception goes to onUpgradeStopped. Other status codes are ignored.
						switch (status) {
						case -1: {
							dismissInitDialog();
							onUpgradeStopped((Exception) data);

							break;
						}

						case 1: {
							dismissInitDialog();
							onUpgradeStopped((Exception) data);

							break;
						}

						}
					}
				});

				mUpgradeFramework.startUpgrade(chkUpgradeUrl, "7");

			};
		}.start();

	}


	private void initUpgradeDownloadDialog() {
		LayoutInflater inflater = activity.getLayoutInflater();
		View updateView = inflater.inflate(R.layout.upgrade_download_progress_dialog, null);
		updateView.setVisibility(View.VISIBLE);

		mUProgressBar = (ProgressBar) updateView.findViewById(R.id.Upgrade_progressBar);
		mUpTextView = (TextView) updateView.findViewById(R.id.Upgrade_dateTextView);
		mUpgradeProgDlg = new Dialog(activity, R.style.myDialog);
		mUpgradeProgDlg.setContentView(updateView);
		mUpgradeProgDlg.setCanceledOnTouchOutside(false);
		mUpgradeProgDlg.setCancelable(true);
		mUpgradeProgDlg.setOnKeyListener(new DialogInterface.OnKeyListener() {

			@Override
			public boolean onKey(DialogInterface arg0, int keyCode, KeyEvent event) {
				// Reacts once per back press, on key release and not on repeats, by asking whether
				// to abort the upgrade.
				if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0
						&& event.getAction() == KeyEvent.ACTION_UP) {
					mInterruptDialog = CustomDialogHelper.showTextViewDialog(
							activity, "警告", "是否取消升级？", "是", "否",
							new CustomDialogHelper.ButtonOnclickListener() {
								public void yesClicked(TextView et, Dialog dialog) {
									onDestroy();
									dialog.dismiss();
								}

								public void cancelClicked(TextView et) {
									// Returning false leaves the back key to the dialog's default
									// handling, which cancels a cancelable dialog, so choosing No
									// or dismissing the warning shows the progress dialog again.
									mUpgradeProgDlg.show();
								}

							});
					mInterruptDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

						@Override
						public void onCancel(DialogInterface arg0) {
							mUpgradeProgDlg.show();
						}
					});
				}
				return false;
			}
		});

		mUpgradeProgDlg.show();
	}

	public void onStop() {
		// 删除检查进度更新的动作
		if (updateRunnable != null && mUIHandler != null) {
			mUIHandler.removeCallbacks(updateRunnable);
			updateRunnable = null;
		}
	}

	public void onDestroy() {
		// finish must run before the fields are nulled, because it cancels and detaches the
		// listener through mUpgradeFramework and dismisses mUpgradeProgDlg.
		finish();
		mUpgradeFramework = null;
		mUpgradeProgDlg = null;
		mDownloadProgress = null;
		if (mInterruptDialog != null && mInterruptDialog.isShowing()) {
			mInterruptDialog.dismiss();
			mInterruptDialog = null;
		}
		onStop();
	}

	public void finish() {
		// Detaching the listener after cancel stops any further step or status callbacks from
		// reaching this object.
		if (mUpgradeFramework != null) {
			mUpgradeFramework.cancel();
			mUpgradeFramework.setListener(null);
		}
		if (mUpgradeProgDlg != null) {
			mUpgradeProgDlg.dismiss();
		}
	}

	public void onResume() {
		// Restarts the refresh only when a download had reported progress and onStop had removed
		// the refresh runnable.
		if (mDownloadProgress != null && updateRunnable == null) {
			updateDownloadProgress();
		}
	}

}

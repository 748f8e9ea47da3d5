/*
 * Drives an in-app upgrade. checkUpgrade records a version change, shows a checking dialog and
 * starts UpgradeCheckThread, whose listener feeds framework events back into this class. Progress
 * events store an UpgradeProgress and start a UI-thread runnable that builds the download dialog
 * and refreshes it each second until the download completes. A finished download goes to the
 * package installer, and errors end in a toast and stopped polling. The helper classes in this
 * package read and write its package-private fields, so activity, the dialogs, upgradeFramework,
 * downloadInfo and handler are shared state; reset and cancelUpgrade tear that state down.
 */
package com.cn21.android.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.cn21.android.frameworks.upgrade.AppUpgradeFramework;
import com.cn21.android.frameworks.upgrade.AppUpgradeFramework.UpUserCancelException;
import com.cn21.android.frameworks.upgrade.UpgradeInfo2;
import com.cn21.android.frameworks.upgrade.UpgradeProgress;
import com.cyrovio.mailapp.LayoutRes;
import com.cyrovio.mailapp.Mail189App;
import com.cyrovio.mailapp.ResourceIds;
import com.cyrovio.mailapp.StyleRes;
import com.cyrovio.mailapp.activity.CloudDialogs;
import com.cyrovio.mailapp.activity.LoadingDialog;
import com.melletix.k9.K9;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.Date;

public class AppUpgradeChecker {
    Activity activity;
    /**
     * Created in checkUpgrade before the check thread starts, and dismissed by
     * DismissProgressRunnable once the framework answers.
     */
    LoadingDialog checkingDialog;
    /**
     * Null until the first progress poll builds it; reset nulls it again, so a later download
     * rebuilds the dialog.
     */
    Dialog progressDialog;
    ProgressBar progressBar;
    TextView progressText;
    AppUpgradeFramework upgradeFramework;
    /**
     * Live progress source read on every poll; non-null means a download is under way.
     */
    UpgradeProgress downloadInfo;
    /**
     * Bound to the looper of the thread that constructs the checker; it carries the one-second
     * reposts of the progress runnable and the install step.
     */
    final Handler handler = new Handler();
    /**
     * Non-null while polling is active; one instance is reused so removeCallbacks can find its
     * pending reposts.
     */
    private Runnable progressRunnable = null;
    Dialog cancelConfirmDialog = null;
    Dialog updateDialog = null;
    private Runnable showUpdateRunnable = null;
    View dialogView = null;
    CheckBox checkBox = null;
    K9 mailSettings = null;
    
    public AppUpgradeChecker(Activity activity) {
        this.activity = activity;
    }
    
    final String formatSize(long size)
    {
        String result = "";
        final double m = 1024d*1024;
        final double g = 1024d * 1024 * 1024;
        // Below 1024 the bare count is returned with no unit, e.g. 512 gives "512"; 1536 gives
        // 1536/1024 = "1.50KB". String.format uses the default locale, so the decimal separator
        // can vary.
        if(size < 1024)
        {
            result = String.valueOf(size);
        }
        else if(size < m){
            result = String.format("%.2fKB", (double)size/1024d);
        }else if(size < g)
        {
            result = String.format("%.2fMB", (double)size/m);
        }else{
            result = String.format("%.2fGB", (double)size/g);
        }
        
        return result;
    }

    void setDownloadInfo(UpgradeProgress info) {
        this.downloadInfo = info;
        startProgressPolling();
    }

    void onUpgradeInfo(UpgradeInfo2 info) {}
    
    /**
     * Posted through handler rather than run here, because the event arrives on the framework's
     * thread.
     */
    void installApk(final File upgradeFile) {
        Log.v("upgrade", "已启动升级包安装");
    	handler.post(new InstallApkRunnable(this, upgradeFile));
    }
    
    void handleUpgradeError(Exception e) {
        Log.v("upgrade", "升级流程已停止");
        // A null exception or a user cancel ends the flow with no message.
        if (e == null || (e instanceof UpUserCancelException)) {
            return;
        } else if (e instanceof FileNotFoundException) {
            activity.runOnUiThread(new DownloadPathErrorRunnable(this));
        } else {
            if(!activity.isFinishing())
            {
            	activity.runOnUiThread(new NetworkErrorRunnable(this));
            }
            
            e.printStackTrace();
            // Stopping is posted to the UI thread, where the progress runnable itself runs and
            // reposts.
            activity.runOnUiThread(new StopProgressPollingRunnable(this));
        }
    }
    
    final void showUpdateDialog(final UpgradeInfo2 info) {
    	int upType = info.state;
    	showUpdateRunnable = new ShowUpdateDialogRunnable(this, upType, info);
    	activity.runOnUiThread(showUpdateRunnable);
    }
    
    final void showNoUpgradeNeeded() {
        Log.v("upgrade", "无需升级");
        activity.runOnUiThread(new ShowLatestVersionRunnable(this));
    }
    
    final void showLatestVersionToast() {
        MailUtils.showCenteredToastWithDuration(activity, "已是最新版本", Toast.LENGTH_SHORT);
    }
    
    final void dismissProgressDialog() {
        Runnable dismissRunnable = new DismissProgressRunnable(this);
        activity.runOnUiThread(dismissRunnable);
    }
    
    /**
     * Does nothing without downloadInfo; otherwise it runs the polling step once on the UI thread,
     * and the step then reposts itself.
     */
    private final void startProgressPolling() {
        if(downloadInfo != null)
        {
            if(progressRunnable == null)
            {
                progressRunnable = new ProgressUpdateRunnable(this);
            }
            activity.runOnUiThread(progressRunnable);
        }
    }
    
    /**
     * Runs on the UI thread, called lazily by the first poll; outside touches are ignored and back
     * goes to UpgradeKeyListener.
     */
    final void showDownloadProgressDialog() {
        LayoutInflater inflater = activity.getLayoutInflater();
        View layout = inflater.inflate(LayoutRes.upgrade_download_progress_dialog, null);
        layout.setVisibility(View.VISIBLE);
        progressBar = (ProgressBar)layout.findViewById(ResourceIds.Upgrade_progressBar);
        
        progressText = (TextView)layout.findViewById(ResourceIds.Upgrade_dateTextView);
        progressDialog = new Dialog(activity, StyleRes.myDialog);
        progressDialog.setContentView(layout);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setCancelable(true);
        progressDialog.setOnKeyListener(new UpgradeKeyListener(this));
        progressDialog.show();
    }
    
    public final void checkUpgrade() {
        PackageInfo packageInfo = null;
        try {
            packageInfo = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if(packageInfo != null)
        {
            int versionCode = packageInfo.versionCode;
            long curTime = new Date().getTime();
            // A changed versionCode, e.g. 70 stored and 71 installed, stores 71, sets firstUseTime
            // to now and saves preferences; an unchanged code leaves both alone.
            if(Mail189App.lastAppVersionCode != versionCode){
                Mail189App.lastAppVersionCode = versionCode;
                Mail189App.firstUseTime = curTime;
                Mail189App.savePreferences(com.melletix.k9.Preferences.getPreferences(activity).getPreferences().edit());
            }
        }
        
        
        // Nothing is checked unless the user is logged in.
        if (MailUtils.ensureLoggedIn(activity)) {
            checkingDialog = CloudDialogs.createProgressDialog(activity, "检查更新中,请稍候...");
            checkingDialog.setOnCancelListener(new DismissOnCancelListener(this));
    
            // The framework must exist before the thread starts, because the thread uses it at
            // once.
            upgradeFramework = new AppUpgradeFramework(activity);
            
            new UpgradeCheckThread(this).start();
        }
    }
    
    /**
     * Removes pending reposts and clears the marker, so resumeProgressPolling can start polling
     * again.
     */
    public void stopProgressPolling() {
        if(progressRunnable != null && handler != null)
        {
            handler.removeCallbacks(progressRunnable);
            progressRunnable = null;
        }
    }
    
    /**
     * Cancels first so the framework stops before its references are dropped, then stops polling
     * last.
     */
    public void reset() {
        cancelUpgrade();
        upgradeFramework = null;
        progressDialog = null;
        downloadInfo = null;
    
        // Only a confirmation that is showing is dismissed and cleared; a hidden one keeps its
        // reference.
        if (cancelConfirmDialog != null && cancelConfirmDialog.isShowing()) {
            cancelConfirmDialog.dismiss();
            cancelConfirmDialog = null;
        }
        
        stopProgressPolling();
    }
    
    /**
     * The listener is detached after cancel; the progress dialog is dismissed but not nulled here.
     */
    public void cancelUpgrade() {
        if(upgradeFramework != null)
        {
        	upgradeFramework.cancel();
        	upgradeFramework.setListener(null);
        }
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }
    
    /**
     * Restarts only when a download exists and no polling chain is active, so two chains are not
     * started.
     */
    public void resumeProgressPolling() {
        if (downloadInfo != null && progressRunnable == null) {
            startProgressPolling();
        }
    }
}

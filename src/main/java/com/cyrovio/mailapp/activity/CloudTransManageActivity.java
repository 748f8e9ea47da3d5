/*
 * Shows one account's cloud transfer queue as an upload list and a download list, switched by two
 * tabs with sliding animations. onCreate binds the views and picks the starting tab from
 * MODE_TYPE. onResume prepares the TransferManager for the nickname, registers
 * CloudTransferListener and fills both lists from the same getTasks result; onPause unregisters
 * the listener. The nickname survives recreation through the saved instance state, and back
 * returns RESULT_OK only when resultChanged is set.
 */
package com.cyrovio.mailapp.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.cn21.ecloud.transfer.TransferListener;
import com.cn21.ecloud.transfer.TransferManager;
import com.cyrovio.mailapp.ColorResourceIds;
import com.cyrovio.mailapp.LayoutRes;
import com.cyrovio.mailapp.ResourceIds;
import com.cyrovio.mailapp.StorageDirs;
import com.cyrovio.mailapp.view.NavigationActionBar;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

public class CloudTransManageActivity extends BaseActivity implements View.OnClickListener{
    
    String nickname;
    /**
     * 1 stands for the upload tab and 2 for the download tab; switchTab and onClick compare
     * against this value before animating.
     */
    int mode = 1;
    
    TextView uploadTab;
    TextView downloadTab;
    ImageView leftLine;
    ImageView rightLine;
    
    TransferManager transferManager;
    
    View uploadModule;
    ListView uploadList, downloadList;
    
    TransListAdapter uploadAdapter;
    TransListAdapter downloadAdapter;
    
    NavigationActionBar navBar;
    
    /**
     * Evaluated while nickname is still null, so this path contains "null"; onCreate recomputes it
     * once the extra has been read.
     */
    String downloadPath = StorageDirs.getEcloudDir() + File.separator + nickname + File.separator + "download" + File.separator;
    int uploadTabIndex = 0;
    int downloadTabIndex = 0;
    
    boolean resultChanged = false;

    /**
     * Adds MODE_TYPE 2, so this intent opens on the download tab; start() leaves it out, and the
     * default of 1 keeps the upload tab.
     */
    public static Intent newIntent(Context context, String nickname) {
        Intent intent = new Intent(context, CloudTransManageActivity.class);
        intent.putExtra("NICKNAME", nickname);
        intent.putExtra("MODE_TYPE", 2);
        return intent;
    }

    Handler handler = new TransferRefreshHandler(this);
    
    private void switchTab(int newMode) {
        // Equal modes return early. Only a switch to 2 animates, over 500 ms; any other value
        // leaves the upload layout set up in onCreate.
        if (mode == newMode)
            return;
        if (newMode == 2) {
            slideTo(1, 500);
        }
    }

    private void slideTo(int index, int duration) {
        // The listener gets both views and the index, and is attached only to the upload module's
        // animation, so it fires once per slide.
        SwitchAnimationListener listener = new SwitchAnimationListener(this,
                uploadModule, downloadList, index);
        TranslateAnimation animation;
        // Offsets are fractions of each view's own width. For index 1 the underline moves one
        // width right and stays there through setFillAfter, the upload module leaves to the left,
        // and the download list enters from the right.
        if (index > 0) { // slide to left
            animation = new TranslateAnimation(
                    Animation.RELATIVE_TO_SELF,
                    0f,
                    Animation.RELATIVE_TO_SELF,
                    1f,
                    Animation.RELATIVE_TO_SELF,
                    0f,
                    Animation.RELATIVE_TO_SELF, 0f);
            animation.setFillAfter(true);
            animation.setDuration(duration);
            leftLine.startAnimation(animation);

            animation = new TranslateAnimation(
                    Animation.RELATIVE_TO_SELF,
                    0f,
                    Animation.RELATIVE_TO_SELF,
                    -1f,
                    Animation.RELATIVE_TO_SELF,
                    0f,
                    Animation.RELATIVE_TO_SELF, 0f);
            animation.setDuration(duration);
            animation.setAnimationListener(listener);
            uploadModule.startAnimation(animation);

            animation = new TranslateAnimation(
                    Animation.RELATIVE_TO_SELF,
                    1f,
                    Animation.RELATIVE_TO_SELF,
                    0f,
                    Animation.RELATIVE_TO_SELF,
                    0f,
                    Animation.RELATIVE_TO_SELF, 0f);
            animation.setDuration(duration);
            downloadList.startAnimation(animation);
        } else {
            // Reverse slide: the underline comes back from one width right, the upload module
            // returns from the left, and the download list moves out to the right. No setFillAfter
            // is set here, so each view goes back to its layout position when its animation ends.
            animation = new TranslateAnimation(
                    Animation.RELATIVE_TO_SELF,
                    1f,
                    Animation.RELATIVE_TO_SELF,
                    0f,
                    Animation.RELATIVE_TO_SELF,
                    0f,
                    Animation.RELATIVE_TO_SELF, 0f);
            animation.setDuration(duration);
            leftLine.startAnimation(animation);

            animation = new TranslateAnimation(
                    Animation.RELATIVE_TO_SELF,
                    -1f, 
                    Animation.RELATIVE_TO_SELF,
                    0f,
                    Animation.RELATIVE_TO_SELF,
                    0f,
                    Animation.RELATIVE_TO_SELF, 
                    0f);
            animation.setDuration(duration);
            animation.setAnimationListener(listener);
            uploadModule.startAnimation(animation);

            animation = new TranslateAnimation(
                    Animation.RELATIVE_TO_SELF,
                    0f,
                    Animation.RELATIVE_TO_SELF,
                    1f,
                    Animation.RELATIVE_TO_SELF,
                    0f,
                    Animation.RELATIVE_TO_SELF, 0f);
            animation.setDuration(duration);
            downloadList.startAnimation(animation);
        }
    }

    /**
     * Started for a result, so the caller learns through RESULT_OK whether resultChanged was set;
     * with no MODE_TYPE the upload tab shows.
     */
    public static void start(Activity activity, String nickname, int requestCode) {
        Intent intent = new Intent(activity, CloudTransManageActivity.class);
        intent.putExtra("NICKNAME", nickname);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Uses the device's default time zone, unlike ChooseFileActivity.formatTime, and drops the
     * seconds.
     */
    static String formatTime(long time) {
        SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        return fmt.format(new Date(time));
    }

    final void showDownloadList() {
        refreshDownloadList();
    }

    final void showUploadList() {
        showUploadListNow();
    }

    private void showUploadListNow() {
        refreshUploadList();
    }

    /**
     * Both adapters read `transferManager.getTasks()`. The boolean is true for upload and false
     * for download. `transferManager` is only set in `onResume`, so call this after `onResume`.
     */
    final void refreshUploadList(){
        if (uploadAdapter == null) {
            uploadAdapter = new TransListAdapter(this, true,
                    transferManager.getTasks());
            uploadList.setAdapter(uploadAdapter);
        }else {
            uploadAdapter.updateItems(transferManager.getTasks());
            uploadAdapter.notifyDataSetChanged();
        }
    }
    
    final void refreshDownloadList() {
        // The first call creates the adapter with false for download; later calls reuse it and
        // only swap in the current task list.
        if (downloadAdapter == null) {
            downloadAdapter = new TransListAdapter(this, false,
                    transferManager.getTasks());
            downloadList.setAdapter(downloadAdapter);
        } else {
            downloadAdapter.updateItems(transferManager.getTasks());
            downloadAdapter.notifyDataSetChanged();
        }
    }
    
    @Override
    public void onBackPressed() {
        // Without resultChanged, the caller gets the default RESULT_CANCELED.
        if (resultChanged) {
            setResult(RESULT_OK);
        }
        super.onBackPressed();
    }

    @Override
    public void onClick(View view) {
        if (view == uploadTab) {
            // Ignores the click when mode already matches this tab; -1 slides back to the upload
            // list over 300 ms, and the tab labels are recoloured.
            if (mode != 1) {
                slideTo(-1, 300);
                uploadTab.setTextColor(getResources().getColor(ColorResourceIds.nomal_state_blue));
                downloadTab.setTextColor(getResources().getColor(ColorResourceIds.text_color));
            }
        }
        else if (view == downloadTab) {
            if (mode != 2) {
                slideTo(1, 300);
                downloadTab.setTextColor(getResources().getColor(ColorResourceIds.nomal_state_blue));
                uploadTab.setTextColor(getResources().getColor(ColorResourceIds.text_color));
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.cloudtrans_manager_layout);
        navBar=(NavigationActionBar) findViewById(ResourceIds.ecloud_title);
        navBar.setNavText(" 天翼云传输列表");
        navBar.setBackMode(true);
        navBar.getBackBtn().setOnClickListener(new CloseClickListener(this));
        nickname = getIntent().getStringExtra("NICKNAME");
        downloadPath = StorageDirs.getEcloudDir() + File.separator + nickname + File.separator + "download" + File.separator;
        uploadTab = (TextView) findViewById(ResourceIds.tv_upload);
        downloadTab = (TextView) findViewById(ResourceIds.tv_download);
        leftLine = (ImageView) findViewById(ResourceIds.left_line);
        rightLine = (ImageView) findViewById(ResourceIds.right_line);
        // The right underline stays hidden; only leftLine moves to mark the active tab.
        rightLine.setVisibility(View.INVISIBLE);
        uploadModule = findViewById(ResourceIds.cloud_upload_module);
        uploadList = (ListView) findViewById(ResourceIds.cloud_upload_lv);
        downloadList = (ListView) findViewById(ResourceIds.cloud_download_lv);
        // The upload tab shows first, so the download list starts hidden.
        downloadList.setVisibility(View.INVISIBLE);
        uploadTab.setOnClickListener(this);
        downloadTab.setOnClickListener(this);
        downloadList.setOnItemClickListener(new FileOpenItemClickListener(this));
        // Runs after all views are bound, because a MODE_TYPE of 2 starts the slide animations on
        // them at once.
        switchTab(getIntent().getIntExtra("MODE_TYPE", 1));
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pairs with addListener in onResume, so no listener stays registered while paused;
        // transferManager is already set because onResume always runs before onPause.
        transferManager.removeListener(transferListener);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // Runs after onCreate and before onResume, so a restored nickname is the one that onResume
        // passes to initForAccount.
        super.onRestoreInstanceState(savedInstanceState);
        if (savedInstanceState != null) {
            nickname = savedInstanceState.getString("NICKNAME");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        com.cyrovio.mailapp.service.TransferManager mgr = com.cyrovio.mailapp.service.TransferManager
                .getInstance();
        // initForAccount gets the nickname before getTransfer is read, and the two refreshes below
        // need transferManager to be non-null.
        mgr.initForAccount(nickname);
        transferManager = mgr.getTransfer();
        transferManager.addListener(transferListener);
        refreshDownloadList();
        refreshUploadList();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Stored so that onRestoreInstanceState can bring the nickname back after the activity is
        // recreated.
        if (nickname != null) {
            outState.putString("NICKNAME", nickname);
        }
        super.onSaveInstanceState(outState);
    }
    
    /**
     * Created at construction, so the same listener object is added in onResume and removed in
     * onPause.
     */
    private TransferListener transferListener = new CloudTransferListener(this);  
}

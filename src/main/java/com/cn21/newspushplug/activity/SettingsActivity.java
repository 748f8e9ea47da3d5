/*
 * Builds the push-news settings screen. onCreate sets the layout, creates the Handler and
 * Preferences, then calls initViews. initViews finds each view by resource name through
 * ResourceReflect, routes clicks to this activity, shows the cache size, restores the three
 * checkboxes from preferences and lists the subscribed keywords. onClick dispatches by view id: it
 * stores the sound flag, passes the hot-news and regular-news switches to PushManager, or clears
 * the cache. The size query and the cache clear run in AsyncTasks, and their results are written
 * to the cacheSize label on the UI thread.
 */
package com.cn21.newspushplug.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cn21.newspushplug.PushManager;
import com.cn21.newspushplug.dao.SubedKeywordDAO;
import com.cn21.newspushplug.dao.SubedKeywordsPushListDAO;
import com.cn21.newspushplug.entity.SubedKeywordEntity;
import com.cn21.newspushplug.utils.ClientUtil;
import com.cn21.newspushplug.utils.Preferences;
import com.cn21.newspushplug.utils.ResourceReflect;

import java.util.List;

public class SettingsActivity extends Activity implements View.OnClickListener {
    static final String TAG = SettingsActivity.class.getSimpleName();
    private View backBtn;
    private View clearDatasView;
    private CheckBox novoiceCB = null;
    private CheckBox hotNewsCB = null;
    private CheckBox regularNewsCB = null;
    /**
     * Created in onCreate before initViews, because setSwitchStatus reads it during setup and
     * voiceSwitch later writes to it.
     */
    Preferences prefs = null;
    private LinearLayout subedLayout = null;
    /**
     * Created in onCreate on the main thread; the cancel listeners of keyword rows post their hide
     * action through it.
     */
    Handler mHandler = null;
    /**
     * Label filled by cacheSize() with the measured size and reset by clearCache.
     */
    TextView cacheSize = null;

    /**
     * Measures the cache off the main thread with ClientUtil.getCacheFileSize and shows the
     * returned string between the prefix and "M", so a result of "12.5" ends the label with
     * "12.5M". The cacheSize field must be assigned before this runs, because onPostExecute writes
     * to it.
     */
    private void cacheSize() {
        new AsyncTask<String, Void, String>() {
            @Override
            protected void onPreExecute() {
            }

            @Override
            protected String doInBackground(String... urls) {
                return ClientUtil.getCacheFileSize(SettingsActivity.this.getApplicationContext());
            }

            @Override
            protected void onPostExecute(String cache) {
                SettingsActivity.this.cacheSize.setText("目前" + cache + "M");
            }
        }.execute("");
    }

    /**
     * Every view is looked up by name at run time, so each name must exist in the
     * newspush_settings layout. The order of the calls at the end matters: the label and
     * checkboxes must already be found when cacheSize and setSwitchStatus use them, and
     * subedLayout when rows are added.
     */
    private void initViews() {
        this.backBtn = findViewById(ResourceReflect.getInstance(this).getIdRes("header_back_btn"));
        this.backBtn.setOnClickListener(this);
        this.subedLayout = (LinearLayout) findViewById(ResourceReflect.getInstance(this).getIdRes("subed_layout"));
        ((TextView) findViewById(ResourceReflect.getInstance(this).getIdRes("header_title"))).setText("头条资讯设置");
        this.novoiceCB = (CheckBox) findViewById(ResourceReflect.getInstance(this).getIdRes("novoice_select"));
        this.novoiceCB.setOnClickListener(this);
        this.hotNewsCB = (CheckBox) findViewById(ResourceReflect.getInstance(this).getIdRes("hotnews_select"));
        this.hotNewsCB.setOnClickListener(this);
        this.regularNewsCB = (CheckBox) findViewById(ResourceReflect.getInstance(this).getIdRes("regular_news_select"));
        this.regularNewsCB.setOnClickListener(this);
        this.clearDatasView = findViewById(ResourceReflect.getInstance(this).getIdRes("clear_cache_layout"));
        this.clearDatasView.setOnClickListener(this);
        this.cacheSize = (TextView) findViewById(ResourceReflect.getInstance(this).getIdRes("cache_size_txt"));
        cacheSize();
        setSwitchStatus();
        showSubedKeywordItem();
    }

    /**
     * All three keys default to false, so on first run every box shows unchecked.
     */
    private void setSwitchStatus() {
        this.novoiceCB.setChecked(this.prefs.getBoolean("newspush_pref_key_allowPushNewsSound", false));
        this.hotNewsCB.setChecked(this.prefs.getBoolean("newspush_pref_key_hotNews", false));
        this.regularNewsCB.setChecked(this.prefs.getBoolean("newspush_pref_key_regularNews", false));
    }

    /**
     * Adds one row per stored keyword to subedLayout; a null or empty list leaves the container
     * empty. The cancel button deletes the keyword from both the subscription table and the push
     * list, then hides the row.
     */
    private void showSubedKeywordItem() {
        SubedKeywordDAO subedkeywordDao = new SubedKeywordDAO(getApplicationContext());
        List<SubedKeywordEntity> subedKeywords = subedkeywordDao.getSubedKeywordEntities();
        if (subedKeywords != null && subedKeywords.size() > 0) {
            for (final SubedKeywordEntity entity : subedKeywords) {
                View subedLayout = getLayoutInflater().inflate(ResourceReflect.getInstance(this).getLayoutRes("newspush_subed_item_layout"), (ViewGroup) null);
                // Each row spans the container. The height comes from 40 passed through
                // ClientUtil.dip2px.
                subedLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ClientUtil.dip2px(this, 40.0f)));
                TextView keywordTxt = (TextView) subedLayout.findViewById(ResourceReflect.getInstance(this).getIdRes("subed_item_txt"));
                View cancleBtn = subedLayout.findViewById(ResourceReflect.getInstance(this).getIdRes("subed_item_cancle"));
                keywordTxt.setText(entity.keyword);
                // The anonymous listener can only capture a final local, so the row is copied here
                // to be hidden later.
                final View view = subedLayout;
                cancleBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Log.d(SettingsActivity.TAG, "cancle keyword:" + entity.keyword);
                        new SubedKeywordDAO(SettingsActivity.this.getApplicationContext()).DeleteSubedKeywordEntity(entity.keyword);
                        new SubedKeywordsPushListDAO(SettingsActivity.this.getApplicationContext()).DeleteKeywordsPushDBEntity(entity.keyword);
                        SettingsActivity.this.mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                // The row drops out of the layout but stays a child of
                                // subedLayout.
                                view.setVisibility(View.GONE);
                            }
                        });
                    }
                });
                this.subedLayout.addView(subedLayout);
            }
        }
    }

    /**
     * The click arrives after the box has toggled, so isChecked is already the new state that gets
     * stored.
     */
    private void voiceSwitch() {
        Log.d(TAG, "novoiceCB--" + this.novoiceCB.isChecked());
        this.prefs.putBoolean("newspush_pref_key_allowPushNewsSound", this.novoiceCB.isChecked());
    }

    /**
     * Passes the new checked state straight to PushManager; nothing is written to prefs here.
     */
    private void hotNewsSwitch() {
        Log.d(TAG, "hotNewsCB --" + this.hotNewsCB.isChecked());
        PushManager.getInstance().bombNewsSwitch(this.hotNewsCB.isChecked());
    }

    private void regularNewsSwitch() {
        Log.d(TAG, "regularNewsCB--" + this.regularNewsCB.isChecked());
        PushManager.getInstance().regularNewsSwitch(this.regularNewsCB.isChecked());
    }

    /**
     * Shows a cancelable spinner, clears the cache in the background with
     * ClientUtil.clearCacheDate and argument 0, and then sets the label to zero directly instead
     * of measuring again. Only after that does it dismiss the dialog.
     */
    private void clearCache() {
        Log.d(TAG, "clearCache");
        new AsyncTask<String, Void, String>() {
            ProgressDialog progress;

            @Override
            protected void onPreExecute() {
                this.progress = new ProgressDialog(SettingsActivity.this);
                this.progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                this.progress.setMessage("请稍后...");
                this.progress.setCancelable(true);
                this.progress.setIndeterminate(true);
                this.progress.show();
            }

            @Override
            protected String doInBackground(String... arg0) {
                ClientUtil.clearCacheDate(SettingsActivity.this.getApplicationContext(), 0);
                return null;
            }

            @Override
            protected void onPostExecute(String cache) {
                SettingsActivity.this.cacheSize.setText("目前0M");
                this.progress.dismiss();
            }
        }.execute("");
    }

    @Override
    public void onClick(View v) {
        // The back button is tested first and returns early; the remaining ids are compared in
        // turn, and a click on any other view does nothing.
        if (v.getId() == this.backBtn.getId()) {
            finishPage();
            return;
        }
        if (v.getId() == this.novoiceCB.getId()) {
            voiceSwitch();
        } else if (v.getId() == this.hotNewsCB.getId()) {
            hotNewsSwitch();
        } else if (v.getId() == this.regularNewsCB.getId()) {
            regularNewsSwitch();
        } else if (v.getId() == this.clearDatasView.getId()) {
            clearCache();
        }
    }

    private void finishPage() {
        finish();
    }

    /**
     * The layout has to be set before initViews can find views in it, and the Handler and
     * Preferences are created first because initViews uses prefs right away.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceReflect.getInstance(this).getLayoutRes("newspush_settings"));
        this.mHandler = new Handler();
        this.prefs = new Preferences(this);
        initViews();
    }
}

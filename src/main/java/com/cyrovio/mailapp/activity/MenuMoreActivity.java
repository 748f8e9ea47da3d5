/*
 * Builds a per-account settings screen. It loads the account named by the uuid in the "account"
 * extra, fills the checkboxes and entries from that account, and hides or disables entries by
 * build flags, mail domain and plugin availability. Checkbox states and the picked ringtone stay
 * only in the views and the ringtoneUri field until saveSettings() copies them into the account
 * and persists them, which the back key triggers. On resume it resolves the avatar key, shows a
 * cached avatar or starts a load for 189.cn addresses, and refreshes the news push switch when
 * news push is enabled.
 */
package com.cyrovio.mailapp.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Vibrator;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.cn21.android.utils.GsonUtils;
import com.cn21.android.utils.MailUtils;
import com.cn21.android.utils.NetworkReporter;
import com.cn21.newspushplug.PushManager;
import com.cyrovio.mailapp.BaseXmlParser;
import com.cyrovio.mailapp.LayoutRes;
import com.cyrovio.mailapp.Mail189App;
import com.cyrovio.mailapp.ResourceIds;
import com.cyrovio.mailapp.avatar.AvatarLoader;
import com.cyrovio.mailapp.mailapi.MailApi;
import com.cyrovio.mailapp.mailapi.MailApiFactory;
import com.cyrovio.mailapp.mailapi.data.AccountStatus;
import com.cyrovio.mailapp.push.PluginManager;
import com.cyrovio.mailapp.push.plugin.Plugin;
import com.cyrovio.mailapp.view.NavigationActionBar;
import com.melletix.k9.Account;
import com.melletix.k9.K9;
import com.melletix.k9.Preferences;

import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URLDecoder;

/**
 * Settings screen for one account, identified by the uuid passed in the "account" extra; most
 * edits are written back to the account in saveSettings().
 */
public class MenuMoreActivity extends SwipeActivity
{

    /**
     * Assigned in onCreate from the account store's preferences, and read there for the JSON
     * account status saved under the key uuid + ".accountStatus".
     */
    private SharedPreferences preferences = null;

    /**
     * Only cleared in onDestroy; no shown code assigns or reads it.
     */
    private MailApi pluginService = null;

    CheckBox mailModeCheckBox, newMailNotifyCheckBox, vibrateCheckBox,
            replyOriginalCheckBox, newsPushCheckBox;

    TextView ringtoneView, receivingOptionView, savePathView, backgroundSetView,
            share189View, helpView, aboutView,clearCacheView,suggestionView,trafficQueryView;
    private TextView agencyView ;//周边代办任务
    private TextView winningInfoView ;//中奖信息

    ImageView accountAvatarView;

    Account account;

    /**
     * Starts as the account's stored ringtone and is replaced by the picker result in
     * onActivityResult. The account only receives it when saveSettings() runs.
     */
    String ringtoneUri;

    NavigationActionBar titleBar;

    private View manageAccountView;

    private View accountInfoView;

    private View newsPushView;

    private TextView accountEmailView;

    Vibrator vibrator;

    Dialog dialog;

    private AvatarLoader avatarCache = null;

    /**
     * Passes the account by uuid rather than by object, and onCreate looks it up again under the
     * same "account" key. The folder goes under AttachmentManagementActivity's extra name.
     */
    public static void launch(Context context, Account account, String folder)
    {
        Intent intent = new Intent(context, MenuMoreActivity.class);
        intent.putExtra("account", account.getUuid());
        intent.putExtra(AttachmentManagementActivity.folderNameExtra, folder);
        context.startActivity(intent);
    }

    /**
     * Copies the current view state into the account, so it must run after onCreate has bound
     * every checkbox. Nothing is persisted until the two save calls at the end.
     */
    final void saveSettings()
    {
        account.setNotifyNewMail(newMailNotifyCheckBox.isChecked());
        account.setConversationMode(mailModeCheckBox.isChecked());
        account.getNotificationSetting().setVibrate(vibrateCheckBox.isChecked());
        account.setDefaultQuotedTextShown(replyOriginalCheckBox.isChecked());
        account.getNotificationSetting().setRingtone(ringtoneUri);
        
        // The news plugin is looked up by its fixed name and may be absent. In that case the push
        // switch step is skipped entirely.
        Plugin newsPush = PluginManager
                .getInstance()
                .getPlugin("News21CNPlugin");
        if (newsPush != null)
        {
            // The plugin follows the push service's own status, where 1 means on, rather than the
            // news push checkbox. For example, status 0 deactivates the plugin even if the box is
            // checked.
            int status = PushManager.getInstance().getPushServiceStatus();
            boolean newsSwitch = status == 1;
            newsPush.active(newsSwitch);
        }
        // App-wide preferences are written before the account is saved to the same Preferences
        // store.
        Mail189App.savePreferences(Preferences.getPreferences(
                this).getPreferences().edit());
        account.save(Preferences.getPreferences(this));
    }

    /**
     * Posts the status update to the UI thread, so the checkbox is only touched from that thread
     * even if this is called from elsewhere.
     */
    private void refreshNewsPushStatus()
    {
        runOnUiThread(new PushStatusRunnable(MenuMoreActivity.this));
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * android.app.Activity#onActivityResult(int, int,
     * android.content.Intent)
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode,
            Intent data)
    {
        // Request code 0 is treated as the ringtone picker. Other request codes, and a null result
        // Intent, leave ringtoneUri as it was.
        if ((requestCode == 0) && (data != null))
        {
            // ringstone为铃声选择器的返回
            Uri uri = data
                    .getParcelableExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI);

            if (uri != null)
            {
                // A picked ringtone is stored as its URI string. A result without a picked URI
                // sets the empty string instead of keeping the old value.
                ringtoneUri = uri.toString();
            }
            else
            {
                // 若未选择铃声则默认为空
                ringtoneUri = "";
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed()
    {
        // Settings are saved before the default back handling finishes the screen, so leaving by
        // the back key keeps the edits.
        saveSettings();

        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(LayoutRes.main_more_menu);
        titleBar = (NavigationActionBar) findViewById(ResourceIds.more_menu_titlebar);
        titleBar.setNavText("设置");
        titleBar.setBackMode(true);
        titleBar.getBackBtn().setOnClickListener(new MenuFinishListener(this));
        // An unknown or missing uuid gives a null account. The screen then finishes and returns
        // before any view is bound, because every later step reads the account.
        String uuid = getIntent().getStringExtra("account");
        account = Preferences.getPreferences(this).getAccount(uuid);
        if (account == null) {
            finish();
            return;
        }
        avatarCache = new AvatarLoader();
        // Stays empty if the store URI cannot be parsed, and is then passed as-is to the avatar
        // loader.
        String accountInfo = "";
        try {
            URI certInfo = new URI(account.getStoreUri());
            if (certInfo != null) {
                String userName = certInfo.getUserInfo();
                // Takes the third colon-separated field of the URI's user info and URL-decodes it
                // as UTF-8. For example, "a:b:x%40y" yields "x@y". If UTF-8 decoding is
                // unavailable, the raw field is used.
                String[] userInfoParts = userName.split(":");
                try {
                    accountInfo = URLDecoder.decode(userInfoParts[2], "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    accountInfo = userInfoParts[2];
                }
            }
        } catch (URISyntaxException e) {
            // 异常信息中含有账户的URI，不能写入日志
            Log.w("MenuMoreActivity", "Invalid store URI");
        }
        // The loader needs the address, the decoded store field and the app's shared executor; it
        // is later released in onDestroy.
        avatarCache.init(account.getEmail() ,accountInfo , ((Mail189App) K9.app).getDualExecutor());
        manageAccountView = findViewById(ResourceIds.menu_manage_account);
        accountEmailView = (TextView) findViewById(ResourceIds.menu_accont_tv);
        accountEmailView.setText(account == null ? "" : account.getEmail());
        manageAccountView.setOnClickListener(new ManageAccountListener(this));
        accountInfoView = findViewById(ResourceIds.menu_accountinfo);
        accountAvatarView = (ImageView) findViewById(ResourceIds.menu_accontinfo_iv);
        accountInfoView.setOnClickListener(new AccountSettingsListener(this));
        
        
        agencyView = (TextView) findViewById(ResourceIds.menu_agency) ;
        agencyView.setEnabled(true);
        // The agency entry is grayed and disabled only when all three conditions hold: agency
        // access is restricted, the address lacks "@189", and agency is not open to all. Its click
        // listener is attached either way.
        if(BaseXmlParser.isAgencyRestricted() &&  !account.getEmail().contains("@189") && !BaseXmlParser.isAgencyOpenToAll()){
        	agencyView.setEnabled(false);
        	agencyView.setTextColor(Color.GRAY);
        }
        agencyView.setOnClickListener(new AgencyManagementListener(this));
        
        winningInfoView = (TextView) findViewById(ResourceIds.user_winning_info) ;
        winningInfoView.setEnabled(true);
        // The winning info entry gets a listener only for accounts the mail API factory supports.
        // For any other account it is removed from the layout.
        if(MailApiFactory.getInstance().supportsAccount(account.getEmail())){
        	winningInfoView.setOnClickListener(new RecordClickListener(this));
        }
        else
        {
        	winningInfoView.setVisibility(View.GONE);
        }
        

        mailModeCheckBox = (CheckBox) findViewById(ResourceIds.menu_mailmode_cb);
        mailModeCheckBox.setChecked(account.isConversationMode());
        mailModeCheckBox.setOnCheckedChangeListener(new SessionSwitchListener(this));

        newMailNotifyCheckBox = (CheckBox) findViewById(ResourceIds.menu_newmail_notify_cb);
        boolean newMailNotify = account.isNotifyNewMail();
        newMailNotifyCheckBox.setChecked(newMailNotify);
        newMailNotifyCheckBox.setOnCheckedChangeListener(new NotificationSwitchListener(this));

        ringtoneView = (TextView) findViewById(ResourceIds.menu_ringstone_tv);
        // The ringtone entry shows no checkbox; its value lives in ringtoneUri until the picker
        // returns.
        ringtoneUri = account.getNotificationSetting().getRingtone();
        ringtoneView.setOnClickListener(new RingtoneClickListener(this));

        vibrateCheckBox = (CheckBox) findViewById(ResourceIds.menu_notify_vibrate_cb);
        vibrateCheckBox.setChecked(account.getNotificationSetting().shouldVibrate());
        vibrateCheckBox.setOnCheckedChangeListener(new VibrateSwitchListener(this));

        replyOriginalCheckBox = (CheckBox) findViewById(ResourceIds.menu_reply_original_cb);
        replyOriginalCheckBox.setChecked(account.isDefaultQuotedTextShown());

        receivingOptionView = (TextView) findViewById(ResourceIds.menu_receiving_option);
        receivingOptionView.setOnClickListener(new MenuCheckFetchListener(this));
        savePathView = (TextView) findViewById(ResourceIds.menu_save_path);
        savePathView.setOnClickListener(new SavePathListener(this));
        // 设置背景更新
        backgroundSetView = (TextView) findViewById(ResourceIds.menu_background_set);
        backgroundSetView.setOnClickListener(new MenuSyncToggleListener(this));

        newsPushView = findViewById(ResourceIds.menu_newspush);
        newsPushCheckBox = (CheckBox) findViewById(ResourceIds.menu_newspush_cb);
        Plugin newsPush = PluginManager.getInstance().getPlugin("News21CNPlugin");
        // The news push row is shown only when the build flag allows it and the plugin exists. The
        // checkbox state below is still set from the push service either way.
        if (BaseXmlParser.isNewsPushEnabled() && newsPush != null) {
            newsPushView.setVisibility(View.VISIBLE);
        } else {
            newsPushView.setVisibility(View.GONE);
        }

        int news = PushManager.getInstance().getPushServiceStatus();
        boolean newPushEnable = (news == 1);
        newsPushCheckBox.setChecked(newPushEnable);
        // The row listener receives the plugin looked up above, which may be null when the row is
        // hidden.
        newsPushView.setOnClickListener(new ComponentStartListener(this, newsPush));
        newsPushCheckBox.setOnCheckedChangeListener(new PushSwitchListener(this));
        share189View = (TextView) findViewById(ResourceIds.menu_share_189);
        // 如果有分享功能
        if (BaseXmlParser.isShareEnabled()) {
            share189View.setOnClickListener(new ShareDialogClickListener(this));
        } else {
            share189View.setVisibility(View.GONE);
        }
        suggestionView = (TextView) findViewById(ResourceIds.menu_suggestion);
        if(BaseXmlParser.isFeedbackHidden()){
            suggestionView.setVisibility(View.GONE);
        } else {
            suggestionView.setVisibility(View.VISIBLE);
        }
        suggestionView.setOnClickListener(new ChatSupportListener(this));
        helpView = (TextView) findViewById(ResourceIds.menu_help);
        helpView.setOnClickListener(new HelpClickListener(this));

        aboutView = (TextView) findViewById(ResourceIds.menu_info_about);
        aboutView.setOnClickListener(new MenuAboutClickListener(this));

        clearCacheView = (TextView) findViewById(ResourceIds.menu_clearcache_tv);
        clearCacheView.setOnClickListener(new ClearCacheListener(this));
        
        trafficQueryView = (TextView) findViewById(ResourceIds.menu_traffic_query_tv);
        preferences =Preferences.getPreferences(this).getPreferences();
        String accountUuid  =account.getUuid();
        // A missing key gives the empty string, which hides the traffic query entry. A stored JSON
        // value is parsed into AccountStatus to read the province name.
        String accountStatusJSON=preferences.getString(accountUuid+".accountStatus", "");
        if(!TextUtils.isEmpty(accountStatusJSON)){
            AccountStatus accountStatus=GsonUtils.fromJson(accountStatusJSON, AccountStatus.class);
            
            String provinceName = accountStatus.provinceName;
            
            // The entry would show only for 189.cn addresses whose stored province name equals
            // "浙江", and the unconditional hide below applies after these checks.
            if (account.getEmail().contains("@189.cn") && !TextUtils.isEmpty(provinceName) && "浙江".equals(provinceName)){
                trafficQueryView.setVisibility(View.VISIBLE);
                trafficQueryView.setOnClickListener(new WebsiteListener(this));
            }else{
                trafficQueryView.setVisibility(View.GONE);
            }
        }else{
            trafficQueryView.setVisibility(View.GONE);
        }
        trafficQueryView.setVisibility(View.GONE);// 流量查询入口始终隐藏
    }

    @Override
    protected void onDestroy() {
        // Releases the loader and clears the field, so the null checks in onResume see it as gone.
        if (avatarCache != null) {
            avatarCache.terminate();
            avatarCache = null;
        }
        pluginService = null;
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onResume()
    {
        super.onResume();
        String address = account.getEmail();

        String domainWebHost = NetworkReporter.getReportInfo(this, address);
        String accountAndDomains;
        if (!TextUtils.isEmpty(domainWebHost)) {
            accountAndDomains = domainWebHost + address.substring(address.indexOf("@"));
        } else {
            accountAndDomains = address;
        }
        // Only 189.cn addresses look up or load a custom avatar. Every other address, and a
        // released loader, falls back to the business icon for the key.
        if(address.contains("@189.cn")){//只有189用户才拉取头像
            if (avatarCache != null) {
                // The listener is set before load(), so a loaded avatar can reach this screen.
                avatarCache.setLoadListener(new MenuAvatarLoadCallback(this));
                // A cache entry can exist with a null bitmap, which shows the business icon and
                // does not reload. Only a missing entry triggers load().
                AvatarLoader.LoadedResultCache iconRes = avatarCache.getLoadedCache(accountAndDomains);
                if (iconRes != null) {
                    Bitmap bitmap = iconRes.avatar;
                    if (bitmap != null) {
                        accountAvatarView.setImageBitmap(bitmap);
                    } else {
                        accountAvatarView.setImageResource(MailUtils
                                .getBusinessIconRes(accountAndDomains));
                    }
                } else {
                    // The business icon is shown first so the view is never empty while the avatar
                    // loads.
                    accountAvatarView.setImageResource(MailUtils
                            .getBusinessIconRes(accountAndDomains));
                    avatarCache.load(accountAndDomains);
                }
            }else{
                accountAvatarView.setImageResource(MailUtils
                        .getBusinessIconRes(accountAndDomains));
            }
        }else{
            accountAvatarView.setImageResource(MailUtils
                    .getBusinessIconRes(accountAndDomains));
        }

        // The push status is re-read on every resume, so changes made outside this screen are
        // reflected in the checkbox.
        if (BaseXmlParser.isNewsPushEnabled()) {
            refreshNewsPushStatus();
        }
    }

    @Override
    protected void onStop()
    {
        // Any vibration running through the vibrator field is cancelled when the screen stops
        // being visible.
        if (vibrator != null)
        {
            vibrator.cancel();
        }
        super.onStop();
    }
}

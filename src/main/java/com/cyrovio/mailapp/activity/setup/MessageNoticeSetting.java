/*
 * Preference screen for one account's new-mail notice, ringtone and vibrate settings. onCreate
 * copies the account's values into the checkbox preferences and writes the ringtone into the
 * preference manager's shared preferences, where the ringtone preference keeps its value. onPause
 * reads everything back into the account and saves both the global settings and the account. The
 * layouts of the ringtone and vibrate rows are chosen once in onCreate, based on whether notices
 * are on.
 */
package com.cyrovio.mailapp.activity.setup;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.RingtonePreference;

import com.cyrovio.mailapp.LayoutRes;
import com.cyrovio.mailapp.XmlRes;
import com.cyrovio.mailapp.activity.ActionBarBase;
import com.cyrovio.mailapp.view.MyCheckBoxPreference;
import com.melletix.k9.Account;
import com.melletix.k9.K9;

/**
 * 消息通知设置
 */
public class MessageNoticeSetting extends ActionBarBase{ 

	/**
	 * 界面RingtonePreference
	 * 
	 * 铃声
	 */
	RingtonePreference ringtonePreference;
	
	/**
	 * 界面CheckPreference
	 * 
	 * 震动
	 */
	MyCheckBoxPreference vibrateCheckBox;
	
	/**
	 * 邮箱账号
	 */
	private Account account = null;

	/**
	 * 界面CheckPreference
	 * 
	 * 收到邮件提示
	 */
	MyCheckBoxPreference notifyCheckBox;
	
	/**
	 * 初始化页面，入口函数
	 */
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);   
        addPreferencesFromResource(XmlRes.message_notice_preference);
        setContentView(LayoutRes.simple_list);
        
        // Account通过account uuid获取
        String accountUuid = getIntent().getStringExtra("account");
        // Looked up from the uuid in the "account" extra; everything below reads or writes this
        // account.
        account = com.melletix.k9.Preferences.getPreferences(this).getAccount(accountUuid);
        setTitle("消息通知");
        getBackButton().setOnClickListener(new MessageNoticeFinishListener(this));
        
        // Keys here must match those in the preference XML, because findPreference returns null
        // for an unknown key.
        notifyCheckBox = (MyCheckBoxPreference) findPreference("account_notify");
        notifyCheckBox.setChecked(account.isNotifyNewMail());
        notifyCheckBox.setOnPreferenceClickListener(new NotificationPreferenceClickListener(this));

        ringtonePreference = (RingtonePreference) findPreference("account_ringtone");
        SharedPreferences prefs = ringtonePreference.getPreferenceManager().getSharedPreferences();
        // The ringtone is stored under "account_ringtone" in the preference manager's shared
        // preferences. It is null when getNotificationSetting().shouldRing() is false.
        String ringtone = account.getNotificationSetting().shouldRing() ? account.getNotificationSetting().getRingtone() : null;
        // commit writes synchronously. Putting null is the same as removing the key, so
        // saveSettings reads null for it unless the user picks a ringtone.
        prefs.edit().putString("account_ringtone", ringtone).commit();

        vibrateCheckBox = (MyCheckBoxPreference) findPreference("account_vibrate");
        vibrateCheckBox.setChecked(account.getNotificationSetting().shouldVibrate());
        
        // Checked only at creation. With notices on, the normal layouts are used; otherwise the
        // unclicked variants are used, and nothing here switches them later.
        if(notifyCheckBox.isChecked()){
	        ringtonePreference.setLayoutResource(LayoutRes.preferencescreen_ringtonelayout);
	        vibrateCheckBox.setLayoutResource(LayoutRes.mypreference_checkboxlayout);    	
        	ringtonePreference.setWidgetLayoutResource(LayoutRes.preferencescreen_ringtone_widgetlayout);
        	vibrateCheckBox.setWidgetLayoutResource(LayoutRes.mypreference_checkbox_widgetlayout);
        }else{ 
	        ringtonePreference.setLayoutResource(LayoutRes.preferencescreen_ringtonelayout_unclicked);
        	vibrateCheckBox.setLayoutResource(LayoutRes.mypreference_checkboxlayout_unclicked);
        	ringtonePreference.setWidgetLayoutResource(LayoutRes.preferencescreen_ringtone_widgetlayout_unclicked);
        	vibrateCheckBox.setWidgetLayoutResource(LayoutRes.mypreference_checkbox_widgetlayout_unclicked);
        }
    }

    @Override
    protected void onPause(){
    	// Saving on every pause stores the current choices whenever the screen leaves the
    	// foreground, with no separate save action.
    	super.onPause();
    	//保存用户更改
    	saveSettings();
    }
    
    /**
     * 将界面上的设置保存到账号并持久化
     */
    private void saveSettings() {
        // Checkbox states are read straight from the preferences, so whatever is shown at pause
        // time is what gets saved.
        account.setNotifyNewMail(notifyCheckBox.isChecked());
        SharedPreferences prefs = ringtonePreference.getPreferenceManager().getSharedPreferences();
        String newRingtone = prefs.getString("account_ringtone", null);
        // A non-null ringtone sets getNotificationSetting().setRing(true) and stores the ringtone. A null one clears it only
        // if getNotificationSetting().shouldRing() was true.
        if (newRingtone != null) {
            account.getNotificationSetting().setRing(true);
            account.getNotificationSetting().setRingtone(newRingtone);
        } else if (account.getNotificationSetting().shouldRing()) {
            account.getNotificationSetting().setRingtone(null);
        }
        
        account.getNotificationSetting().setVibrate(vibrateCheckBox.isChecked());
        
        // Global settings are written into one editor and committed before the account saves
        // itself through the same preferences object.
        SharedPreferences.Editor editor = com.melletix.k9.Preferences.getPreferences(this).getPreferences().edit();
        K9.save(editor);
        editor.commit();
        account.save(com.melletix.k9.Preferences.getPreferences(this));
    }
}

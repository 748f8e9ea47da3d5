/*
 * Shows the general settings of one account and writes edits back to it. onCreate loads the
 * account named by the "account" extra and fills the signature, quote and font-size widgets from
 * it. It also stores the current attachment path in the shared preferences file that the widgets
 * write to. saveSettings later reads every value back from that file into the account and the K9
 * globals and saves both; it runs on the back key and on pause. Picking the save path goes through
 * a directory chooser whose result arrives in onActivityResult under CHOOSE_PATH.
 */
package com.cyrovio.mailapp.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.preference.Preference;
import android.preference.PreferenceScreen;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Selection;
import android.view.KeyEvent;

import com.cyrovio.mailapp.LayoutRes;
import com.cyrovio.mailapp.XmlRes;
import com.cyrovio.mailapp.activity.setup.MailCheckAndFetchSetting;
import com.cyrovio.mailapp.backup.BackupMarker;
import com.cyrovio.mailapp.backup.DirectoryChooser;
import com.cyrovio.mailapp.view.MyCheckBoxPreference;
import com.cyrovio.mailapp.view.MyEditTextPreference;
import com.cyrovio.mailapp.view.MyListPreference;
import com.melletix.k9.Account;
import com.melletix.k9.K9;
import com.umeng.analytics.MobclickAgent;

import java.io.File;

/**
 * Settings screen for one account, picked by the "account" extra. The widgets edit the shared
 * preferences file, and saveSettings copies those values into the account and settings on
 * pause and on back.
 */
public class GeneralSettingsActivity extends ActionBarBase {
	/**
	 * Request code given to the directory chooser and matched in onActivityResult.
	 */
	private static final int CHOOSE_PATH=1;
	/**
	 * Preferences file the widgets write to; it is set in onCreate and is null before that, so
	 * saveSettings cannot run earlier.
	 */
	private SharedPreferences prefs=null;
	private SharedPreferences.Editor prefsEditor=null;
	private Account account=null;
	private boolean dirty= false;
	private Preference savePathPreference=null;
	private MyCheckBoxPreference referenceOriginalPreference=null;
	private MyListPreference txtSizePreference=null;
	MyEditTextPreference signaturePreference=null;
	/**
	 * Path as shown in the summary; it can be shorter than the real path, which is kept in prefs.
	 */
	private String savePath="";
	/**
	 * Callback handed to the directory chooser together with CHOOSE_PATH.
	 */
	private BackupMarker saveDirCallback=new GeneralSettingsListener(this);
	
	
	@Override
	public void onCreate(Bundle mBundle){
		super.onCreate(mBundle);
		addPreferencesFromResource(XmlRes.account_settings_189mail_preferences01);
		setContentView(LayoutRes.simple_list);
		final String accountUuid=getIntent().getStringExtra("account");
		account=com.melletix.k9.Preferences.getPreferences(GeneralSettingsActivity.this).getAccount(accountUuid);
		setTitle("常规设置");
		
		getBackButton().setOnClickListener(new SaveClickListener(this));
		// packageName + "_preferences" is the file Android preference widgets write to by default,
		// so reading it here sees the values the user just edited.
		prefs=getSharedPreferences(getPackageName()+"_preferences", MODE_PRIVATE);
		prefsEditor=prefs.edit();
		
		savePathPreference=(Preference)findPreference("save_path");
		// Drops everything up to and including "mnt" for display, e.g. "/mnt/sdcard/mail" gives
		// "/sdcard/mail"; paths without "mnt/sdcard" are shown unchanged.
		savePath= (K9.getAttachmentDefaultPath().contains("mnt/sdcard")? K9.getAttachmentDefaultPath().substring(K9.getAttachmentDefaultPath().indexOf("mnt")+"mnt".length()) : K9.getAttachmentDefaultPath());
		savePathPreference.setSummary(savePath);
		// The full path, not the trimmed summary, goes into prefs, because saveSettings copies
		// this key back into K9 as the default path.
		prefsEditor.putString("save_path", K9.getAttachmentDefaultPath());
		prefsEditor.commit();
			
		
		//签名
		signaturePreference=(MyEditTextPreference) findPreference("singed");
		signaturePreference.setText(account.getSignature());
		signaturePreference.setOnPreferenceClickListener(new SignatureClickListener(this));
		signaturePreference.setOnPreferenceChangeListener(new SignatureChangeListener(this));
		signaturePreference.getEditText().setFilters(new InputFilter[]{new InputFilter.LengthFilter(100)});//设置长度
		Editable editable = signaturePreference.getEditText().getText();
		Selection.setSelection(editable, editable.length());//光标移到最后
		
		//引用由原文的默认格式
		referenceOriginalPreference=(MyCheckBoxPreference)findPreference("reference_original");
		referenceOriginalPreference.setChecked(account.isDefaultQuotedTextShown());
		
		//正文字号
		com.melletix.k9.FontSizes fontSizes=K9.getFontSizes();
		txtSizePreference=(MyListPreference)findPreference("txt_size");
		txtSizePreference.setValue(Integer.toString(fontSizes.getMessageBodySize()));
	}
	
	
	final void saveSettings(){

		
		if(account.getFolderPushMode() != Account.FolderMode.NONE){
			boolean new_dirty= dirty ||  false;
		}
		
		// Values come from prefs rather than the widgets; the defaults apply only when a key was
		// never written.
		account.setSignature(prefs.getString("singed", ""));	
		account.setDefaultQuotedTextShown(prefs.getBoolean("reference_original", false));
		com.melletix.k9.FontSizes fontSizes =K9.getFontSizes();
		// The list values must be integer strings; a non-numeric value throws
		// NumberFormatException here.
		fontSizes.setMessageBodySize(Integer.parseInt(prefs.getString("txt_size", "0")));
		final com.melletix.k9.Preferences accountStore=com.melletix.k9.Preferences.getPreferences(GeneralSettingsActivity.this);
		final SharedPreferences sharedPreferences=accountStore.getPreferences();
		final SharedPreferences.Editor jEditor=sharedPreferences.edit();
		// Font sizes are committed on their own editor before K9.save writes the global settings
		// on a second editor.
		fontSizes.save(jEditor);
		jEditor.commit();
		if(Environment.getExternalStorageDirectory().toString().contains("mnt")){
			K9.setAttachmentDefaultPath(prefs.getString("save_path",""));
		}else {
			K9.setAttachmentDefaultPath(prefs.getString("save_path", ""));
		}
		final SharedPreferences.Editor sEditor=sharedPreferences.edit();
		K9.save(sEditor);
		sEditor.commit();
		
		// The account is saved last, after the global settings have been committed.
		account.save(com.melletix.k9.Preferences.getPreferences(GeneralSettingsActivity.this));
	}
	
	

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    	// Only an OK result with a non-null path changes the setting; any other
    	// result keeps the previous path.
    	switch(requestCode){
    	case CHOOSE_PATH:
    		if(resultCode==RESULT_OK){
    			if(data != null){
    				Uri uri=data.getData();
    				if(uri != null){
    					String sPath=uri.getPath();
    					if(sPath != null){
    						// Committed at once so that saveSettings, which runs on pause, reads
    						// the new path; the summary here shows the full path.
    						prefsEditor.putString("save_path", sPath);
    						prefsEditor.commit();
    						findPreference("save_path").setSummary(sPath);
    					}
    				}
    			}
    		}
    		break;
    	}
		super.onActivityResult(requestCode, resultCode, data);
	}


	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(keyCode == KeyEvent.KEYCODE_BACK){
			// Saves before the default back handling; onPause saves again as the activity leaves,
			// writing the same values.
			saveSettings();
		}
		return super.onKeyDown(keyCode, event);
	}


	@Override
	public boolean onPreferenceTreeClick(PreferenceScreen preferenceScreen,Preference preference) {
		String sKey=preference.getKey();
		// Only these keys get extra handling; every click still goes to the superclass afterwards.
		if("receiving_option".equals(sKey)){
			final Intent intent =new Intent(this, MailCheckAndFetchSetting.class);
			intent.putExtra("account", account.getUuid());
			startActivity(intent);
		}else if("save_path".equals(sKey)){
			MobclickAgent.onEvent(this, "Savepath");
			// The chooser opens at the current default path and reports back with CHOOSE_PATH.
			DirectoryChooser.getInstance().show(this, new File(K9.getAttachmentDefaultPath()), CHOOSE_PATH, saveDirCallback);
		}else if("set_anvto".equals(sKey)){
			
		}
		return super.onPreferenceTreeClick(preferenceScreen, preference);
	}


	@Override
	protected void onPause() {
		super.onPause();
		// Saving on each pause keeps the account up to date even when the screen is left without
		// the back key.
		saveSettings();
	}
	





}

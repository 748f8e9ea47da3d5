/*
 * Shows the SMS service agreement from a bundled HTML asset and asks the user to accept it. The
 * agree button follows the checkbox: checking it enables the button and unchecking disables it.
 * Each click on agree starts an SmsPermissionTask, which is registered in taskRegistry and run on
 * the application's task executor. The account comes from saved state or the intent's "account"
 * UUID. A second lookup from the intent fetches a pay key for that account's email through
 * NetworkReporter.
 */
package com.cyrovio.mailapp.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.cn21.android.util.RegisteredTask;
import com.cn21.android.util.TaskRegistry;
import com.cn21.android.utils.NetworkReporter;
import com.cyrovio.mail21cn.R;
import com.cyrovio.mailapp.Mail189App;
import com.cyrovio.mailapp.view.NavigationActionBar;
import com.melletix.k9.Account;

public class SmsPermissionActivity extends K9Activity{

	private NavigationActionBar actionBar;
	private WebView agreementView;
	Account mAccount;
	private CheckBox agreeCheckBox;
	Button agreeButton;
    LoadingDialog loadingDialog;
    String accountToken = null;

	 private Account resolvedAccount = null;

	/**
	 * Holds each permission task started here; startPermissionTask registers a task before
	 * executing it.
	 */
	private final TaskRegistry taskRegistry = new TaskRegistry();

	/**
	 * A new task is created on every click and runs on the executor from
	 * Mail189App.getTaskExecutor.
	 */
	private void startPermissionTask() {
		RegisteredTask<Void, Void, Void> permissionTask = new SmsPermissionTask(this, taskRegistry);
		taskRegistry.register(permissionTask);
		permissionTask.executeOnExecutor(((Mail189App) getApplication()).getTaskExecutor(), new Void[0]);
	}
	
	/**
	 * Only the UUID travels in the intent, so mAccount must be non-null.
	 */
	public static void startSmsPermission(Context context, Account mAccount) {
		Intent i = new Intent(context, SmsPermissionActivity.class);
		i.putExtra("account", mAccount.getUuid());
		context.startActivity(i);    	
	}
	
    @Override
    protected final void restoreInstanceState(Bundle savedInstanceState) {
        super.restoreInstanceState(savedInstanceState);
        String smsaccountId = savedInstanceState.getString("account");
        if (smsaccountId != null) {
            mAccount = com.melletix.k9.Preferences.getPreferences(this).getAccount(smsaccountId);
        }
    }
    

    /**
     * Does nothing when no dialog is assigned or it is already hidden.
     */
    protected final void dismissDialog() {
    	if (loadingDialog != null && loadingDialog.isShowing()) {
    		loadingDialog.dismiss();
        }
	}
    
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// If mAccount is already set, for example by restoreInstanceState, the intent extra is not
		// read here.
		if (mAccount == null) {
			String smsaccountId = getIntent().getStringExtra("account");
            mAccount = com.melletix.k9.Preferences.getPreferences(this).getAccount(smsaccountId);	
		}
        setContentView(R.layout.sms_permission);
        actionBar = (NavigationActionBar) findViewById(R.id.sms_permission_action_bar);
        actionBar.setNavText("");
		actionBar.getBackBtn().setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v)
			{
				finish();
			}});
		agreementView = (WebView)findViewById(R.id.sms_permission_webview);
		agreementView.loadUrl("file:///android_asset/Mail189_Sms_Agreement.HTML");
		agreeCheckBox = (CheckBox)findViewById(R.id.sms_permission_agree);
		agreeButton = (Button)findViewById(R.id.sms_permission_agree_button);
		agreeButton.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v)
			{
				startPermissionTask();
			}});

		// Button state follows the checkbox both ways, so unchecking after checking disables agree
		// again.
		agreeCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener(){

			@Override
			public void onCheckedChanged(CompoundButton buttonView,	boolean isChecked)
			{
				if(isChecked){
					agreeButton.setEnabled(true);
				}else{
					agreeButton.setEnabled(false);
				}
				
			}});
		
		// resolvedAccount is looked up separately from mAccount. If the UUID matches no account,
		// accountToken stays null.
		String accountId = getIntent().getStringExtra("account");
	    resolvedAccount = com.melletix.k9.Preferences.getPreferences(this).getAccount(accountId);
        if (resolvedAccount != null) {
            accountToken = NetworkReporter.getPaykey(this, resolvedAccount.getEmail());
        }

	}
	
    @Override
    protected void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        // The id is written only when an account is known, which matches the null check in
        // restoreInstanceState.
        if (mAccount != null) {
            savedInstanceState.putString("account", mAccount.getUuid());
        }
    }
}

/*
 * Backs up the phone's contacts to the cloud address book for one account and remembers when it
 * last did so. onCreate resolves the account, then builds the views and one reusable dialog. That
 * dialog is switched between an overwrite prompt, a progress view and a result view by showing and
 * hiding its parts. The import button leads to the overwrite prompt, whose two buttons start the
 * import with overwriting on or off. The result and cancel paths stop tasks through the helper and
 * close the dialog. The last import time is stored per account in the shared preferences of
 * Preferences.
 */
package com.cyrovio.mailapp.activity;

import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.cn21.android.utils.MailUtils;
import com.cyrovio.mailapp.DrawableIds;
import com.cyrovio.mailapp.LayoutRes;
import com.cyrovio.mailapp.ResourceIds;
import com.cyrovio.mailapp.backup.AccountHelper;
import com.cyrovio.mailapp.mailcontact.Contact;
import com.cyrovio.mailapp.view.NavigationActionBar;
import com.melletix.k9.Account;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class LocalContactImportActivity extends BaseActivity {
	/**
	 * Set in onCreate before initViews; the UUID of this account keys the stored last import time.
	 */
	public Account account;
	NavigationActionBar navigationBar;
    /**UI元素
     */
    private View lastImportView;
    private TextView lastImportTimeView;
    private Button importButton;

    /**dialog UI元素
     */
    private AlertDialog dialog;
    private View dialogView;
    private View dialogTitleView;
    private ProgressBar progressBar;
    private ImageView resultImage;
    private TextView dialogMessage;
    private View dialogActionView;
    private View coverActionView;
    private Button coverButton;
    private Button uncoverButton;
    private Button resultButton;

    /**
     * Formatted text of the last import, or "noImport" when none was stored.
     */
    protected String lastImportTime;

    /**
     * Needs account to be set, because loadLastImportTime reads its UUID; it also builds the
     * dialog, so the show methods work only after this.
     */
    private void initViews() {
    	navigationBar=(NavigationActionBar)findViewById(ResourceIds.navigation_bar);
    	navigationBar.setNavText("手机通讯录备份");
    	navigationBar.getBackBtn().setOnClickListener(new ContactImportBackClickListener(this));
    	importButton=(Button)findViewById(ResourceIds.localcontact_import_action);
    	importButton.setOnClickListener(new ImportStartClickListener(this));
    	lastImportView=findViewById(ResourceIds.last_import_view);
    	lastImportTimeView=(TextView) findViewById(ResourceIds.last_import_time);
    	lastImportTime=loadLastImportTime();
        // loadLastImportTime returns "noImport" when no time was saved for this account.
        if(lastImportTime.equals("noImport")) {
            lastImportView.setVisibility(View.GONE);
        } else {
            lastImportView.setVisibility(View.VISIBLE);
            lastImportTimeView.setText(lastImportTime);
        }
        createDialog();
    }

    /**
     * Shows the result view: hides the title, progress bar and overwrite buttons, and shows the
     * icon and close button with a success or failure image.
     */
    protected void showResult(boolean success, String msg) {
        dialogTitleView.setVisibility(View.GONE);
        dialogActionView.setVisibility(View.VISIBLE);
        coverActionView.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);
        resultImage.setVisibility(View.VISIBLE);
        resultButton.setVisibility(View.VISIBLE);
        dialogMessage.setText(msg);
        if(success) {
            resultImage.setImageResource(DrawableIds.contact_import_success);
        } else {
            resultImage.setImageResource(DrawableIds.contact_import_fail);
        }
        dialog.show();
    }

    /**填充联系人信息
     * @return 联系人是否有效
     */
    public boolean fillContact(Contact contact, String name,String email, String mobileNumber,
            String companyPhoneNumber, String company, String description) {
        if (TextUtils.isEmpty(email)) {
            if(TextUtils.isEmpty(mobileNumber))
                return false;
            mobileNumber=mobileNumber.replaceAll("\\D", "");
            if(!isPhoneNumber(mobileNumber)) return false;
            email=mobileNumber+"@189.cn";
        }
        // An empty name becomes the part before '@', e.g. "13800138000". If the email has no
        // '@', the whole email is used.
        if(TextUtils.isEmpty(name)) {
            int at=email.indexOf('@');
            name=at >= 0 ? email.substring(0, at) : email;
        }

        contact.setLinkManName(name);
        ArrayList<String> emails=new ArrayList<String>();
        emails.add(email);
        contact.setMailAddress(emails);
        ArrayList<String> numbers = new ArrayList<String>();
        // Null phone fields give empty lists rather than lists holding null; mobileNumber can only
        // be null here when an email was given.
        if(mobileNumber != null)
            numbers.add(mobileNumber);
        contact.setGsmNumber(numbers);
        ArrayList<String> cpnumbers = new ArrayList<String>();
        if(companyPhoneNumber != null)
            cpnumbers.add(companyPhoneNumber);
        contact.setCompanyPhoneNumber(cpnumbers);
        contact.setCompany(company);
        contact.setDescription(description);
        return true;
    }
    /**
     * Delegates to MailUtils.isChinaMobileNumber.
     */
    public boolean isPhoneNumber(String phone){
    	if(MailUtils.isChinaMobileNumber(phone))
    		return true;
    	else 
    		return false;
    }

    /**读取最后一次备份时间
     */
    public String loadLastImportTime() {
        // The key joins "lastImportTime" with the account UUID, so each account keeps its own
        // time; "noImport" is returned when the key is absent.
        return com.melletix.k9.Preferences.getPreferences(this).getPreferences().getString("lastImportTime" + account.getUuid(), "noImport");
    }

    /**存储最后一次备份时间
     */
    public void saveLastImportTime() {
        SharedPreferences.Editor prefsEditor = com.melletix.k9.Preferences.getPreferences(this).getPreferences().edit();
        // Writes the lastImportTime field, so that field must be set first, as
        // updateLastImportTime does.
        prefsEditor.putString("lastImportTime"+account.getUuid(), lastImportTime);
        prefsEditor.commit();
    }

    /**更新最后一次备份时间
     */
    public void updateLastImportTime() {
        Date myDate = new Date(System.currentTimeMillis());
        // Formatted to the minute in the device's default time zone; the new text is shown and
        // then persisted.
        lastImportTime = new SimpleDateFormat("yyyy年MM月dd日  HH:mm").format(myDate);
        lastImportView.setVisibility(View.VISIBLE);
        lastImportTimeView.setText(lastImportTime);
        saveLastImportTime();
    }

    protected void createDialog() {
        // One dialog is built here and reused by showOverwritePrompt, showBackupProgress and
        // showResult.
        dialog = new AlertDialog.Builder(this).create();
        dialogView = LayoutInflater.from(this).inflate(
                LayoutRes.localcontact_import_dialog, null);
        dialogTitleView = dialogView.findViewById(ResourceIds.contact_import_dialog_title);
        progressBar = (ProgressBar)dialogView.findViewById(ResourceIds.contact_import_dialog_progressbar);
        resultImage = (ImageView)dialogView.findViewById(ResourceIds.contact_import_result_image);
        dialogMessage = (TextView)dialogView.findViewById(ResourceIds.contact_import_msg);
        dialogActionView = dialogView.findViewById(ResourceIds.contact_import_dialog_action_view);
        coverActionView = dialogView.findViewById(ResourceIds.contact_import_cover_action);
        coverButton = (Button)dialogView.findViewById(ResourceIds.import_cover);
        // Both overwrite buttons use the same listener class; the flag is true for the overwrite
        // button and false for the keep button.
        coverButton.setOnClickListener(new NetworkCheckedStartListener(this, true));
        uncoverButton = (Button)dialogView.findViewById(ResourceIds.import_uncover);
        uncoverButton.setOnClickListener(new NetworkCheckedStartListener(this, false));
        resultButton = (Button)dialogView.findViewById(ResourceIds.contact_import_result_view);
        resultButton.setOnClickListener(new ImportCancelClickListener(this));
        dialog.setView(dialogView);
        dialog.setOnCancelListener(new ImportCancelListener(this));
        // Touching outside does not close it; the back key still cancels and reaches
        // ImportCancelListener.
        dialog.setCanceledOnTouchOutside(false);
    }

    protected void showOverwritePrompt() {
        dialogTitleView.setVisibility(View.VISIBLE);
        dialogActionView.setVisibility(View.VISIBLE);
        coverActionView.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
        resultImage.setVisibility(View.GONE);
        resultButton.setVisibility(View.GONE);
        dialogMessage.setText("        当云端通讯录存在相同邮箱地址的联系人时，是否覆盖此联系人?");
        dialog.show();
    }

    /**
     * Hides the action area so no button is reachable while the backup runs; cancelling then goes
     * through the dialog's cancel listener.
     */
    protected void showBackupProgress() {
        dialogTitleView.setVisibility(View.GONE);
        dialogActionView.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
        resultImage.setVisibility(View.GONE);
        dialogMessage.setText("    正在备份,请稍候...");
        dialog.show();
    }

    /**开始备份：先询问云端存在相同邮箱地址的联系人时是否覆盖
     */
    protected void startImport() {
        showOverwritePrompt();
    }

    /**取消备份：停止进行中的备份任务并关闭对话框
     */
    protected void cancelImport() {
        getHelper().cancelAll();
        dismissDialog();
    }

    protected void dismissDialog() {
        // The guard makes repeated calls, and calls before the dialog exists, do nothing.
        if(dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, as Android requires.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(LayoutRes.localcontact_import_layout);
		 final String accountUuid = getIntent().getStringExtra("account");

	        // Account lookup order is the "account" extra, then find189Account, then getDefaultAccount() of
	        // Preferences. This must run before initViews, which reads the account UUID.
	        if (accountUuid != null) { 
	        	account=com.melletix.k9.Preferences.getPreferences(getApplicationContext()).getAccount(accountUuid);
	        } else {
	            account = AccountHelper.find189Account();
	            if (account == null) {
	            	account=com.melletix.k9.Preferences.getPreferences(getApplicationContext()).getDefaultAccount();
	            }
	        }
		initViews();
	}


}

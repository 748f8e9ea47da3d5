/*
 * Shows a list of account choices, backed by MailSetSelectAdapter, for creating a mail account.
 * start launches it with a NOACCOUNTS flag. A static reference to the latest instance lets
 * finishActiveInstance close it from other code; onDestroy clears that reference only while it
 * still points at the instance being destroyed. When BaseXmlParser.skipExitPrompt returns false
 * and there are no accounts, the back key sets two application flags and shows an exit
 * confirmation dialog instead of leaving.
 */
package com.cyrovio.mailapp.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.widget.ListView;

import com.cn21.android.utils.MailBox;
import com.cyrovio.mailapp.BaseXmlParser;
import com.cyrovio.mailapp.Mail189App;
import com.cyrovio.mail21cn.R;
import com.cyrovio.mailapp.view.NavigationActionBar;

import java.util.ArrayList;

public class MailSetSelectActivity extends BaseActivity {
    /**
     * Holds the most recently created instance so that finishActiveInstance can finish it.
     */
    private static Context activeInstance = null;
	
	ArrayList<MailBox> accounts;
	NavigationActionBar navigationBar;
	ListView listView;
	MailSetSelectAdapter adapter;

	Intent fromComposeIntent;
	boolean fromMessageCompose;

	/**
	 * 是否尚无邮箱账号
	 */
	boolean noAccounts = false;

	public static void start(Context context, boolean noAccounts) {
		Intent starter = new Intent(context, MailSetSelectActivity.class);
		starter.putExtra("NOACCOUNTS", noAccounts);
		context.startActivity(starter);
	}
	
	/**
	 * Does nothing when no instance is alive; the cast is needed because the field is typed as
	 * Context.
	 */
	public static void finishActiveInstance() {
		if (activeInstance != null) {
			((Activity) MailSetSelectActivity.activeInstance).finish();
		}
	}
	
	@Override
	public void onBackPressed() {
		// When skipExitPrompt is true, back behaves normally even if there are no accounts.
		if (BaseXmlParser.skipExitPrompt()) {
			super.onBackPressed();
			return;
		}
		if (noAccounts) {
			Mail189App.exitTips = true;
			Mail189App.runBackground = false;

			if (!Mail189App.exitTips) {
				Mail189App app = (Mail189App) this.getApplication();
				app.onAppExit();
				finish();
			} else {
				// Opens a confirmation dialog that can be dismissed only with its buttons;
				// ExitConfirmCallback receives the choice.
				Dialog confirmDialog = CloudDialogs
						.createConfirmDialog(this,
								this.getString(R.string.dialog_tips),
								this.getString(R.string.dialog_content),
								this.getString(R.string.okay_action),
								this.getString(R.string.cancel_action),
								new ExitConfirmCallback(this));
				confirmDialog.setCanceledOnTouchOutside(false);
			}

		} else {
			super.onBackPressed();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.initActivity(savedInstanceState, false);
		// Each new instance replaces the previous one, so finishActiveInstance acts on the most
		// recently created one.
		MailSetSelectActivity.activeInstance = MailSetSelectActivity.this;
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.mail_set_select);

		fromComposeIntent = getIntent().getParcelableExtra("FromMessageComposeIntent");
		fromMessageCompose = getIntent().getBooleanExtra("FromMessageCompose", false);

		navigationBar = (NavigationActionBar) findViewById(R.id.save_path_titlebar);
		navigationBar.setNavText("创建帐号");
		navigationBar.setBackMode(true);
		navigationBar.getBackBtn().setOnClickListener(new SelectBackClickListener(this));
		
		listView = (ListView) findViewById(R.id.mail_set_select);
		adapter = new MailSetSelectAdapter(this, MailSetSelectActivity.this);

		listView.setAdapter(adapter);

		listView.setOnItemClickListener(new SelectItemClickListener(this));

		// A missing extra defaults to true, so a launch without NOACCOUNTS leads to the exit
		// prompt on back.
		noAccounts = getIntent().getBooleanExtra("NOACCOUNTS", true);
	}

	@Override
	protected void onDestroy() {
		// The identity check stops an older instance being destroyed from clearing a newer one's
		// reference.
		if (MailSetSelectActivity.activeInstance == this) {
			MailSetSelectActivity.activeInstance = null;
		}
		super.onDestroy();
	}
}

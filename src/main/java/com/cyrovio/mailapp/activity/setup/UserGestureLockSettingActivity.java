/*
 * Settings screen for the gesture lock. Each onResume checks whether a gesture password is stored
 * through AlixBaseHelper. If none is stored it unchecks the lock box and hides the reset text, the
 * options and the change and clear rows; otherwise it checks the box and shows them. Because this
 * happens on every resume, a password set or cleared on another screen shows up when the user
 * returns. The path-visibility checkbox is the inverse of Mail189App.gesturePathHidden, and each
 * change is written to preferences at once.
 */
package com.cyrovio.mailapp.activity.setup;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyrovio.mail21cn.R;
import com.cyrovio.mailapp.Mail189App;
import com.cyrovio.mailapp.activity.K9Activity;
import com.cyrovio.mailapp.helper.AlixBaseHelper;
import com.cyrovio.mailapp.view.NavigationActionBar;
import com.melletix.k9.Account;

public class UserGestureLockSettingActivity extends K9Activity
{

	public static void startGestureLock(Context context, Account account)
	{
		Intent intent = new Intent(context, UserGestureLockSettingActivity.class);
		intent.putExtra("account", account.getUuid());
		context.startActivity(intent);
	}

	/**
	 * Writes Mail189App's app-level preferences through an editor on the shared preferences; it
	 * runs on every path-visibility toggle.
	 */
	private void savePathSetting()
	{
		Mail189App.savePreferences(com.melletix.k9.Preferences.getPreferences(this).getPreferences().edit());
	}
	
	private NavigationActionBar actionBar;
	View changeGestureView;
	private CheckBox gestureCheckBox;
	TextView resetGestureView;
	private Account mAccount;
	View clearGestureView;
	LinearLayout optionsLayout;
	private CheckBox pathVisibleCheckBox;
	boolean lockSwitching;
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_gesture_lock_setting);
		actionBar = (NavigationActionBar)findViewById(R.id.gesture_lock_action_bar);
		actionBar.setNavText(getResources().getString(R.string.gesture_lock_setting_title));
        actionBar.setBackMode(true);
        actionBar.getBackBtn().setOnClickListener(new View.OnClickListener()
        {
			@Override
			public void onClick(View v)
			{
				finish();
			}
		});
		
		String accountId = getIntent().getStringExtra("account");
		mAccount = com.melletix.k9.Preferences.getPreferences(this).getAccount(accountId);
		
		changeGestureView = findViewById(R.id.gesture_change_row);
		

		clearGestureView = findViewById(R.id.gesture_clear_row);
		
		// The listeners are attached before onResume calls setChecked. A checked listener
		// therefore also fires when onResume changes the box's state in code, but not when the
		// state is already the same.
		gestureCheckBox = (CheckBox)findViewById(R.id.gesture_lock_checkbox);
		gestureCheckBox.setOnCheckedChangeListener(new GestureLockCheckedListener(this));
		gestureCheckBox.setOnClickListener(new GestureLockClickListener(this));
		resetGestureView = (TextView)findViewById(R.id.gesture_reset_text);
		resetGestureView.setOnClickListener(new ResetGestureClickListener(this));
		
		optionsLayout = (LinearLayout)findViewById(R.id.gesture_options_layout);
		pathVisibleCheckBox = (CheckBox)findViewById(R.id.gesture_path_visible_checkbox);
		// Hidden maps to unchecked, so gesturePathHidden true shows an unchecked box. It is set
		// before the listener is attached, so this first setChecked does not save.
		pathVisibleCheckBox.setChecked(!Mail189App.gesturePathHidden);
		pathVisibleCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener(){

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
			{
				// Unchecking sets gesturePathHidden to true and saves it immediately.
				Mail189App.gesturePathHidden = !isChecked;
				savePathSetting();
			}});
	}
	

	@Override
	protected void onPause()
	{
		super.onPause();
	}
	
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState)
	{
		// The account is reloaded only when a non-empty UUID was saved.
		if (null != savedInstanceState)
		{
			String accountId = savedInstanceState.getString("account");
			if(!TextUtils.isEmpty(accountId))
			{
				mAccount = com.melletix.k9.Preferences.getPreferences(this).getAccount(accountId);
			}
		}
		super.onRestoreInstanceState(savedInstanceState);
	}

	@Override
	public void onResume()
	{
		super.onResume();
	    // A null or empty password means no gesture lock is set, and that decides every visibility
	    // below.
	    String pwd = AlixBaseHelper.getPassWord(this);
	    if (AlixBaseHelper.isNullOrEmpty(pwd)) {
	        gestureCheckBox.setChecked(false);
	        resetGestureView.setVisibility(View.GONE);
	        optionsLayout.setVisibility(View.GONE);
	        changeGestureView.setVisibility(View.GONE);
	        clearGestureView.setVisibility(View.GONE);
        } else {
            gestureCheckBox.setChecked(true);
            resetGestureView.setVisibility(View.VISIBLE);
            optionsLayout.setVisibility(View.VISIBLE);
            changeGestureView.setVisibility(View.VISIBLE);
            clearGestureView.setVisibility(View.VISIBLE);
        }
	}

	@Override
	protected void onSaveInstanceState(Bundle outState)
	{
		// mAccount must be non-null here, or getUuid throws.
		outState.putString("account", mAccount.getUuid());
		super.onSaveInstanceState(outState);
	}
	

	@Override
	protected void onStop()
	{
		super.onStop();
	}
	
}

/*
 * Edits an account's new-mail notification settings: whether notifications are on, the ringtone,
 * and vibration. The enable checkbox saves at once and enables or disables the ringtone and
 * vibrate controls. The ringtone choice is kept in ringtoneUri and the vibrate choice in its
 * checkbox, and saveSettings writes both when the user leaves through either back path. The
 * ringtone picker is launched with request code 0 and its result lands in onActivityResult.
 * Checking vibrate plays a short preview, which onStop cancels.
 */
package com.cyrovio.mailapp.activity.setup;

import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Vibrator;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.cyrovio.mail21cn.R;
import com.cyrovio.mailapp.MailAccount;
import com.cyrovio.mailapp.activity.K9Activity;
import com.cyrovio.mailapp.view.NavigationActionBar;
import com.melletix.k9.Account;

public class NewMailNotifySetting extends K9Activity{

	/**
	 * Passes only the account UUID, which onCreate and onRestoreInstanceState use to look up the
	 * account.
	 */
	public static void startNewMailNotify(Context context, Account account)
	{
		Intent intent = new Intent(context, NewMailNotifySetting.class);
		intent.putExtra("account", account.getUuid());
		context.startActivity(intent);
	}
	
	private NavigationActionBar actionBar;
	
	private Context mContext;
	private CheckBox optionCheckBox;
	private TextView ringtoneView;
	Vibrator vibrator;
	String ringtoneUri;
	CheckBox enableCheckBox;
	Account mAccount;

	/**
	 * The cast throws ClassCastException if the account is not a MailAccount.
	 */
	private void updateMailAccount(boolean enabled)
	{
		MailAccount mailAccount = (MailAccount) mAccount;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// Request code 0 matches the ringtone picker launch. A null data intent, as on cancel,
		// leaves ringtoneUri unchanged. A result without a URI stores "", which the next picker
		// launch treats as no current selection.
		if (requestCode == 0)
		{
			if (data != null)
			{
				Uri pickedUri = (Uri) data.getParcelableExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI);
		        if (pickedUri != null) 
		        {
		        	ringtoneUri = pickedUri.toString();
		        }
		        else
		        {
		        	ringtoneUri = "";
				}
			}	
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	/**
	 * System back saves first, just as the action bar back button does.
	 */
	@Override
	public void onBackPressed() 
	{
		saveSettings();
		super.onBackPressed(); 
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		mContext = this;
		setContentView(R.layout.new_mail_notify_setting);
		actionBar = (NavigationActionBar)findViewById(R.id.new_mail_notify_action_bar);
		actionBar.setNavText(getResources().getString(R.string.new_mail_notify_title));
        actionBar.setBackMode(true);
        actionBar.getBackBtn().setOnClickListener(new View.OnClickListener()
        {
			@Override
			public void onClick(View v)
			{
				saveSettings();
				finish();
			}
		});
		String accountId = getIntent().getStringExtra("account");
		mAccount = com.melletix.k9.Preferences.getPreferences(this).getAccount(accountId);
		enableCheckBox = (CheckBox)findViewById(R.id.new_mail_notify_enable);
		// The stored flag sets both the checkbox and the enabled state of the four notification
		// controls below, so they start disabled when notifications are off.
		boolean isEnabled = mAccount.isNotifyNewMail();
		enableCheckBox.setChecked(isEnabled);
		// Uses a click listener, so only user taps save here; setChecked in onCreate does not
		// trigger it. Unlike ringtone and vibrate, this flag is saved right away.
		enableCheckBox.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				mAccount.setNotifyNewMail(enableCheckBox.isChecked());
				mAccount.save(com.melletix.k9.Preferences.getPreferences(NewMailNotifySetting.this));
				updateMailAccount(enableCheckBox.isChecked());
				findViewById(R.id.new_mail_notify_ringtone).setEnabled(enableCheckBox.isChecked());
				findViewById(R.id.new_mail_notify_sound_row).setEnabled(enableCheckBox.isChecked());
				findViewById(R.id.new_mail_notify_vibrate_row).setEnabled(enableCheckBox.isChecked());
				findViewById(R.id.new_mail_notify_vibrate).setEnabled(enableCheckBox.isChecked());
			}
		});
		findViewById(R.id.new_mail_notify_ringtone).setEnabled(isEnabled);
		findViewById(R.id.new_mail_notify_sound_row).setEnabled(isEnabled);
		findViewById(R.id.new_mail_notify_vibrate_row).setEnabled(isEnabled);
		findViewById(R.id.new_mail_notify_vibrate).setEnabled(isEnabled);
		ringtoneView = (TextView)findViewById(R.id.new_mail_notify_ringtone);
		// Ringtone changes live only in this field until saveSettings writes them to the account.
		ringtoneUri = mAccount.getNotificationSetting().getRingtone();
		ringtoneView.setOnClickListener(new View.OnClickListener()
		{
		    public void onClick(View v) {
		        final Intent intent = new Intent(RingtoneManager.ACTION_RINGTONE_PICKER);
		        intent.putExtra(RingtoneManager.EXTRA_RINGTONE_TITLE, ringtoneUri);
		        intent.putExtra(RingtoneManager.EXTRA_RINGTONE_SHOW_SILENT, false);
		        // An empty or null ringtoneUri is passed as a null existing URI, so the picker
		        // opens with nothing preselected.
		        intent.putExtra(RingtoneManager.EXTRA_RINGTONE_EXISTING_URI, TextUtils.isEmpty(ringtoneUri) ? null : Uri.parse(ringtoneUri));
		        startActivityForResult(intent, 0);
		    }
		});
		
		optionCheckBox = (CheckBox)findViewById(R.id.new_mail_notify_vibrate);
		optionCheckBox.setChecked(mAccount.getNotificationSetting().shouldVibrate());
		optionCheckBox.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener()
		{

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
			{
				
				// Checking gives a 250 ms preview vibration and unchecking gives none. The
				// Vibrator is fetched on first use and reused afterwards.
				if(isChecked)
				{
					if(vibrator == null)
						vibrator = (Vibrator)NewMailNotifySetting.this.getSystemService(Context.VIBRATOR_SERVICE);
					
					vibrator.vibrate(250);
				}
			}
		});
		MailAccount mailAccount = (MailAccount) mAccount;
		
	}

	@Override
	protected void onPause()
	{
		super.onPause();
	}
	
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState)
	{
		// The account is reloaded only when a non-empty UUID was saved; otherwise the one from
		// onCreate stays.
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
		// Stops any preview still running when the screen is no longer visible; the vibrator is
		// null if vibrate was never checked.
		if(vibrator != null)
			vibrator.cancel();
		
		super.onStop();
	}

	/**
	 * Copies the current checkbox states and ringtoneUri into the account and saves it. The enable
	 * flag is written again even though its click listener already saved it.
	 */
	final void saveSettings()
	{
		mAccount.setNotifyNewMail(enableCheckBox.isChecked());
		mAccount.getNotificationSetting().setRingtone(ringtoneUri);
		mAccount.getNotificationSetting().setVibrate(optionCheckBox.isChecked());
		MailAccount mailAccount = (MailAccount) mAccount;
		mAccount.save(com.melletix.k9.Preferences.getPreferences(this));
	}
}

/*
 * Lets the user edit an account's display name. onCreate looks up the account from the UUID in the
 * "account" extra and puts its current name in the single edit field. The action bar's confirm
 * button stores the trimmed text as the new name, saves the account and closes the screen. A text
 * watcher removes typed line breaks, and focus changes swap the drawable behind the field.
 */
package com.cyrovio.mailapp.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.EditText;

import com.cyrovio.mail21cn.R;
import com.cyrovio.mailapp.view.ContextCountHolder;
import com.cyrovio.mailapp.view.NavigationActionBar;
import com.melletix.k9.Account;

public class SenderNameActivity extends K9Activity implements View.OnFocusChangeListener
{

	Account mAccount = null;
	
	private NavigationActionBar actionBar = null;
	
	EditText senderEdit;
	
	private View editBackground;
	
	/**
	 * Only the account UUID is read back by onCreate, through the "account" extra.
	 */
	public static void startSenderName(Context context, String accountUuid, boolean addByAccount)
	{
		Intent i = new Intent(context, SenderNameActivity.class);
		i.putExtra("account", accountUuid);
        i.putExtra("ADD_BY_ACCOUNT", true);
		context.startActivity(i);
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

	    requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.sender_name_activity); 
		senderEdit = (EditText) findViewById(R.id.sender_name_edit);
		actionBar = (NavigationActionBar) findViewById(R.id.sender_name_action_bar);
		editBackground = findViewById(R.id.sender_name_edit_bg);
		senderEdit.setOnFocusChangeListener(this);
		actionBar.setNavText(getResources().getString(R.string.sender_name_title));
		actionBar.setBackMode(true);
		String accountId = getIntent().getStringExtra("account");
		// getName is called on the result straight away, so the UUID must belong to an existing
		// account.
		mAccount = com.melletix.k9.Preferences.getPreferences(this).getAccount(accountId);
		String accountName = mAccount.getName();
		senderEdit.setText(accountName);
		// Puts the cursor after the last character, so for "Alice" the selection is 5; a null or
		// empty name skips this.
		if (!TextUtils.isEmpty(accountName))
		{
			senderEdit.setSelection(accountName.length());
		}
		actionBar.addRightButton(new ContextCountHolder(this, R.drawable.navigation_bar_ok_btn){

			@Override
			public void notifyChanged()
			{
				// Surrounding whitespace is dropped before saving, so "  Bob " is stored as "Bob".
				mAccount.setName(senderEdit.getText().toString().trim());
				mAccount.save(com.melletix.k9.Preferences.getPreferences(SenderNameActivity.this));
				finish();
			}});
		// Back closes without saving, so any edits are discarded.
		actionBar.getBackBtn().setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v)
			{
				finish();
			}});
		senderEdit.addTextChangedListener(new TextWatcher()
		{

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count)
			{
				// the sender name is single-line, so typed line breaks are stripped
				if (s.toString().contains("\n"))
				{
					// setText fires this watcher again, but the new text has no "\n", so the
					// second call does nothing and the recursion stops. For "Ann\nB" the text
					// becomes "AnnB" with the cursor at 4.
					String content = s.toString().replace("\n", "");
					senderEdit.setText(content);
					senderEdit.setSelection(content.length() > 0 ? content.length() : 0);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after)
			{
			}

			@Override
			public void afterTextChanged(Editable s)
			{
			}
		});
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus)
	{
		// Only senderEdit is registered for focus events, and it switches between the highlighted
		// and plain backgrounds.
		if (hasFocus)
		{
			if (v == senderEdit)
			{
				editBackground.setBackgroundResource(R.drawable.mail_personal_set_order_bg);
			}
		}
		else
		{
			if (v == senderEdit)
			{
				editBackground.setBackgroundResource(R.drawable.mail_personal_set_bg);
			}
		}
	}
}

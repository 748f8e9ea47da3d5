/*
 * Inflates the prompt layout and closes on a tap anywhere in its root layout, through a
 * PromptCloseListener built with this activity.
 */
package com.cyrovio.mailapp.activity.mailcontact;

import android.app.Activity;
import android.os.Bundle;

import com.cyrovio.mail21cn.R;

/**
 * 首次进入通讯录时显示的使用提示，点击提示即关闭。
 */
public class MailContactPromptActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mailcontact_prompt);
		findViewById(R.id.mailcontact_prompt_layout).setOnClickListener(new PromptCloseListener(this));
	}
}

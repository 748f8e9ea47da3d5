/*
 * Shows the message-list prompt layout and gives its single prompt button a PromptDismissListener
 * that holds this activity.
 */
package com.cyrovio.mailapp.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.cyrovio.mail21cn.R;

public class MessageListPromptActivity extends Activity 
{
	private View promptButton;
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.message_list_prompt_activity);
		promptButton = findViewById(R.id.message_prompt_button);
		promptButton.setOnClickListener(new PromptDismissListener(this));
	}
}

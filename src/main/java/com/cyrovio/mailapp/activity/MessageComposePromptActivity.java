/*
 * Shows the compose prompt layout as a plain Activity, attaching to the dismiss area a
 * PromptDismissListener that receives this activity.
 */
package com.cyrovio.mailapp.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.cyrovio.mail21cn.R;

public class MessageComposePromptActivity extends Activity
{
	private View dismissArea;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.m_compose_prompt);
		dismissArea = (View) findViewById(R.id.m_dismiss_area);
		dismissArea.setOnClickListener(new PromptDismissListener(this));
	}
}

/*
 * An EditTextPreference whose row shows only whether a value exists, "已设置" (set) or "未设置" (not
 * set), and never the value itself. The row's right icon is hidden, and the dialog places the
 * cursor at the end of the text.
 */
package com.cyrovio.mailapp.view;

import android.content.Context;
import android.os.Bundle;
import android.preference.EditTextPreference;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class MyEditTextPreference extends EditTextPreference
{
	private String text = null;
	
	public MyEditTextPreference(Context context) 
	{
		this(context, null);
	}
	
	public MyEditTextPreference(Context context, AttributeSet attrs) 
	{
		super(context, attrs);
	}
	
	public MyEditTextPreference(Context context, AttributeSet attrs, int defStyle) 
	{
		super(context, attrs, defStyle);
	}
	
	@Override
	protected void onBindView(View view) 
	{
		super.onBindView(view);
		TextView txt = (TextView)view.findViewById(com.cyrovio.mailapp.ResourceIds.txt);
		// text stays null until setText is first called, and the row then shows an empty label.
		if (TextUtils.isEmpty(text))
		{
			text = "";
		}
		txt.setText(text);
		
		ImageView rightImg = (ImageView)view.findViewById(com.cyrovio.mailapp.ResourceIds.right_icon);
		rightImg.setVisibility(View.GONE);
	}
	@Override
	public void setText(String text) 
	{
		if (!TextUtils.isEmpty(text))
		{
			// The label is chosen before the real value is handed to the superclass, so the row
			// never shows the entered text.
			this.text = "已设置";
		}
		else 
		{
			this.text = "未设置";
		}
		super.setText(text);
	}

	@Override  
	protected void showDialog(Bundle state) 
	{  
		super.showDialog(state);   
		Editable etext = getEditText().getText();
		// Moving the selection to the end leaves the cursor after the current value when the
		// dialog opens.
		Selection.setSelection(etext, etext.length()); 
	}
}

/*
 * A checked text view that toggles itself on each click and shows white text when checked,
 * otherwise dark blue 0xff004362.
 */
package com.cyrovio.mailapp.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckedTextView;

public class MyCheckedTextView extends CheckedTextView implements View.OnClickListener{

	public MyCheckedTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		if (this.isChecked())
		{
			setTextColor(Color.WHITE);
		}
		else 
		{
			setTextColor(0xff004362);
		}
		
		// The view is its own click listener. Setting another click listener from outside would
		// replace it, and the toggle and color change would stop.
		setOnClickListener(this);
	}

	@Override
	public void onClick(View view) 
	{
		toggle();
		if (this.isChecked())
		{
			setTextColor(Color.WHITE);
		}
		else 
		{
			setTextColor(0xff004362);
		}
	}

}

/*
 * Puts the cursor at the end of the text when focus arrives without a tap, and keeps the tapped
 * position otherwise: onTouch clears selectOnFocus on ACTION_DOWN, which reaches it before the tap
 * moves focus.
 */
package com.cyrovio.mailapp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

public class FocusEditText extends EditText implements View.OnFocusChangeListener,
		View.OnTouchListener {

	private boolean selectOnFocus = true;

	public FocusEditText(Context context, AttributeSet attrs) {
		super(context, attrs);

		setOnTouchListener(this);
		setOnFocusChangeListener(this);
	}

	public void onFocusChange(View v, boolean hasFocus) {
		if (hasFocus && selectOnFocus) {
			this.setSelection(this.length());
		}

		// Re-arms the flag for the next focus change.
		selectOnFocus = true;
	}

	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			selectOnFocus = false;
		}
		return false;
	}

}

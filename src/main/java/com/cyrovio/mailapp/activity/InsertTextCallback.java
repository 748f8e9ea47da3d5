/*
 * Appends text from a result callback to whichever view the compose activity last recorded in
 * focusedViewId.
 */
package com.cyrovio.mailapp.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.MultiAutoCompleteTextView;

import com.cyrovio.mailapp.backup.ResultCallback;
import com.cyrovio.mailapp.view.Text2BubblesViewGroup;

class InsertTextCallback implements ResultCallback {

	final MessageCompose composeActivity;

	InsertTextCallback(MessageCompose composeActivity) {
		this.composeActivity = composeActivity;
	}

	@Override
	public void deliverText(String text) {
		View nextView = this.composeActivity.findViewById(this.composeActivity.focusedViewId);
		// An EditText gets the text with its cursor moved to the end, and a bubble group gets it
		// in its inner auto-complete field. Any other view, or no view for the id, drops the text.
		if (nextView != null) {
			if (nextView instanceof EditText) {
				EditText editText = (EditText) nextView;
				editText.append(text);
				editText.setSelection(editText.getText().length());
			} else if (nextView instanceof Text2BubblesViewGroup) {
				Text2BubblesViewGroup bubbleLayout = (Text2BubblesViewGroup) nextView;
				MultiAutoCompleteTextView mAutoCompview = bubbleLayout
						.getMultiAutoCompleteTextView();
				mAutoCompview.append(text);
			}
		}
	}

}

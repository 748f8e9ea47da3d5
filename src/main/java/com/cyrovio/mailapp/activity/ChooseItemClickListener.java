/*
 * Forwards list clicks to a ChooseItemCallback and adds the dialog that owns the list. The
 * listener never closes the dialog itself, so the callback must dismiss it.
 */
package com.cyrovio.mailapp.activity;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;

class ChooseItemClickListener implements AdapterView.OnItemClickListener {
	private final ChooseItemCallback callback;
    private final Dialog dialog;

    ChooseItemClickListener(ChooseItemCallback callback,
			Dialog dialog) {
		this.callback = callback;
		this.dialog = dialog;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		this.callback.onItemChosen(parent, view, position, id, dialog);
		
	}
	
	

}

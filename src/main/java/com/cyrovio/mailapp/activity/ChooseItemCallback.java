/*
 * Receives the clicked row of a choose dialog together with that dialog, so the handler can act on
 * the choice and close it.
 */
package com.cyrovio.mailapp.activity;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;

public interface ChooseItemCallback {
	public void onItemChosen(AdapterView<?> parent, View view, int position, long id, Dialog dialog);
}

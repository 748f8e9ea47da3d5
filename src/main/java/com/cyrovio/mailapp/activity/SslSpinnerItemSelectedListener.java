/*
 * Tracks the SSL spinner's choice in securityType, with positions 0 and 1 mapping to types 0 and
 * 1. Only a real change resets the port defaults and the SSL selection, so selecting the current
 * type again does nothing. Any other position is ignored.
 */
package com.cyrovio.mailapp.activity;

import android.view.View;
import android.widget.AdapterView;

class SslSpinnerItemSelectedListener implements AdapterView.OnItemSelectedListener {
	final MailSetCustomActivity activity;
	
	SslSpinnerItemSelectedListener(MailSetCustomActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		switch (position) {
		case 0:
			if(activity.securityType != 0) {
				activity.securityType = 0;
				activity.restorePortDefaults();
				activity.restoreSslSelection();
			}
			break;
		case 1:
			if(activity.securityType != 1) {
				activity.securityType = 1;
				activity.restorePortDefaults();
				activity.restoreSslSelection();
			}
			break;
		}
	}
	
	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}
}

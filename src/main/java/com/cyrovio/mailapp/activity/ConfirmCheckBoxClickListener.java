package com.cyrovio.mailapp.activity;

import android.app.Dialog;
import android.view.View;
import android.widget.CheckBox;

import com.cyrovio.mailapp.Mail189App;

class ConfirmCheckBoxClickListener implements View.OnClickListener {
	final MainActivity activity;
	private final Dialog dialog;
	private final CheckBox checkBox;

	ConfirmCheckBoxClickListener(MainActivity activity, CheckBox checkBox, Dialog dialog) {
		this.activity = activity;
		this.checkBox = checkBox;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		// Clicks do nothing until the agreement box is checked.
		if (!checkBox.isChecked()) {
			return;
		}

		// Clearing this flag stops ConfirmClickListener and AgreementCancelListener from handling
		// the agreement again. The upgrade check then starts, just as in ConfirmClickListener.
		Mail189App.agreementPageShown = false;
		dialog.dismiss();
		activity.dialogShowing = false;

		if(activity.appInstance != null){
			activity.appInstance.setFirstLaunch(false);
		}
		activity.checkUpgrade();
	}
}

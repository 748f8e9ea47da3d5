/*
 * Handles the confirm button of the start dialog. It dismisses the dialog and stores in
 * Mail189App.startConfirm whether to ask again: true when the box is left unchecked. It then shows
 * the agreement dialog if that page is still pending; otherwise it clears the first-launch flag
 * and starts the upgrade check.
 */
package com.cyrovio.mailapp.activity;

import android.view.View;

import com.cyrovio.mailapp.BaseXmlParser;
import com.cyrovio.mailapp.Mail189App;
import com.eshore.network.stat.NetStat;

class ConfirmClickListener implements View.OnClickListener {
	final MainActivity activity;

	ConfirmClickListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.startConfirmDialog.dismiss();
		activity.dialogShowing = false;
		// 埋点
		if (BaseXmlParser.isStatEnabled()) {
			NetStat.onEvent("0000020003", null, null);
		}

		if (activity.startConfirmCheckBox.isChecked()) {
			Mail189App.startConfirm = false;
		} else {
			Mail189App.startConfirm = true;
		}
		if (Mail189App.agreementPageShown) {
			activity.showAgreementDialog();
		} else {
			if(activity.appInstance != null){
				activity.appInstance.setFirstLaunch(false);
			}
			activity.checkUpgrade();
		}
	}
}

package com.cyrovio.mailapp.activity;

import android.view.View;

class VerifyCancelClickListener implements View.OnClickListener {
	final VerificationActivity activity;
	
	VerifyCancelClickListener(VerificationActivity activity) {
		this.activity = activity;
	}

    @Override
    public void onClick(View v) {
    	// cancelSending runs before the screen closes. Nothing is submitted.
    	activity.cancelSending();
        activity.finish();
    }
}

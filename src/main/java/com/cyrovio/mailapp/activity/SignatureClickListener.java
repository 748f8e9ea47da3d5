/*
 * Records a "Signature" event with MobclickAgent each time the signature preference is tapped.
 */
package com.cyrovio.mailapp.activity;

import android.preference.Preference;

import com.umeng.analytics.MobclickAgent;

class SignatureClickListener implements Preference.OnPreferenceClickListener{
	final GeneralSettingsActivity activity;
	
	SignatureClickListener(GeneralSettingsActivity activity) {
		this.activity = activity;
	}
	
	@Override
    public boolean onPreferenceClick(Preference preference) {
		MobclickAgent.onEvent(activity, "Signature");
	    // Returning false lets the preference's normal click handling carry on after the event is
	    // logged.
	    return false;
    }
}

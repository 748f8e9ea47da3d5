/*
 * Puts a changed signature value into the activity's signature preference and saves the settings
 * straight away.
 */
package com.cyrovio.mailapp.activity;

import android.preference.Preference;

class SignatureChangeListener implements Preference.OnPreferenceChangeListener{
	final GeneralSettingsActivity activity;
	
	SignatureChangeListener(GeneralSettingsActivity activity) {
		this.activity = activity;
	}
	
	@Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
		activity.signaturePreference.setText((String) newValue);
		activity.saveSettings();
	    // Returning false stops the preference framework from storing newValue itself, since the
	    // text was already set and saved above.
	    return false;
    }
}

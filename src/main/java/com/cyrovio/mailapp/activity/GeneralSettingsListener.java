/*
 * Holds a GeneralSettingsActivity and implements the BackupMarker type, declaring nothing else
 * itself.
 */
package com.cyrovio.mailapp.activity;

import com.cyrovio.mailapp.backup.BackupMarker;

class GeneralSettingsListener implements BackupMarker{
	final GeneralSettingsActivity activity;
	
	GeneralSettingsListener(GeneralSettingsActivity activity) {
		this.activity = activity;
	}
}

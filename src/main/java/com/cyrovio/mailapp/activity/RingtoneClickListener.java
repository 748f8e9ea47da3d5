/*
 * Launches the system sound picker on the menu's stored ringtone. The picked URI comes back to the
 * activity under request code 0.
 */
package com.cyrovio.mailapp.activity;

import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;

/**
 * Opens the system ringtone picker (request 0) on the menu's current ringtone; the choice comes
 * back in MenuMoreActivity.onActivityResult.
 */
class RingtoneClickListener implements OnClickListener
{
    final MenuMoreActivity activity;

    RingtoneClickListener(final MenuMoreActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onClick(final View v) {
        // TYPE_NOTIFICATION limits the list to notification sounds, and the silent option allows
        // no sound to be chosen.
        Intent intent = new Intent(RingtoneManager.ACTION_RINGTONE_PICKER);
        intent.putExtra(RingtoneManager.EXTRA_RINGTONE_TYPE, RingtoneManager.TYPE_NOTIFICATION);
        intent.putExtra(RingtoneManager.EXTRA_RINGTONE_SHOW_SILENT, true);
        // 空的铃声(静音)作为null传入
        intent.putExtra(RingtoneManager.EXTRA_RINGTONE_EXISTING_URI,
            TextUtils.isEmpty(activity.ringtoneUri) ? null : Uri.parse(activity.ringtoneUri));
        // Request code 0 is the value that onActivityResult has to match to read the selection.
        activity.startActivityForResult(intent, 0);
    }
}

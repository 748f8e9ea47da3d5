/*
 * Logs a "Savepath" event and opens Mail189SetsaveDirActivity with the current save directory
 * path, the same directory that CacheClearTask empties first.
 */
package com.cyrovio.mailapp.activity;

import android.view.View;
import android.view.View.OnClickListener;

import com.cyrovio.mailapp.Mail189App;
import com.umeng.analytics.MobclickAgent;

class SavePathListener implements OnClickListener
{
    final MenuMoreActivity activity;

    SavePathListener(final MenuMoreActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onClick(final View v) {

        MobclickAgent.onEvent(activity, "Savepath");
        Mail189SetsaveDirActivity.start(activity, Mail189App.getSaveDirPath());
    }
}

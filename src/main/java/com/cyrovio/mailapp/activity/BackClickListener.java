/*
 * Click handler that routes any tap on its view to ChooseFolderActivity.onBackPressed, so the view
 * acts as a Back key.
 */
package com.cyrovio.mailapp.activity;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    final ChooseFolderActivity activity;

    BackClickListener(ChooseFolderActivity chooseFolderActivity) {
        this.activity = chooseFolderActivity;
    }

    public void onClick(View arg0) {
        this.activity.onBackPressed();
    }
}

/*
 * Confirms leaving the app from MainFunctionActivity. On yes it closes the dialog, runs the
 * application's onAppExit hook and then finishes the activity; cancel does nothing.
 */
package com.cyrovio.mailapp.activity;

import android.app.Dialog;
import android.widget.TextView;

import com.cyrovio.mailapp.Mail189App;

class ExitConfirmListener implements DialogCallback
{

    final MainFunctionActivity activity;

    ExitConfirmListener(final MainFunctionActivity activity) {

        this.activity = activity;
    }

    @Override
    public void yesClicked(final TextView yes, final Dialog dialog)
    {
        // dismiss dialog
        dialog.dismiss();

        //退出时调用
        ((Mail189App) activity.getApplication()).onAppExit();
        activity.finish();
    }

    @Override
    public void cancelClicked(final TextView no)
    {
    }

}

/*
 * A clickable, underlined span that starts a new tariff query on each tap and draws in a fixed
 * colour once it has been tapped.
 */
package com.cyrovio.mailapp.activity;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.cyrovio.mailapp.Mail189App;
import com.melletix.k9.K9;

class QueryLinkSpan extends ClickableSpan {
    final TariffPackageActivity activity;
    private boolean linkPressed = false;

    QueryLinkSpan(TariffPackageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View widget) {
        linkPressed = true;
        // Each tap builds a fresh TariffQueryTask, replacing activity.queryTask, and runs it on
        // the executor from Mail189App.getSingleExecutor.
        activity.queryTask = new TariffQueryTask(activity, activity.taskRegistry);
        activity.queryTask.executeOnExecutor(((Mail189App)K9.app).getSingleExecutor(),
                new Void[] {});
    }
    
    @Override
    public void updateDrawState(TextPaint ds) {
        // linkColor is set before super.updateDrawState, which applies linkColor as the text
        // colour, so the change takes effect; linkPressed is never reset to false.
        if(linkPressed) {
            ds.linkColor = 0xFF800080;
        }

        ds.setUnderlineText(true);
        super.updateDrawState(ds);
    }
}

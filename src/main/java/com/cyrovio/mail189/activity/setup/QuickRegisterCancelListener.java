/*
 * Closes the quick-register dialog when its cancel button is clicked, without sending anything.
 */
package com.cyrovio.mail189.activity.setup;

import android.app.Dialog;
import android.view.View;

class QuickRegisterCancelListener implements View.OnClickListener {
    final QuickRegisterSpan span;

    private final Dialog dialog;

    QuickRegisterCancelListener(final QuickRegisterSpan span, final Dialog dialog) {
    	this.span = span;
        this.dialog = dialog;
    }

    /**
     * Only dismisses; the typed password and the chosen carrier are discarded along with the
     * dialog.
     */
    @Override
    public void onClick(final View v) { dialog.dismiss(); }
}

/*
 * Submits the quick-register dialog's password through the setup screen's verifyPasswordBySms.
 */
package com.cyrovio.mail189.activity.setup;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

class QuickRegisterOkListener implements View.OnClickListener {
    final QuickRegisterSpan span;

    private final EditText input;

    private final Dialog dialog;

    QuickRegisterOkListener(
    		final QuickRegisterSpan span,
    		final EditText input, final Dialog dialog)
    {
    	this.span = span;
        this.input = input;
        this.dialog = dialog;
    }

    @Override
    public void onClick(final View v) {
    	// span.operator is read at click time, so the last radio choice or SIM detection applies.
    	span.setup.verifyPasswordBySms(input.getText().toString(), dialog, input, span.operator);
    }
}

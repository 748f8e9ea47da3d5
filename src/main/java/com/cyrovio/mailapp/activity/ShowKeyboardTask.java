/*
 * Timer task that asks the input method service to show the soft keyboard for one edit field.
 * SHOW_IMPLICIT makes this a request rather than a forced display. Any exception is swallowed, so
 * a failure does not end the timer's thread.
 */
package com.cyrovio.mailapp.activity;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import java.util.TimerTask;

class ShowKeyboardTask extends TimerTask {
    private final Context context;
    private final EditText editText;

    ShowKeyboardTask(Context context, EditText editText) {
        super();
        this.context = context;
        this.editText = editText;
    }

    public void run() {
        try {
            InputMethodManager in = (InputMethodManager) context
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            in.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
        } catch (Exception e) {

        }
    }

}

/*
 * Caches a single-choice row's text view and checkbox so getView can rebind a recycled row without
 * searching its views again.
 */
package com.cyrovio.mailapp.activity;

import android.widget.CheckBox;
import android.widget.TextView;

class SingleChoiceViewHolder {
    final SingleChoiceAdapter adapter;
    public CheckBox checkBox;
    public TextView itemText;

    SingleChoiceViewHolder(SingleChoiceAdapter adapter) {
        this.adapter = adapter;
    }
}

/*
 * Caches a two-line choice row's title, both description lines and checkbox so
 * SubtitleChoiceAdapter can rebind a recycled row without searching its views again.
 */
package com.cyrovio.mailapp.activity;

import android.widget.CheckBox;
import android.widget.TextView;

class SubtitleViewHolder {
    final SubtitleChoiceAdapter adapter;
    public CheckBox checkBox;
    public TextView itemText;
    public TextView primaryText;
    public TextView secondaryText;

    SubtitleViewHolder(SubtitleChoiceAdapter adapter) {
        this.adapter = adapter;
    }
}

/*
 * Plain holder for a row's label text view and progress bar.
 */
package com.cyrovio.mailapp.fragment;

import android.widget.ProgressBar;
import android.widget.TextView;

class ViewHolder {
    public TextView label;
    public ProgressBar progressBar;
}

/*
 * Callback with no arguments, fired when observed content has changed.
 */
package com.cyrovio.mailapp.view;

public interface OnChangedListener {

    public void onChanged();

}

/*
 * Single-method callback that is passed an integer index when notified.
 */
package com.cyrovio.mailapp.view;

public interface OnSmsIndexChangedListener {
    void onIndexChanged(int index);
}

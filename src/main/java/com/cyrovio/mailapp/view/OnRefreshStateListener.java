/*
 * Callback told whether refreshing has started or has stopped.
 */
package com.cyrovio.mailapp.view;

public interface OnRefreshStateListener
{
    public void onStateChanged(boolean refreshing);
}

/*
 * Callback with a single action that takes no arguments and returns nothing.
 */
package com.cyrovio.mailapp.view;

public interface SimpleCallback {
    void onAction();
}

/*
 * Callback that receives the new index whenever a selected position changes.
 */
package com.cyrovio.mailapp.view;

public interface OnIndexChangedListener {

    public void onIndexChanged(int index);

}

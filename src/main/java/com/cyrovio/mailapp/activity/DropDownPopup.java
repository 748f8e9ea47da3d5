/*
 * Toggles the message screen's drop-down window each time the held count changes. A hidden window
 * is shown under the anchor view, a showing one is dismissed, and nothing happens while the window
 * is null.
 */
package com.cyrovio.mailapp.activity;

import android.content.Context;
import android.view.WindowManager;

import com.cyrovio.mailapp.view.ContextCountHolder;

class DropDownPopup extends ContextCountHolder {
    public DropDownPopup(MessageView messageView, Context context, int id) {
        super(context, id);
        this.messageView = messageView;
    }

    final MessageView messageView;

    @Override
    public void notifyChanged() {
        super.notifyChanged();

        if (this.messageView.dropDownWindow != null) {
            if (!this.messageView.dropDownWindow.isShowing()) {
                WindowManager wm = (WindowManager) this.messageView
                        .getSystemService(Context.WINDOW_SERVICE);
                // Right-aligns the window: on a 1080-pixel-wide display with a 400-pixel window,
                // xoff is 680.
                int xoff = wm.getDefaultDisplay().getWidth()
                        - this.messageView.dropDownWindow.getWidth();
                int yoff = 0;
                this.messageView.dropDownWindow.showAsDropDown(
                        this.messageView.anchorView, xoff, yoff);
            } else {
                this.messageView.dropDownWindow.dismiss();
            }
        }
    }
}

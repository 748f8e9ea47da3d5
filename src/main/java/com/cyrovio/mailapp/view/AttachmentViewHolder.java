/*
 * Caches the child views of one attachment grid cell, so AttachmentGridAdapter can rebind a
 * recycled cell without looking them up again.
 */
package com.cyrovio.mailapp.view;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

class AttachmentViewHolder
{
    final SingleMessageView messageView;
    ImageView iconView;
    TextView nameView;
    TextView sizeView;
    View progressLayout;
    MyProgressBarView progressBar;
    ImageView typeIconView;
    Button cancelButton;

    AttachmentViewHolder(SingleMessageView messageView) {
        this.messageView = messageView;
    }

}

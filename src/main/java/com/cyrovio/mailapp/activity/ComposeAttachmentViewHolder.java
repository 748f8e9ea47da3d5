/*
 * Plain holder for the thumbnail, name, size, remove button, type icon and container views of one
 * compose attachment row, plus the owning compose activity.
 */
package com.cyrovio.mailapp.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

class ComposeAttachmentViewHolder {
    final MessageCompose compose;
    ImageView thumbnail;
    TextView nameView;
    TextView sizeView;
    Button removeButton;
    ImageView typeIcon;
    View container;

    ComposeAttachmentViewHolder(MessageCompose compose) {
        this.compose = compose;
    }
}

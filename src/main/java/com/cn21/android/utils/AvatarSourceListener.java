/*
 * Handles a pick in the avatar-source dialog. Position 0 starts a camera capture that writes into
 * the given file, and position 1 starts an image picker. Each of these branches first deletes any
 * existing file, starts the activity for a result with a request code from AvatarUtils, and then
 * dismisses the dialog.
 */
package com.cn21.android.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;

import com.cyrovio.mailapp.activity.ChooseItemCallback;

import java.io.File;

/**
 * The listener holds the target file and the launching activity so that the dialog can stay
 * unaware of both.
 */
class AvatarSourceListener implements ChooseItemCallback {

    private final File imageFile;

    private final Activity activity;

    AvatarSourceListener(File imageFile, Activity activity) {
        this.imageFile = imageFile;
        this.activity = activity;
    }

    @Override
    public void onItemChosen(AdapterView<?> parent, View view, int position, long id,
            Dialog dialog) {
        switch (position) {
            case 0:
                // Both branches clear the file, so an image from an earlier pick does not stay at
                // that path while a new pick is under way.
                if(imageFile.exists()) {
                    imageFile.delete();
                }
                Intent intent = new Intent();
                intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(imageFile));
                intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 0);
                // Request code 1 lets the activity's result handler tell a camera result from a
                // file pick, which uses code 2.
                activity.startActivityForResult(intent, AvatarUtils.REQUEST_CODE_PICK_FROM_CAMERA);
                dialog.dismiss();
                break;
            case 1:
                if(imageFile.exists()) {
                    imageFile.delete();
                }
                intent = new Intent();
                intent.setType("image/*");
                intent.setAction("android.intent.action.GET_CONTENT");
                activity.startActivityForResult(intent, AvatarUtils.REQUEST_CODE_PICK_FROM_FILE);
                dialog.dismiss();
                break;
            // Any other position does nothing and leaves the dialog open.
            default:
                break;
        }
        
    }

}

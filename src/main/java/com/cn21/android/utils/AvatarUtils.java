/*
 * Gathers the size, request codes and helpers for choosing, cropping and sizing a 140 by 140
 * avatar. showAvatarPicker opens a choice dialog whose listener starts a camera capture with code
 * 1 or an image picker with code 2. cropImage can then be given an image Uri and requests a square
 * 140 by 140 crop under code 3. createAvatarBitmap centres any bitmap on a black canvas of that
 * size.
 */
package com.cn21.android.utils;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.widget.Toast;

import com.cyrovio.mailapp.ArrayResourceIds;
import com.cyrovio.mailapp.StorageDirs;
import com.cyrovio.mail21cn.R;
import com.cyrovio.mailapp.activity.CloudDialogs;

import java.io.File;
import java.util.Arrays;
import java.util.List;

public class AvatarUtils {
    
    public static final int AVATAR_WIDTH = 140;
    public static final int AVATAR_HEIGHT = 140;
    
    /**
     * The three codes must stay distinct, because an activity's result handler tells camera, file
     * pick and finished crop apart by this number alone.
     */
    public static final int REQUEST_CODE_PICK_FROM_CAMERA = 1;
    public static final int REQUEST_CODE_PICK_FROM_FILE = 2;
    public static final int REQUEST_CODE_CROP_FINISHED = 3;
    
    /**
     * Returns null for a null or recycled input. Otherwise it draws the input centred on a black
     * 140 by 140 canvas and recycles the input, so callers must not use the bitmap they passed in.
     * Example: a 100 by 60 source gets left = (140-100)*0.5 = 20 and top = (140-60)*0.5 = 40. A
     * 200-wide source gets left = -30, so its sides are cut off.
     */
    public static Bitmap createAvatarBitmap(Bitmap bitMap) {
        Bitmap newBitMap = null;
        if(bitMap != null && !bitMap.isRecycled()) {
            newBitMap = Bitmap.createBitmap(AVATAR_WIDTH, AVATAR_HEIGHT, Bitmap.Config.ARGB_8888);
            float left = ((float) (AVATAR_WIDTH - bitMap.getWidth())) * 0.5f;
            float top = ((float) (AVATAR_HEIGHT - bitMap.getHeight())) * 0.5f;
            Canvas canvas = new Canvas(newBitMap);
            canvas.drawRGB(0, 0, 0);
            canvas.drawBitmap(bitMap, left, top, null);
            if(!bitMap.isRecycled()) {
                bitMap.recycle();
            }
        }           
        return newBitMap;
    }

    /**
     * Makes sure the avatar directory exists and returns the same hidden file name inside it on
     * every call, so each capture reuses one path.
     */
    public static File getCameraAvatarFile() {
        File dir = StorageDirs.getAvatarDir();
        if(dir.exists() == false){
            dir.mkdirs();
        }
        File newAva = new File(dir.getAbsoluteFile(), ".cameravatar");

        return newAva;
    }
    
    public static void cropImage(Activity activity, Uri uri) {

        // If starting the crop activity throws, for example because no activity handles the
        // action, the catch shows a failure toast instead of letting the exception escape.
        try {
            final Intent intent = new Intent("com.android.camera.action.CROP");
            intent.setDataAndType(uri, "image/*");
            intent.putExtra("crop", "true");
            intent.putExtra("aspectX", 1);      // 裁剪框比例   
            intent.putExtra("aspectY", 1);
            // The output size is taken from the avatar constants, so the cropped result already
            // matches the size that createAvatarBitmap targets.
            intent.putExtra("outputX", AVATAR_WIDTH);
            intent.putExtra("outputY", AVATAR_HEIGHT);
            intent.putExtra("return-data", true);
            intent.putExtra("noFaceDetection", true);
            activity.startActivityForResult(intent, REQUEST_CODE_CROP_FINISHED);
        } catch (Exception e) {
            MailUtils.showCenteredToastWithDuration(activity, "获取头像失败", Toast.LENGTH_LONG);
        }
    }
    
    /**
     * Option labels come from a string-array resource. Their order must match the positions
     * AvatarSourceListener switches on, 0 for camera and 1 for file, because the listener sees
     * only the index.
     */
    public static void showAvatarPicker(Activity activity, final File imageFile) {
        String[] tempStrings = activity.getResources().getStringArray(ArrayResourceIds.select);
        List<String> stringList = Arrays.asList(tempStrings);
        CloudDialogs.createChooseDialog(activity, activity.getResources().getString(R.string.select), true, stringList, 
                new AvatarSourceListener(imageFile, activity));
    }
}

package com.cn21.android.utils;

import android.app.Activity;
import android.content.Intent;
import android.provider.MediaStore;
import android.net.Uri;
import android.widget.Toast;

/**
 * Starts the system crop screen; the cropped image is written to a file, and the caller gets
 * the result under request code 3.
 */
public class ImageCropUtils {
	public static final int REQUEST_CODE_CROP = 3;

	public static void startCrop(Activity activity, Uri source, Uri output, int width, int height) {
		try {
			Intent intent = new Intent("com.android.camera.action.CROP");
			intent.setDataAndType(source, "image/*");
			intent.putExtra("crop", "true");
			intent.putExtra("aspectX", width);
			intent.putExtra("aspectY", height);
			intent.putExtra("outputX", width);
			intent.putExtra("outputY", height);
			intent.putExtra("scale", true);
			intent.putExtra("return-data", false);
			intent.putExtra(MediaStore.EXTRA_OUTPUT, output);
			intent.putExtra("outputFormat", "JPEG");
			intent.putExtra("noFaceDetection", true);
			activity.startActivityForResult(intent, REQUEST_CODE_CROP);
		} catch (Exception e) {
			// no activity handles the crop action
			MailUtils.showCenteredToastWithDuration(activity, "无法裁剪图片", Toast.LENGTH_LONG);
		}
	}
}

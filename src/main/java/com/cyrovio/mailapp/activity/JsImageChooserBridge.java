/*
 * Exposes takePhoto and chooseImage to the postcard page's JavaScript. Each call creates a new
 * timestamped file name in the temp directory as activity.photoFile and clears captureFile before
 * starting another app. The result handlers for request codes 1 and 2 therefore always work on
 * fresh paths.
 */
package com.cyrovio.mailapp.activity;

import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.webkit.JavascriptInterface;

import com.cyrovio.mailapp.StorageDirs;

import java.io.File;

/**
 * 明信片选择页（网页）里“自己做明信片”的两个入口：拍照（请求码 1）和从相册选图（请求码 2）。
 * 拍的照片存进 photoFile，之后裁剪成 captureFile；相册的图直接裁剪进 photoFile。
 */
class JsImageChooserBridge {
	final PostcardChooseActivity activity;

	JsImageChooserBridge(PostcardChooseActivity activity) {
		this.activity = activity;
	}

	@JavascriptInterface
	public void takePhoto() {
		activity.photoFile = new File(StorageDirs.getTmpDir(), "postcard_photo_" + System.currentTimeMillis() + ".jpg");
		activity.captureFile = null;
		// The camera writes straight into photoFile through EXTRA_OUTPUT. The picker in
		// chooseImage gets no output Uri and returns the chosen image in its result instead.
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(activity.photoFile));
		activity.startActivityForResult(intent, 1);
	}

	@JavascriptInterface
	public void chooseImage() {
		activity.photoFile = new File(StorageDirs.getTmpDir(), "postcard_photo_" + System.currentTimeMillis() + ".jpg");
		activity.captureFile = null;
		Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		activity.startActivityForResult(intent, 2);
	}
}

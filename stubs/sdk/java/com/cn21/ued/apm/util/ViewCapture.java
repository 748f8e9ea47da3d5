// Stand-in for the cn21 UED APM analytics SDK (com.cn21.ued.apm.util.ViewCapture): draws the
// activity's window into a bitmap, as the SDK does for its page snapshots, and logs the snapshot
// it would upload (no network).
package com.cn21.ued.apm.util;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.ByteArrayOutputStream;

public class ViewCapture {

	public static void capture(Activity activity, String page) {
		View root = activity.getWindow().getDecorView();
		if (root.getWidth() <= 0 || root.getHeight() <= 0) {
			LogUtil.d("ViewCapture", "page " + page + " not laid out, no snapshot");
			return;
		}
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.RGB_565);
		root.draw(new Canvas(bitmap));
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
		bitmap.recycle();
		LogUtil.d("ViewCapture", "snapshot of " + page + ": " + root.getWidth() + "x" + root.getHeight()
				+ ", " + png.size() + " bytes");
	}
}

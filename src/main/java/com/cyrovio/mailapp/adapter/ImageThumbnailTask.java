/*
 * Loads a MediaStore thumbnail of MINI_KIND on a worker thread and posts it back to the view's
 * thread for display.
 */
package com.cyrovio.mailapp.adapter;

import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.widget.ImageView;

import com.cn21.android.util.AutoCancelController;
import com.cn21.android.util.Cancellable;

/**
 * 在线程池里取一张图片的缩略图放进 ImageView。ImageView 的 tag 记着它现在要显示的图片 id，
 * 列表行被复用给别的图片后，取回的缩略图就不再放进去。页面关闭时由 AutoCancelController 取消。
 */
class ImageThumbnailTask implements Runnable, Cancellable {
	private final ContentResolver resolver;
	private final ImageView imageView;
	private final long imageId;
	private final AutoCancelController controller;
	private volatile boolean cancelled = false;

	ImageThumbnailTask(ContentResolver resolver, ImageView imageView, long imageId, AutoCancelController controller) {
		this.resolver = resolver;
		this.imageView = imageView;
		this.imageId = imageId;
		this.controller = controller;
		// Tagging and clearing happen at construction on the binding thread, so the view is
		// claimed for this image before the work starts.
		imageView.setTag(imageId);
		imageView.setImageBitmap(null);
		controller.add(this);
	}

	@Override
	public void cancel() {
		cancelled = true;
	}

	@Override
	public void run() {
		if (cancelled) {
			return;
		}
		final Bitmap bitmap = MediaStore.Images.Thumbnails.getThumbnail(resolver, imageId,
				MediaStore.Images.Thumbnails.MINI_KIND, null);
		// The bitmap is applied on the view's own thread, and the task removes itself from the
		// controller there whether or not the bitmap is used.
		imageView.post(new Runnable() {
			@Override
			public void run() {
				controller.remove(ImageThumbnailTask.this);
				// The Long built from imageId matches the one autoboxed by setTag, so equals
				// compares values. A null thumbnail leaves the cleared view blank.
				if (!cancelled && bitmap != null && Long.valueOf(imageId).equals(imageView.getTag())) {
					imageView.setImageBitmap(bitmap);
				}
			}
		});
	}
}

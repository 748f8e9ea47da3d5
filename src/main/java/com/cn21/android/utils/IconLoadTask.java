/*
 * Runs one icon load on the loader's executor thread: it builds the cache key from keyPrefix and
 * the attachment id, returns silently on a cache hit, and otherwise decodes, caches and reports
 * the bitmap. Callbacks therefore run on the executor thread.
 */
package com.cn21.android.utils;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.IOException;

class IconLoadTask implements Runnable {
	final AttachmentIconLoader loader;

	IconLoadTask(AttachmentIconLoader loader, long attachmentId, Context context, int width, int height) {
		this.loader = loader;
		this.attachmentId = attachmentId;
		this.context = context;
		this.width = width;
		this.height = height;
	}

	@Override
	public void run() {
		String key = (new StringBuilder())
				.append(loader.keyPrefix)
				.append(attachmentId)
				.toString();
		BitmapResult cached = loader.get(key);
		Bitmap bitmap = cached != null ? cached.bitmap : null;
		if (bitmap == null) {
			try {
				bitmap = MailUtils.decodeAttachmentBitmap(context, loader.keyPrefix, attachmentId, width, height);
				// A null decode is turned into an IOException so it reaches onLoadError like any
				// other failure.
				if (bitmap == null) {
					throw new IOException("Load Attachment icon fail!");
				}
				String newKey = (new StringBuilder()).append(loader.keyPrefix).append(attachmentId)
						.toString();
				loader.put(newKey, bitmap);
				loader.dispatcher.onBitmapLoaded(attachmentId, bitmap);
			} catch (Exception ex) {
				ex.printStackTrace();
				loader.dispatcher.onLoadError(attachmentId, ex);
			}
		}
	}

	private final long attachmentId;
	private final Context context;
	private final int width;
	private final int height;
}

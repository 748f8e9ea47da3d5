/*
 * Builds tinted brush bitmaps lazily. On a cache miss, it decodes the inner or outer brush
 * resource, paints it through a color filter into a new ARGB bitmap and keeps the result. Later
 * calls for the same color and layer return that same bitmap object.
 */
package com.cyrovio.mailapp.handdraw.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;

import java.io.InputStream;

import org.apache.commons.io.IOUtils;

import com.cyrovio.mail21cn.R;

/**
 * 按颜色序号（0 到 5 对应 color_1 到 color_6）把笔刷图染成这种颜色。
 * 最后一个参数 0 取内层笔刷，1 取外层笔刷。染好的图按颜色和层缓存。
 */
class PenBitmapProvider {
	private static final int[] COLORS = { R.color.color_1, R.color.color_2, R.color.color_3,
			R.color.color_4, R.color.color_5, R.color.color_6 };
	final HandDrawPenColorChooserView chooser;
	/**
	 * One slot per color and layer; a colorIndex outside 0..5 or a layer outside 0..1 throws
	 * ArrayIndexOutOfBoundsException.
	 */
	private final Bitmap[][] cache = new Bitmap[COLORS.length][2];

	PenBitmapProvider(HandDrawPenColorChooserView chooser) {
		this.chooser = chooser;
	}

	@SuppressWarnings("deprecation")
	Bitmap getPenBitmap(Context context, int colorIndex, int layer) {
		if (cache[colorIndex][layer] == null) {
			// Layer 0 picks the inner brush, and any other value in range picks the outer one.
			int brushRes = layer == 0 ? R.drawable.hand_draw_inner_brush : R.drawable.hand_draw_outer_brush;
			InputStream in = context.getResources().openRawResource(brushRes);
			Bitmap brush;
			try {
				brush = BitmapFactory.decodeStream(in);
			} finally {
				IOUtils.closeQuietly(in);
			}
			// ARGB_8888 keeps the alpha channel that the tint depends on.
			Bitmap tinted = Bitmap.createBitmap(brush.getWidth(), brush.getHeight(), Bitmap.Config.ARGB_8888);
			Paint paint = new Paint();
			// SRC_IN keeps the brush's alpha and replaces its color, so the brush shape stays and
			// only its color changes.
			paint.setColorFilter(new PorterDuffColorFilter(context.getResources().getColor(COLORS[colorIndex]),
					PorterDuff.Mode.SRC_IN));
			new Canvas(tinted).drawBitmap(brush, 0f, 0f, paint);
			cache[colorIndex][layer] = tinted;
		}
		return cache[colorIndex][layer];
	}
}

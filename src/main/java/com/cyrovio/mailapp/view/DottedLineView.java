/*
 * Draws a horizontal dashed black line along the top edge of the view. When the two-argument
 * constructor is used, the stroke width comes from the layout_height string written in the layout
 * XML.
 */
package com.cyrovio.mailapp.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

/**
 * 虚线
 */
public class DottedLineView extends View {
	private float strokeWidth = 2.0f;
	private Paint paint;
	private Path path;
	private PathEffect dashEffect;
	
	public DottedLineView(Context context) {
	    super(context);
	}

	public DottedLineView(Context context, AttributeSet attrs) {
		super(context, attrs);
		String h = attrs.getAttributeValue("http://schemas.android.com/apk/res/android","layout_height");
		// -1 and -2 are the match_parent and wrap_content values; these and an empty height fall
		// back to 2dp.
		if(!TextUtils.isEmpty(h)  && !"-1".equals(h) && !"-2".equals(h)){
			if(h.contains("dip")){
				// A "dip" value is converted, e.g. "1.5dip" at density 2 gives 3.5, which
				// truncates to 3px. A "dp" suffix contains neither unit string, so it takes the
				// 2dp default.
				float dip = Float.parseFloat(h.substring(0, h.indexOf("dip")));
				strokeWidth = dpToPx(context,dip);
			}else if(h.contains("px")){
				float f = Float.parseFloat(h.substring(0, h.indexOf("px")));
				strokeWidth = f;
			}else{
				strokeWidth = dpToPx(context,2.0f);
			}
		}else{
			strokeWidth = dpToPx(context,2.0f);
		}
	}
	
	private int dpToPx(Context context,float dp){
		float density = context.getResources().getDisplayMetrics().density;
		return (int)(dp*density + 0.5f);
	}

	/**
	 * This constructor and the one-argument one keep the raw 2px default width.
	 */
	public DottedLineView(Context context, AttributeSet attrs, int defStyle) {
	    super(context, attrs, defStyle);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (null == paint) {
			paint = new Paint();
			paint.setStyle(Paint.Style.STROKE);
			paint.setColor(Color.BLACK);
		}
		if (null == path) {
			path = new Path();
		}
		path.moveTo(0, 0f);
		path.lineTo(getWidth(), 0);
		paint.setStrokeWidth(strokeWidth);

		// 设置绘制路径的效果
		if (null == dashEffect) {
			// 第一个参数表示实线长度，第二个参数表示间隔段的虚线长度
			dashEffect = new DashPathEffect(new float[] { strokeWidth,
					strokeWidth * 2, strokeWidth,
					strokeWidth * 2 }, 1);
		}
		// Dashes are one stroke width long with gaps of two widths, so a 3px stroke gives a 3px
		// dash every 9px.
		paint.setPathEffect(dashEffect);
		canvas.drawPath(path, paint); // 绘制由path进行定义的路径
		super.onDraw(canvas);
	}
}

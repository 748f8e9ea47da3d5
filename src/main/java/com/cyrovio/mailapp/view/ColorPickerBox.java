/*
 * Draws a square saturation/value picker for one hue by multiplying a vertical white-to-black
 * gradient with a horizontal white-to-hue gradient. The shaders are built lazily in onDraw and
 * cached. setHue drops the hue-dependent ones so the next draw rebuilds them, while the value
 * gradient is kept.
 */
package com.cyrovio.mailapp.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ComposeShader;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import com.cyrovio.mailapp.DimenResourceIds;

public class ColorPickerBox extends View{
	float maxHue = 240;
	float hue;
	Shader valueShader,saturationShader;
	Paint paint;
	float[] hsv = new float[3];
	float dpUnit;
	float boxSize;
	ComposeShader composedShader;
	public ColorPickerBox(Context context) {
	    this(context, null);
	}

	public ColorPickerBox(Context context, AttributeSet attrs) {
	    this(context, attrs, 0);
	}

	public ColorPickerBox(Context context, AttributeSet attrs, int defStyleAttr) {
	    super(context, attrs, defStyleAttr);
	    dpUnit = context.getResources().getDimension(DimenResourceIds.colorpicker_onedp);
		// The side length is maxHue times the colorpicker_onedp dimension, e.g. 240 × 2.0 = 480px.
		boxSize = maxHue*dpUnit;
	}
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (paint == null) {
			paint = new Paint();
			valueShader = new LinearGradient(0,0,0,boxSize,Color.WHITE,Color.BLACK,Shader.TileMode.CLAMP);
		}
		hsv[2] = 1.0f;
		hsv[1] = 1.0f;
		hsv[0] = hue;
		// Full saturation and value give the pure hue, e.g. 0 yields red and 240 blue, and that
		// colour becomes the right end of the horizontal gradient.
		int hueColor = Color.HSVToColor(hsv);
		if (saturationShader == null) {
			saturationShader = new LinearGradient(0,0,boxSize,0,Color.WHITE,hueColor,Shader.TileMode.CLAMP);
		}
		if (composedShader == null) {
			// MULTIPLY makes the top-left corner white, the top-right the pure hue and the whole
			// bottom edge black.
			composedShader = new ComposeShader(valueShader, saturationShader, PorterDuff.Mode.MULTIPLY);
		}
		paint.setShader(composedShader);
		canvas.drawRect(0, 0, boxSize, boxSize, paint);
	}
	public void setHue(float h){
		hue = h;
		saturationShader = null;
		composedShader = null;
		invalidate();
	}
}

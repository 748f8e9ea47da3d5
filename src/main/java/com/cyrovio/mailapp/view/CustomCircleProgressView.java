/*
 * Circular progress view that draws a filled disc, a ring inset by half the stroke width, and a
 * round-capped arc that starts at the top and spans sweepAngle degrees. Size, stroke width and the
 * three colors come from the CustomCircleProgressView styleable, with dp defaults. The measured
 * width and height are each the diameter plus horizontal padding unless the parent fixes the size.
 * setProgress takes a fraction, picks the arc color by a 20% threshold, stores 360 times the
 * fraction as targetSweepAngle and starts a 2000 ms ProgressAnimation.
 */
package com.cyrovio.mailapp.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.cn21.android.utils.MailUtils;
import com.cyrovio.mail21cn.R;

public class CustomCircleProgressView extends View {
	
	private Context mContext;

	private float diameter = 0.0F;

	private float strokeWidth = 0.0F;

	private int fillColor = 0x000000;

	private int progressColor = 0x000000;
	
	private int ringColor = 0x000000;
	
	private Paint paint;

	/**
	 * Angle in degrees that onDraw sweeps; setProgress does not write it directly.
	 */
	float sweepAngle = 0.0f;
	
	/**
	 * setProgress stores the final angle here before starting the animation.
	 */
	float targetSweepAngle = 0.0f;


	public CustomCircleProgressView(Context context) {
		super(context);
	}

	public CustomCircleProgressView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initAttributes(context, attrs);
	}

	public CustomCircleProgressView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		initAttributes(context, attrs);
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int desiredWidth = measureDimension(widthMeasureSpec);
		int desiredHeight = measureDimension(heightMeasureSpec);
		setMeasuredDimension(desiredWidth, desiredHeight);
	}

	/**
	 * Serves both width and height, so the view is square from the diameter alone. Example:
	 * diameter 200 px with 10 px padding on each side gives 220; under AT_MOST 150 that becomes
	 * min(220, 150) = 150, UNSPECIFIED keeps 220, and EXACTLY 300 gives 300.
	 */
	private int measureDimension(int spec) {
		int specMode = MeasureSpec.getMode(spec);
		int specSize = MeasureSpec.getSize(spec);
		int measureSpec;

		if (specMode == MeasureSpec.EXACTLY) {
			measureSpec = specSize;
		} else {
			measureSpec = (int) (diameter + getPaddingLeft() + getPaddingRight());

			if (specMode == MeasureSpec.AT_MOST) {
				measureSpec = Math.min(measureSpec, specSize);
			}
		}
		
		return measureSpec;
	}

	private void initAttributes(Context context, AttributeSet attrs) {
		
		this.mContext = context;
		TypedArray attributes = context.obtainStyledAttributes(attrs,
				R.styleable.CustomCircleProgressView);
		// Attributes are read by position 0 to 5 in the styleable array; the defaults are a 5 dp
		// stroke and a 200 dp diameter.
		strokeWidth = attributes.getDimension(4, MailUtils.dpToPx(context, 5.0f));
		diameter = attributes.getDimension(0, MailUtils.dpToPx(context, 200));
		fillColor = attributes.getColor(3, context.getResources().getColor(2131230766));
		progressColor = attributes.getColor(1, context.getResources().getColor(2131230768));
		ringColor = attributes.getColor(2, context.getResources().getColor(2131230767));
		
		int percent = attributes.getInt(5, 100);
		attributes.recycle();
		
		paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	}
	
	public final void setProgress(float per, boolean noAnimation){
        // per is a fraction of the whole: 0.2 gives 20.0 and takes the first color, while 0.25
        // gives 25.0, the second color and a target of 90 degrees.
        if (100 * per <= 20.0f)
        	progressColor = mContext.getResources().getColor(2131230769);
        else
        	progressColor = mContext.getResources().getColor(2131230768);
		targetSweepAngle = 360.0f * per;
    	ProgressAnimation mProgressAnimation = new ProgressAnimation(this);
        mProgressAnimation.setDuration(2000);
        this.startAnimation(mProgressAnimation);
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		//背景
        paint.setColor(fillColor);
		paint.setStyle(Paint.Style.FILL);
		float half = diameter * 0.5f;
		canvas.drawCircle(half, half, half, paint);
		
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(strokeWidth);

		//圆环
		paint.setColor(ringColor);
		float strokeWidthHalf = strokeWidth * 0.5f;
		// A radius of half minus half the stroke keeps the stroke inside the disc: with diameter
		// 200 and stroke 10 the ring is centered at radius 95 and covers 90 to 100.
		canvas.drawCircle(half,half, half - strokeWidthHalf, paint);
       	paint.setColor(progressColor);
       	paint.setStrokeCap(Paint.Cap.ROUND);
       	RectF mRect = new RectF(strokeWidthHalf,strokeWidthHalf,diameter - strokeWidthHalf,diameter - strokeWidthHalf);
		// Starting at -90 degrees puts the arc's start at twelve o'clock, and a positive sweep
		// runs clockwise inside a rect inset by half the stroke, like the ring.
		canvas.drawArc(mRect, -90, sweepAngle, false, paint);
		
		super.onDraw(canvas);
	}


}

/*
 * Progress bar that draws its own green fill and a white percentage label. setProgress caps the
 * value at getMax, stores the fraction and text through setText, and starts a 300 ms
 * ProgressBarAnimation for non-zero values. onDraw fills the bar up to that fraction, inset by 1
 * dp, with the label just left of the fill's end.
 */
package com.cyrovio.mailapp.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/*****
 * 自定义带文本的进度条
 */
public class TextProgressBar extends ProgressBar 
{
	/** 上下文 */
	private Context context;
	/** 要显示的文本 */
	private String text; 
	/** 文本画笔 */
	private Paint textPaint; 
	/** 进度条画笔 */
	private Paint progressPaint; 
	/** 当前的进度比例 */
	float progress; 
	/** drawText()方法绘制文本时,描述文本大小 */
	private Rect textBounds; 

	public TextProgressBar(Context context) 
	{
		super(context);
		initPaints(context);
	}

	public TextProgressBar(Context context, AttributeSet attrs) 
	{
		super(context, attrs);
		initPaints(context);
	}

	public TextProgressBar(Context context, AttributeSet attrs, int defStyle) 
	{
		super(context, attrs, defStyle);
		initPaints(context);
	}
	
	/** dp转成px */
	private int dpToPx(Context context,float dp)
	{
		float density = context.getResources().getDisplayMetrics().density;
		return (int) (density*dp+0.5f);
	}

	/** 初始化画笔 */
	private void initPaints(Context context) 
	{
		this.context = context;
		
		textPaint = new Paint();
		textPaint.setColor(Color.WHITE);
		textPaint.setTextSize(dpToPx(context, 15)); 

		progressPaint = new Paint();
		progressPaint.setColor(0xff62c10f);
		progressPaint.setStyle(Paint.Style.FILL);
	}

	/** 根据进度计算进度比例,并生成百分比文本 */
	private void setText(int value) 
	{
		// Example: value 37 with max 200 gives a progress of 0.185 and the text "18%", because
		// floor drops the fraction.
		progress = (float) value * 1.0f / getMax();
		int result = (int) Math.floor(progress * 100f);
		text =  String.valueOf(result) +"%"; 
	}
	
	
	@Override
	protected synchronized void onDraw(Canvas canvas) 
	{
		super.onDraw(canvas);

		if (textBounds == null) 
		{
			textBounds = new Rect();
		}
		textPaint.getTextBounds(text, 0, text.length(), textBounds);
 
		//当前进度的宽度
		float currentWidth = Math.round(progress * getWidth());
		int viewHeight = getHeight();
		
		//文本离左边界的最小距离
		int minLeftWidth = dpToPx(context, 3);

		// The label ends one margin before the fill's end. For example, a 200 px fill, 40 px text
		// and a 3 px margin put it at x = 157, and short fills clamp x to the margin.
		int textWidth = (int) (currentWidth - textBounds.width() - minLeftWidth);
		
		if (textWidth < minLeftWidth) 
		{
			textWidth = minLeftWidth;
		}
		
		// centerY of the bounds is negative for text above the baseline, so subtracting it centres
		// the text vertically in the view.
		int textHeight = viewHeight / 2 - textBounds.centerY();

		//进度条离边界的距离
		int minTopWidth = dpToPx(context, 1);
		
		//当进度超出的时候,进度条也不能超出边框
		if (currentWidth > (getWidth() - minTopWidth)) 
		{
			currentWidth = (getWidth() - minTopWidth);
		}
		
		if (progress != 0) 
		{
			//left, top, right, bottom
			canvas.drawRect(minTopWidth, minTopWidth, currentWidth, viewHeight - minTopWidth, progressPaint);
		}
		canvas.drawText(text, textWidth, textHeight, textPaint);
	}

	@Override
	public synchronized void setProgress(int value) 
	{
		// Clamps only the top, at whatever getMax returns.
		if (value > getMax()) 
		{
			value = getMax();
		}
			
		// setText runs before super.setProgress so the fraction and the label are ready for the
		// next draw.
		setText(value);
		if (value != 0) 
		{
			ProgressBarAnimation animation = new ProgressBarAnimation(this, value);
			animation.setDuration(300);
			animation.setFillAfter(true);
			startAnimation(animation);
		}
		super.setProgress(value);
	}
}

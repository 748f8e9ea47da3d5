/*
 * A ProgressBar drawn as a translucent rectangle that grows from the bottom edge in proportion to
 * progress, with the percent text centered on the bottom edge. setProgress stores the bar height
 * and label and asks for a redraw, and onDraw paints from those fields. markComplete makes the
 * text draw even when the bar height is zero.
 */
package com.cyrovio.mailapp.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.ProgressBar;

public class MyProgressBarView extends ProgressBar {

	int barHeight = 0;
	boolean finished = false;
	Paint textPaint;
	Paint backgroundPaint;
	String percentText;
	Context context;
	
	public MyProgressBarView(Context context) {
		super(context);
		this.context = context;
		this.initPaints();
	}

	public MyProgressBarView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		this.initPaints();
	}

	public MyProgressBarView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		this.initPaints();
	}
	
	public static int dpToPx(Context context, float dp)
	{ 
        float scale=context.getResources().getDisplayMetrics().density; 
        // Rounds to the nearest pixel. For example, 18 dp at density 1.5 gives 18 × 1.5 + 0.5 =
        // 27.5, which truncates to 27.
        return (int) (dp * scale + 0.5f); 
	} 

	private void initPaints()
	{
		backgroundPaint = new Paint();
		backgroundPaint.setColor(getResources().getColor(com.cyrovio.mail21cn.R.color.attachment_download_progress_view_bg));
		// An alpha of 200 out of 255 leaves the fill partly see-through.
		backgroundPaint.setAlpha(200);
		backgroundPaint.setStyle(Paint.Style.FILL);
		textPaint = new Paint();
		textPaint.setColor(getResources().getColor(com.cyrovio.mail21cn.R.color.attachment_download_progress_text));
		textPaint.setTextSize(dpToPx(context, 18f));
	}
	
	// Converts % progress to pixel height 
	private void setTopCoor(int percentComplete)
	{
		percentText = percentComplete + "%";
		// Uses the height at call time. With max 100, progress 40 and height 200, the bar is 0.4 ×
		// 200 = 80 px. The label is always the raw value plus "%", so with max 200, progress 100
		// shows "100%" at half height.
		barHeight = (int) (percentComplete / (float)this.getMax() * this.getHeight());
	}	
	
	public void markComplete()
	{
		finished = true;
		invalidate();
	}
	
	@Override
	protected synchronized void onDraw(Canvas canvas)
	{
		canvas.drawRect(0, getHeight() - barHeight, getWidth(), getHeight(), backgroundPaint);
		// The text is skipped while the bar height is zero unless markComplete has been called.
		if (barHeight != 0 || finished)
		{	
		    Rect bounds = new Rect();
		    textPaint.getTextBounds(percentText, 0, percentText.length(), bounds);
		    int width = bounds.width();
		    
			// Draw text centered horizontally at the bottom of the progress bar
			int x = (getWidth() / 2 - width / 2);
			// The text baseline sits on the view's bottom edge.
			int y = getHeight();
			canvas.drawText(percentText, x, y, textPaint);
		}
	}
	
	@Override
	public synchronized void setProgress(int percentComplete)
	{
		// Values above the maximum reset to 0, which empties the bar.
		if (percentComplete > this.getMax())
			percentComplete = 0;
		
		this.setTopCoor(percentComplete);
		invalidate();
	}
}

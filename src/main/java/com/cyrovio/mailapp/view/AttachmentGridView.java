/*
 * Makes a grid whose height is wrap_content measure tall enough to hold all of its rows.
 */
package com.cyrovio.mailapp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

public class AttachmentGridView extends GridView{

	public AttachmentGridView(Context context) {
		super(context);
		
	}
	
	public AttachmentGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public AttachmentGridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int expandMeasuredSpec = heightMeasureSpec;
		if (this.getLayoutParams().height == LayoutParams.WRAP_CONTENT) {
			// MeasureSpec keeps the mode in the top two bits, so the size is shifted right by two
			// to fit. AT_MOST with this very large bound lets GridView report the full height of
			// its rows.
			expandMeasuredSpec = View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
	                View.MeasureSpec.AT_MOST);
		}
		super.onMeasure(widthMeasureSpec, expandMeasuredSpec);
	}	
}

/*
 * A scale animation that can be frozen. While stopped, every frame applies the interpolated time
 * captured when stopping, so the view holds that scale; clearing the stop flag resets the captured
 * time for the next freeze.
 */
package com.cn21.android.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.Transformation;

public class CanStopScaleAnimation extends ScaleAnimation{
	private boolean isStop = false;
	float time = 0;
	
	public CanStopScaleAnimation(float fromX, float toX, float fromY, float toY) {
		super(fromX, toX, fromY, toY);
	}

	public CanStopScaleAnimation(float fromX, float toX, float fromY, float toY,
			float pivotX, float pivotY) {
		super(fromX, toX, fromY, toY, pivotX, pivotY);
	}

	public CanStopScaleAnimation(float fromX, float toX, float fromY, float toY,
			int pivotXType, float pivotXValue, int pivotYType, float pivotYValue) {
		super(fromX, toX, fromY, toY, pivotXType, pivotXValue, pivotYType, pivotYValue);
	}

	public CanStopScaleAnimation(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public boolean isStop() {
		return isStop;
	}

	public void setStop(boolean isStop) {
		this.isStop = isStop;
		//重置,下次开启时，重新设置起始值
		if(!isStop){
			time = 0;
		}
	}

	@Override
	protected void applyTransformation(float interpolatedTime, Transformation t) {
		if(!isStop){
			super.applyTransformation(interpolatedTime, t);
		}else{
			// Zero means no value captured yet. For example, if the first frame after stopping has
			// interpolated time 0.4, that frame and every later one apply 0.4.
			if(time == 0){
				time = interpolatedTime;
			}
			super.applyTransformation(time, t);
		}
	}

}

/*
 * A mutable holder that is filled in place, for example by StrokeSmoother.interpolate.
 */
package com.cyrovio.mailapp.handdraw.view;

/**
 * 笔迹上的一个点：位置、笔的半径和时间
 */
class StrokePoint {
	float x;
	float y;
	double radius;
	long time;

	StrokePoint() {
	}

	StrokePoint(float x, float y) {
		this.x = x;
		this.y = y;
	}
}

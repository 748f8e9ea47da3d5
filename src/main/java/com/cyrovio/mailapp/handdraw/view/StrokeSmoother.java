/*
 * Keeps a sliding window of the latest three samples, which interpolate reads.
 */
package com.cyrovio.mailapp.handdraw.view;

/**
 * 用最近的三个触点做二次贝塞尔曲线，让笔迹在两次触摸事件之间圆滑过渡。
 * 曲线从前两点的中点走到后两点的中点，中间的触点是控制点。
 */
class StrokeSmoother {
	private final float[] xs = new float[3];
	private final float[] ys = new float[3];
	private final float[] rs = new float[3];
	private int count = 0;

	void clear() {
		count = 0;
	}

	void addPoint(float x, float y, float radius) {
		// The window is full: drop the oldest point so the newest three remain.
		if (count == 3) {
			for (int i = 0; i < 2; i++) {
				xs[i] = xs[i + 1];
				ys[i] = ys[i + 1];
				rs[i] = rs[i + 1];
			}
			count = 2;
		}
		xs[count] = x;
		ys[count] = y;
		rs[count] = radius;
		count++;
	}

	/**
	 * 取曲线上 t（0 到 1）处的点放进 point。只有两个点时走直线。
	 */
	void interpolate(StrokePoint point, float t) {
		// With no points yet, point is left unchanged.
		if (count == 0) {
			return;
		}
		if (count == 1) {
			point.x = xs[0];
			point.y = ys[0];
			point.radius = rs[0];
			return;
		}
		if (count == 2) {
			point.x = xs[0] + (xs[1] - xs[0]) * t;
			point.y = ys[0] + (ys[1] - ys[0]) * t;
			point.radius = rs[0] + (rs[1] - rs[0]) * t;
			return;
		}
		float u = 1f - t;
		// At t=0 this gives the midpoint of the first two samples, and at t=1 the midpoint of the
		// last two. For example, x values 0, 10, 20 at t=0.5 give 0.25×5 + 0.5×10 + 0.25×15 = 10.
		point.x = u * u * (xs[0] + xs[1]) / 2f + 2f * u * t * xs[1] + t * t * (xs[1] + xs[2]) / 2f;
		point.y = u * u * (ys[0] + ys[1]) / 2f + 2f * u * t * ys[1] + t * t * (ys[1] + ys[2]) / 2f;
		point.radius = u * u * (rs[0] + rs[1]) / 2f + 2f * u * t * rs[1] + t * t * (rs[1] + rs[2]) / 2f;
	}
}

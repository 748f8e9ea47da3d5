/*
 * Receives the pen size picked in a thickness panel.
 */
package com.cyrovio.mailapp.handdraw.view;

/**
 * 粗细面板选中一种粗细后交出笔的大小
 */
public interface PenStyleListener {
	void onPenSizeChanged(float penSize);
}

/*
 * Delayed wrapper that runs the chooser's dismissTask, read from the field at run time rather than
 * at construction.
 */
package com.cyrovio.mailapp.handdraw.view;

/**
 * 选好颜色后延时投递，运行面板的收起任务
 */
class ColorChooserHider implements Runnable {
	final HandDrawPenColorChooserView chooser;

	ColorChooserHider(HandDrawPenColorChooserView chooser) {
		this.chooser = chooser;
	}

	@Override
	public void run() {
		chooser.dismissTask.run();
	}
}

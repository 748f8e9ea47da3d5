/*
 * Callbacks a background load uses to show and hide a progress indicator.
 */
package com.cyrovio.mailapp.activity;

interface ProgressListener {
	
	// 显示数据加载框
    public void showProgress();
    
    // 隐藏数据加载数据
    public void hideProgress();
}

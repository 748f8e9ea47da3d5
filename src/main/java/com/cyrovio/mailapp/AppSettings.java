package com.cyrovio.mailapp;

/**
 * 应用设置的持有对象，由 {@link Mail189App#getAppSettings()} 取得。
 * 设置本身由 Mail189App 的静态方法读写，调用方只持有这个对象。
 */
public final class AppSettings {
	AppSettings() {
	}
}

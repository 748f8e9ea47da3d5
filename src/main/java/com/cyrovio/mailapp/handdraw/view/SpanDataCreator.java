/*
 * Parcelable creator that rebuilds one SpanData by passing the parcel with a byte 0 as the second
 * constructor argument.
 */
package com.cyrovio.mailapp.handdraw.view;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 从 Parcel 还原一个图片占位符
 */
class SpanDataCreator implements Parcelable.Creator<DrawableEditView.HandDrawSaveState.SpanData> {
	@Override
	public DrawableEditView.HandDrawSaveState.SpanData createFromParcel(Parcel source) {
		return new DrawableEditView.HandDrawSaveState.SpanData(source, (byte) 0);
	}

	@Override
	public DrawableEditView.HandDrawSaveState.SpanData[] newArray(int size) {
		// Array factory required by Parcelable.Creator; every entry starts as null.
		return new DrawableEditView.HandDrawSaveState.SpanData[size];
	}
}

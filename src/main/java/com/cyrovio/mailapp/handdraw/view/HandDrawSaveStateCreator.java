/*
 * Parcelable creator that rebuilds HandDrawSaveState by passing the parcel with a byte 0 as the
 * second constructor argument.
 */
package com.cyrovio.mailapp.handdraw.view;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 从 Parcel 还原手写编辑框的状态
 */
class HandDrawSaveStateCreator implements Parcelable.Creator<DrawableEditView.HandDrawSaveState> {
	@Override
	public DrawableEditView.HandDrawSaveState createFromParcel(Parcel source) {
		return new DrawableEditView.HandDrawSaveState(source, (byte) 0);
	}

	@Override
	public DrawableEditView.HandDrawSaveState[] newArray(int size) {
		// Array factory required by Parcelable.Creator; every entry starts as null.
		return new DrawableEditView.HandDrawSaveState[size];
	}
}

package com.cyrovio.mailapp.handdraw.view;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * Holds one image span's start, end and bitmap for a Parcel.
 */
class DrawableEditView$HandDrawSaveState$SpanData implements Parcelable {
		private int start, end;
		private Bitmap bitmap;
		
		private DrawableEditView$HandDrawSaveState$SpanData(Parcel parcel) {
			start = parcel.readInt();
			end = parcel.readInt();
			bitmap = (Bitmap)parcel.readParcelable(null);
		}
		
		// 供 Creator 调用
		DrawableEditView$HandDrawSaveState$SpanData(Parcel parcel, byte ignored) {
			this(parcel);
		}
		
		@Override
		public int describeContents() {
			return 0;
		}
		
		@Override
		public void writeToParcel(Parcel parcel, int flags) {
			parcel.writeInt(start);
			parcel.writeInt(end);
			parcel.writeParcelable(bitmap, 0);
		}
		
	    public static final Parcelable.Creator<DrawableEditView$HandDrawSaveState$SpanData> CREATOR =
	        new SpanDataCreator();
		
	}

package com.cyrovio.mailapp.handdraw.view;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Saved state made of the superclass state plus the image spans.
 */
class DrawableEditView$HandDrawSaveState implements Parcelable {
		private Parcelable superState;
		private DrawableEditView$HandDrawSaveState$SpanData[] spans;
		
		private DrawableEditView$HandDrawSaveState(Parcel parcel) {
			superState = parcel.readParcelable(null);
			// The count is written before the array. When it is zero or negative the array is not
			// read and spans stays null.
			int spanCount = parcel.readInt();
			if(spanCount > 0) {
				// The SpanData class loader is needed to recreate the elements. A null array
				// leaves spans empty but non-null.
				Parcelable[] parcelables = parcel.readParcelableArray(
						DrawableEditView$HandDrawSaveState$SpanData.class.getClassLoader());
				if(parcelables != null) {
					spans = new DrawableEditView$HandDrawSaveState$SpanData[parcelables.length];
					int index = 0;
					for(Parcelable spanParcelable : parcelables) {
						spans[index ++] = (DrawableEditView$HandDrawSaveState$SpanData)spanParcelable;
					}
				} else {
					spans = new DrawableEditView$HandDrawSaveState$SpanData[0];
				}
			}
		}
		
		// 供 Creator 调用
		DrawableEditView$HandDrawSaveState(Parcel parcel, byte ignored) {
			this(parcel);
		}
		
		@Override
		public int describeContents() {
			return 0;
		}
		
		@Override
		public void writeToParcel(Parcel parcel, int flags) {
			// Order must mirror the parcel constructor: super state, count, array.
			parcel.writeParcelable(superState, 0);
			parcel.writeInt(spans.length);
			parcel.writeParcelableArray(spans, 0);
		}
		
	    public static final Parcelable.Creator<DrawableEditView$HandDrawSaveState> CREATOR =
	        new HandDrawSaveStateCreator();
	    
   }

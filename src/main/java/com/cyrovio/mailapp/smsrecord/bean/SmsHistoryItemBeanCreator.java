/*
 * Parcelable creator for SMSHistoryItemBean. The bean's Parcel constructor reads the fields, so it
 * sets their order. newArray returns a typed array of nulls of the requested size.
 */
package com.cyrovio.mailapp.smsrecord.bean;

import android.os.Parcel;
import android.os.Parcelable;

class SmsHistoryItemBeanCreator implements Parcelable.Creator{

	@Override
	public Object createFromParcel(Parcel source) {
		return readItemBean(source);
	}

	public SMSHistoryItemBean readItemBean(Parcel source) {
		return new SMSHistoryItemBean(source);
	}

	@Override
	public Object[] newArray(int size) {
		return createArray(size);
	}

	public SMSHistoryItemBean[] createArray(int size) {
		return new SMSHistoryItemBean[size];
	}
}

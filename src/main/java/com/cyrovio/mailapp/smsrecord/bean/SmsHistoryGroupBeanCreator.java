/*
 * Parcelable creator for SMSHistoryGroupBean. Reading is handed to the bean's Parcel constructor,
 * which therefore decides the field order. newArray returns a typed array of nulls of the
 * requested size.
 */
package com.cyrovio.mailapp.smsrecord.bean;

import android.os.Parcel;
import android.os.Parcelable;

class SmsHistoryGroupBeanCreator implements Parcelable.Creator{

	@Override
	public Object createFromParcel(Parcel source) {
		return readGroupBean(source);
	}

	public SMSHistoryGroupBean readGroupBean(Parcel source) {
		return new SMSHistoryGroupBean(source);
	}

	@Override
	public Object[] newArray(int size) {
		return createArray(size);
	}

	public SMSHistoryGroupBean[] createArray(int size) {
		return new SMSHistoryGroupBean[size];
	}
}

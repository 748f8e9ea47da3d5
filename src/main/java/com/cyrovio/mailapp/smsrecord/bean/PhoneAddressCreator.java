/*
 * Parcelable creator for PhoneAddress. createFromParcel reads two strings and passes them to the
 * constructor in that order, so whoever writes the parcel must use the same order. newArray
 * returns a typed array of nulls.
 */
package com.cyrovio.mailapp.smsrecord.bean;

import android.os.Parcel;
import android.os.Parcelable;

class PhoneAddressCreator implements Parcelable.Creator{

	@Override
	public Object createFromParcel(Parcel source) {
		return readPhoneAddress(source);
	}

	public PhoneAddress readPhoneAddress(Parcel source) {
		return new PhoneAddress(source.readString(), source.readString());
	}

	@Override
	public Object[] newArray(int size) {
		return createArray(size);
	}

	public PhoneAddress[] createArray(int size) {
		return new PhoneAddress[size];
	}
}

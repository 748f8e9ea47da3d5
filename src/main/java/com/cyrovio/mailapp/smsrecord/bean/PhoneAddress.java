package com.cyrovio.mailapp.smsrecord.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.util.Rfc822Token;

/**
 * 短信收件人：手机号码和显示名称（可为 null）。按号码、名称的顺序写入 Parcel，
 * 与 PhoneAddressCreator 的读取顺序一致。
 */
public class PhoneAddress implements Parcelable {
	public static final Parcelable.Creator CREATOR = new PhoneAddressCreator();

	private String address;

	private String personal;

	public PhoneAddress(String address) {
		this(address, null);
	}

	public PhoneAddress(String address, String personal) {
		this.address = address;
		this.personal = personal;
	}

	public String getAddress() {
		return address;
	}

	public String getPersonal() {
		return personal;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public void setPersonal(String personal) {
		this.personal = personal;
	}

	/**
	 * 收件人框里的文本形式：无名称时只是号码，否则为 名称 <号码>，可由 Rfc822Tokenizer 还原
	 */
	@Override
	public String toString() {
		return new Rfc822Token(personal, address, null).toString();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(address);
		dest.writeString(personal);
	}
}

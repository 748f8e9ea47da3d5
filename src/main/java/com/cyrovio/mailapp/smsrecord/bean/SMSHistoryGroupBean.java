package com.cyrovio.mailapp.smsrecord.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 按收件人归纳的一个短信会话：收件人、条数和最新一条的内容与时间
 */
public class SMSHistoryGroupBean implements Parcelable {
	public static final Parcelable.Creator CREATOR = new SmsHistoryGroupBeanCreator();

	/** 收件人号码（addressee） */
	public String address;
	/** 收件人显示名称（display_name） */
	public String name;
	/** 会话中的短信条数 */
	public int count;
	/** 最新一条短信的内容 */
	public String body;
	/** 最新一条短信的发送时间（毫秒） */
	public long date;

	public SMSHistoryGroupBean() {
	}

	SMSHistoryGroupBean(Parcel source) {
		address = source.readString();
		name = source.readString();
		count = source.readInt();
		body = source.readString();
		date = source.readLong();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(address);
		dest.writeString(name);
		dest.writeInt(count);
		dest.writeString(body);
		dest.writeLong(date);
	}
}

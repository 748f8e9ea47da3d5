package com.cyrovio.mailapp.smsrecord.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 一条自写短信的发送记录（表 SelfWriteSMSHistory_Table 的一行）
 */
public class SMSHistoryItemBean implements Parcelable {
	public static final Parcelable.Creator CREATOR = new SmsHistoryItemBeanCreator();

	/** 记录 _id，0 或负数表示尚未保存 */
	public int id;
	/** 发送者号码（addresser） */
	public String sender;
	/** 收件人号码（addressee） */
	public String receiverNumber;
	/** 收件人显示名称（display_name） */
	public String receiverName;
	/** 短信内容 */
	public String body;
	/** 发送时间（毫秒） */
	public long date;
	/** 发送状态：0 发送中，1 成功，-1 失败 */
	public int status;

	public SMSHistoryItemBean() {
	}

	SMSHistoryItemBean(Parcel source) {
		id = source.readInt();
		sender = source.readString();
		receiverNumber = source.readString();
		receiverName = source.readString();
		body = source.readString();
		date = source.readLong();
		status = source.readInt();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(id);
		dest.writeString(sender);
		dest.writeString(receiverNumber);
		dest.writeString(receiverName);
		dest.writeString(body);
		dest.writeLong(date);
		dest.writeInt(status);
	}
}

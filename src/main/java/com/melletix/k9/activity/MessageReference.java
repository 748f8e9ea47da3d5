/*
 * Value type that identifies a message by three public, mutable strings. equals and hashCode both
 * treat a null field as matching only null, so references compare correctly after a Parcel round
 * trip. writeToParcel and CREATOR must keep the same field order: account uuid, folder name, uid.
 */
package com.melletix.k9.activity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 指向一封邮件：帐户 uuid、文件夹名和 uid。可放进 Intent 传给其它界面。
 */
public class MessageReference implements Parcelable {
	/**
	 * Changing any field changes hashCode, so do not change a reference while it is a key in a
	 * hash collection.
	 */
	public String accountUuid;
	public String folderName;
	public String uid;

	public MessageReference() {
	}

	@Override
	public boolean equals(Object o) {
		if (!(o instanceof MessageReference)) {
			return false;
		}
		MessageReference other = (MessageReference) o;
		return same(accountUuid, other.accountUuid) && same(folderName, other.folderName)
				&& same(uid, other.uid);
	}

	private static boolean same(String a, String b) {
		// Two nulls count as equal; null against a value does not.
		return a == null ? b == null : a.equals(b);
	}

	@Override
	public int hashCode() {
		int result = accountUuid == null ? 0 : accountUuid.hashCode();
		result = 31 * result + (folderName == null ? 0 : folderName.hashCode());
		// Example: all three fields null gives 0. Each null adds 0 at its position in the chain
		// that multiplies by 31.
		result = 31 * result + (uid == null ? 0 : uid.hashCode());
		return result;
	}

	@Override
	public String toString() {
		return "MessageReference{accountUuid=" + accountUuid + ", folderName=" + folderName + ", uid=" + uid + "}";
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(accountUuid);
		dest.writeString(folderName);
		dest.writeString(uid);
	}

	public static final Creator<MessageReference> CREATOR = new Creator<MessageReference>() {
		@Override
		public MessageReference createFromParcel(Parcel source) {
			MessageReference ref = new MessageReference();
			ref.accountUuid = source.readString();
			ref.folderName = source.readString();
			ref.uid = source.readString();
			return ref;
		}

		@Override
		public MessageReference[] newArray(int size) {
			return new MessageReference[size];
		}
	};
}

/*
 * Value key that identifies a contact by account name, display name, email and phone number
 * together. All four fields start as empty strings, and equals and hashCode compare every field,
 * treating null as a distinct value that equals only another null. Two keys built with the same
 * four values are therefore interchangeable in hash maps and sets.
 */
package com.cyrovio.mailapp.mailcontact;

/**
 * 联系人的由账户名+邮件地址+姓名+手机号唯一确认
 * 
 */
public class ContactKey {
	private String accountName = "";
	private String displayName = "";
	private String email = "";
	private String phoneNumber = "";

	public String getDisplayName() {
		return this.displayName;
	}

	public void setAccountName(String accountName) {
		this.accountName = accountName;
	}

	public String getEmail() {
		return this.email;
	}

	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}

	public String getPhoneNumber() {
		return this.phoneNumber;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public void setPhoneNumber(String phoneNumber) {
		this.phoneNumber = phoneNumber;
	}

	/**
	 * Requires the exact same class, so a subclass instance is never equal to a plain ContactKey
	 * even with identical fields.
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		ContactKey other = (ContactKey) obj;
		if (this.accountName == null) {
			if (other.accountName != null)
				return false;
		} else if (!this.accountName.equals(other.accountName))
			return false;
		if (this.displayName == null) {
			if (other.displayName != null)
				return false;
		} else if (!this.displayName.equals(other.displayName))
			return false;
		if (this.phoneNumber == null) {
			if (other.phoneNumber != null)
				return false;
		} else if (!this.phoneNumber.equals(other.phoneNumber))
			return false;
		if (this.email == null) {
			if (other.email != null)
				return false;
		} else if (!this.email.equals(other.email))
			return false;
		return true;
	}

	@Override
	public int hashCode() {
		// Field hashes are summed, with null counting as 0, so equal keys always hash alike.
		// Because the sum ignores order, swapping values between fields (email "a" with phone "b",
		// versus email "b" with phone "a") gives the same hash, and only equals tells them apart.
		return (this.accountName == null ? 0 : this.accountName.hashCode())
				+ (this.displayName == null ? 0 : this.displayName.hashCode())
				+ (this.email == null ? 0 : this.email.hashCode())
				+ (this.phoneNumber == null ? 0 : this.phoneNumber.hashCode());
	}
}

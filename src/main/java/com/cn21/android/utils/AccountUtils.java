package com.cn21.android.utils;

import com.melletix.k9.Account;

import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URLDecoder;

public class AccountUtils {

	/**
	 * The login password kept in the account's store URI, whose user info reads
	 * "AUTHTYPE:user:password" with URL-encoded parts; "PLAIN:a:p%40w" gives "p@w". Null when the
	 * URI holds no password.
	 */
	public static String getPassword(Account account) {
		try {
			String userInfo = new URI(account.getStoreUri()).getRawUserInfo();
			if (userInfo == null) {
				return null;
			}
			String[] parts = userInfo.split(":");
			return parts.length > 2 ? URLDecoder.decode(parts[2], "UTF-8") : null;
		} catch (URISyntaxException e) {
			return null;
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}
}

/*
 * Container for a list of extended user records, starting empty rather than null.
 */
package com.cyrovio.mailapp.cloud189sdk.data;

import java.util.ArrayList;

public class UserExtResult {
	public ArrayList<UserInfoExt> userExtList = new ArrayList<UserInfoExt>();
}

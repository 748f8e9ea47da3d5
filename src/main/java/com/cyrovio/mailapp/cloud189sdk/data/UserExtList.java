/*
 * A plain holder wrapping a list of UserInfoExt records that starts out empty, not null.
 */
package com.cyrovio.mailapp.cloud189sdk.data;

import java.util.ArrayList;

public class UserExtList {
    public ArrayList<UserInfoExt> userExtList=new ArrayList<UserInfoExt>();
}

/*
 * Plain holder for the parsed getAccountStatus reply, including quota and quota used.
 */
package com.cyrovio.mailapp.mailapi.data;

public final class AccountStatus {
	
    public String createTime;
	
    public long ouId;
		
    public long quota;
	
    public long quotaused;
			
    public String userAlias;
	
    public long userStatus;
	
    public String provinceName;
}

/*
 * Background task that stores an account name and password through AuthorizerFor189 and returns
 * the status code it gives.
 */
package com.cn21.android.utils;

import android.content.Context;

import cn.com.chinatelecom.account.lib.for189.AuthorizerFor189;

import com.cn21.android.util.AsyncFramework;

public class CompAdd189Task extends AsyncFramework<String, Void, Integer>{

	Context mContext;
	
	public CompAdd189Task(Context context) {
		super();
		mContext = context;
	}
	
	private int addPassInfo(Context context,String userName,String userPassword){
		Context myContext = context.getApplicationContext();   
		AuthorizerFor189 mAuth = null;
		// Stays -1 when creating the authorizer or adding the account throws, since the exception
		// is swallowed.
		int flag=-1;
        try {
        	mAuth = new AuthorizerFor189(myContext);
        	flag = mAuth.addAccountInfo(userName, userPassword);
		} catch (Exception e) {}
        return flag;
	}
	
	@Override
	protected Integer doInBackground(String... params) {
		String account = params[0];
		// Only the text before the first '@' is passed on as the user name; a null account is
		// passed through unchanged.
		if(account!=null&&account.contains("@")){
			account = account.substring(0, account.indexOf("@"));
		}
		String PWD = params[1];
		int retCode = addPassInfo(mContext, account, PWD);
		return retCode;
	}

}

/*
 * Click listener that closes the given MailCheckAndFetchSetting screen by calling its finish
 * method.
 */
package com.cyrovio.mailapp.activity.setup;

import android.view.View;

//结束邮件检查配置
class MailCheckFinishListener implements android.view.View.OnClickListener{
final MailCheckAndFetchSetting setting;
		
	MailCheckFinishListener(MailCheckAndFetchSetting setting){
		this.setting = setting;
	}
	
	public void onClick(View v){
		setting.finish();
	}
}

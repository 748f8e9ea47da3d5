/*
 * Click listener that closes the given MessageNoticeSetting screen by calling its finish method.
 */
package com.cyrovio.mailapp.activity.setup;

import android.view.View;

//结束消息提醒配置
class MessageNoticeFinishListener implements android.view.View.OnClickListener{
final MessageNoticeSetting setting;
		
	MessageNoticeFinishListener(MessageNoticeSetting setting){
		this.setting = setting;
	}
	
	public void onClick(View v){
		setting.finish();
	}
}

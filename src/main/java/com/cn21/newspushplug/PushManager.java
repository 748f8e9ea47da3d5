/*
 * Singleton that controls news push through two switches stored in Preferences: regular news uses
 * topic "list" and hot news uses topic "one". Turning a switch on allows push messages, starts
 * polling and subscribes to its topic. Turning one off unsubscribes it and stops push and polling
 * only when the other switch is also off. Overall status is derived from the two stored switches,
 * and every method uses the Context stored by init.
 */
package com.cn21.newspushplug;

import android.content.Context;
import android.os.AsyncTask;

import com.cn21.newspushplug.utils.ClientUtil;
import com.cn21.newspushplug.utils.Preferences;
import com.cn21.newspushplug.utils.SingletonBase;
import com.cn21.push.PushService;

public class PushManager extends SingletonBase {
	Context appContext;
	//0: close push, 1: open push
	private int push_status = 0;
	private final static int PUSH_CLOSED = 0;
	private final static int PUSH_OPEN = 1;
	
	protected PushManager() {
		super(true);
	}
	
	public static final PushManager getInstance(){
		return SingleHolder.instance;
	}
	
	public void init(Context context){
		appContext = context;
	}
	
	public void openPublishActivity(){
		ClientUtil.openPublishListActivity(appContext);
	}
	
	public void clearPushCache(){
		// The cache is cleared on a background thread, and nothing reports when that work ends.
		new AsyncTask<String, Void, String>() {
			@Override
			protected String doInBackground(String... params) {
				ClientUtil.clearCacheDate(appContext, 0);//执行清空操作
				return null;
			}
		}.execute("");
	}

	/**
	 * 0: 关闭， 1:开启
	 */
	public int getPushServiceStatus(){
		// Open if either switch is on: regular off and hot on gives 1.
		return (regularNewsSwitchStatus() || bombNewsSwitchStatus()) ? PUSH_OPEN : PUSH_CLOSED;
	}
	
	public void startPushService(){
		push_status = PUSH_OPEN;
		PushService.setAllowPushMsg(true, appContext);//打开推送
		ClientUtil.setPushNewsService(null, appContext);//轮询推送消息
		//订阅爆料和精选新闻
		bombNewsSwitch(true);
		regularNewsSwitch(true);
	}
	
	public void stopPushService(){
		push_status = PUSH_CLOSED;
		
		PushService.setAllowPushMsg(false, appContext);//关闭推送
		ClientUtil.cancelPushNewsService(appContext);
		// Hot is switched off first while regular is still stored as on, so push stays allowed;
		// the regular call that follows then sees hot off and disables push and polling.
		bombNewsSwitch(false);
		regularNewsSwitch(false);
	}
	
	public void pushSoundSwitch(boolean flag){
		  new Preferences(appContext).putBoolean("newspush_pref_key_allowPushNewsSound", flag);
	  }
	  
	  public boolean pushSoundSwitchStatus(){
		  return new Preferences(appContext)
					.getBoolean("newspush_pref_key_allowPushNewsSound",
							false);
	  }
	  
	  public void regularNewsSwitch(boolean flag){
		  new Preferences(appContext).putBoolean("newspush_pref_key_regularNews", flag);
		  if(flag){
			  PushService.setAllowPushMsg(true, appContext);//打开推送
			  ClientUtil.setPushNewsService(null, appContext);//轮询推送消息
			  PushService.actionSubscribeTopic(appContext, "list");
		  }else{
			  PushService.actionUnSubscribeTopic(appContext, "list");
			  // The other switch's stored value decides this, so turning off regular news keeps
			  // hot news delivered.
			  if(!bombNewsSwitchStatus()){
				  PushService.setAllowPushMsg(false, appContext);//关闭推送
				  ClientUtil.cancelPushNewsService(appContext);
			  }
		  }
	  }
	  
	  public boolean regularNewsSwitchStatus(){
		  return new Preferences(appContext)
					.getBoolean("newspush_pref_key_regularNews",
							false);
	  }
	  
	  public void bombNewsSwitch(boolean flag){
		  new Preferences(appContext).putBoolean("newspush_pref_key_hotNews", flag);
		  if(flag){
			  PushService.setAllowPushMsg(true, appContext);//打开推送
			  ClientUtil.setPushNewsService(null, appContext);//轮询推送消息
			  PushService.actionSubscribeTopic(appContext, "one");
		  }else{
			  PushService.actionUnSubscribeTopic(appContext, "one");
			  if(!regularNewsSwitchStatus()){
				  PushService.setAllowPushMsg(false, appContext);//关闭推送
				  ClientUtil.cancelPushNewsService(appContext);
			  }
		  }
	  }
	  
	  public boolean bombNewsSwitchStatus(){
		  return new Preferences(appContext)
					.getBoolean("newspush_pref_key_hotNews",
							false);
	  }

	private static class SingleHolder {
		static PushManager instance = new PushManager();
		private SingleHolder(){}
	}
	  
}

/*
 * Activity screen that shows three mail-receiving settings for one account as buttons: check
 * interval, messages loaded per page, and fetch option. Each button's label is found by looking up
 * the current value in a values array and taking the entry at the same index in the parallel
 * entries array. A button click opens SettingSinglechoiceListActivity with its own code, and a
 * RESULT_OK return redraws the labels. The account is found from the uuid that launch passes under
 * "account", and the same key keeps it across state save and restore.
 */
package com.cyrovio.mailapp.activity.setup;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import com.cyrovio.mailapp.ArrayResourceIds;
import com.cyrovio.mailapp.LayoutRes;
import com.cyrovio.mailapp.Mail189App;
import com.cyrovio.mailapp.ResourceIds;
import com.cyrovio.mailapp.activity.BaseActivity;
import com.cyrovio.mailapp.activity.SettingSinglechoiceListActivity;
import com.cyrovio.mailapp.view.NavigationActionBar;
import com.melletix.k9.Account;
import com.umeng.analytics.MobclickAgent;

/**
 * 邮件接收设置界面
 */
public class MailCheckAndFetchSetting extends BaseActivity implements View.OnClickListener{

	/**
	 * 导航条
	 */
	NavigationActionBar navigationBar;
	
	/**
	 * 邮箱账号
	 */
	private Account account;
	
	/**
	 * 检测频率描述List
	 */
	String[] frequencyEntries;
	
	/**
	 * 检测频率值List
	 */
	String[] frequencyValues;
	
	/**
	 * 每次加载邮件数目描述List
	 */
	String[] displayCountEntries;
	
	/**
	 * 每次加载邮件数目值List
	 */
	String[] displayCountValues;
	
	/**
	 * 接收选项描述List
	 */
	String[] fetchItemEntries;
	
	/**
	 * 接收选项值List
	 */
	String[] fetchItemValues;
	
	/**
	 * 用户设置项
	 */

	private Button checkFrequencyBtn;
	private Button displayCountBtn;
	private Button fetchItemBtn;
	
	/**
	 * 初始化页面，入口函数
	 */
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);  
        setContentView(LayoutRes.menu_set_getmail);
        
        navigationBar = (NavigationActionBar) findViewById(ResourceIds.more_menu_titlebar); 
        navigationBar.setNavText("邮件接收选项");
        navigationBar.setBackMode(true);
        navigationBar.getBackBtn().setOnClickListener(new MailCheckFinishListener(this));
        
        // Account通过account uuid获取
		String accountUuid = getIntent().getStringExtra("account");
		// Must come before refreshButtonTexts, which reads the interval and display count from
		// this account.
		account = com.melletix.k9.Preferences.getPreferences(this).getAccount(accountUuid);
        
		// 读取各设置项的描述和取值
		loadOptionArrays();
    	
        // Buttons are looked up and wired before the first label refresh below.
        checkFrequencyBtn = (Button) findViewById(ResourceIds.check_frequency_btn);	
        displayCountBtn = (Button) findViewById(ResourceIds.diaplay_count_btn);		
        fetchItemBtn = (Button) findViewById(ResourceIds.fetch_item_btn);	
        
        checkFrequencyBtn.setOnClickListener(this);
        displayCountBtn.setOnClickListener(this);
        fetchItemBtn.setOnClickListener(this);
        
        refreshButtonTexts();
    }
	
	/**
	 * 从资源中读取各设置项的描述和取值
	 * 
	 * 描述与取值数组一一对应
	 */
	private void loadOptionArrays() {	
		// Each entries array is read together with its values array. refreshButtonTexts indexes
		// both with the same position, so the two must have the same order and length.
		frequencyEntries = getApplicationContext().getResources().getStringArray(ArrayResourceIds.account_settings_check_frequency_entries);
		frequencyValues = getApplicationContext().getResources().getStringArray(ArrayResourceIds.account_settings_check_frequency_values);
	
		displayCountEntries = getApplicationContext().getResources().getStringArray(ArrayResourceIds.account_settings_display_count_entries);
		displayCountValues = getApplicationContext().getResources().getStringArray(ArrayResourceIds.account_settings_display_count_values);
	
		fetchItemEntries = getApplicationContext().getResources().getStringArray(ArrayResourceIds.account_settings_show_frech_item);
		fetchItemValues = getApplicationContext().getResources().getStringArray(ArrayResourceIds.account_settings_show_frech_item_values);
	}
	
	/**
	 * 从account配置中初始化界面
	 */
	private void refreshButtonTexts(){
		// Values are matched as strings. An interval of 30 minutes becomes "30" and is looked up
		// in frequencyValues, and the entry at that index becomes the label.
		String value = String.valueOf(account.getAutomaticCheckIntervalMinutes());
	    int index = indexOfValue(frequencyValues, value);
	    String entry = frequencyEntries[index];
	    // Index 0 is shown bare. Any other index gets a fixed suffix: a value found at position 2
	    // shows frequencyEntries[2] followed by the suffix.
	    if(index == 0){
	    	checkFrequencyBtn.setText(entry);
	    }else{
	    	checkFrequencyBtn.setText(entry + "自动接收一次");
	    }
	    
	    
	    value = String.valueOf(account.getDisplayCount());
	    index = indexOfValue(displayCountValues, value);
	    entry = displayCountEntries[index];
	    // The count entry is wrapped in fixed text before and after.
	    displayCountBtn.setText("每次显示加载" + entry + "邮件");
	    
	    
	    // Read from a static app getter that takes no account, unlike the two values above.
	    value = Mail189App.getFetchType() + "";
	    index = indexOfValue(fetchItemValues, value);
	    entry = fetchItemEntries[index];
	    fetchItemBtn.setText(entry);	    
	    
	}
	
	public static int indexOfValue(String [] array,String value){
		int i = 0 ;
		int len = array.length;
		// Linear scan with equals that returns the first matching index, or -1 when nothing
		// matches, including for an empty array. A null element in the array throws.
		for(i = 0 ; i < len ; i++){
			if(array[i].equals(value))
			 return i;
		}
		return -1;
	}
	
	public static void launch(Context context, Account account) {
        Intent i = new Intent(context, MailCheckAndFetchSetting.class);
        // Only the uuid is passed; onCreate looks the account up again from preferences.
        i.putExtra("account", account.getUuid());
        context.startActivity(i);
    }

	@Override
	public void onActivityResult( int requestCode , int resultCode , Intent data)
	{
		// Labels are redrawn only when the chooser returns RESULT_OK; any other result leaves them
		// as they were.
		if (resultCode == RESULT_OK){ 
			//更新界面
			refreshButtonTexts();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onClick(View v) {
		if( v == checkFrequencyBtn ){  //检查频率列表
			MobclickAgent.onEvent(this, "Frequency");
			// Each button logs its own analytics event and then opens the same chooser with its
			// own code: 1 for interval, 2 for display count, 3 for fetch option.
			SettingSinglechoiceListActivity.launch(this, account,
				1);
		}else if( v == displayCountBtn ){  //每次显示数量
			MobclickAgent.onEvent(this, "MailNumber");
			SettingSinglechoiceListActivity.launch(this, account,
					2);
		}else if( v == fetchItemBtn ){  //接收选项
			MobclickAgent.onEvent(this, "MailReceiveOptions");
			SettingSinglechoiceListActivity.launch(this, account,
					3);
		}
	}		
	    
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // Runs after onCreate, so a saved uuid replaces the account looked up from the intent. An
        // empty or missing uuid keeps the intent's account.
        if (savedInstanceState != null) {
            String accountUuid = savedInstanceState.getString("account");
            if (!TextUtils.isEmpty(accountUuid)) {
                this.account = com.melletix.k9.Preferences.getPreferences(this).getAccount(accountUuid);
            }
        }
        super.onRestoreInstanceState(savedInstanceState);
    }
    
    @Override
    public void onResume() {
    	
        super.onResume();
    }
    
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Stored under the same key that onRestoreInstanceState reads.
        outState.putString("account", account.getUuid());
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onPause(){
    	super.onPause();
    }
    
}

/*
 * Shows one help entry. launch passes an index as "extra_index", and onCreate looks up the title
 * and answer at that index in HelpPageActivity's two parallel arrays, closing at once when no
 * index arrives.
 */
package com.cyrovio.mailapp.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.cyrovio.mailapp.LayoutRes;
import com.cyrovio.mailapp.ResourceIds;
import com.cyrovio.mailapp.view.NavigationActionBar;

public class SettingHelpDetailActivity extends BaseActivity {
	
	NavigationActionBar titleBar;

	
	/**
	 * Help Index
	 */
	private int helpIndex;
	
	/**
	 * 跳转到帮助页
	 * @param helpIndex 帮助页位置
	 */
	public static void launch(Context context,int helpIndex){
		Intent mIntent=new Intent(context,SettingHelpDetailActivity.class);
		mIntent.putExtra("extra_index", helpIndex);
		context.startActivity(mIntent);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutRes.setting_help_answer);
		titleBar = (NavigationActionBar) findViewById(ResourceIds.more_menu_titlebar);
		titleBar.setNavText("帮助");
		titleBar.setBackMode(true);
		titleBar.getBackBtn().setOnClickListener(new HelpBackClickListener(this));
		
		// -1 is the default when the extra is missing; finish() then closes the screen and leaves
		// the text views empty.
		helpIndex = getIntent().getIntExtra("extra_index", -1);
		TextView title=(TextView) findViewById(ResourceIds.help_title_tv);
		TextView answer=(TextView) findViewById(ResourceIds.help_answer_tv);
		
		if(helpIndex==-1){
			finish();
		}else{
			// One index selects from both titles and answers, so the two arrays must keep the same
			// order and length.
			String titleStr=HelpPageActivity.titles[helpIndex];
			String answerStr=HelpPageActivity.answers[helpIndex];
			title.setText(titleStr);
			answer.setText(answerStr);
			
			
		}
		
	}
}

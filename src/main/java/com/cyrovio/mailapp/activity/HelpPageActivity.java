/*
 * Shows a list of help titles under a navigation bar with a back button. The titles and answers
 * are read into static arrays from the application resources when the class loads. Only the titles
 * are handed to the list adapter. Item clicks and the back button go to listener objects built
 * with this activity.
 */
package com.cyrovio.mailapp.activity;

import android.os.Bundle;
import android.view.Window;
import android.widget.ListView;

import com.cyrovio.mailapp.ArrayResourceIds;
import com.cyrovio.mailapp.LayoutRes;
import com.cyrovio.mailapp.Mail189App;
import com.cyrovio.mailapp.ResourceIds;
import com.cyrovio.mailapp.view.NavigationActionBar;

public class HelpPageActivity extends BaseActivity {
	/**
	 * Loaded once when the class is initialised, from Mail189App.app, so that instance must
	 * exist before this class is first used.
	 */
	public final static String[] titles=Mail189App.app.getResources().getStringArray(ArrayResourceIds.help_titles);
	public final static String[] answers=Mail189App.app.getResources().getStringArray(ArrayResourceIds.help_answers);
	NavigationActionBar navigationBar;
	private ListView listView;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The window feature is requested before setContentView, as Android requires.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(LayoutRes.help_page);
		
		navigationBar=(NavigationActionBar)findViewById(ResourceIds.more_menu_titlebar);
		navigationBar.setNavText("帮助");
		navigationBar.setBackMode(true);
		navigationBar.getBackBtn().setOnClickListener(new HelpPageBackListener(this));
		listView=(ListView) findViewById(ResourceIds.set_listview);
		HelpPageAdapter adapter=new HelpPageAdapter(this,titles);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new HelpItemClickListener(this));
	}
	
	final void closePage(){
		finish();
	}
}

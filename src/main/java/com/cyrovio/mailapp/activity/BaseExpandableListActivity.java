/*
 * ExpandableListActivity base that only adds analytics. MobclickAgent gets error reporting at
 * creation and pause/resume reporting after that. NetStat page tracking runs under
 * "189ExpandableListActivity" when BaseXmlParser enables it.
 */
package com.cyrovio.mailapp.activity;

import android.app.ExpandableListActivity;
import android.os.Bundle;

import com.cyrovio.mailapp.BaseXmlParser;
import com.eshore.network.stat.NetStat;
import com.umeng.analytics.MobclickAgent;

public class BaseExpandableListActivity extends ExpandableListActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		MobclickAgent.setDebugMode(false);
		MobclickAgent.onError(this);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		if(BaseXmlParser.isNetStatEnabled()){
			NetStat.onPausePage("189ExpandableListActivity");
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		if(BaseXmlParser.isNetStatEnabled()){
			NetStat.onResumePage();
		}
	}

}

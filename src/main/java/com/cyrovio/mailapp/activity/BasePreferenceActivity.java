/*
 * Base for the app's PreferenceActivity screens. It applies the configured language before
 * super.onCreate, restores and saves the active account through Mail189App, and reports pause and
 * resume to MobclickAgent and, when enabled, to NetStat. On resume it either sets
 * Mail189App.exiting or finishes itself, depending on whether the app is in the foreground.
 */
package com.cyrovio.mailapp.activity;

import android.os.Bundle;
import android.preference.PreferenceActivity;

import com.cn21.android.util.TaskRegistry;
import com.cyrovio.mailapp.BaseXmlParser;
import com.cyrovio.mailapp.Mail189App;
import com.eshore.network.stat.NetStat;
import com.umeng.analytics.MobclickAgent;

public class BasePreferenceActivity extends PreferenceActivity {
	
    private TaskRegistry helper;
    
    protected void restoreAppState(Bundle savedInstanceState) {
		((Mail189App) getApplication()).restoreActiveAccount(savedInstanceState);
	}
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The locale is applied first so the preference screens are built with the chosen
        // language.
        BaseActivity.applyLocale(this, Mail189App.getLanguage());
        super.onCreate(savedInstanceState);
        
        if (savedInstanceState != null) {
         	restoreAppState(savedInstanceState);
        }
        
        MobclickAgent.setDebugMode(false);
        MobclickAgent.onError(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (helper != null) {
            helper.cancelAll();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Tasks are cancelled only when the activity is finishing; onDestroy also cancels them.
        if (helper != null && isFinishing()) {
            helper.cancelAll();
        }
        MobclickAgent.onPause(this);
        if(BaseXmlParser.isNetStatEnabled()){
			NetStat.onPausePage("189PreferenceActivity");
		}
    }
    
    @Override
    protected void onResume() {
    	// NetStat is notified before super.onResume, matching the order used in BaseActivity.
    	if(BaseXmlParser.isNetStatEnabled()){
			NetStat.onResumePage();
		}
        super.onResume();
        MobclickAgent.onResume(this);
        Mail189App app = (Mail189App) getApplication();
        // This branch sets only the exiting flag; there are no date formats to refresh here.
        if (app == null || !app.isForeground()) {
			Mail189App.exiting = true;
			return;
		}
        
        finish();
        if (BaseXmlParser.isNetStatEnabled()) {
			NetStat.exit();
		}
    }
    
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        ((Mail189App)getApplication()).saveActiveAccount(outState);
    }
    
}

/*
 * Base for the app's ListActivity screens. It hides the title, applies the configured language
 * before super.onCreate, restores and saves the active account through Mail189App, and reports the
 * lifecycle to MobclickAgent and optionally to NetStat. With volume-key navigation on, volume up
 * and down move the list selection one row, and both the key-down and key-up events are consumed.
 * Tasks in the lazily created TaskRegistry are cancelled on finish or destroy. The date and time
 * formats are loaded at creation and reloaded on resume when the app is not in the foreground.
 */
package com.cyrovio.mailapp.activity;

import android.app.ListActivity;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;

import com.cn21.android.util.TaskRegistry;
import com.cyrovio.mailapp.BaseXmlParser;
import com.cyrovio.mailapp.Mail189App;
import com.eshore.network.stat.NetStat;
import com.melletix.k9.helper.DateFormatHelper;
import com.umeng.analytics.MobclickAgent;

import java.text.DateFormat;

public class BaseListActivity extends ListActivity {
    /**
     * Lazily created by getHelper; null until a subclass registers work.
     */
    private TaskRegistry helper;

    private DateFormat dateFormat;
    private DateFormat timeFormat;

    private void initFormats() {
        dateFormat = DateFormatHelper.getDateFormat(this);
        timeFormat = android.text.format.DateFormat.getTimeFormat(this);
    }

    public TaskRegistry getHelper() {
        if (helper == null) {
            helper = new TaskRegistry();
        }
        return helper;
    }

	protected void restoreAppState(Bundle savedInstanceState) {
		((Mail189App) getApplication()).restoreActiveAccount(savedInstanceState);
	}

    /**
     * Set in onCreate, so it is null if called before the activity is created.
     */
    public DateFormat getDateFormat() {
        return dateFormat;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Both the title request and the locale must come before super.onCreate to take effect.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        BaseActivity.applyLocale(this, Mail189App.getLanguage());
        super.onCreate(savedInstanceState);

		if (savedInstanceState != null) {
			restoreAppState(savedInstanceState);
		}

        initFormats();
        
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
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled = false; 

        // Without volume-key navigation the cases fall through to the default handling.
        switch (keyCode) {
            // With navigation off there is no break, so control falls into the VOLUME_DOWN case,
            // fails the same check, and reaches the default handling.
            case KeyEvent.KEYCODE_VOLUME_UP: {
                ListView lv = getListView();
                if (Mail189App.isVolumeKeyNavigationEnabled()) {
                    int currentPosition = lv.getSelectedItemPosition();

                    // In touch mode nothing is selected, so the first visible row is the starting
                    // point.
                    if (currentPosition == AdapterView.INVALID_POSITION || lv.isInTouchMode()) {
                        currentPosition = lv.getFirstVisiblePosition();
                    }

                    // The selection moves up only from row 1 or later. Starting at row 0 stays
                    // put, yet the key is still consumed.
                    if (currentPosition > 0) {
                        lv.setSelection(currentPosition - 1);
                    }

                    handled = true;
                    break;
                }
            }
            
            case KeyEvent.KEYCODE_VOLUME_DOWN: {
                ListView lv = getListView();
                if (Mail189App.isVolumeKeyNavigationEnabled()) {
                    int currentPosition = lv.getSelectedItemPosition();

                    if (currentPosition == AdapterView.INVALID_POSITION || lv.isInTouchMode()) {
                        currentPosition = lv.getFirstVisiblePosition();
                    }

                    // The selection moves to the next row from the selected or first visible one.
                    // For example, with the first visible row at 5 in touch mode, the selection
                    // goes to 6.
                    if (currentPosition < lv.getCount()) {
                        lv.setSelection(currentPosition + 1);
                    }
                    
                    handled = true;
                    break;
                }
            }
            
            default:
                handled = super.onKeyDown(keyCode, event);
        }

        return handled;
    }
    
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        boolean handled = false; 

        // The matching key-up is consumed as well, so neither half of the volume key press reaches
        // the default handling while navigation is on.
        if (Mail189App.isVolumeKeyNavigationEnabled() && (keyCode == KeyEvent.KEYCODE_VOLUME_UP || keyCode == KeyEvent.KEYCODE_VOLUME_DOWN)) {
            if (Mail189App.DEBUG) {
                Log.v("k9", "Swallowed key up.");
            }

            handled = true;
        } else {
            handled = super.onKeyUp(keyCode, event);
        }

        return handled;
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Tasks are cancelled only on a real finish; onDestroy covers every other teardown.
        if (helper != null && isFinishing()) {
            helper.cancelAll();
        }
        if(BaseXmlParser.isNetStatEnabled()) {
        	NetStat.onPausePage("189ListActivity");
        }
        MobclickAgent.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
    	if(BaseXmlParser.isNetStatEnabled()) {
    		NetStat.onResumePage();
    	}

        MobclickAgent.onResume(this);
        
        Mail189App app = (Mail189App) getApplication();
        // Without a foreground app, the formats are refreshed and Mail189App.exiting is set;
        // otherwise the screen finishes and NetStat is told to exit.
        if (app == null || !app.isForeground()) {

			initFormats();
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

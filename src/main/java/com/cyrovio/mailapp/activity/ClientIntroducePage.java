/*
 * Startup screen that does one of three things: exits when storage is low, skips straight to
 * MainActivity, or shows a two-page swipe introduction. onCreate compares the saved upgrade code
 * with the installed version code; a change clears introducePage, so the introduction shows once
 * more after each upgrade. When the introduction shows, initPages, initIndicator and initPager
 * build the pager and its dot row, and introducePage is set and saved. finishIntro starts
 * MainActivity and closes this screen; it runs on back or when the introduction was already seen.
 */
package com.cyrovio.mailapp.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;

import com.cn21.android.utils.CompGet189Task;
import com.cn21.android.utils.MailUtils;
import com.cn21.android.utils.NetworkReporter;
import com.cyrovio.mailapp.BaseXmlParser;
import com.cyrovio.mailapp.DrawableIds;
import com.cyrovio.mailapp.LayoutRes;
import com.cyrovio.mailapp.Mail189App;
import com.cyrovio.mailapp.report.ReportManager;
import com.cyrovio.mailapp.ResourceIds;
import com.cyrovio.mailapp.backup.BackupManager;

import java.util.ArrayList;
import java.util.List;

public class ClientIntroducePage extends BaseActivity{
    List<View> pages;
    private ViewPager pager;
    private LayoutInflater inflater;
   
    private ImageView pointView;
    ImageView[] points;
    ViewGroup rootView,pointGroup;
    
    int firstPosition = 0;
    int secondPosition = 0;
    
    int scrollCount = 0;
    
    public void initPages(){
    	pages = new ArrayList<View>();
    	inflater = getLayoutInflater();
        pages.add(inflater.inflate(LayoutRes.introduce_lay1, null));
        pages.add(inflater.inflate(LayoutRes.introduce_lay2, null));
    }
    
    public void initIndicator(){
    	rootView= (ViewGroup) inflater.inflate(LayoutRes.client_introduce_page, null);
    	pointGroup =(ViewGroup)rootView.findViewById(ResourceIds.viewGroup);
    	// One dot per page; the first starts white to mark page 0 and the rest start black.
    	points = new ImageView[pages.size()];
    	for(int i=0;i<pages.size();i++){
    		pointView = new ImageView(this);
        	// The size is 15 by 15 in raw pixels, so the dots' physical size varies with screen
        	// density.
        	pointView.setLayoutParams(new ViewGroup.LayoutParams(15,15));
        	
        	points[i] = pointView;
        	if(i==0){
        		points[i].setBackgroundResource(DrawableIds.white_point);
        	}else{
        		points[i].setBackgroundResource(DrawableIds.black_point);
        	}
        	pointGroup.addView(points[i]);
    	}
    	// The whole page, including the pager that initPager looks up in rootView, becomes the
    	// content view here.
    	setContentView(rootView);
    }
    
    public void initPager(){
    	 pager=(ViewPager)rootView.findViewById(ResourceIds.vPager);
         
         pager.setAdapter(new IntroducePagerAdapter(this,pages));
         
         pager.setCurrentItem(0);
        
        pager.setOnPageChangeListener(new IntroducePageChangeListener(this));
    }
    

    /**
     * Also runs when the introduction was already seen and pages was never built, which is why
     * both fields are null-checked.
     */
    public void finishIntro() {
    	MainActivity.start(this);
    	if(pages!=null){
    		pages.clear();
    	}
    	if(points!=null){
    		points = null;
    	}
        finish();
    }
    
    @Override
    public void onBackPressed() {
    	finishIntro();
    }
    
    @Override
    public void onCreate(Bundle savedInstance) {
    	// 存储空间不足时提示后退出进程
    	if (MailUtils.getAvailableStorageSize() < 5*1024*1024) {
            // 5*1024*1024 is 5 MiB. Below that, a separate thread shows a toast, the screen waits
            // 1.5 s so the toast can appear, and then the process kills itself.
            new StartFailedToastThread(ClientIntroducePage.this).start();
            try {
                Thread.sleep(1500);
            } catch (InterruptedException e) {
            }
            finish();
            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(10);
        } else {
        	
            super.onCreate(savedInstance);
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            if (BaseXmlParser.isBackupEnabled() && BaseXmlParser.isBackupReminderEnabled()) {
                BackupManager.getInstance().checkBackupReminder(getApplicationContext());
            }
            // 设置background状态
            Mail189App.applyBackgroundState(getApplicationContext(), true);
            ReportManager.getInstance().reportStartup();
            int versionCode = NetworkReporter.getVersionCode(getApplicationContext());
            // Example: upgrade 5 with installed version 6 sets introducePage false and upgrade 6,
            // so the pages show and both values are saved below.
            if(Mail189App.upgrade != versionCode){
                Mail189App.introducePage = false;
                Mail189App.upgrade = versionCode;
            }
            if(Mail189App.introducePage == true){
            	finishIntro();
            	}
            else {
            	if(BaseXmlParser.isAccountCacheEnabled()){
                     CompGet189Task.GetAccTask changeAccountCacheTask = new CompGet189Task.GetAccTask(getApplicationContext()); 
                     changeAccountCacheTask.execute();
                }
                // Order matters here. `initPages` sets `inflater` and `pages`, `initIndicator`
                // needs both and creates `rootView`, and `initPager` needs `rootView`.
                initPages();
                initIndicator();
                initPager();
                if( Mail189App.introducePage == false){
                	// Set before saving, so the next start with the same version goes straight to
                	// MainActivity.
                	Mail189App.introducePage = true;
                	Mail189App.savePreferences( com.melletix.k9.Preferences.getPreferences(this).getPreferences().edit() );
                }
            }          
        }
    }
}

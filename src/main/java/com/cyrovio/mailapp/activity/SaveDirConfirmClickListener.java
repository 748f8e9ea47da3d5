/*
 * Confirms the directory shown in pathView when selectButton is clicked. A writable directory is
 * either saved as the app's download directory, when the activity's operator is "menu_setting", or
 * returned to the caller as intent data with RESULT_OK; either way the activity then finishes. A
 * path that is not a writable directory only shows a toast and keeps the screen open, and an empty
 * path just finishes.
 */
package com.cyrovio.mailapp.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.cn21.android.utils.MailUtils;
import com.cyrovio.mailapp.Mail189App;
import com.melletix.k9.Preferences;

import java.io.File;

/**
 * 功能： Mail189SetsaveDirActivity内部类
 */
class SaveDirConfirmClickListener implements View.OnClickListener {
    SaveDirConfirmClickListener(Mail189SetsaveDirActivity activity) {
        this.activity = activity;
    }
    
    final Mail189SetsaveDirActivity activity;
    
    @Override
    public void onClick(View v)
    {
        Intent saveIntent = null;
        // Clicks from any other view are ignored.
        if (v == activity.selectButton)
        {
            saveIntent = new Intent();
            
            
            String savaDir = activity.pathView.getText().toString().trim();
            
            /* 添加对空、不可写文件夹目录的判断 */
            if (savaDir != null && savaDir.length() > 0)
            {
                File file = new File(savaDir);
                if(file.isDirectory() && file.canWrite()){
                    // Only used in the result branch; the plain path is parsed as a URI string
                    // with no scheme.
                    Uri uriData = Uri.parse(savaDir);
                    
                    //如果此时是设置用户下载目录页面，那么设置存储目录；否则表示是选择文件存储目录，那么返回选择到的存储目录
                    if(activity.operator != null && activity.operator.equals("menu_setting")){
                        /* 将新的存储path保存到Mail189App中 */
                        Mail189App.setSaveDir(savaDir);
                        /* 将下载文件存储目录保存到SharedPreferences中 */
                        Mail189App.savePreferences(Preferences.getPreferences(activity).getPreferences().edit());
                        
                        
                    }else{
                        saveIntent.setData(uriData);
                        activity.setResult(Activity.RESULT_OK, saveIntent);
                        
                    }
                    activity.finish();
                }else{
                    MailUtils.showLongToast(activity, file.getName()+"该目录无权限保存文件");
                }
            }else {
                activity.finish();
            }
        }
    }
}

/*
 * On click, starts a ContactBackupTask only when a network is active; otherwise it shows the
 * app_network_unconnect string as a short toast and does nothing else.
 */
package com.cyrovio.mailapp.activity;

import android.view.View;
import android.widget.Toast;

import com.cn21.android.utils.NetworkReporter;
import com.cyrovio.mailapp.Mail189App;
import com.cyrovio.mail21cn.R;
import com.melletix.k9.K9;

/**
 * 功能： LocalContactImportActivity内部类
 */
class NetworkCheckedStartListener implements View.OnClickListener {
    
    public NetworkCheckedStartListener(LocalContactImportActivity activity,boolean overwrite) {
        this.activity = activity;
        this.overwrite = overwrite;
    }
    
    private boolean overwrite;

    final LocalContactImportActivity activity;

    @Override
    public void onClick(View view) {
        if(null == NetworkReporter.getActiveNetworkInfo2(activity))
        {
            Toast.makeText(activity, activity.getString(R.string.app_network_unconnect), Toast.LENGTH_SHORT).show();	
        }else{
            // The task runs on the executor from Mail189App.getSingleExecutor and registers itself
            // with the activity's helper; the overwrite flag fixed at construction is passed
            // through.
            new ContactBackupTask(activity,activity.getHelper(),overwrite).executeOnExecutor(((Mail189App) K9.app).getSingleExecutor(), new Void[0]);
        }
    }

}

package com.cn21.newspushplug.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

//service base for other service
public class NewsServiceBase extends Service{
	// Binder given to clients
    private final IBinder m_Binder = new LocalBinder(this);
	
    @Override
	public IBinder onBind(Intent intent) {
		return m_Binder;
	}
    
    // Class used for the client Binder; hands out the service instance itself.
    public static class LocalBinder extends Binder {
    	final NewsServiceBase service;
        public LocalBinder(NewsServiceBase service) {
        	this.service=service;
        }
        
        NewsServiceBase getService() {
        	return service;
        }
    }
}

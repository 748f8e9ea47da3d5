/*
 * Background service that, when created during the 17:00 hour, reads the subscribed keywords from
 * the database and asks the server on a worker thread for news pushed for them since the last
 * recorded push time. The listener built in onCreate receives the reply and hands the parsed
 * entity to handlePushNews. That method saves each item with its keyword and posts a single
 * notification, and the listener then stops the service whatever the outcome. The push time saved
 * in preferences by handlePushNews is the value runTask sends on the next run, so the two act as a
 * cursor across runs.
 */
package com.cn21.newspushplug.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.cn21.newspushplug.business.GetSubedKeywordsPushList;
import com.cn21.newspushplug.dao.SubedKeywordDAO;
import com.cn21.newspushplug.dao.SubedKeywordsPushListDAO;
import com.cn21.newspushplug.entity.KeywordsPushDBEntity;
import com.cn21.newspushplug.entity.KeywordsPushEntity;
import com.cn21.newspushplug.entity.SubedKeywordEntity;
import com.cn21.newspushplug.entity.SubedListItemEntity;
import com.cn21.newspushplug.listener.ClientGetChannelListListener;
import com.google.gson.JsonObject;
import com.cn21.newspushplug.utils.JsonUtil;
import com.cn21.newspushplug.utils.NewsAppClient.Client_Error;
import com.cn21.newspushplug.utils.Preferences;
import com.cn21.newspushplug.utils.ResourceReflect;
import com.cn21.utils.ManifestMetaData;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.StringTokenizer;

public class SubedKeywordPushService extends NewsServiceBase{

    static final String	TAG							= SubedKeywordPushService.class.getSimpleName();
    private Context context;
    Preferences pref = null;    
    final static public String PUSH_NEWS_AM = "PUSH_NEWS_AM";
    final static public String PUSH_NEWS_PM = "PUSH_NEWS_PM";

    @Override
    public void onCreate() {
        context = getApplicationContext();
        Log.i(TAG, "get push news service create!!!");
        
        pref = new Preferences(context);
        
        // Every branch ends in stopSelf, so the service lives for one request only. A null parse
        // result skips handling but still stops, and any exception from handlePushNews is logged
        // and swallowed so that stopSelf still runs.
        m_Listener = new ClientGetChannelListListener(){
            @Override
            public void onGetNewsListResponse(final JsonObject elem,
                    Client_Error errCode){
                Log.d(TAG, "get channel list result:"+errCode);
                if (errCode == Client_Error.CLIENT_ERROR_SUCCESS && elem != null){                   
                    KeywordsPushEntity keywordsPushEntity 
                        = JsonUtil.fromJsonString(elem.toString(), KeywordsPushEntity.class);
                    if (keywordsPushEntity != null){
                        Log.d(TAG, "push keywords--"+keywordsPushEntity.content.size()+"; keywords--"+keywordsPushEntity.keywords);
                        try{
                            handlePushNews(keywordsPushEntity);
                        } catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                    stopSelf();
                } else {
                    Log.d(TAG, "get channel list from server fail! error msg:"+errCode);
                    stopSelf();
                }                
            }
            
        };

        // Only a creation inside the 17:00 hour, for example 17:42, fetches pushes; any other hour
        // stops the service without contacting the server.
        Date date = new Date();
        int hours = date.getHours();
            
        if ( hours == 17){
            runTask(); 
        } else {
            stopSelf();
        }
        
    }

    
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.i(TAG, "Received start id " + startId + ": " + intent);
        // We want this service to continue running until it is explicitly
        // stopped, so return sticky.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        Log.i(TAG, "service on destroy!!!");
        pref = null;
        m_Listener = null;
        m_Thread = null;
    }   
    
    private Thread m_Thread;
    ClientGetChannelListListener m_Listener;
    
    /**
     * content is a list of groups aligned by index with the comma-separated keywords, so
     * content.get(i) belongs to keys[i], and more groups than keywords makes keys[keyIdx] throw.
     * Example: keywords "a,b" with content [[X,Y],[Z]] inserts three rows, X and Y under "a" and Z
     * under "b", and the notification is titled X.
     */
    final void handlePushNews(KeywordsPushEntity keywordsPushEntity){
        Log.d(TAG, "handlePushNews-- currentThread--"+Thread.currentThread().getName());
        String firstPushNews_title = null;
        ArrayList<String> pushedTitlesList = new ArrayList<String>();  
        String[] keys = keywordsPushEntity.keywords.split(",");
        int zidx = 0;
        String pushTime = keywordsPushEntity.pushTime;
        // The cursor is stored with spaces encoded as %20 before any row is inserted, so it
        // advances even if a later step throws.
        pref.putString("KEYWORDS_LAST_PUSH_TIME", pushTime.replace(" ","%20"));
        for (int keyIdx = 0;keyIdx < keywordsPushEntity.content.size();keyIdx++){
            List<SubedListItemEntity> entitys = keywordsPushEntity.content.get(keyIdx);
            for (SubedListItemEntity entity : entitys){
                KeywordsPushDBEntity keywordsPushDBEntity = new KeywordsPushDBEntity();
                keywordsPushDBEntity.keyword = keys[keyIdx];
                keywordsPushDBEntity.pushTime = pushTime;
                keywordsPushDBEntity.entity = entity;
                // Only the first keyword's group supplies the title. If that group is empty, no
                // notification is posted even when later groups have items.
                if (keyIdx == 0){
                    zidx++;
                    if (zidx == 1){
                        firstPushNews_title = entity.title;
                    }
                }
                SubedKeywordsPushListDAO dao = new SubedKeywordsPushListDAO(SubedKeywordPushService.this);
                dao.InsertKeywordsPushDBEntity(keywordsPushDBEntity);
            }
        }
        if (firstPushNews_title != null){
            NotificationManager nm 
            = (NotificationManager) SubedKeywordPushService.this
            .getSystemService(NOTIFICATION_SERVICE);
            Notification notification = new Notification(SubedKeywordPushService.this
                    .getApplicationInfo().icon,firstPushNews_title, System.currentTimeMillis());            
            notification.flags = Notification.FLAG_AUTO_CANCEL;
            // Quiet-hour bounds are "H:M" strings from resources, split on the colon. A value
            // without a colon makes nextToken throw; the listener's catch absorbs this after the
            // rows are already saved.
            String startTime
            = context.getString(
                    ResourceReflect.getInstance(context).
                        getStringRes("newspush_pref_defValue_allowNightPushNewsStartTime"));
            StringTokenizer bTimeTk = new StringTokenizer(startTime, ":");
            int startH = Integer.valueOf(bTimeTk.nextToken());
            int startM = Integer.valueOf(bTimeTk.nextToken());
            
            String endTime
            = context.getString(
                    ResourceReflect.getInstance(context).
                    getStringRes("newspush_pref_defValue_allowNightPushNewsEndTime"));
            StringTokenizer eTimeTk = new StringTokenizer(endTime, ":");
            int endH = Integer.valueOf(eTimeTk.nextToken());
            int endM = Integer.valueOf(eTimeTk.nextToken());
            Date date = new Date();
            int hours = date.getHours();
            int min = date.getMinutes();
            // Sound is added only when this preference is false and the current time is both
            // earlier than the start bound and later than the end bound. Otherwise defaults are
            // left untouched.
            boolean alloclePushNewsSound 
                = pref.getBoolean("newspush_pref_key_allowPushNewsSound", false);
            if (!alloclePushNewsSound){
                if ( (hours < startH || (hours == startH && min < startM)) 
                        &&
                        (hours > endH || (hours == endH && min > endM))
                        )
                    notification.defaults |= android.app.Notification.DEFAULT_SOUND;
            }
            // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent, so its extras
            // always carry the newest batch's push time and keywords.
            Intent pintent = new Intent("com.cn21.android.pushservice.action.notification.CLICK");
            pintent.putExtra("SUBEDKEYWORDS_PUSH_TIME", pushTime);
            pintent.putExtra("SUBEDKEYWORDS", keywordsPushEntity.keywords);
            pintent.putExtra("APP_KEY", ManifestMetaData.getString(context, "21cn_apikey"));
            PendingIntent  pendingIntent = PendingIntent.getBroadcast(context, 0, pintent, PendingIntent.FLAG_UPDATE_CURRENT);
            
            notification.contentIntent = pendingIntent;
            notification.extras.putCharSequence(Notification.EXTRA_TITLE, firstPushNews_title);
            notification.extras.putCharSequence(Notification.EXTRA_TEXT, "");
            // The fixed id makes each new batch replace the previous notification instead of
            // stacking.
            nm.notify(1122, notification);   
        }
    }
    
    /**
     * Joins the keywords with commas, so a, b, c give "a,b,c". The request is made on a separate
     * named thread, with the stored cursor being null on the first run. With no subscriptions the
     * service stops at once.
     */
    private void runTask() {
        SubedKeywordDAO dao = new SubedKeywordDAO(this);
        final List<SubedKeywordEntity> subedKeywordEntities = dao.getSubedKeywordEntities();
        if (subedKeywordEntities != null && subedKeywordEntities.size() > 0){
            Runnable task = new Runnable(){
                public void run()
                {
                    StringBuilder sb = new StringBuilder();
                    for(int i=0;i< subedKeywordEntities.size();i++){
                        SubedKeywordEntity entity = subedKeywordEntities.get(i);
                        if (i == 0){
                            sb.append(entity.keyword);
                        } else {
                            sb.append(",").append(entity.keyword);
                        }
                    }
                    String lastPushTime = pref.getString("KEYWORDS_LAST_PUSH_TIME", null);
                    GetSubedKeywordsPushList.getInstance().doGet(m_Listener, sb.toString(), lastPushTime, getApplicationContext());
                }
            };
            m_Thread = new Thread(null, task, "SUBEDKEYWORD_PUSH_SERVICE_THREAD");
            m_Thread.start();   
        } else {
            stopSelf();
        }
    }
}

/*
 * Queues reporting events from callers and writes them to a local report database on one
 * background worker thread, through a process-wide singleton. onEvent checks its input, appends an
 * EventInfo to mEventList and starts the worker if none is alive. The worker loop peeks at the
 * head of the list, stores it as a flow, action or config record, removes it, starts the scheduled
 * report timer, and sleeps on a ConditionVariable once the list is empty. mEventList also serves
 * as the lock for the shutdown flag and the worker reference; abortService sets the flag and wakes
 * the worker, which clears mWorker as it exits. The parameter and header methods of the service
 * interface do nothing here.
 */
package com.cn21.sdk.ecloud.netapi.impl;

import android.content.Context;
import android.os.ConditionVariable;
import android.text.TextUtils;

import com.cyrovio.mailapp.cloud189sdk.data.ECloudConfig;
import com.cn21.sdk.ecloud.netapi.EventService;
import com.cn21.sdk.ecloud.netapi.SdkContext;
import com.cn21.ecloud.netapi.param.BasicServiceParams;
import com.cn21.sdk.ecloud.netapi.report.ScheduledExternalReportManager;
import com.cn21.sdk.ecloud.netapi.report.bean.Action;
import com.cn21.sdk.ecloud.netapi.report.bean.ConfigInfo;
import com.cn21.sdk.ecloud.netapi.report.bean.FlowBean;
import com.cn21.sdk.ecloud.netapi.report.db.dao.ReportDao;
import com.cn21.sdk.ecloud.netapi.report.db.impl.ReportDaoImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.Header;

public class EventServiceAgent implements EventService{
    private EventServiceAgent(){
    }
    /**
     * Synchronized lazy creation, so concurrent callers share one instance.
     */
    public static synchronized EventServiceAgent getInstance() {
        if(instance == null){
            instance = new EventServiceAgent();
        }
        return instance;
    }
    /**
     * A FIFO queue of pending events; its monitor also guards mbShutdown and mWorker.
     */
    private  ArrayList<EventInfo> mEventList = new ArrayList<EventInfo>();
    private void addEvent(EventInfo info){
        synchronized (mEventList) {
            mEventList.add(info);
        }
        // Opening after the lock is released wakes a worker blocked on an empty list.
        mReqCond.open();
    }
    /**
     * Starts closed, so a worker that finds nothing to do blocks until the first event or an abort
     * opens it.
     */
    private ConditionVariable mReqCond = new ConditionVariable(false);
    private boolean mbShutdown = false;
    Worker mWorker;

    final void loopTask() {
        while(true){
            // Closed before the list is read, so an open() after the read is not lost.
            mReqCond.close();
            synchronized (mEventList){
                // Shutdown is checked before each event, so events still queued at abort time stay
                // in the list until a new worker starts; clearing mWorker under the lock lets
                // onEvent see null and start a fresh thread.
                if (mbShutdown) {
                    mWorker = null;
                    break;
                }
            }
            // The head is only peeked here; it stays in the list until after it has been stored.
            EventInfo eventBean = obainNextEvent();
            if(eventBean == null)
            {
                mReqCond.block();
            }else{
                try {
                    persistEvent(eventBean);
                } catch (NumberFormatException e) {
                    // A flow event with a malformed count is dropped.
                }
                // Removal happens whatever the store returned, so a rejected or malformed event is
                // never retried.
                removeEvent(eventBean);
                // The report timer is started after each processed event.
                ScheduledExternalReportManager.getInstance().startTimer();
            }
        }
    }
    private EventInfo obainNextEvent(){
        synchronized (mEventList) {
            EventInfo bean = null;
            if(mEventList.size() > 0){
                bean = mEventList.get(0);
            };
            return bean;
        }
    }

    private boolean persistEvent(EventInfo eventBean) {
        // The DAO is opened lazily on the worker thread with the first context given to onEvent,
        // and then reused.
        if(mContext == null){
            new IllegalStateException("context is null");
        }
        if(mReportDao == null){
            mReportDao = new ReportDaoImpl(mContext,"com_cn21_ecloud_report_external.db");
        }
        String eventId = eventBean.eventId;
        Map<String,String> map = eventBean.map;
        boolean result = false;
        String userAccount = "";
        // Records carry the current login name, or an empty string when no user or no name is
        // known.
        if (SdkContext.mCurrentUserInfo != null && !TextUtils.isEmpty(SdkContext.mCurrentUserInfo.loginName)){
            userAccount = SdkContext.mCurrentUserInfo.loginName;
        }

        // A missing or non-numeric count makes Long.valueOf or Integer.valueOf throw
        // NumberFormatException, which loopTask catches. Any eventId other than the three handled
        // here stores nothing and returns false.
        if("flow".equals(eventId)){
            FlowBean flowBean = new FlowBean();
            flowBean.userAccount = userAccount;
            flowBean.appKey  = ECloudConfig.msAppKey;
            flowBean.downloadDataFlow = Long.valueOf(map.get("downloadDataflow"));
            flowBean.downloadFileCount = Integer.valueOf(map.get("downloadFileCount"));
            flowBean.uploadDataFlow = Long.valueOf(map.get("uploadDataflow"));
            flowBean.uploadFileCount = Integer.valueOf(map.get("uploadFileCount"));
            flowBean.networkAccessMode = map.get("networkAccessMode");
            flowBean.telecomsOperator = map.get("telecomsOperator");
            result = mReportDao.addFlowEvent(flowBean);

        }else if("action".equals(eventId)){
            Action action = new Action();
            action.userAccount = userAccount;
            action.key = eventBean.subEventId;
            // The caller's map is stored as is, without a copy, so later changes by the caller can
            // reach the record.
            action.values = eventBean.map;
            result = mReportDao.addAction(action);
        }else if("config".equals(eventId)){
            ConfigInfo configInfo = new ConfigInfo();
            configInfo.userAccount = userAccount;
            configInfo.key = eventBean.subEventId;
            configInfo.values = eventBean.map;
            result = mReportDao.addConfig(configInfo);
        }
        return result;
    }

    /**
     * EventInfo does not override equals, so this removes the exact instance that was peeked.
     */
    private void removeEvent(EventInfo eventBean) {
        synchronized (mEventList) {
            mEventList.remove(eventBean);
        }
    }


    @Override
    public void abortService() {
        // Setting the flag under the list lock keeps it in step with the read in loopTask and the
        // reset in onEvent.
        synchronized ( mEventList ) {
            mbShutdown = true;
            // The worker clears mWorker when it exits, so the next onEvent can start a fresh thread.
        }
        // The open wakes a blocked worker so that it sees the flag and exits.
        mReqCond.open();
    }

    @Override
    public void commitParams(BasicServiceParams params) {

    }

    @Override
    public Header[] getLastResponseHeaders(String name) {
        // No HTTP requests are made, so there are never headers to return.
        return null;
    }

    @Override
    public void getParams(BasicServiceParams param) {

    }

    @Override
    public boolean isAborted() {
        synchronized ( mEventList ) {
            return mbShutdown;
        }
    }

    @Override
    public void onEvent(Context context, String eventId, String eventFrom, HashMap<String, String> map) {
        if(context == null){
            throw new IllegalArgumentException("context must not null");
        }else{
            if(mContext == null){
                mContext   = context;
            }
        }

        if(TextUtils.isEmpty(eventId)){
            new IllegalArgumentException("eventId must not null");
        }
        if("config".equals(eventId) || "action".equals(eventId)){
            if(TextUtils.isEmpty(eventFrom)){
                new IllegalArgumentException("subEventId must not null when eventId=config or eventId=action");
            }
        }

        if(map == null || map.size() <= 0){
            throw new IllegalArgumentException("map must not null and size must > 0");
        }
        EventInfo eventBean = new EventInfo();
        eventBean.eventId = eventId;
        eventBean.subEventId = eventFrom;
        eventBean.map = map;
        // The event is queued before the worker check, so a newly started worker finds it at once.
        addEvent(eventBean);

        // The worker starts on the first event, and again after an aborted worker has exited; one
        // that has not exited yet keeps running. The flag is reset under the same lock that
        // abortService uses.
        synchronized ( mEventList ) {
            mbShutdown = false;
            if (mWorker == null) {
                mWorker = new Worker(this,"external_event_thread");
                mWorker.start();
            }
        }
    }
    @Override
    public void resetParams(BasicServiceParams params) {

    }
    /**
     * One queued event: a kind, an optional sub-key used as the key of action and config records,
     * and its values.
     */
    private static class EventInfo{
        String eventId;
        String subEventId;
        Map<String,String> map;
    }
    private static EventServiceAgent instance = null;
    private Context mContext;
    private ReportDao mReportDao;
    /**
     * 用此工作线程去检查事件，状态变化,不断去循环检查mEventList中的待处理的内容，
     */
    private static class Worker extends Thread {
        /**
         * Holds the agent so that run can enter its loop; the thread name identifies it in thread
         * dumps.
         */
        public Worker(EventServiceAgent agent, String threadName) {
            super( threadName );
            mAgent = agent;
        }

        public void run() {
            mAgent.loopTask();
        }

        EventServiceAgent mAgent;
    }
}

/*
 * Process-wide singleton that hands out service agents and takes them back for reuse. Call init
 * first: it stores the app key and secret in ECloudConfig and the context in SdkContext. The
 * frontend, platform, upload and download services each have an ObjectPool built with size 1. A
 * create call acquires an agent from its pool, or builds a new one if the pool returns null. The
 * matching release call returns the agent to that pool. Session-based creates also update
 * SdkContext.mCurrentUserInfo from the session name. Event services bypass pooling.
 */
package com.cn21.sdk.ecloud.netapi;

import android.content.Context;
import android.text.TextUtils;

import com.cn21.android.util.DLog;
import com.cn21.android.util.pool.ObjectPool;
import com.cn21.ecloud.netapi.Session;
import com.cyrovio.mailapp.cloud189sdk.data.ECloudConfig;
import com.cn21.sdk.ecloud.netapi.bean.UserInfo;
import com.cn21.sdk.ecloud.netapi.impl.DownloadServiceAgent;
import com.cn21.sdk.ecloud.netapi.impl.EventServiceAgent;
import com.cn21.sdk.ecloud.netapi.impl.FrontendServiceAgent;
import com.cn21.sdk.ecloud.netapi.impl.PlatformServiceAgent;
import com.cn21.sdk.ecloud.netapi.impl.UploadServiceAgent;

/**
 * This factory is used to create specific service to provide the widely use of main service.
 * 
 * 
 *
 */
public final class ECloudServiceFactory {
	
	/**
	 * One pool per service type, shared by every caller of the singleton. Create methods cast
	 * acquired objects to the concrete agent class, so only agents obtained from this factory
	 * should be released back.
	 */
	private  ObjectPool<FrontendService> mFrontendServicePool= new ObjectPool<FrontendService>(1);
	private  ObjectPool<PlatformService> mPlatformServicePool = new ObjectPool<PlatformService>(1);
	private  ObjectPool<UploadService> mUploadServicePool = new ObjectPool<UploadService>(1);
	private  ObjectPool<DownloadService> mDownloadServicePool = new ObjectPool<DownloadService>(1);
	
	/**
	 * Built eagerly when the class loads, so get() never returns null.
	 */
	private static final ECloudServiceFactory mInstance=new ECloudServiceFactory();
	
	public static final ECloudServiceFactory get(){
		return mInstance;
	}
	
	/**
	 * 配置服务的运行环境
	 * @param context application context
	 * @param appKey
	 * @param appSecret
	 */
	public final void init(Context context,final String appKey, final String appSecret){
		// These are static fields, so calling init again replaces the app credentials for every
		// service created afterwards.
		ECloudConfig.msAppKey=appKey;
		ECloudConfig.msAppSecret=appSecret;
		// Stores the application context, so a passed Activity is not retained.
		SdkContext.mContext=context.getApplicationContext();
	}
	
	/**
	 * A null session or one with an empty name leaves the current user unchanged. Otherwise the
	 * current user is replaced with a new UserInfo that carries only loginName.
	 */
	private void resetCurrentUserInfo(Session session){
		if (session!=null&&!TextUtils.isEmpty(session.getName())){
			UserInfo user=new UserInfo();
			user.loginName=session.getName();
			SdkContext.mCurrentUserInfo=user;
		}
	}
	
	/**
	 * 释放已经创建的服务，以便进行回收与重复使用
	 * @param service
	 */
	public final void releaseSessionService(FrontendService service){
		// toString() is called before release, so a null service throws here and nothing is
		// returned to the pool.
		DLog.d(getClass().getSimpleName(), "Release FrontendService:"+service.toString());
		mFrontendServicePool.release(service);
	}
	
	/**
	 * 释放已经创建的服务，以便进行回收与重复使用
	 * @param service
	 */
	public final void releasePlatformService(PlatformService service){
		DLog.d(getClass().getSimpleName(), "Release PlatformService:"+service.toString());
		mPlatformServicePool.release(service);
	}
	
	/**
	 * 释放已经创建的服务，以便进行回收与重复使用
	 * @param service
	 */
	public final void releaseDownloadService(DownloadService service){
		DLog.d(getClass().getSimpleName(), "Release DownloadService:"+service.toString());
		mDownloadServicePool.release(service);
	}
	
	/**
	 * 释放已经创建的服务，以便进行回收与重复使用
	 * @param service
	 */
	public final void releaseUploadService(UploadService service){
		DLog.d(getClass().getSimpleName(), "Release UploadService:"+service.toString());
		mUploadServicePool.release(service);
	}
	
	
	/**
	 * 配置应用的用户标识,本系统支持多用户,但确保用户信息不相冲突，建议以用户手机号作为唯一标识<b>必须设置<b>
	 * @param loginName
	 */
	public final void setUserIndentification(String loginName){
		// A null or empty loginName is ignored and keeps the previously set user.
		if(!TextUtils.isEmpty(loginName)){
			UserInfo user=new UserInfo();
			user.loginName=loginName;
			SdkContext.mCurrentUserInfo=user;
		}
	}

	/**
	 * 
	 * @return Session service
	 */
	public final FrontendService createSessionService(){
		// A null result means the pool had nothing to hand out. The frontend agent takes no
		// session, so a reused one is returned as is.
		FrontendServiceAgent service=(FrontendServiceAgent)mFrontendServicePool.acquire();
		if(service==null){
			service=new FrontendServiceAgent();
			DLog.d(getClass().getSimpleName(), "Create new FrontendService:"+service.toString());
		}else {
			DLog.d(getClass().getSimpleName(), "Reuse FrontendService:"+service.toString());
		}
		return service;
	}
	
	
	/**
	 * 
	 * @param session 用户授权信息
	 * @return Platform service
	 */
	public final PlatformService createPlatformService(Session session){
		// Runs before pooling, so the current user follows this session whether the agent is new
		// or reused.
		resetCurrentUserInfo(session);
		PlatformServiceAgent service=(PlatformServiceAgent)mPlatformServicePool.acquire();
		if(service==null){
			service=new PlatformServiceAgent(session);
			DLog.d(getClass().getSimpleName(), "Create new PlatformService:"+service.toString());
		}else {
			DLog.d(getClass().getSimpleName(), "Reuse PlatformService:"+service.toString());
			// A reused agent still holds the session of its previous caller, so it must be
			// switched to the new one before it is returned.
			service.resetSession(session);
		}
			
		return service;
	}
	
	
	/**
	 * 
	 * @param session 用户授权信息
	 * @return Upload service
	 */
	public final UploadService createUploadService(Session session){
		resetCurrentUserInfo(session);
		UploadServiceAgent service=(UploadServiceAgent)mUploadServicePool.acquire();
		if(service==null){
			service=new UploadServiceAgent(session);
			DLog.d(getClass().getSimpleName(), "Create new UploadService:"+service.toString());
		}else {
			DLog.d(getClass().getSimpleName(), "Reuse UploadService:"+service.toString());
			service.resetSession(session);
		}
		
		return service;
	}
	
	
	/**
	 * 
	 * @param session 用户授权信息
	 * @return Download service
	 */
	public final DownloadService createDownloadService(Session session){
		resetCurrentUserInfo(session);
		DownloadServiceAgent service=(DownloadServiceAgent)mDownloadServicePool.acquire();
		if(service==null){
			service=new DownloadServiceAgent(session);
			DLog.d(getClass().getSimpleName(), "Create new DownloadService:"+service.toString());
		}else {
			DLog.d(getClass().getSimpleName(), "Reuse DownloadService:"+service.toString());
			service.resetSession(session);
		}
		
		return service;
	}
	
	public final EventService createEventService(){
		// Not pooled, so there is no matching release method.
		return EventServiceAgent.getInstance();
	}
}

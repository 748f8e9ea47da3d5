/*
 * Loads contact avatar bitmaps on a background Executor. For each account it tries, in order, a
 * bounded in-memory cache of soft references, the local store kept by AvatarLocalManager, and
 * finally a head-portrait URL from PlatformService that is downloaded into that store. init() must
 * run before load(). load() queues one LoadContext per account and starts a doLoad() loop only
 * when mbScheduling shows none is submitted; the loop handles entries until the queue is empty.
 * cancel(), cancelNonLoding() and terminate() share mLoadList and each LoadContext's lock with the
 * worker, and the nested locks are always taken list first, then context.
 */
package com.cyrovio.mailapp.avatar;

import android.graphics.Bitmap;

import com.cn21.ecloud.netapi.ConstantConfig;
import com.cyrovio.mailapp.StorageConfig;
import com.cyrovio.mailapp.cloud189sdk.ECloudServiceFactory;
import com.cyrovio.mailapp.cloud189sdk.FrontendService;
import com.cyrovio.mailapp.cloud189sdk.PlatformService;
import com.cyrovio.mailapp.cloud189sdk.data.AccessTokenBean;
import com.cyrovio.mailapp.cloud189sdk.data.ECloudConfig;
import com.cyrovio.mailapp.cloud189sdk.data.UserExtList;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.CancellationException;
import java.util.concurrent.Executor;

/**
 * 
 * <ol>
 * <li>需调用init()进行初始化，否则无法加载头像.
 * <li>初始化完成后就可以添加拉取头像的任务了, 使用load()进行任务的添加. 每次只添加一个avatar任务，且任务队列不设上限.
 * <li>取消任务可以使用cancel(), 返回值说明该任务是否已从队列中移除.
 * <li>调用terminate()可以终止加载并释放资源, 之后需重新调用init()才能继续使用.
 * <li>为便捷操作，也可以使用cancelNonLoding()取消全部任务, 删除掉等待加载的任务.
 * <li>任务接收监听器可以使用AvatarLoader.setLoadListener()进行设置.
 * <li>关于头像缓存，可以调用setMaxMemoryCache(int)进行设置, 并可通过getLoadedCache(String)获得已加载的结果.
 * </ol>
 */
public class AvatarLoader
{
	/**
	 * 头像缓存查询结果.
	 */
	public static class LoadedResultCache
	{
		/** 根据头像账号加载的头像缓存  */
		public Bitmap avatar;
		
		public LoadedResultCache(Bitmap avatar)
		{
			this.avatar = avatar;
		}
	}
	
	/**
	 * 头像缓存项.
	 */
	private static class LoadedResultEntry
	{
		/** 根据头像账号加载的头像缓存  */
		public SoftReference<Bitmap> avatarRef;
		
		/** 最近访问时间  */
		public long accessTime;
	}
	
	public interface AvatarLoadListener
	{
		/**
		 * 单次头像加载完成回调. 该回调由loader维护的后台线程回调，如果需要到UI线程执行请在调用完成后自行调度
		 * 
		 * @param avatarAccount 该次加载的头像对应的账号
		 * @param avatar 该次加载得到的头像, 未取得头像时为null.
		 */
		void onLoaded(String avatarAccount, Bitmap avatar);

		/**
		 * 单次头像加载错误回调.该回调由loader维护的后台线程回调，如果需要到UI线程执行请在调用完成后自行调度
		 * 
		 * @param avatarAccount 该次加载失败的头像对应的账号;
		 * @param ex 错误详细.
		 */
		void onLoadError(final String avatarAccount, final Throwable ex);

		/**
		 * 终止后会发送该消息，意味着后续不会接收到任何其他消息. 该回调由后台线程或调用terminate()的线程回调.
		 * 如果需要到UI线程执行请在调用完成后自行调度
		 */
		void onTerminated();
	};

	/**
	 * One queued request. canceled and state are read and written only while holding this object's
	 * lock, and the entry leaves mLoadList when the worker finishes it or a cancel discards it.
	 */
	private static class LoadContext
	{
		public String avatarAccount; // 头像对应的账号
		public boolean canceled;
		/**
		 * Holds STATE_NONE, STATE_LOADING or STATE_LOADED; it stays STATE_LOADING from the moment
		 * doLoad() picks the entry until its finally block.
		 */
		public int state;
	}

	/** 该任务未在加载中 */
	private static final int STATE_NONE = 0;

	/** loader正在加载该张头像中 */
	private static final int STATE_LOADING = 1;

	/** 已处理该任务  */
	private static final int STATE_LOADED = 2;

	/** 接收到的加载任务队列. */
	private ArrayList<LoadContext> mLoadList = new ArrayList<LoadContext>(10);

	/**
	 * Used only when doLoad() first needs the network and creates the platform service.
	 */
	private String mAccount;
	private String mPassword;
	
	/**  用于缓存账号对应的头像url. */
	private HashMap<String, String> mResovleUrlCache = new HashMap<String, String>();
	
	/** 头像服务PlatformService */
	private PlatformService mPlatformService = null;

	/** 该加载器是否被终止 */
	private boolean mbTerminated = false;

	/** 接收器回调 */
	private LoadListenerAdapter mListenerAdapter = new LoadListenerAdapter();

	/** 线程池. */
	private Executor mExecutor = null;

	/** 是否已调用 Executor */
	private boolean mbScheduling = false;

	/**
	 * 加载得到的缓存头像. key为avatar account, Value为缓存项
	 */
	private HashMap<String, LoadedResultEntry> mLoadedAvatars = new HashMap<String, LoadedResultEntry>();

	/**
	 * 最大缓存头像数. 当超过限制时, 最老访问头像缓存会被回收.
	 */
	private int mMaxCacheSize = 0;

	/**
	 * 初始化头像加载API
	 * 
	 * @param account
	 *            账号
	 * @param password
	 *            密码
	 * @param executor
	 *            线程调度器.
	 */
	public synchronized void init(String account, String password, Executor executor)
	{
		// Neither the queue nor the caches are cleared here; resetting mbTerminated is what lets
		// load() accept work again after terminate().
		this.mAccount = account;
		this.mPassword = password;
		this.mExecutor = executor;

		mbTerminated = false;
	}

	/**
	 * 接收该loader下载的数据.可以设置null
	 * 
	 * @param loadListener
	 *            回调监听器. 可以从该listener接收到任意头像的接收状态
	 */
	public void setLoadListener(AvatarLoadListener loadListener)
	{
		mListenerAdapter.setLoadListener(loadListener);
	}

	/**
	 * 检查一个账号是否已经在loader中存在待处理的任务.
	 * 
	 * @param avatarAccount 头像账号
	 * @return 队列中存在该账号的任务则返回true
	 */
	public boolean isInQueue(String avatarAccount)
	{
		// Matches by equals against every entry still in the list, including one currently loading
		// or marked canceled but not yet removed by the worker.
		boolean exists = false;
		
		//检查队列中是否已经存在该账号待加载的Avatar
		synchronized (mLoadList)
		{
			for (LoadContext loadCtx : mLoadList)
			{
				if (loadCtx.avatarAccount.equals(avatarAccount))
				{
					exists = true;
					break;
				}
			}
		}
		
		return exists;
	}
	
	/**
	 * 设置最大头像缓存数. 传0会禁止缓存, 设置值小于当前值时会立即清理缓存.
	 * 
	 * @param count
	 *            最大缓存头像数
	 */
	public void setMaxMemoryCache(int count)
	{
		synchronized (mLoadedAvatars)
		{
			// Shrinking drops the whole cache rather than evicting down to the new size: going
			// from 20 to 10 empties all 20 entries, while raising the limit keeps them. A limit of
			// 0 makes prepareCache() refuse every insert.
			if (count < mMaxCacheSize)
			{
				mLoadedAvatars.clear();
			}

			mMaxCacheSize = count;
		}
	}
	
	/**
	 * 根据账号获得当前头像的缓存
	 * 
	 * @param avatarAccount 头像账号
	 * @return 没有缓存时返回null; 返回非null时, 其中的avatar也可能为null
	 */
	public LoadedResultCache getLoadedCache(String avatarAccount)
	{
		synchronized (mLoadedAvatars)
		{
			LoadedResultEntry entry = mLoadedAvatars
					.get(avatarAccount);
			if (entry != null)
			{
				// Touching an entry on read refreshes its accessTime, so prepareCache() treats it
				// as recently used when choosing what to evict.
				entry.accessTime = System.currentTimeMillis();
				if (entry.avatarRef == null)
					return new LoadedResultCache(null);

				// A bitmap cleared by the garbage collector or already recycled removes its entry
				// and yields null, so doLoad() falls through to the local store.
				Bitmap load = entry.avatarRef.get();
				if (load != null)
				{
					if (load.isRecycled())
					{
						mLoadedAvatars.remove(avatarAccount);
						return null;
					}
					else
					{
						return new LoadedResultCache(load);
					}
				}
				else
				{
					mLoadedAvatars.remove(avatarAccount);
				}
			}
		}

		return null;
	}
	
	/**
	 * 清理一个头像缓存
	 * 
	 * @param avatarAccount 头像账号
	 * @return true表示发现并清理，false表示没有该缓存.
	 */
	public boolean clearCache(String avatarAccount)
	{
		synchronized (mLoadedAvatars)
		{
			return mLoadedAvatars.remove(avatarAccount) != null;
		}
	}


	/**
	 * 缓存加载得到的头像. 必要时会清理较旧访问的数据以保证当前缓存不超过mMaxCacheSize.
	 */
	private void  putCache(String avatarAccount,Bitmap avatar)
	{
		synchronized (mLoadedAvatars)
		{
			// When prepareCache() returns false the bitmap is simply not cached; an existing entry
			// for the same account is replaced.
			if (prepareCache())
			{
				LoadedResultEntry entry = new LoadedResultEntry();
				entry.avatarRef = new SoftReference<Bitmap>(avatar);
				entry.accessTime = System.currentTimeMillis();
				mLoadedAvatars.put(avatarAccount, entry);
			}
		}
	}
	
	/**
	 * 准备缓存空间. 回收已失效或最久未访问的缓存
	 * 
	 * @return 当前可以缓存, 否则丢弃结果
	 */
	private boolean prepareCache()
	{
		// Called only from putCache(), which already holds the mLoadedAvatars lock.
		if (mMaxCacheSize == 0)
			return false;

		int curSize = mLoadedAvatars.size();
		if (curSize >= mMaxCacheSize)
		{
			// Starting at now + 1 lets an entry stamped in the current millisecond still count as
			// the oldest.
			long oldestAccess = System.currentTimeMillis() + 1;
			String oldestKey = null;

			java.util.Set<java.util.Map.Entry<String, LoadedResultEntry>> cacheSet = mLoadedAvatars
					.entrySet();

			for (java.util.Iterator<java.util.Map.Entry<String, LoadedResultEntry>> iter = cacheSet
					.iterator(); iter.hasNext();)
			{
				java.util.Map.Entry<String, LoadedResultEntry> element = iter
						.next();

				LoadedResultEntry entry = element.getValue();

				// The first cleared soft reference found ends the scan and is evicted. Otherwise
				// the smallest accessTime wins: with a limit of 2 and live entries A at 100 and B
				// at 50, B is removed and the insert brings the size back to 2.
				if (entry.avatarRef == null || entry.avatarRef.get() != null)
				{
					if (entry.accessTime < oldestAccess)
					{
						oldestAccess = entry.accessTime;
						oldestKey = element.getKey();
					}
				}
				else
				{
					// 存在已被回收的缓存项
					oldestKey = element.getKey();
					break;
				}
			}

			if (oldestKey != null)
			{
				mLoadedAvatars.remove(oldestKey);

				return true;
			}
			else
			{
				return false;
			}
		}

		return true;
	}

	/**
	 * 加载给定联系人的头像. 如果该任务还没被拉取，那么头像会在稍候被拉取，并被回调监听器接收到;
	 * 
	 * @param avatarAccount
	 *            头像账号
	 * @return 当前不再接收新的加载任务则返回false (例如已被关闭), 其他情况下返回true.
	 */
	public boolean load(String avatarAccount)
	{
		// A terminated loader queues nothing until init() is called again.
		if (mbTerminated)
		{
			return false;
		}

		boolean exists = false;
		LoadContext loadContext = null;
		
		//检查队列中是否已经存在该账号待加载的Avatar, 存在则修改其状态,防止被取消.
		synchronized (mLoadList)
		{
			// Reusing an existing entry keeps load() from adding a second entry for the same
			// account.
			for (LoadContext loadCtx : mLoadList)
			{
				if (loadCtx.avatarAccount.equals(avatarAccount))
				{
					loadContext =  loadCtx;
					exists = true;
					break;
				}
			}
	
			//不存在则加入该任务
			if (!exists)
			{
				loadContext = new LoadContext();
				loadContext.avatarAccount = avatarAccount;
				mLoadList.add(loadContext);
			}
			
			//恢复任务状态，否则仍旧会被取消
			synchronized(loadContext)
			{
				// Clearing canceled makes a waiting entry selectable by doLoad() again after an
				// earlier cancel. An entry that is loading keeps STATE_LOADING so the worker's
				// bookkeeping stays consistent.
				loadContext.canceled = false;
				if (STATE_LOADING != loadContext.state)
				{
					loadContext.state = STATE_NONE;
				}
			}
		}
		
		// Only a newly added entry triggers scheduling. Checking and setting mbScheduling under
		// this lock submits at most one doLoad() loop until that loop clears the flag on exit.
		if (!exists)
		{
			synchronized (this)
			{
				if (mbScheduling == false)
				{
					//如果已经被终止了. 就不再分派任务
					if ( !mbTerminated )
					{
						mbScheduling = true;
						// The runnable goes to the executor given to init().
						mExecutor.execute(new Runnable(){
							@Override
							public void run()
							{
								doLoad();
							}
						});
					}
				}
			}
		}
		
		return true;
	}

	/**
	 * 根据头像账号来进行取消. 任务会被标记为取消; 未在加载中的任务会从队列中移除,
	 * 正在加载的任务则会继续处理直到失败或成功.
	 * 
	 * @param avatarAccount
	 *            头像账号
	 * @return true, 已将该任务从队列中移除; false, 没有该任务或者该任务正在加载
	 */
	public boolean cancel(String avatarAccount) {
		// Only the first matching entry is examined. A waiting or finished entry is removed and
		// true returned; a loading entry stays marked canceled for the worker to remove, and false
		// is returned.
		boolean found = false;

		synchronized (mLoadList) {
			for (LoadContext loadCtx : mLoadList) {
				if (!loadCtx.avatarAccount.equals(avatarAccount))
					continue;

				// 操作该loadCtx，需要该任务的锁
				synchronized (loadCtx) {

					if (loadCtx.state == STATE_NONE
							|| STATE_LOADED == loadCtx.state) {
						// 未被加载或者加载成功的丢弃
						found = true;
					} else {
						// 正在被加载的只标记取消
						found = false;
					}
					loadCtx.canceled = true;

					if (found)
						mLoadList.remove(loadCtx);
				}

				// Leaving right after a possible remove() keeps the for-each iterator from
				// advancing over a modified ArrayList.
				break;
			}
		}

		return found;
	}
	
	/**
	 * 取消全部任务. 未在加载中的任务会立即从队列中移除, 正在加载的任务只标记取消.
	 */
	public void cancelNonLoding()
	{
		//做删除动作，需要该队列的锁
		synchronized (mLoadList)
		{
			int len = mLoadList.size();
			// Walking by index from the end lets remove() run without shifting entries not yet
			// visited: with size 3, removing index 2 leaves indices 0 and 1 in place.
			for (int i = len - 1; i >= 0; i--)
			{
				LoadContext loadCtx = mLoadList.get(i);

				// 操作该loadCtx, 需要该任务的锁
				synchronized (loadCtx)
				{
					boolean canDelete = false;

					if (loadCtx.state == STATE_NONE || STATE_LOADED == loadCtx.state)
					{
						// 未被加载或者加载成功的丢弃
						canDelete = true;
					}
					else
					{
						// 正在被加载的只标记取消
						canDelete = false;
					}
					loadCtx.canceled = true;

					if (canDelete)
						mLoadList.remove(loadCtx);
				}

			}//end of for
		}
	}
	
	
	/**
	 * 终止该loader, 这将取消该loader所有子任务并且不再接受新的任务.<br>
	 * 注意, 如果后台线程仍在调度中, 头像缓存的清空和listener的onTerminated()由doLoad()完成
	 */
	public void terminate()
	{
		synchronized (this)
		{
			if (mbTerminated)
				return;

			// Setting the flag under this lock pairs with load()'s check under the same lock, so
			// no new loop is submitted once this runs. Aborting the service stops the worker's
			// in-flight platform requests.
			mbTerminated = true;

			//终止所有请求并释放平台服务
			if (mPlatformService != null)
			{
				mPlatformService.abortService();
				ECloudServiceFactory.get().releasePlatformService(mPlatformService);
				mPlatformService = null;
			}
		}

		//没有后台调度时才在当前线程进行清理
		if (!mbScheduling)
		{
			synchronized (mLoadedAvatars)
			{
				// 清理全部
				mLoadedAvatars.clear();
			}
			
			//通知终止
			mListenerAdapter.onTerminated();
		}
		
		//不管有没有后台任务，都设置取消;
		synchronized (mLoadList)
		{
			// Entries are marked canceled before the list is cleared; the worker's later remove()
			// in its finally block then finds nothing.
			for (LoadContext loadCtx : mLoadList)
			{
				synchronized (loadCtx)
				{
					loadCtx.canceled = true;
				}
			}
	
			mLoadList.clear();
		}
	}

	/**
	 * Worker loop on the executor thread. Each pass takes the first uncanceled entry in list
	 * order, marks it loading, resolves a bitmap, reports through the listener, and removes the
	 * entry.
	 */
	private void doLoad() {

		while (true) {

			if (mbTerminated) {
				synchronized (this) {
					mbScheduling = false;
				}
				break;
			}

			LoadContext loadContext = null;
			String avatarAccount = null;
			synchronized (mLoadList)
			{
				// 每次从头开始找到当前未被取消的任务
				for (LoadContext loadCtx : mLoadList)
				{
					synchronized (loadCtx)
					{
						if (loadCtx.canceled)
							continue;
						
						loadContext = loadCtx;
						avatarAccount = loadCtx.avatarAccount;
						loadCtx.state = STATE_LOADING;
						break;
					}
				}
			}

			if (loadContext != null) {

				// 优先从缓存及本地查找
				Bitmap avatar = null;
				// Lookup order is memory cache, then local store, then network; a local hit is
				// also put into the memory cache.
				LoadedResultCache cache = getLoadedCache(avatarAccount);
				if (cache != null) {
					avatar = cache.avatar;
				}

				// Set to false when the store records that the account has no avatar, so the
				// listener gets onLoaded with null and the server is never asked.
				boolean userHasAvatarSetup = true;
				AvatarLocalManager manager = AvatarLocalManager.get();
				if (avatar == null)
				{
					int avatarState = manager.checkAvatar(avatarAccount);
					if (AvatarLocalManager.STATE_CACHED == avatarState)
					{
						// 从本地解码头像
						avatar = manager.decodeAvatar(avatarAccount);
						if (avatar != null)
						{
							putCache(avatarAccount, avatar);
						}
					}
					else if (AvatarLocalManager.STATE_USER_NOT_SETUP_AVATAR == avatarState)
					{
						// 该用户未设置头像
						userHasAvatarSetup = false;
					}
				}//end of if avatar == null

				InputStream is = null;
				FileOutputStream os = null;
				File cacheFile = null;
				FrontendService session = null;
				
				try
				{
					if (avatar != null || !userHasAvatarSetup)
					{
						mListenerAdapter.onLoaded(avatarAccount, avatar);
					}
					else
					{
						// 从服务器进行拉取;
						PlatformService service = mPlatformService;
						// The platform service is built lazily on the first network fetch. A token
						// comes from the stored account and password, expiresIn is cast to int for
						// the session, and the service is published under this lock so terminate()
						// can abort it. The session service is released in finally.
						if (service == null) {
							ECloudServiceFactory factory = ECloudServiceFactory
									.get();
							factory.init(ConstantConfig.msAppKey,
									ConstantConfig.msAppSecret);

							session = factory.createSessionService();
							AccessTokenBean tokenBean = session
									.getAccessTokenByPassword(mAccount,
											mPassword);
							com.cn21.ecloud.netapi.Session tmpSession = new com.cn21.ecloud.netapi.UserSession(
									mAccount, tokenBean.accessToken,
									ECloudConfig.msAppSecret,
									(int) tokenBean.expiresIn);
							service = ECloudServiceFactory.get()
									.createPlatformService(tmpSession);
							synchronized (this) {
								mPlatformService = service;
							}
						}
						
						String url = null;
						// Resolved URLs are kept per account for the loader's lifetime; only
						// doLoad() reads or writes this map.
						url = mResovleUrlCache.get(avatarAccount);
						if (url == null || url.length() == 0)
						{
							UserExtList userExtList = mPlatformService
									.batchGetHeadPortrait(new String[] { avatarAccount });
							if (userExtList != null && !userExtList.userExtList.isEmpty())
							{
								url = userExtList.userExtList.get(0).headPortraitUrl;
							}
							
							// A missing or empty URL records the account as having no avatar, so
							// later loads stop at the local check; this call then reports onLoaded
							// with null.
							if (url == null || url.length() <= 0)
							{
								// 平台没有返回头像url, 将该账号标记为未设置头像
								manager.setUserNotSetupAvatar(avatarAccount);
							}
							else
							{
								mResovleUrlCache.put(avatarAccount, url);
							}
						}
						
						boolean canceld = false;
						synchronized(loadContext)
						{
							canceld = loadContext.canceled;
						}
						
						if (url != null && url.length() > 0)
						{
							// The download goes to a temporary file named by the current time,
							// which moveToStore() then hands to the local store. finally deletes
							// the file if it still exists, for example after a failed download.
							cacheFile = new File(StorageConfig.getAvatarDir()
									.getAbsolutePath(), System
									.currentTimeMillis() + ".temporary");
							os = new FileOutputStream(cacheFile);
							is = new URL(url).openStream();
							byte[] bytesBuf = new byte[2048];
							int b;
							while ((b = is.read(bytesBuf)) != -1)
							{
								os.write(bytesBuf, 0, b);
							}
							// Nulling os after a successful close keeps finally from closing it
							// again.
							os.close();
							os = null;
							
							manager.moveToStore(avatarAccount, cacheFile);
							
							avatar = manager.decodeAvatar(avatarAccount);
							if (avatar == null)
							{
								// A stored file that will not decode becomes onLoadError rather
								// than onLoaded.
								throw new IOException("Decode avatarAccount failed.");
							}
							else
							{
								//即使任务已被标记取消，仍然缓存该头像
								putCache(avatarAccount, avatar);
							}
						}
						
						//不论是否成功获取头像，都会回调listener
						mListenerAdapter.onLoaded(avatarAccount, avatar);
					}//end of avatar != null
				}
				catch (Exception ex)
				{
					ex.printStackTrace();
					// Cancellation exceptions are only printed; every other failure goes to
					// onLoadError.
					if (!(ex instanceof CancellationException))
					{
						mListenerAdapter.onLoadError(avatarAccount, ex);
					}
				}
				finally
				{
					if (session != null)
					{
						ECloudServiceFactory.get().releaseSessionService(session);
					}

					// 将处理后的loadContext进行移除
					synchronized (mLoadList)
					{
						synchronized (loadContext)
						{
							// The entry is removed whatever the outcome, so a failed account is
							// not retried unless load() is called again.
							loadContext.state = (avatar != null ? STATE_LOADED
									: STATE_NONE);
						}

						mLoadList.remove(loadContext);
					}
					try
					{
						if (is != null)
							is.close();
						if (os != null)
						{
							os.flush();
							os.close();
						}
					}
					catch (IOException ex)
					{
						ex.printStackTrace();
					}

					if (cacheFile != null && cacheFile.exists())
					{
						cacheFile.delete();
					}
				}//end of try catch
			}// end of if
			else
			{
				// 没有可处理的任务且队列为空时结束调度
				synchronized (this)
				{
					// Checking emptiness and clearing mbScheduling under both locks means a
					// concurrent load() either adds its entry before this check, keeping the loop
					// alive, or finds mbScheduling false and submits a new loop.
					synchronized (mLoadList)
					{
						if (mLoadList.isEmpty())
						{
							mbScheduling = false;
							break;
						}
					}
				}
			}
		}

		// 已被终止时清空缓存并通知终止
		if (mbTerminated)
		{
			// Runs only when the loop ended because of terminate(); this clears the cache and
			// sends onTerminated() in terminate()'s place.
			synchronized (mLoadedAvatars)
			{
				mLoadedAvatars.clear();
			}

			mListenerAdapter.onTerminated();

			synchronized (this)
			{
				// Releases a platform service the worker may have created after terminate() had
				// already released the previous one.
				if (mPlatformService != null)
				{
					mPlatformService.abortService(); // 取消所有的请求
					ECloudServiceFactory.get().releasePlatformService(
							mPlatformService);
					mPlatformService = null;
				}
			}
		}
	}

	/**
	 * Forwards each callback to the current listener and drops events while it is null. All
	 * methods share this adapter's lock, so setLoadListener() waits until any callback in progress
	 * returns.
	 */
	private class LoadListenerAdapter implements AvatarLoadListener
	{
		AvatarLoadListener mAdapteeListener = null;

		public synchronized void setLoadListener(AvatarLoadListener loadListener)
		{
			mAdapteeListener = loadListener;
		}

		@Override
		public synchronized void onLoaded(String avatarAccount, Bitmap avatar)
		{
			if (mAdapteeListener != null)
				mAdapteeListener.onLoaded(avatarAccount, avatar);
		}

		@Override
		public synchronized void onLoadError(String avatarAccount, Throwable ex)
		{
			if (mAdapteeListener != null)
				mAdapteeListener.onLoadError(avatarAccount,	ex);
		}

		@Override
		public synchronized void onTerminated()
		{
			if (mAdapteeListener != null)
				mAdapteeListener.onTerminated();
		}
	}
}

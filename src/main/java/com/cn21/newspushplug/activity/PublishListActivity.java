/*
 * Builds and drives a feed screen that mixes pushed article groups, per-keyword subscription
 * results and keyword-search results in one pull-to-refresh list, and offers keyword suggestions
 * in an autocomplete field. onCreate fills the shared datas list from the launching intent's
 * extras, or from the local DAOs when none are present, then wires the views and adapter to that
 * same list. Network listeners and a refresh broadcast receiver change datas and notify the
 * adapter, always by posting to mHandler so that list changes happen on the main thread. The
 * version field holds the marker of the oldest loaded group and is passed to history requests and
 * offline database lookups. Keyword suggestions are read from the database, updated from the
 * network in the background, and the keyword table is emptied every thirty days.
 */
package com.cn21.newspushplug.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.cn21.newspushplug.R;
import com.cn21.newspushplug.autoComplete.SearchAdapter;
import com.cn21.newspushplug.business.GetHistoryPublishList;
import com.cn21.newspushplug.business.GetSearchArticleList;
import com.cn21.newspushplug.business.GetSearchKeyWords;
import com.cn21.newspushplug.dao.KeywordListDAO;
import com.cn21.newspushplug.dao.PublishListEntityDAO;
import com.cn21.newspushplug.dao.SubedKeywordsPushListDAO;
import com.cn21.newspushplug.entity.HistoryPublishEntity;
import com.cn21.newspushplug.entity.HistoryPublishListEntity;
import com.cn21.newspushplug.entity.KeywordsEntity;
import com.cn21.newspushplug.entity.NewsCenterEntity;
import com.cn21.newspushplug.entity.PublishListEntity;
import com.cn21.newspushplug.entity.SubedListEntity;
import com.cn21.newspushplug.listener.ClientGetChannelListListener;
import com.google.gson.JsonObject;
import com.cn21.newspushplug.task.ClientTaskManager;
import com.cn21.newspushplug.ui.PullToRefreshListView;
import com.cn21.newspushplug.ui.PullToRefreshListView.OnRefreshListener;
import com.cn21.newspushplug.ui.adapter.PublishListNewAdapter;
import com.cn21.newspushplug.utils.JsonUtil;
import com.cn21.newspushplug.utils.NetworkUtil;
import com.cn21.newspushplug.utils.NewsAppClient.Client_Error;
import com.cn21.newspushplug.utils.Preferences;
import com.cn21.newspushplug.utils.ResourceReflect;

import java.util.ArrayList;
import java.util.List;

public class PublishListActivity extends Activity implements OnClickListener{
	static final String TAG=PublishListActivity.class.getSimpleName();
	/**
	 * Built when the activity is constructed, so it posts to the main thread; every listener and
	 * the receiver use it to touch views and datas, and finishPage and onDestroy drop its pending
	 * callbacks.
	 */
	Handler mHandler = new Handler();
	PullToRefreshListView mListView;
	PublishListNewAdapter adapter;
	ImageView noDataImg;
	private int pageIndex = 1;
	/**
	 * Version marker of the oldest loaded group; each load that prepends older groups moves it
	 * back, and pull-to-refresh sends it as the starting point.
	 */
	String version=null;
	private String keyword;
	/**
	 * Shared backing list of the adapter; rows are prepended (older history) or appended (search
	 * and subscription results), and finishPage sets it to null.
	 */
	List<NewsCenterEntity> datas;
	private ImageView settingsImg;
	private View backBtnView;
	private View subSendView;
	AutoCompleteTextView search;
	private static final int PAGE_NUM = 12;
	/**
	 * Set when the launching intent carried push or subscription extras, which suppresses the
	 * fallback load in initDatas.
	 */
	boolean isInitDatas=false;
	
	public String[] searchKeywords = new String[]{};   
	public SearchAdapter<String> searchAdapter=null;
	/**KeywordList内容刷新监听*/
	ClientGetChannelListListener k_listener = new ClientGetChannelListListener() {
		// On success, stores the keyword set only when the response reports an update, then
		// rebuilds the autocomplete adapter on the main thread.
		@Override
		public void onGetNewsListResponse(JsonObject obj,
				Client_Error error) {
			if((Client_Error.CLIENT_ERROR_SUCCESS==error)&&obj!=null){
				final KeywordsEntity entity=JsonUtil.fromJsonString(obj.toString(), KeywordsEntity.class);
				if(entity!=null){
					if (entity.hasUpdate) {
						KeywordListDAO dao = new KeywordListDAO(getApplicationContext());
						dao.InsertKeywordsEntity(entity);
					}

					mHandler.post(new Runnable() {
						@Override
						public void run() {
							// Reads back from the DAO instead of using the response, so
							// suggestions come from the stored set even when this response carried
							// no update.
							KeywordsEntity storedEntity = new KeywordListDAO(getApplicationContext()).GetKeywordsEntity();
							if(storedEntity!=null&&storedEntity.keywords!=null){
								// Comma-separated storage: "a,b,c" yields three suggestions.
								searchKeywords = storedEntity.keywords.split(",");
								searchAdapter = new SearchAdapter<String>(PublishListActivity.this, android.R.layout.simple_dropdown_item_1line, searchKeywords, -1);
								search.setAdapter(searchAdapter);
							}
						}
					});
				}
			}
			
		}

	};
	
	/**历史列表内容刷新监听*/
	ClientGetChannelListListener m_listener = new ClientGetChannelListListener() {
		@Override
		public void onGetNewsListResponse(JsonObject obj,
				Client_Error error) {
			// Created before the success check so that a failed or empty response still posts the
			// runnable that ends the refresh animation.
			final List<NewsCenterEntity> list=new ArrayList<NewsCenterEntity>();
			if((error==Client_Error.CLIENT_ERROR_SUCCESS)&&obj!=null){
				final HistoryPublishListEntity entity=JsonUtil.fromJsonString(obj.toString(), HistoryPublishListEntity.class);
				if(entity!=null){
					Log.d(TAG, "history list--"+entity.rows.size());
					if(entity.rows.size()>0){
						// Takes the version of the first entity in the last row group, the same
						// convention the database loaders use.
						version=entity.rows.get(entity.rows.size()-1).get(0).version;
					}
					
					for(List<PublishListEntity> entities:entity.rows){
						NewsCenterEntity type0Entity=createCenterEntity(entities,null);
						if(type0Entity!=null){
							// Inserting at index 0 reverses the rows: groups [A, B] end up as [B,
							// A] in list.
							list.add(0, type0Entity);
						}
					}
				}
			}
			mHandler.post(new Runnable() {
				@Override
				public void run() {
					mListView.onRefreshComplete();
					if(list!=null&&list.size()>0){
						int count=adapter.getCount();
						datas.addAll(0, list);
						adapter.notifyDataSetChanged();
						noDataImg.setVisibility(View.GONE);
						// Keeps the view near the rows seen before: with 5 rows and 2 prepended,
						// count is 5, the adapter then holds 7, and the selection moves to
						// position 2.
						mListView.setSelection(adapter.getCount()-count);
					}
				}
			});
		}
	};
	/**
	 * Pending placeholder row made by sendSub; the search response clears its loading flag.
	 */
	NewsCenterEntity type2Entity=null;
	/**相关新闻数据刷新监听*/
	private ClientGetChannelListListener v_listener=new ClientGetChannelListListener() {
		
		// Appends one result row for the searched keyword; on failure it only clears the
		// placeholder's loading flag and repaints.
		@Override
		public void onGetNewsListResponse(JsonObject obj,
				Client_Error error) {
			if((error==Client_Error.CLIENT_ERROR_SUCCESS)&&obj!=null){
				final SubedListEntity entity=JsonUtil.fromJsonString(obj.toString(), SubedListEntity.class);
				if(entity!=null){
					Log.d(TAG, "history list--"+entity.Rows.size()+"; keyword"+entity.relatedKeywords);
				}
				mHandler.post(new Runnable() {
					@Override
					public void run() {
						if(entity!=null){
							// This local shadows the field; the field is only used below to reset
							// the loading flag.
							NewsCenterEntity type2Entity=new NewsCenterEntity();
							// Type 2 when the search returned rows, type 3 when it returned none.
							if(entity.Rows.size()>0){
								type2Entity.type=2;
							}else{
								type2Entity.type=3;
							}
							type2Entity.subedListEntity=entity;
							datas.add(type2Entity);
							if(PublishListActivity.this.type2Entity!=null){
								PublishListActivity.this.type2Entity.loading=false;
							}
							adapter.notifyDataSetChanged();
							mListView.setSelection(adapter.getCount());
						}
					}
				});
			}else{
				mHandler.post(new Runnable() {
					
					@Override
					public void run() {
						if(PublishListActivity.this.type2Entity!=null){
							PublishListActivity.this.type2Entity.loading=false;
						}
						adapter.notifyDataSetChanged();
						mListView.setSelection(adapter.getCount());
					}
				});
			}
		}
	};

	/**
	 * Wraps one publish group in a list row: an empty group gives null, a single entity gives type
	 * 4, two or more give type 0; relatedKeywords goes into the wrapped history entity.
	 */
	final NewsCenterEntity createCenterEntity(List<PublishListEntity> entities,String relatedKeywords) {
		final HistoryPublishEntity historyPublishEntity=new HistoryPublishEntity();
		historyPublishEntity.entities=entities;
		historyPublishEntity.relatedKeywords=relatedKeywords;
		NewsCenterEntity entity = null;
		entity = new NewsCenterEntity();
		if(entities.size()==0){
			entity=null;
		}else{
			if(entities.size()==1){
				entity.type=4;
			}else{
				entity.type=0;
			}
			entity.historyEntity=historyPublishEntity;
		}
		return entity;
	}
	
	/**
	 * Rebuilds the whole list from a refresh broadcast using the same extras that onCreate reads.
	 */
	private BroadcastReceiver receiver = new BroadcastReceiver() {

		@Override
		public void onReceive(final Context context, final Intent intent) {
			Log.d(TAG, "onReceive to refresh data");
			mHandler.post(new Runnable() {

				@Override
				public void run() {
					// Clears first, so rows from earlier loads and searches are dropped before the
					// new data is built.
					datas.clear();
					final String pushTypeList = intent
							.getStringExtra("PUSH_TYPE_LIST");
					if (pushTypeList != null) {
						isInitDatas=true;
						final String relatedKeyoworlds = intent
								.getStringExtra("PUSH_relatedKeywords");
						// Here the push list is built before the subscription list, the reverse of
						// the order in onCreate.
						initPushList(pushTypeList, relatedKeyoworlds);
					}
					final String subedPushTime = intent
							.getStringExtra("SUBEDKEYWORDS_PUSH_TIME");
					final String subedKeywords = intent
							.getStringExtra("SUBEDKEYWORDS");
					if (subedPushTime != null && subedKeywords != null) {
						isInitDatas=true;
						initSubedKeywordsList(subedPushTime, subedKeywords);
					}
					adapter.notifyDataSetChanged();
					if (datas.size() > 0) {
						noDataImg.setVisibility(View.GONE);
					}
				}
			});
		}
	};
	/**
	 * Drops pending posts before nulling datas, so that no queued runnable reaches the nulled
	 * list.
	 */
	private void finishPage() {
		mHandler.removeCallbacksAndMessages(null);
		datas.clear();
		datas=null;
		finish();
	}
	/**
	 * Fallback load when the intent gave no data: the last two publish groups are prepended,
	 * tagged with the saved related keywords, followed by the latest subscription entries as type
	 * 2 rows.
	 */
	private void initDatas() {
		PublishListEntityDAO dao = new PublishListEntityDAO(getApplicationContext());
		List<List<PublishListEntity>> entityLists = dao.getLastPublishList(2);
		Preferences pref=new Preferences(PublishListActivity.this);
		String lastPushKeywords=pref.getString("PUSH_relatedKeywords", null);
		for(int i=0;i<entityLists.size();i++){
			List<PublishListEntity> list = entityLists.get(i);
			// Prepending reverses the DAO order, like the history listener does.
			datas.add(0,createCenterEntity(list,lastPushKeywords));
		}
		if(entityLists.size()>0){
			version=entityLists.get(entityLists.size()-1).get(0).version;
		}
		
		SubedKeywordsPushListDAO subedDao=new SubedKeywordsPushListDAO(getApplicationContext());
		List<SubedListEntity> itemEntities=subedDao.getLastPushTimeEntities();
		for(SubedListEntity subedListEntity:itemEntities){
			NewsCenterEntity type2Entity=new NewsCenterEntity();
			type2Entity.subedListEntity=subedListEntity;
			type2Entity.type=2;
			datas.add(type2Entity);
		}
		
	}
	/**
	 * Appends the latest subscription entries as type 2 rows, then the group named by
	 * pushTypeList, if it is not empty.
	 */
	final void initPushList(final String pushTypeList, String relatedKeyWords) {

		SubedKeywordsPushListDAO subedDao = new SubedKeywordsPushListDAO(getApplicationContext());
		List<SubedListEntity> itemEntities = subedDao.getLastPushTimeEntities();
		for (SubedListEntity subedListEntity : itemEntities) {
			NewsCenterEntity type2Entity = new NewsCenterEntity();
			type2Entity.subedListEntity = subedListEntity;
			type2Entity.type = 2;
			datas.add(type2Entity);
		}
		
		PublishListEntityDAO dao = new PublishListEntityDAO(getApplicationContext());
		List<PublishListEntity> entities = dao.getPublishListEntities(pushTypeList);
		NewsCenterEntity entity = createCenterEntity(entities, relatedKeyWords);
		if (entity != null) {
			datas.add(entity);
		}
		if(entities.size()>0){
			// A single group here, so its first entity gives the version.
			version=entities.get(0).version;
		}
	}

	/**
	 * Prepends the last two publish groups without keywords, then appends one type 2 row per
	 * subscribed keyword looked up for the given push time.
	 */
	final void initSubedKeywordsList(final String subedPushTime, String subedKeywords) {
		PublishListEntityDAO dao = new PublishListEntityDAO(getApplicationContext());
		List<List<PublishListEntity>> entityLists = dao.getLastPublishList(2);
		for (List<PublishListEntity> list : entityLists) {
			datas.add(0, createCenterEntity(list, null));
		}
		if (entityLists.size() > 0) {
			version = entityLists.get(entityLists.size() - 1).get(0).version;
		}
		// For example "a,b" gives two lookups and two rows, in the same order.
		String[] keywords = subedKeywords.split(",");
		for (String subedKeyword : keywords) {
			final SubedKeywordsPushListDAO subedDao = new SubedKeywordsPushListDAO(getApplicationContext());
			SubedListEntity entity = subedDao.getSubedListEntity(subedKeyword, subedPushTime);
			NewsCenterEntity newsEntity = new NewsCenterEntity();
			newsEntity.subedListEntity = entity;
			newsEntity.type = 2;
			datas.add(newsEntity);
		}
	}

	/**
	 * Must run after datas is filled: the empty-state image is hidden only if rows already exist,
	 * and the adapter is bound to that same list instance.
	 */
	private void initViews() {
		backBtnView=findViewById(ResourceReflect.getInstance(this).getIdRes("header_back_btn"));
		backBtnView.setOnClickListener(this);
		
		TextView title=(TextView) findViewById(ResourceReflect.getInstance(this).getIdRes("header_title"));
		title.setText("头条资讯中心");
		
		settingsImg=(ImageView)findViewById(ResourceReflect.getInstance(this).getIdRes("header_settings_btn"));
		settingsImg.setVisibility(View.VISIBLE);
		settingsImg.setOnClickListener(this);
		
		subSendView=findViewById(ResourceReflect.getInstance(this).getIdRes("subed_send_btn"));
		subSendView.setOnClickListener(this);
		
		mListView=(PullToRefreshListView)findViewById(ResourceReflect.getInstance(this).getIdRes("publish_list"));
		noDataImg=(ImageView)findViewById(ResourceReflect.getInstance(this).getIdRes("publish_no_data"));
		if(datas!=null&&datas.size()>0){
			noDataImg.setVisibility(View.GONE);
		}
		mListView.setonRefreshListener(new OnRefreshListener() {
				@Override
				public void onRefresh() {
					Log.d("publishListActivity","onRefresh");
					// 判断网络状态，无网络的情况下使用数据库数据
					if (NetworkUtil.isNetworkAvailable(getApplicationContext())) {
						// Online refresh; the result arrives in m_listener, which ends the refresh
						// animation.
						GetHistoryPublishList.getInstance().doGet(getApplicationContext(), m_listener, version,-2);	
					} else {
						// 无网络时使用数据库数据显示
						mHandler.postDelayed(new Runnable() {
							@Override
							public void run() {
								// Offline path, run after a 1000 ms delay: it ends the animation
								// at once and then prepends groups loaded from the database for
								// the current version.
								mListView.onRefreshComplete();
								// 网络无法连接时使用该方法查找前三页历史记录数据
								PublishListEntityDAO dao = new PublishListEntityDAO(getApplicationContext());
								List<List<PublishListEntity>> entityLists = dao.getPublishListByVersion(version, 3);
								for (List<PublishListEntity> list : entityLists) {
									NewsCenterEntity centerEntity=createCenterEntity(list,null);
									if(centerEntity!=null){
										datas.add(0,centerEntity);
									}
								}
								adapter.notifyDataSetChanged();
								if(entityLists.size()>0){
									// Moves version to the oldest group just added, so the next
									// offline refresh continues from there.
									version=entityLists.get(entityLists.size()-1).get(0).version;
								}
							}
						}, 1000);
					}
				}
			});
		mListView.setOnTouchListener(new OnTouchListener() {
				
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					// Forwards the touch to the activity and returns false, so the list still
					// scrolls and refreshes.
					onTouchEvent(event);
					return false;
				}
			});
		adapter=new PublishListNewAdapter(datas, this,mListView);
		mListView.setAdapter(adapter);
		// Opens scrolled to the end, where the newest rows are.
		mListView.setSelection(adapter.getCount());
		
	}
	private void openSettingsPage() {
		Intent intent=new Intent(this,SettingsActivity.class);
		startActivity(intent);
	}
	
	@Override
	public void onClick(View v) {
		// Header back button calls finish directly, while the hardware back key goes through
		// finishPage.
		if(v.getId()==backBtnView.getId()){
			this.finish();
			return ;
		}
		if(v.getId()==settingsImg.getId()){
			openSettingsPage();
			return ;
		}
		if(v.getId()==subSendView.getId()){
			sendSub();
			return ;
		}
	}
	
	private void sendSub() {
		keyword=search.getText().toString();
		Log.d(TAG, "sendSub--"+keyword);
		// An empty input only shows a short toast. The field is not cleared and no request is
		// sent.
		if(keyword==null||keyword.length()<1){
			Toast.makeText(PublishListActivity.this, "订阅内容不能为空", Toast.LENGTH_SHORT).show();
			return;
		}
		// Adds a type 1 row holding the keyword and makes it the pending placeholder, after
		// clearing the loading flag of any earlier one.
		search.setText(null);
		if(PublishListActivity.this.type2Entity!=null){
			PublishListActivity.this.type2Entity.loading=false;
		}
		PublishListActivity.this.type2Entity=new NewsCenterEntity();
		PublishListActivity.this.type2Entity.type=1;
		PublishListActivity.this.type2Entity.keyword=keyword;
		datas.add(PublishListActivity.this.type2Entity);
		adapter.notifyDataSetChanged();
		mListView.setSelection(adapter.getCount());
		noDataImg.setVisibility(View.GONE);
		// Results come back in v_listener, which appends a type 2 or 3 row after this placeholder.
		GetSearchArticleList.getInstance().doGet(v_listener, keyword, 1, 3,getApplicationContext());
	}
	
	/**
	 * Opens the subscription list for a keyword, passed under the "newspush_KeyWord" extra.
	 */
	public void openKeywordList(String key){
		Intent intent=new Intent(this,SubedListActivity.class);
		intent.putExtra("newspush_KeyWord", key);
		startActivity(intent);
	}
	
	public Handler getHandler() {
		return mHandler;
	}

	/**
	 * Requests the same search as sendSub but adds no placeholder row; the result still goes
	 * through v_listener.
	 */
	public void getKeywordList(String key) {
		this.keyword = key;
		GetSearchArticleList.getInstance().doGet(v_listener, keyword, 1, 3,getApplicationContext());
	}
	
	@SuppressLint("SimpleDateFormat")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(ResourceReflect.getInstance(this).getLayoutRes("newpush_publish_list"));	
		datas=new ArrayList<NewsCenterEntity>();	
		NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);  
		// Removes the notification posted under this fixed id when the screen opens.
		mNotificationManager.cancel(1122);
		// Registered for the whole lifetime of the activity and unregistered in onDestroy.
		registerReceiver(receiver, new IntentFilter("com.cn21.push.refresh.data"));
		Intent intent=getIntent();
		if(intent!=null){
			final String subedPushTime = intent.getStringExtra("SUBEDKEYWORDS_PUSH_TIME");
			final String subedKeywords = intent.getStringExtra("SUBEDKEYWORDS");
			if(subedPushTime!=null&&subedKeywords!=null){
				isInitDatas=true;
				initSubedKeywordsList(subedPushTime, subedKeywords);
			}
			final String pushTypeList = intent.getStringExtra("PUSH_TYPE_LIST");
			if(pushTypeList!=null){
				isInitDatas=true;
				final String relatedKeyoworlds = intent.getStringExtra("PUSH_relatedKeywords");
				initPushList(pushTypeList, relatedKeyoworlds);
			}
		}
		// The DAO fallback runs only when neither extras branch loaded anything.
		if(!isInitDatas){
			initDatas();
		}
		initViews();
		
		// Must be assigned before updateSearchKeywords starts, because k_listener writes to this
		// view.
		search = (AutoCompleteTextView) findViewById(ResourceReflect.getInstance(this).getIdRes("sub_input"));
        search.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Log.d(TAG, "search onItemClick:"+position);
			}
		});
        search.setThreshold(1);//用户输入1个字符才开始自动完成提示  
        
        //从数据库里取最新关键词作为searchKeywords的内容
        KeywordListDAO dao = new KeywordListDAO(getApplicationContext());
		KeywordsEntity entity = dao.GetKeywordsEntity();
        // A null keyword string keeps the empty array, so there are no suggestions until the
        // network update arrives.
        if(entity.keywords!=null)
        	searchKeywords = entity.keywords.split(",");
		searchAdapter = new SearchAdapter<String>(this, ResourceReflect.getInstance(this).getLayoutRes("newspush_search_tv"), searchKeywords, -1);
		search.setAdapter(searchAdapter);
        updateSearchKeywords();
	}
	
	/**
	 * In the background it empties the keyword table every thirty days, then asks for newer
	 * keywords starting from the last stored id, with 100 as the second argument.
	 */
	private void updateSearchKeywords(){
		// 时间以毫秒计，与System.currentTimeMillis()一致
		final long ONE_DAY = 24*60*60*1000L;
		// 30 × 86,400,000 ms = 2,592,000,000 ms; the L suffix on ONE_DAY keeps this product in
		// long arithmetic.
		final long ThirtyDays = 30*ONE_DAY;
		
		new AsyncTask<String, Void, Void>() {
			protected Void doInBackground(String... urls) {
				
				//每30天清空一次库
				Preferences pref=new Preferences(getApplicationContext());
				long lastClearTime = pref.getLong("LAST_CLEAR_KEYWORDSDB_TIME", 0);
				long now = System.currentTimeMillis();
				
				// On first use it only records the time, so the first clear happens thirty days
				// later.
				if(lastClearTime == 0){
					pref.putLong("LAST_CLEAR_KEYWORDSDB_TIME", now);
				}
				else if(now - lastClearTime >= ThirtyDays){
					KeywordListDAO dao = new KeywordListDAO(getApplicationContext());
					dao.cleanKeywordsEntity();
					pref.putLong("LAST_CLEAR_KEYWORDSDB_TIME", now);
				}
				
				//从数据库里取最新关键词
				KeywordListDAO dao = new KeywordListDAO(getApplicationContext());
				int id = dao.GetLastId();
				GetSearchKeyWords.getInstance().doGet(k_listener, id,100,getApplicationContext());
				return null;
			}
		}.execute("");
	}

	public void onPause() {
		super.onPause();
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops running client tasks and pending posts before the receiver is removed, so no
		// queued work updates the list after destruction.
		ClientTaskManager.getInstance().finishRunningTask(null);
		mHandler.removeCallbacksAndMessages(null);
		if (receiver!=null) {
			unregisterReceiver(receiver);
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Repaints rows from the current datas when the screen comes back to the front.
		if (adapter!=null) {
			adapter.notifyDataSetChanged();
		}
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled=false;
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			finishPage();
			handled=true;
			break;
		default:
			handled=super.onKeyDown(keyCode, event);
			break;
		}
		return handled ;
	}
}

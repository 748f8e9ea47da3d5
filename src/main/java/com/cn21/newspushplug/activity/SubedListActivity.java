/*
 * Shows a paged list of articles found for a keyword passed in the launching intent, and opens a
 * tapped article in WebActivity. onCreate must create the list before initViews hands it to the
 * adapter; initDatas then requests page 1, and reaching the footer requests the next page. One
 * shared listener handles every response and posts each update through mHandler. It replaces the
 * list for page 1, appends for later pages and rolls the page counter back when a request fails.
 */
package com.cn21.newspushplug.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cn21.newspushplug.business.GetSearchArticleList;
import com.cn21.newspushplug.entity.SubedListEntity;
import com.cn21.newspushplug.entity.SubedListItemEntity;
import com.cn21.newspushplug.listener.ClientGetChannelListListener;
import com.google.gson.JsonObject;
import com.cn21.newspushplug.ui.FooterRefreshListView;
import com.cn21.newspushplug.ui.adapter.SubedListAdapter;
import com.cn21.newspushplug.utils.JsonUtil;
import com.cn21.newspushplug.utils.NetworkUtil;
import com.cn21.newspushplug.utils.NewsAppClient;
import com.cn21.newspushplug.utils.ResourceReflect;

import java.util.ArrayList;
import java.util.List;

/*
 * 关联文章列表页
 * */
public class SubedListActivity extends Activity implements View.OnClickListener{

	private static final String TAG=SubedListActivity.class.getSimpleName();
	private TextView headerTitle;
	private View backBtn;
	/**
	 * Page numbers start at 1; the counter is raised before each load-more request and lowered
	 * again when that request fails.
	 */
	int mCurrentPage=1;
	/**
	 * Rows asked for in each page request.
	 */
	int mPageSize=15;
	List<SubedListItemEntity> mEntities=null;
	SubedListAdapter adapter= null;
	
	String title;
	RelativeLayout mLoadingMask;
	
	/**
	 * Rewrites each "/a/" path segment to "/share/", e.g. ".../a/123" becomes ".../share/123";
	 * WebActivity later turns "/share/" into "/client/" when handing the article off.
	 */
	private String changeUrl(String url){
		return new String(url.replace("/a/", "/share/"));
	}
	
	private void initDatas(){
		title=getIntent().getStringExtra("newspush_KeyWord");
		// Without the keyword extra no request is made, so the list stays empty and the loading
		// mask is never hidden.
		if (title != null) {
			headerTitle.setText(title+"");
			GetSearchArticleList.getInstance().doGet(mListener, title, mCurrentPage,mPageSize, getApplicationContext());
		}
	}
	
	private void initViews(){
		headerTitle = (TextView) findViewById(ResourceReflect.getInstance(this).getIdRes("header_title"));
		mLoadingMask = (RelativeLayout)findViewById(ResourceReflect.getInstance(this).getIdRes("LoadingMask"));
		
		backBtn = findViewById(ResourceReflect.getInstance(this).getIdRes("header_back_btn"));
		backBtn.setOnClickListener(this);
		mListView = (FooterRefreshListView)findViewById(ResourceReflect.getInstance(this).getIdRes("subed_hotwords_list"));
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position, long id) {
				SubedListItemEntity entity=(SubedListItemEntity) adapter.getItem(position);
				openArticle(entity);
			}
		});
		
		mListView.setonRefreshListener(new FooterRefreshListView.OnRefreshListener() {
			@Override
			public void onLoadMoreData() {
				
				// With no network nothing is sent and the page counter is left unchanged.
				if(NetworkUtil.isNetworkAvailable(SubedListActivity.this)){
					// Pre-increment, so mCurrentPage already names the requested page when the
					// response arrives; the callback uses it to choose between replacing and
					// appending.
					GetSearchArticleList.getInstance().doGet(mListener, title, ++mCurrentPage,
							mPageSize, getApplicationContext());
				}
			}
		});
		
		// The adapter starts with the list made in onCreate, which is why initViews runs after
		// that allocation.
		adapter = new SubedListAdapter(this, mEntities);
		mListView.setAdapter(adapter);
		
	}
	
	@Override
	public void onClick(View v) {
		
		if (v.getId() == backBtn.getId()) {
			finish();
		}
	}
	FooterRefreshListView mListView;
	/**
	 * Created during field initialization, so it is bound to the thread that builds the activity;
	 * all view and list changes from the listener go through it.
	 */
	Handler mHandler=new Handler();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(ResourceReflect.getInstance(this).getLayoutRes("newspush_subed_list"));
		mEntities=new ArrayList<SubedListItemEntity>();
		initViews();
		initDatas();
	}
	
	ClientGetChannelListListener mListener=new ClientGetChannelListListener(){
		@Override
		public void onGetNewsListResponse(JsonObject result, NewsAppClient.Client_Error error) {
			// On error or a null result the mask stays visible and a failed later page is requested again.
			if (NewsAppClient.Client_Error.CLIENT_ERROR_SUCCESS == error && result != null) {
				final SubedListEntity entity=JsonUtil.fromJsonString(result.toString(), SubedListEntity.class);
				mHandler.post(new Runnable() {
					@Override
					public void run() {
						mLoadingMask.setVisibility(View.GONE);
						// An empty or unparsable page means there is no more data: the footer is
						// removed and the shown list is left as it was.
						if (entity==null||entity.Rows==null||entity.Rows.size()<1) {
							mListView.removeFooter();
							return;
						}
						// Page 1 replaces the list with the parsed rows; later pages append, e.g.
						// 15 rows then 7 rows gives 22.
						if (mCurrentPage==1) {
							mEntities=entity.Rows;
						}else {
							mEntities.addAll(entity.Rows);
						}
						// A short total ends paging, e.g. a first page of only 5 rows removes the
						// footer at once.
						if (mEntities.size()<8) {
							mListView.removeFooter();
						}
						adapter.setDates(mEntities);
						adapter.notifyDataSetChanged();
					}
				});
			} else {
				mHandler.post(new Runnable() {
					@Override
					public void run() {
						if (mCurrentPage > 1) {
							mCurrentPage--;
						}
					}
				});
			}
		}
	};
	
	/**
	 * Passes the rewritten share link and title inside a nested "bundle" extra, which is where
	 * WebActivity reads them.
	 */
	public void openArticle(SubedListItemEntity itemEntity) {
		Intent intent=new Intent(this,WebActivity.class);
		Bundle bundle=new Bundle();
		bundle.putString("articleUrl", changeUrl(itemEntity.articleUrl));
		bundle.putString("title", itemEntity.title);
		intent.putExtra("bundle", bundle);
		startActivity(intent);
	}
	
	
}

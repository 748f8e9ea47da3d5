/*
 * Extends ListView with a pull-down header. A drag that starts at the top item grows the header by
 * half the finger's travel and moves refreshState from IDLE to PULL_TO_REFRESH to
 * RELEASE_TO_REFRESH; lifting in the last state switches to REFRESHING, which runs startRefresh
 * and the data callback. The header also shows an ad that loadAd picks from a preference entry and
 * a file cache: HTML in a WebView, or an image scaled to screen width, or a default picture
 * otherwise. Each refresh deletes the cached ad and starts a PictureDownloadTask that reports to
 * pictureHandler. After a refresh, the header closes no sooner than 3000 ms after the refresh
 * began.
 */
package com.cyrovio.mailapp.view;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyrovio.mailapp.Mail189App;
import com.cn21.android.util.TaskRegistry;
import com.cn21.android.utils.GsonUtils;
import com.cn21.android.utils.MailUtils;
import com.cn21.android.utils.ImageFileCache;
import com.cn21.android.utils.NetworkReporter;
import com.cyrovio.mailapp.mailapi.MailApi;
import com.cyrovio.mailapp.mailapi.MailApiFactory;
import com.cyrovio.mailapp.mailapi.PictureDownloadTask;
import com.cyrovio.mailapp.mailapi.data.MailLink;
import com.melletix.k9.Account;
import com.melletix.k9.Preferences;
import com.melletix.k9.K9;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URLDecoder;

public class PullToRefreshListView extends ListView implements AbsListView.OnScrollListener
{	
	RelativeLayout headerContainer;
	private RelativeLayout.LayoutParams adLayoutParams = null;
	LinearLayout.LayoutParams headerLayoutParams = null;
	
	TextView pullText;
	ImageView pullImage;
	ProgressBar progressBar;
	
	WebView adWebView = null; /* 用于渲染HTML */
	ImageView adImage = null; /* 用于渲染图片 */
	private View headerFloat = null;
	
	private LayoutInflater inflater;
	
	Context context = null;
	Account account = null;
	SharedPreferences prefs = null;
	String adUrl = null;
	private int adMaxHeight; /* 广告区的最大高度 */
	/**
	 * The pull distance at which the state becomes RELEASE_TO_REFRESH. It is the header's measured
	 * height, but never less than the default height dimension.
	 */
	private int headerHeight; /* 隐藏区的高度 */
	
	private RotateAnimation flipUpAnimation;
	private RotateAnimation flipDownAnimation;
	
	/**
	 * Set from the first touch on the top item until the finger lifts; only while it is set do
	 * moves resize the header.
	 */
	private boolean pulling;
	private int touchStartY;
	/**
	 * Set when the arrow flips up, so that a later PULL_TO_REFRESH flips it back down.
	 */
	private boolean flipPending;
	private boolean hasDataListener;
	private OnRefreshStateListener onListTouchingListener;
	private SimpleCallback onGetDataListener;

	private long refreshStartTime = 0;
	
	private MailApi mailApi = null;
	private PictureDownloadTask pictureTask = null;
	private ImageFileCache adCache = null;
	private String placeholder = "";
	private MailLink adInfo = null; /* 广告信息 */
	
	private FrameLayout headerView;
	private int firstVisibleItem;
	public boolean touchEnabled = true;
	/**
	 * fetchAd clears this before it starts a download, and nothing in this class sets it again.
	 */
	boolean needsAdFetch = true;
	
	int refreshState;
	static final int IDLE = 0;
	static final int REFRESHING = 3;
	static final int PULL_TO_REFRESH = 1;
	static final int RELEASE_TO_REFRESH = 2;
	static final int DONE = 4;
	
	public PullToRefreshListView(Context context) {
		super(context);
		initHeader(context);
	}

	public PullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initHeader(context);
	}

	public PullToRefreshListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initHeader(context);
	}

	/** 是否正在收信 */
	boolean refreshing = false;
	
	/** 
	 * 按下拉高度调整布局
	 */
	void applyPullHeight(int visibleHeight, boolean adjust) {
		// Sets the header to the given height. With adjust, the ad also fades in as the height
		// grows past the alpha offset dimension.
		headerLayoutParams.height = visibleHeight;
		headerContainer.requestLayout();

		float alpha = 1.0f;
		if(adjust) {
			int alphaOffsetHeight = context.getResources().getDimensionPixelSize(com.cyrovio.mail21cn.R.dimen.alpha_offset_height);
			// Example: with an offset of 20 and a header height of 120, a visible height of 70
			// gives 50 / 100 = 0.5. Results are clamped to the range 0 to 1.
			alpha = 1.0f * (visibleHeight - alphaOffsetHeight) / (headerHeight - alphaOffsetHeight);
			if(alpha < 0) {
				alpha = 0.0f;
			} else if(alpha > 1.0f) {
				alpha = 1.0f;
			}
		}
		
		if(adImage.getVisibility() == View.VISIBLE) {
			if(adjust) {
				// View.setAlpha is missing before API 11, where the call throws NoSuchMethodError
				// and the fade is skipped.
				try {
					adImage.setAlpha(alpha);
				} catch (NoSuchMethodError e) {
					e.printStackTrace();
				}
			}
		} else {
			// 广告区域只是在原始高度基础上调大
			// 增大区域顶部也需要下拉的过程中增加，需重新设置Margin距离
			int adjustedVisibleHeight = visibleHeight > adMaxHeight ? adMaxHeight : visibleHeight;
			// The margin is zero or negative and keeps the ad centred in the visible part. With
			// adMaxHeight 200 and a visible height of 100 it is -50; at 200 or more it is 0. This
			// branch also runs when both ad views are gone.
			adLayoutParams.topMargin = (adjustedVisibleHeight - adMaxHeight) / 2;
			adWebView.requestLayout();

			if(adjust) {
				try {
					adWebView.setAlpha(alpha);
				} catch (NoSuchMethodError e) {
					e.printStackTrace();
				}
			}			
		}
	}
	
	
	private void initHeader(Context context) {
		this.context = context;
		
		// Both arrow flips turn 180 degrees about the image centre in 250 ms and keep their end
		// rotation, so the arrow stays the way it was last turned.
		flipUpAnimation = new RotateAnimation(0, -180,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		
		flipUpAnimation.setInterpolator(new LinearInterpolator());
		flipUpAnimation.setDuration(250);
		flipUpAnimation.setFillAfter(true);
		flipDownAnimation = new RotateAnimation(-180, 0,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		flipDownAnimation.setInterpolator(new LinearInterpolator());
		flipDownAnimation.setDuration(250);
		flipDownAnimation.setFillAfter(true);
		
		setCacheColorHint(context.getResources().getColor(android.R.color.transparent));
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		headerView = (FrameLayout) inflater
				.inflate(com.cyrovio.mail21cn.R.layout.pull_to_refresh_header, null);
		headerContainer = (RelativeLayout) headerView.findViewById(com.cyrovio.mail21cn.R.id.header);
		adImage = (ImageView)headerView.findViewById(com.cyrovio.mail21cn.R.id.ad_image);
		adWebView = (WebView)headerView.findViewById(com.cyrovio.mail21cn.R.id.ad_web);
		headerFloat = headerView.findViewById(com.cyrovio.mail21cn.R.id.header_float);
		
		pullText = (TextView) headerView.findViewById(com.cyrovio.mail21cn.R.id.pull_to_refresh_text);
		pullImage = (ImageView) headerView.findViewById(com.cyrovio.mail21cn.R.id.pull_to_refresh_image);
		progressBar = (ProgressBar) headerView.findViewById(com.cyrovio.mail21cn.R.id.pull_to_refresh_progress);
		
		// The header is measured before it is attached, which gives its natural content height.
		measureView(headerContainer);
		headerHeight = headerContainer.getMeasuredHeight();
		
		int minHeadHeight = getResources().getDimensionPixelSize(com.cyrovio.mail21cn.R.dimen.pull_to_refresh_view_defalut_height);
		headerHeight = headerHeight >= minHeadHeight ? headerHeight : minHeadHeight;
		adMaxHeight = headerHeight;

		// 更新headerView的高度
		headerLayoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, 0);
		// A height of 0 keeps the header hidden until applyPullHeight enlarges it.
		headerContainer.setLayoutParams(headerLayoutParams);
		headerView.invalidate();
		
		// The header has no data and cannot be selected, but it scrolls with the list.
		addHeaderView(headerView, null, false);
		setOnScrollListener(this);
		refreshState = IDLE;
		hasDataListener = false;
		
		prefs = Preferences.getPreferences(context).getPreferences();
		adLayoutParams = (RelativeLayout.LayoutParams)adWebView.getLayoutParams();
		adWebView.setBackgroundColor(0xfff0f0f0);
		adWebView.setWebViewClient(new UrlOpenWebViewClient(this));
	}
	
	/**
	 * Measures a view that has no parent yet. Width comes from its layout width against an
	 * unspecified parent of size 0. Height is exact when the layout height is a positive value,
	 * and unspecified otherwise so the content decides.
	 */
	private void measureView(View child) {
		ViewGroup.LayoutParams p = child.getLayoutParams();
        if (p == null) {
            p = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }
		int childWidthSpec = ViewGroup.getChildMeasureSpec(0, 0, p.width);
        int lpHeight = p.height;
        int childHeightSpec;
        if (lpHeight > 0) {
            childHeightSpec = MeasureSpec.makeMeasureSpec(lpHeight,
                    MeasureSpec.EXACTLY);
        } else {
            childHeightSpec = MeasureSpec.makeMeasureSpec(0,
                    MeasureSpec.UNSPECIFIED);
        }
        child.measure(childWidthSpec, childHeightSpec);
	}
	
	/**
	 * Shows the first view and hides the second, touching visibility only when it differs. A null
	 * first view leaves both views unchanged.
	 */
	private void switchVisibility(View isVisible, View isInvisible) {
		if(isVisible != null) {
			if(isVisible.getVisibility() != View.VISIBLE) {
				isVisible.setVisibility(View.VISIBLE);
			}
		} else {
			return;
		}
		
		if(isInvisible != null) {
			if(isInvisible.getVisibility() == View.VISIBLE) {
				isInvisible.setVisibility(View.GONE);
			}
		}
	}
	
	/** 加载广告 */
	private void loadAd() {
		// With no account, or one that MailApiFactory does not support, both ad views are hidden
		// and nothing is read.
		if(account == null || !MailApiFactory.getInstance().supportsAccount(account.getEmail())) {
			// 隐藏Webview和ImageView
			adImage.setVisibility(View.GONE);
			adWebView.setVisibility(View.GONE);
			return;
		}

		String adCacheKey = context.getString(com.cyrovio.mail21cn.R.string.ad_picture);
		if(adCache == null) {
			adCache = new ImageFileCache(adCacheKey);
		}

		// 读取广告信息
		String adString = prefs.getString(account.getUuid() + "." + adCacheKey, "");
		// When no ad is stored for this account, the default picture shows and clicks go to the
		// default URL.
		if(TextUtils.isEmpty(adString)) {
			if(adImage != null) {
				adUrl = context.getString(com.cyrovio.mail21cn.R.string.ad_game_url);
				switchVisibility(adImage, adWebView);
				adImage.setImageResource(com.cyrovio.mail21cn.R.drawable.pull_default);
			}
			return;
		}

		// 解析广告信息
		adInfo = GsonUtils.fromJson(adString, MailLink.class);
		// When parsing yields null, the ad views stay as the last load left them.
		if(adInfo == null) {
			return;
		}
		
		// 分别处理网页和图片
		File adFile = adCache.getAdFile(adInfo.value, getFileCacheKey());
		// The file is found by the ad's value and by the same key that startRefresh deletes and
		// fetchAd downloads under.
		if(adFile != null) {
			adUrl = adInfo.url;
			// Type 1 is HTML in the WebView, which gets the larger maximum height, and type 2 is
			// an image. For any other type, only adUrl changes.
			if(adInfo.type == 1 && adWebView != null) {
				// 调去广告区已经重分配后的高度
				adMaxHeight = context.getResources().getDimensionPixelSize(
						com.cyrovio.mail21cn.R.dimen.pull_to_refresh_view_max_height);
				switchVisibility(adWebView, adImage);
				try {
					adWebView.loadData(MailUtils.readFileToString(adFile.toString()), "text/html", "utf-8");
				} catch (IOException e) {
					adInfo = null;
					adUrl = context.getString(com.cyrovio.mail21cn.R.string.ad_game_url);
					switchVisibility(adImage, adWebView);
					adImage.setImageResource(com.cyrovio.mail21cn.R.drawable.pull_default);
				}
			} else if(adInfo.type == 2 && adImage != null) {
				switchVisibility(adImage, adWebView);
				Bitmap bitmap = BitmapFactory.decodeFile(adFile.getPath());
				if(bitmap != null && !bitmap.isRecycled()) {
					DisplayMetrics dm = new DisplayMetrics();
			        dm = getResources().getDisplayMetrics();
					// Scales to screen width and keeps the aspect ratio. A 540 by 100 bitmap on a
					// 1080-pixel screen gets scale 2 and height 200; adding 0.5 rounds to the
					// nearest pixel.
					float scale = (float)dm.widthPixels / bitmap.getWidth();
					int height = (int)(bitmap.getHeight() * scale + 0.5);
					Bitmap newBitmap = Bitmap.createScaledBitmap(bitmap, dm.widthPixels, height, true);
					adImage.setImageBitmap(newBitmap);
				}
			}
		} else { // 显示默认图片
			if(adImage != null) {
				adInfo = null;
				adUrl = context.getString(com.cyrovio.mail21cn.R.string.ad_game_url);
				switchVisibility(adImage, adWebView);
				adImage.setImageResource(com.cyrovio.mail21cn.R.drawable.pull_default);
			}
		}
	}

	/**
	 * Applies the visuals for refreshState, so callers set the state first and then call this.
	 */
	private void updateHeaderState() {
		switch (refreshState) {

		case IDLE:
			if(!refreshing) {
				animateHeaderCollapse();
			} else { // 正在收信的时候不要马上关闭动画
				handler.removeCallbacks(refreshRunnable);
				long timePast = System.currentTimeMillis() - refreshStartTime;
				// Holds the header until 3000 ms after startRefresh: after 1200 ms have passed,
				// refreshRunnable is posted with a delay of 1800 ms. Removing it first keeps only
				// one post pending.
				long timeLeft = (timePast >= 3000) ? 0 : 3000 - timePast;
				handler.postDelayed(refreshRunnable, timeLeft);
			}
			break;

		case RELEASE_TO_REFRESH:
			pullImage.setVisibility(View.VISIBLE);
			progressBar.setVisibility(View.GONE);
			pullText.setVisibility(View.VISIBLE);
			pullImage.clearAnimation();
			pullImage.startAnimation(flipUpAnimation);
			break;

		case PULL_TO_REFRESH:
			progressBar.setVisibility(View.GONE);
			pullText.setVisibility(View.VISIBLE);
			pullImage.setVisibility(View.VISIBLE);
			pullImage.clearAnimation();
			
			// flipPending is set when the arrow turns up, so the arrow turns down only after it
			// was up.
			if (flipPending){
				flipPending = false;
				pullImage.clearAnimation();
				pullImage.startAnimation(flipDownAnimation);
			}
			break;

		case REFRESHING:
			startRefresh();
			break;
		}
	}
	
	/**
	 * Collapses the header over a time that scales with how far it is open, 300 ms for a full
	 * headerHeight. For example, a 60-pixel header with headerHeight 120 closes in 150 ms.
	 */
	final void animateHeaderCollapse() {
		ListHeaderCollapseAnimation listHeaderCollapseAnimation = new ListHeaderCollapseAnimation(this);
		int desiredDuration = 300;
		int visibleHeight = headerLayoutParams.height;
        int adjustedDuration = (int) (((float) visibleHeight) * ((float) desiredDuration) / ((float) headerHeight));
        listHeaderCollapseAnimation.setDuration(adjustedDuration);
        listHeaderCollapseAnimation.setAnimationListener(new RefreshAnimationListener(this));
        headerContainer.startAnimation(listHeaderCollapseAnimation);
	}
	
	/** 获取广告资源 */
	private void fetchAd() {
		if(account == null) {
			return;
		}
				
		String email = account.getEmail();
		if(!MailApiFactory.getInstance().supportsAccount(email)) {
			return;
		}
		
		// 没有下载图片时才进行处理
		if(needsAdFetch) {
			needsAdFetch = false;
			if(mailApi == null) {
				// The API client is created once and reused, with the password taken from the
				// account's store URI.
				mailApi = MailApiFactory.getInstance().createApi(
						email, getUserPassword());
			}

	    	pictureTask = new PictureDownloadTask(new TaskRegistry(), context,
					getFileCacheKey(), mailApi, pictureHandler);
			// Runs on the application's third executor, and results come back through
			// pictureHandler.
			pictureTask.executeOnExecutor(
					((Mail189App)K9.app).getThirdExecutor(), new Void[0]);
		}
	}
	
    /**
     * Returns the third colon-separated field of the store URI's user info, URL-decoded as UTF-8;
     * user info a:b:c gives c. A URI that cannot be parsed gives an empty string. The account must
     * be set.
     */
    private String getUserPassword() {
    	URI uri;
		try {
			uri = new URI(account.getStoreUri());
		} catch (URISyntaxException e) {
			uri = null;
			e.printStackTrace();
		}
		
		String userPassword = "";
		if(uri != null) {
			String[] userInfo = uri.getUserInfo().split(":");
	        try{
	        	userPassword = URLDecoder.decode(userInfo[2], "UTF-8");
	        }catch (UnsupportedEncodingException e){
	        	userPassword = userInfo[2];
	        }
		}
		return userPassword;
    }

    /**
     * Builds the key from the hash code of the account's report info, or of its email when that
     * info is empty; with no account the key is empty. loadAd, startRefresh and fetchAd all use
     * it, so they reach the same file.
     */
    private String getFileCacheKey() {
    	String cacheKey = "";
    	if(account != null) {
    		String ucReportInfo = NetworkReporter.getReportInfo(context, account.getEmail());

    		int keyCode;
    		if(TextUtils.isEmpty(ucReportInfo)) {
    			keyCode = account.getEmail().hashCode();
    		} else {
    			keyCode = ucReportInfo.hashCode();
    		}
    		cacheKey = String.valueOf(keyCode);
    	}
    	
		return cacheKey;
    }
    
	private void notifyRefresh() {
		if(onGetDataListener != null) {
			onGetDataListener.onAction();
		}
	}
	
	/** 开始收信刷新 */
	public void startRefresh() {
		refreshing = true; /* 标记为正在收信 */
		applyPullHeight(
				context.getResources().getDimensionPixelSize(com.cyrovio.mail21cn.R.dimen.pull_to_refreshing_view_height),
				false);
		progressBar.setVisibility(View.VISIBLE);
		pullImage.clearAnimation();

		pullImage.setVisibility(View.GONE);
		pullText.setText("收信中...");
		
		// The IDLE branch of updateHeaderState reads this to keep the header open for at least
		// 3000 ms.
		refreshStartTime = System.currentTimeMillis();
		
		// With the old file and preference entry gone, loadAd shows the default picture until the
		// new download lands. account must be set, since its uuid forms the preference key.
		if(adCache != null) { // 清空缓存
			adCache.removeFile(getFileCacheKey());
		}
		
		if(prefs != null) { // 从配置中清除广告信息
			SharedPreferences.Editor editor = prefs.edit();
			editor.remove(account.getUuid() + "." + context.getString(com.cyrovio.mail21cn.R.string.ad_picture));
			editor.commit();
		}
		
		fetchAd(); // 获取新广告
	}
	
	/**
	 * Resets the list to a normal state after a refresh.
	 */
	public void cancelRefresh() {
		// If refreshing is still set, the IDLE branch delays the collapse instead of closing the
		// header at once.
		refreshState = IDLE;
		updateHeaderState();
	}
	public OnRefreshStateListener getOnListTouchingListener() {
		return onListTouchingListener;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisible, int visibleCount, int totalCount) {
		this.firstVisibleItem = firstVisible;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Pull handling runs only while touch is enabled and after setOnGetDataListener. In every
		// case the event still reaches ListView, so normal scrolling goes on.
		if (touchEnabled) {
			firstVisibleItem = getFirstVisiblePosition();
			if (hasDataListener) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					// A press on the top item starts tracking and loads the ad, so the ad is ready
					// as the header opens.
					if (firstVisibleItem == 0 && !pulling && !refreshing) {
						pulling = true;
						touchStartY = (int) event.getY();
						loadAd();
					}
					break;
				case MotionEvent.ACTION_UP:
					if (onListTouchingListener != null) {
						onListTouchingListener.onStateChanged(false);
					}
					// Lifting short of headerHeight collapses the header. Lifting in
					// RELEASE_TO_REFRESH starts the refresh and calls the data callback.
					if (refreshState != REFRESHING && refreshState != DONE) {
						if (refreshState == PULL_TO_REFRESH) {
							refreshState = IDLE;
							updateHeaderState();
						}
						if (refreshState == RELEASE_TO_REFRESH) {
							refreshState = REFRESHING;
							updateHeaderState();
							notifyRefresh();
						}
					}
					pulling = false;
					flipPending = false;
					break;
				case MotionEvent.ACTION_MOVE:
					if (onListTouchingListener != null) {
						onListTouchingListener.onStateChanged(true);
					}
					int tempY = (int) event.getY();
					if (!pulling && firstVisibleItem == 0 && !refreshing) {
						pulling = true;
						touchStartY = tempY;
					}
					if (refreshState != REFRESHING && pulling && refreshState != DONE) {
						// While a refresh is still marked as running but the state is back to
						// IDLE, moves pass on without resizing the header.
						if(refreshing) {
							return super.onTouchEvent(event);
						}

						int pullHeight = tempY - touchStartY;
						// The header moves half as far as the finger. With headerHeight 120, a
						// 200-pixel drag gives 100 and stays PULL_TO_REFRESH, while a 260-pixel
						// drag gives 130 and switches to RELEASE_TO_REFRESH.
						pullHeight /= 2;
						if (refreshState == RELEASE_TO_REFRESH) {
							// setSelection(0) keeps the list at its top while the header grows.
							setSelection(0);
							if (pullHeight < headerHeight && tempY - touchStartY > 0) {
								refreshState = PULL_TO_REFRESH;
								updateHeaderState();
							} else if (tempY - touchStartY <= 0) {
								refreshState = IDLE;
								updateHeaderState();
							}
						}
						if (refreshState == PULL_TO_REFRESH) {
							setSelection(0);
							if (pullHeight >= headerHeight) {
								refreshState = RELEASE_TO_REFRESH;
								flipPending = true;
								updateHeaderState();
							} else if (tempY - touchStartY <= 0) {
								refreshState = IDLE;
								updateHeaderState();
							}
						}
						if (refreshState == IDLE && tempY - touchStartY > 0) {
							refreshState = PULL_TO_REFRESH;
							updateHeaderState();
						}
						if (refreshState == PULL_TO_REFRESH) {
							applyPullHeight(pullHeight, true);
						}
						if (refreshState == RELEASE_TO_REFRESH) {
							applyPullHeight(pullHeight, true);
						}
					}
					break;
				}
			}
		}
		return super.onTouchEvent(event);
	}
	
	public void setAccount(Account account) {
		this.account = account;
		if(MailApiFactory.getInstance().supportsAccount(account.getEmail())) {
			// Ad clicks are wired only for supported accounts, and account must not be null.
			headerFloat.setOnClickListener(new AdGameClickListener(this));
		}
	}
	
	public void setAdapter(BaseAdapter adapter) {
		super.setAdapter(adapter);
	}
	
	public void setOnGetDataListener(SimpleCallback callback) {
		this.onGetDataListener = callback;
		// Setting the callback turns on pull handling, even when the callback is null.
		hasDataListener = true;
	}

	
	public void setOnListTouchingListener(OnRefreshStateListener listener) {
		this.onListTouchingListener = listener;
	}
	
	/**
	 * Created while the view is built, so it posts to that thread's Looper.
	 */
	private final Handler handler = new Handler();
	private final Runnable refreshRunnable = new RefreshRunnable(this);
	
	private final Handler pictureHandler = new PictureSaveHandler(this);

}

/*
 * Exercises the news list screen end to end against a local HTTP server for the news hosts. setUp
 * publishes two pushes: two articles three hours ago and three articles an hour ago. It also
 * registers three keywords, reports a connected Wi-Fi network and brings PublishListActivity up to
 * resumed. The tests drive the list by pull gesture, refresh broadcast, keyword search and
 * subscription, direct adapter rendering and the article WebView. Background loads are awaited
 * with TestLoopers.waitFor, and each test destroys the activity before the server stops.
 */
package com.cn21.newspushplug;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.AutoCompleteTextView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.cn21.newspushplug.activity.PublishListActivity;
import com.cn21.newspushplug.activity.WebActivity;
import com.cn21.newspushplug.dao.SubedKeywordDAO;
import com.cn21.newspushplug.entity.HistoryPublishEntity;
import com.cn21.newspushplug.entity.NewsCenterEntity;
import com.cn21.newspushplug.entity.PublishListEntity;
import com.cn21.newspushplug.ui.adapter.PublishListNewAdapter;
import com.cn21.newspushplug.utils.ResourceReflect;
import com.melletix.k9.TestLoopers;

import java.util.Arrays;
import java.util.Date;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;

import stubs.news.NewsServer;
import stubs.news.StandInHttp;

/** J30: the news list, against the news stand-in at www.newsservice.example. */
@RunWith(RobolectricTestRunner.class)
public class PublishListActivityTest {
	/**
	 * Holds the pushes and keywords that the HTTP server answers with; it is filled in setUp
	 * before the server starts.
	 */
	private final NewsServer news = new NewsServer();
	private StandInHttp http;
	private ActivityController<PublishListActivity> controller;
	private PublishListActivity activity;

	@Before
	public void setUp() throws Exception {
		// Times are relative to now, so the two pushes are always three hours and one hour old,
		// and the second one published is the newer.
		long hour = 3600 * 1000L;
		news.publish(new Date(System.currentTimeMillis() - 3 * hour), new String[] { "油价周五调整", "国内油价迎来年内第五次下调" },
				new String[] { "手机新品发布", "多款手机新品本周上市" });
		news.publish(new Date(System.currentTimeMillis() - hour), new String[] { "高铁新线开通", "旅客出行更加便捷" },
				new String[] { "手机支付普及", "手机支付用户再创新高" }, new String[] { "冬季流感高发", "专家提醒注意防护" });
		news.addKeywords("手机", "高铁", "油价");
		// The news host and the page host both route to the same NewsServer, on port 80.
		http = new StandInHttp().host(NewsServer.HOST, news).host(NewsServer.PAGE_HOST, news).start(80);
		Application app = RuntimeEnvironment.getApplication();
		ConnectivityManager cm = (ConnectivityManager) app.getSystemService(ConnectivityManager.class);
		// Through this shadow the activity sees an active, connected Wi-Fi network.
		shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		// setup() runs create, start, post-create, resume and visible, so the list view exists
		// before any test reads it.
		controller = Robolectric.buildActivity(PublishListActivity.class, new Intent(app, PublishListActivity.class)).setup();
		activity = controller.get();
	}

	@After
	public void tearDown() {
		controller.pause().stop().destroy();
		http.stop();
	}

	/**
	 * View ids are resolved by name at run time through ResourceReflect instead of compiled R
	 * constants.
	 */
	private int id(String name) {
		return ResourceReflect.getInstance(activity).getIdRes(name);
	}

	/**
	 * Builds one single-pointer event at x 100 and the given y, with down time and event time both
	 * set to now. It dispatches the event straight to the view, then recycles it.
	 */
	private static void touch(View v, int action, float y) {
		long t = SystemClock.uptimeMillis();
		MotionEvent e = MotionEvent.obtain(t, t, action, 100, y, 0);
		v.dispatchTouchEvent(e);
		e.recycle();
	}

	/**
	 * Positions count from the first data row: the header view count is added, and each call
	 * builds a fresh row view with no convertView.
	 */
	private View row(ListView list, int position) {
		ListAdapter adapter = list.getAdapter();
		return adapter.getView(position + list.getHeaderViewsCount(), null, list);
	}

	@Test
	public void pullToRefreshShowsTheServersArticles() throws Exception {
		final ListView list = (ListView) activity.findViewById(id("publish_list"));
		// Before any refresh only header rows exist, so data rows, counted as adapter count minus
		// headers, are 0.
		assertEquals(0, list.getAdapter().getCount() - list.getHeaderViewsCount());

		// A drag from y 10 through 200 to 600 and a release there is the pull-down that starts the
		// refresh.
		touch(list, MotionEvent.ACTION_DOWN, 10);
		touch(list, MotionEvent.ACTION_MOVE, 200);
		touch(list, MotionEvent.ACTION_MOVE, 600);
		touch(list, MotionEvent.ACTION_UP, 600);
		// Two data rows means both pushes have been loaded.
		TestLoopers.waitFor(() -> list.getAdapter().getCount() - list.getHeaderViewsCount() == 2);

		// the newer push (three articles) is at the bottom, the older one above it
		View newest = row(list, 1);
		// In a row the big title is a push's first article and item titles 1 and 2 are its second
		// and third: for the newer push, the rail line, mobile payment and flu articles in that
		// order.
		assertEquals("高铁新线开通", ((TextView) newest.findViewById(id("publish_big_title"))).getText().toString());
		assertEquals("手机支付普及", ((TextView) newest.findViewById(id("publish_item_title_1"))).getText().toString());
		assertEquals("冬季流感高发", ((TextView) newest.findViewById(id("publish_item_title_2"))).getText().toString());
		// The no-data view is GONE once rows are shown.
		assertEquals(View.GONE, activity.findViewById(id("publish_no_data")).getVisibility());
		View older = row(list, 0);
		assertEquals("油价周五调整", ((TextView) older.findViewById(id("publish_big_title"))).getText().toString());
	}

	@Test
	public void backWhileAPushRefreshIsPendingClosesTheList() throws Exception {
		// setUp added three keywords, so a search adapter count of 3 shows the keyword fetch has
		// finished before the broadcast is sent.
		TestLoopers.waitFor(() -> activity.searchAdapter != null && activity.searchAdapter.getCount() == 3);
		// This is the refresh action that the activity's receiver handles.
		activity.sendBroadcast(new Intent("com.cn21.push.refresh.data"));
		// the receiver runs and posts its refresh of the list; the user presses back before it runs
		shadowOf(Looper.getMainLooper()).runOneTask();
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		// Idling runs whatever the receiver posted after back was handled, and the activity must
		// still end up finishing.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void searchAKeywordSubscribeAndOpenAnArticle() throws Exception {
		// the keyword list for the search box comes from the server
		TestLoopers.waitFor(() -> activity.searchAdapter != null && activity.searchAdapter.getCount() == 3);

		final ListView list = (ListView) activity.findViewById(id("publish_list"));
		AutoCompleteTextView input = (AutoCompleteTextView) activity.findViewById(id("sub_input"));
		input.setText("手机");
		activity.findViewById(id("subed_send_btn")).performClick();
		// The test waits for two data rows: the echoed keyword row first, then a result row of
		// item type 2.
		TestLoopers.waitFor(() -> list.getAdapter().getCount() - list.getHeaderViewsCount() == 2
				&& ((NewsCenterEntity) list.getAdapter().getItem(list.getHeaderViewsCount() + 1)).type == 2);

		assertEquals("手机", ((TextView) row(list, 0).findViewById(id("user_subed_msg"))).getText().toString());
		View result = row(list, 1);
		assertEquals("手机", ((TextView) result.findViewById(id("sub_msg_item_title"))).getText().toString());
		// The result lists the two articles whose titles contain the keyword, the newer push's
		// article in slot 1 and the older push's in slot 2.
		assertEquals("手机支付普及", ((TextView) result.findViewById(id("publish_item_title_1"))).getText().toString());
		assertEquals("手机新品发布", ((TextView) result.findViewById(id("publish_item_title_2"))).getText().toString());

		// The keyword is only stored as subscribed once the subscribe icon on the result row is
		// tapped; the DAO reads the stored state.
		assertTrue(!new SubedKeywordDAO(activity).hasSubedKeywordEntity("手机"));
		result.findViewById(id("keyword_sub_img")).performClick();
		assertTrue(new SubedKeywordDAO(activity).hasSubedKeywordEntity("手机"));

		// Tapping an article cell starts WebActivity and puts the article URL inside a Bundle
		// extra named bundle.
		result.findViewById(id("column_1")).performClick();
		Intent open = shadowOf(activity).getNextStartedActivity();
		assertEquals(WebActivity.class.getName(), open.getComponent().getClassName());
		assertNotNull(open.getBundleExtra("bundle"));
		assertTrue(open.getBundleExtra("bundle").getString("articleUrl").startsWith("http://3g.news.example/share/"));
	}

	@Test
	public void anArticleWithoutAPictureShowsItsTitleWithoutAnImage() {
		// Builds a type-1 push by hand, one article with a picture and one without, and renders it
		// through a new adapter without the server.
		NewsCenterEntity push = new NewsCenterEntity();
		push.type = PublishListNewAdapter.ITEM_TYPE_1;
		push.historyEntity = new HistoryPublishEntity();
		push.historyEntity.entities = Arrays.asList(article("高铁新线开通", "http://www.newsservice.example/files/o/1.png"),
				article("冬季流感高发", null));
		ListView list = (ListView) activity.findViewById(id("publish_list"));
		View row = new PublishListNewAdapter(Arrays.asList(push), activity, list).getView(0, null, list);
		// The second article fills item slot 1, and because its thumbnail URL is null its image
		// view is GONE.
		assertEquals("冬季流感高发", ((TextView) row.findViewById(id("publish_item_title_1"))).getText().toString());
		assertEquals(View.GONE, row.findViewById(id("publish_item_img_1")).getVisibility());
	}

	private static PublishListEntity article(String title, String thumbImgUrl) {
		PublishListEntity article = new PublishListEntity();
		article.title = title;
		article.thumbImgUrl = thumbImgUrl;
		article.version = "20261217093000";
		return article;
	}

	@Test
	public void aFileLinkInAnArticleLeavesTheArticleShown() throws Exception {
		// With checkActivities on, starting an activity that no component resolves throws, so any
		// intent the link handler starts must resolve.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		Bundle bundle = new Bundle();
		bundle.putString("articleUrl", "http://3g.news.example/share/1");
		WebActivity web = Robolectric.buildActivity(WebActivity.class,
				new Intent(activity, WebActivity.class).putExtra("bundle", bundle)).setup().get();
		WebView page = (WebView) web.findViewById(id("web"));
		// WebActivity loads the article URL with a channel query parameter appended.
		assertEquals("http://3g.news.example/share/1?channel=ecloud", shadowOf(page).getLastLoadedUrl());

		// the link goes to the news app (or its download); the page keeps the article
		assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "http://k.news.example/files/news.apk"));
		// shouldOverrideUrlLoading returned true, so the WebView did not navigate and its last
		// loaded URL is still the article.
		assertEquals("http://3g.news.example/share/1?channel=ecloud", shadowOf(page).getLastLoadedUrl());
	}
}

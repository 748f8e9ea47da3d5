package stubs.news;

import com.google.gson.JsonArray;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

import stubs.Http;

/**
 * Stands in for the 21CN news plug-in API (www.newsservice.example/api/client/plug/...) and its
 * article pages and images. It keeps articles (each in a push: the articles published together under
 * one version) and the keyword list, and answers in the JSON that the plug-in's tasks read, with
 * errCode 0:
 * - getHistoryPublishList.do?regionIds&amp;days&amp;[version]: {rows:[[article…]…]}, the |days| newest pushes
 *   older than version, newest first;
 * - getSearchArticleList.do?keyword&amp;pageNo&amp;pageSize: {keyword, currentPage, relatedKeywords, Rows:[{title,
 *   firstPicUrl, articleUrl}]}, the articles whose title or summary holds the keyword (relatedKeywords:
 *   other listed keywords found in them, or, when none match, the first three listed keywords);
 * - getSearchKeyWords.do?gtId&amp;num: {keywords:"k1,k2,", hasUpdate, lastId}, keywords whose id is above gtId;
 * - getPushList.do?keywords&amp;[lastPushTime]: {keywords, pushTime, content:[[item…]…]}, per keyword its
 *   articles published after lastPushTime.
 * Images: /files/&lt;size&gt;/&lt;articleId&gt;.png (a generated PNG). Pages: /a/, /share/, /client/&lt;articleId&gt;.
 */
public final class NewsServer implements HttpHandler {
	public static final String HOST = "www.newsservice.example";
	public static final String PAGE_HOST = "3g.news.example";

	private static final SimpleDateFormat VERSION = new SimpleDateFormat("yyyyMMddHHmmss");
	private static final SimpleDateFormat PUSH_TIME = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

	/** One stored article. */
	public static final class Article {
		public final String id;
		public final String title;
		public final String summary;
		public final String version;
		public final Date published;

		Article(String id, String title, String summary, String version, Date published) {
			this.id = id;
			this.title = title;
			this.summary = summary;
			this.version = version;
			this.published = published;
		}
	}

	/** pushes in publishing order; each holds its articles */
	private final List<List<Article>> pushes = new ArrayList<List<Article>>();
	private final List<String> keywords = new ArrayList<String>();
	private int nextId = 1;

	/** Publishes one push of articles at the given time; each article is {title, summary}. Returns the push's version. */
	public synchronized String publish(Date when, String[]... articles) {
		String version;
		synchronized (VERSION) {
			version = VERSION.format(when);
		}
		List<Article> push = new ArrayList<Article>();
		for (String[] a : articles) {
			push.add(new Article(String.valueOf(nextId++), a[0], a[1], version, when));
		}
		pushes.add(push);
		return version;
	}

	/** Adds keywords to the list that the search box offers; their ids follow the order added, from 1. */
	public synchronized void addKeywords(String... words) {
		for (String w : words) {
			keywords.add(w);
		}
	}

	@Override
	public void handle(HttpExchange ex) throws IOException {
		String path = ex.getRequestURI().getPath();
		Map<String, String> q = Http.query(ex);
		if (path.startsWith("/files/")) {
			Matcher m = Pattern.compile("/files/[^/]+/(\\w+)\\.png").matcher(path);
			if (!m.matches()) {
				Http.reply(ex, 404, "text/plain", new byte[0]);
				return;
			}
			Http.reply(ex, 200, "image/png", image(m.group(1)));
			return;
		}
		Matcher page = Pattern.compile("/(a|share|client)/(\\w+)").matcher(path);
		if (page.matches()) {
			Article a = find(page.group(2));
			String html = a == null ? "<html><body>404</body></html>"
					: "<html><head><meta charset=\"utf-8\"><title>" + a.title + "</title></head><body><h1>" + a.title
							+ "</h1><p>" + a.summary + "</p></body></html>";
			Http.reply(ex, a == null ? 404 : 200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
			return;
		}
		JsonObject reply;
		if (path.endsWith("/getHistoryPublishList.do")) {
			reply = history(q);
		} else if (path.endsWith("/getSearchArticleList.do")) {
			reply = search(q);
		} else if (path.endsWith("/getSearchKeyWords.do")) {
			reply = keywordList(q);
		} else if (path.endsWith("/getPushList.do")) {
			reply = keywordPushes(q);
		} else {
			Http.reply(ex, 404, "text/plain", new byte[0]);
			return;
		}
		Http.reply(ex, 200, "application/json; charset=utf-8", reply.toString().getBytes(StandardCharsets.UTF_8));
	}

	private synchronized JsonObject history(Map<String, String> q) {
		String version = q.get("version");
		int count = Math.abs(parseInt(q.get("days"), 2));
		JsonArray rows = new JsonArray();
		for (int i = pushes.size() - 1; i >= 0 && rows.size() < count; i--) {
			List<Article> push = pushes.get(i);
			if (version != null && !version.isEmpty() && push.get(0).version.compareTo(version) >= 0) {
				continue;
			}
			JsonArray row = new JsonArray();
			for (Article a : push) {
				row.add(article(a));
			}
			rows.add(row);
		}
		JsonObject o = ok();
		o.add("rows", rows);
		return o;
	}

	private synchronized JsonObject search(Map<String, String> q) {
		String keyword = q.get("keyword");
		int pageNo = Math.max(1, parseInt(q.get("pageNo"), 1));
		int pageSize = Math.max(1, parseInt(q.get("pageSize"), 10));
		List<Article> found = new ArrayList<Article>();
		for (int i = pushes.size() - 1; i >= 0; i--) {
			for (Article a : pushes.get(i)) {
				if (keyword != null && !keyword.isEmpty() && (a.title.contains(keyword) || a.summary.contains(keyword))) {
					found.add(a);
				}
			}
		}
		Set<String> related = new LinkedHashSet<String>();
		for (Article a : found) {
			for (String k : keywords) {
				if (!k.equals(keyword) && (a.title.contains(k) || a.summary.contains(k))) {
					related.add(k);
				}
			}
		}
		if (found.isEmpty()) {
			for (String k : keywords) {
				if (related.size() < 3 && !k.equals(keyword)) {
					related.add(k);
				}
			}
		}
		JsonArray rows = new JsonArray();
		for (int i = (pageNo - 1) * pageSize; i < found.size() && i < pageNo * pageSize; i++) {
			rows.add(item(found.get(i)));
		}
		JsonObject o = ok();
		o.addProperty("keyword", keyword);
		o.addProperty("currentPage", pageNo);
		if (related.isEmpty()) {
			o.add("relatedKeywords", JsonNull.INSTANCE);
		} else {
			o.addProperty("relatedKeywords", String.join(",", related));
		}
		o.add("Rows", rows);
		return o;
	}

	private synchronized JsonObject keywordList(Map<String, String> q) {
		int gtId = parseInt(q.get("gtId"), 0);
		int num = parseInt(q.get("num"), 100);
		StringBuilder sb = new StringBuilder();
		int lastId = gtId;
		for (int id = gtId + 1; id <= keywords.size() && id - gtId <= num; id++) {
			sb.append(keywords.get(id - 1)).append(',');
			lastId = id;
		}
		JsonObject o = ok();
		o.addProperty("keywords", sb.toString());
		o.addProperty("hasUpdate", lastId > gtId);
		o.addProperty("lastId", lastId);
		return o;
	}

	private synchronized JsonObject keywordPushes(Map<String, String> q) {
		String words = q.get("keywords");
		Date after = null;
		if (q.get("lastPushTime") != null && !q.get("lastPushTime").isEmpty()) {
			try {
				synchronized (PUSH_TIME) {
					after = PUSH_TIME.parse(q.get("lastPushTime"));
				}
			} catch (ParseException e) {
				after = null;
			}
		}
		JsonArray content = new JsonArray();
		for (String k : words == null ? new String[0] : words.split(",")) {
			JsonArray group = new JsonArray();
			for (List<Article> push : pushes) {
				for (Article a : push) {
					if ((after == null || a.published.after(after)) && (a.title.contains(k) || a.summary.contains(k))) {
						group.add(item(a));
					}
				}
			}
			content.add(group);
		}
		JsonObject o = ok();
		o.addProperty("keywords", words);
		synchronized (PUSH_TIME) {
			o.addProperty("pushTime", PUSH_TIME.format(new Date()));
		}
		o.add("content", content);
		return o;
	}

	private Article find(String id) {
		synchronized (this) {
			for (List<Article> push : pushes) {
				for (Article a : push) {
					if (a.id.equals(id)) {
						return a;
					}
				}
			}
		}
		return null;
	}

	private static JsonObject ok() {
		JsonObject o = new JsonObject();
		o.addProperty("errCode", 0);
		return o;
	}

	/** An article as the publish list reads it (PublishListEntity). */
	public static JsonObject article(Article a) {
		JsonObject o = new JsonObject();
		o.addProperty("articleId", a.id);
		o.addProperty("articleUrl", "http://" + PAGE_HOST + "/a/" + a.id);
		o.addProperty("thumbImgUrl", "http://" + HOST + "/files/o/" + a.id + ".png");
		o.addProperty("title", a.title);
		o.addProperty("summary", a.summary);
		o.addProperty("version", a.version);
		o.addProperty("modifyTime", a.version);
		return o;
	}

	/** An article as the keyword lists read it (SubedListItemEntity). */
	private static JsonObject item(Article a) {
		JsonObject o = new JsonObject();
		o.addProperty("title", a.title);
		o.addProperty("firstPicUrl", "http://" + HOST + "/files/s120x120/" + a.id + ".png");
		o.addProperty("articleUrl", "http://" + PAGE_HOST + "/a/" + a.id);
		return o;
	}

	private static byte[] image(String id) throws IOException {
		BufferedImage img = new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = img.createGraphics();
		g.setColor(new Color(Math.abs(id.hashCode() * 2654435761L % 0xFFFFFF) > 0 ? (int) Math.abs(id.hashCode() * 2654435761L % 0xFFFFFF) : 0x3366CC));
		g.fillRect(0, 0, 64, 48);
		g.dispose();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(img, "png", out);
		return out.toByteArray();
	}

	private static int parseInt(String s, int def) {
		try {
			return s == null ? def : Integer.parseInt(s.trim());
		} catch (NumberFormatException e) {
			return def;
		}
	}
}

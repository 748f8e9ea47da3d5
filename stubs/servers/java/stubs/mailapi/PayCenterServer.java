package stubs.mailapi;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import stubs.Http;

/**
 * Stands in for the pay centre, https://pay.example/client/ (PayCenterWebViewActivity; test side,
 * not part of the app; register it with a stubs.news.StandInHttp on port 80 under HOST, and point
 * PayCenterWebViewActivity.HOST at http://pay.example/client/, as this plain server has no TLS).
 *
 * initOrder.do checks signMsg, a pay key the mail API handed to userID (generatePayKey), opens an
 * order for the product and answers the order page: each pay channel is a button that calls
 * BuyCenterAndroidJsObject.submitOrder(salesId, channelNo, duration, productExId, userName); the page
 * also sets the PAYORDER cookie. submitOrder.do answers the signed order for the Alipay client
 * {sign, content, sign_type}. payResult.do takes Alipay's result string: no payment is confirmed
 * here (there is no Alipay server to notify this one), so the order of the cookie ends unpaid and
 * the page says so; resultStatus 9000 only leaves it waiting for that notice.
 */
public final class PayCenterServer implements HttpHandler {
	public static final String HOST = "pay.example";
	public static final String CHANNEL_ALIPAY_CLIENT = "C20130705141332406";
	public static final String CHANNEL_ALIPAY_WAP = "C20130116144635343";
	public static final String CHANNEL_TENPAY_WAP = "C20130627151712109";

	private final MailApiServer mailApi;
	private final String secret;
	private final Gson gson = new Gson();
	private final Map<String, Product> products = new HashMap<String, Product>();
	private final Map<String, Order> orders = new HashMap<String, Order>();
	private int nextOrder = 1000;

	private static final class Product {
		final String name;
		final String price;
		final String duration;

		Product(String name, String price, String duration) {
			this.name = name;
			this.price = price;
			this.duration = duration;
		}
	}

	private static final class Order {
		final String salesId;
		final String productId;
		final String userId;
		String channel;
		String state = "created";

		Order(String salesId, String productId, String userId) {
			this.salesId = salesId;
			this.productId = productId;
			this.userId = userId;
		}
	}

	/** secret signs the orders handed to the Alipay client. */
	public PayCenterServer(MailApiServer mailApi, String secret) {
		this.mailApi = mailApi;
		this.secret = secret;
	}

	public synchronized void addProduct(String productId, String name, String price, String duration) {
		products.put(productId, new Product(name, price, duration));
	}

	/** created, submitted, unpaid, waiting (Alipay said paid, no notice yet), or null for no order. */
	public synchronized String orderState(String salesId) {
		Order o = orders.get(salesId);
		return o == null ? null : o.state;
	}

	@Override
	public void handle(HttpExchange ex) throws IOException {
		String path = ex.getRequestURI().getPath();
		synchronized (this) {
			switch (path) {
			case "/client/initOrder.do":
				initOrder(ex, Http.query(ex));
				break;
			case "/client/submitOrder.do":
				submitOrder(ex, Http.params(ex));
				break;
			case "/client/payResult.do":
				payResult(ex, Http.query(ex));
				break;
			default:
				Http.reply(ex, 404, "text/plain", "no such page " + path);
			}
		}
	}

	private void initOrder(HttpExchange ex, Map<String, String> q) throws IOException {
		String userId = q.get("userID");
		String owner = mailApi.payKeyOwner(q.get("signMsg"));
		String user = userId == null ? null : userId.contains("@") ? userId.substring(0, userId.indexOf('@')) : userId;
		Product product = products.get(q.get("productID"));
		if (owner == null || !owner.equals(user)) {
			Http.reply(ex, 403, "text/html", GameServer.page("订购中心", "<p>订购签名无效</p>"));
			return;
		}
		if (product == null) {
			Http.reply(ex, 404, "text/html", GameServer.page("订购中心", "<p>没有这个产品</p>"));
			return;
		}
		Order order = new Order(String.valueOf(nextOrder++), q.get("productID"), userId);
		orders.put(order.salesId, order);
		StringBuilder body = new StringBuilder();
		body.append("<p>").append(Http.html(product.name)).append(" ").append(Http.html(product.price)).append(" 元 / ")
				.append(Http.html(product.duration)).append(" 个月</p>");
		String[][] channels = { { CHANNEL_ALIPAY_CLIENT, "支付宝客户端" }, { CHANNEL_ALIPAY_WAP, "支付宝网页" },
				{ CHANNEL_TENPAY_WAP, "财付通" } };
		for (String[] channel : channels) {
			body.append("<button onclick=\"BuyCenterAndroidJsObject.submitOrder('").append(order.salesId).append("','")
					.append(channel[0]).append("','").append(Http.html(product.duration)).append("','")
					.append(Http.html(order.productId)).append("','").append(Http.html(userId)).append("')\">")
					.append(channel[1]).append("</button>");
		}
		body.append("<button onclick=\"BuyCenterAndroidJsGoBackObject.androidJsGoBack()\">返回</button>");
		ex.getResponseHeaders().add("Set-Cookie", "PAYORDER=" + order.salesId + "; Path=/client/");
		Http.reply(ex, 200, "text/html", GameServer.page("订购中心", body.toString()));
	}

	private void submitOrder(HttpExchange ex, Map<String, String> p) throws IOException {
		Order order = orders.get(p.get("salesId"));
		if (order == null || !order.userId.equals(p.get("userName")) || !order.productId.equals(p.get("productExId"))) {
			Http.reply(ex, 400, "text/plain", "no such order");
			return;
		}
		Product product = products.get(order.productId);
		order.channel = p.get("channelNo");
		order.state = "submitted";
		String content = "out_trade_no=\"" + order.salesId + "\"&subject=\"" + product.name + "\"&total_fee=\""
				+ product.price + "\"";
		Map<String, String> reply = new LinkedHashMap<String, String>();
		reply.put("sign", Http.hmacHex(secret, content));
		reply.put("content", URLEncoder.encode(content, StandardCharsets.UTF_8).replace("+", "%20"));
		reply.put("sign_type", "HMAC-SHA1");
		Http.reply(ex, 200, "application/json", gson.toJson(reply));
	}

	private void payResult(HttpExchange ex, Map<String, String> q) throws IOException {
		Matcher m = Pattern.compile("resultStatus=\\{(\\d+)\\}").matcher(String.valueOf(q.get("result")));
		String status = m.find() ? m.group(1) : "";
		Order order = orders.get(cookie(ex, "PAYORDER"));
		if (order != null && "submitted".equals(order.state)) {
			order.state = "9000".equals(status) ? "waiting" : "unpaid";
		}
		String text = order == null ? "找不到订单" : "waiting".equals(order.state) ? "支付结果确认中" : "unpaid".equals(order.state)
				? "订单未支付" : "订单状态：" + order.state;
		Http.reply(ex, 200, "text/html", GameServer.page("订购中心", "<p id=\"result\">" + text + "</p>"));
	}

	static String cookie(HttpExchange ex, String name) {
		String header = ex.getRequestHeaders().getFirst("Cookie");
		if (header != null) {
			for (String c : header.split(";")) {
				String t = c.trim();
				if (t.startsWith(name + "=")) {
					return t.substring(name.length() + 1);
				}
			}
		}
		return null;
	}
}

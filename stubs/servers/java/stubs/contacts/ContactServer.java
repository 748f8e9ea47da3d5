/*
 * Serves the address-book actions from maps held in memory, so all users, contacts and groups
 * vanish with the server object, unlike the real address-book service, which keeps each account's
 * book on its side between runs.
 */
package stubs.contacts;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

import stubs.Http;

/**
 * Stand-in for the cloud address-book server that ContactApiClient talks to (a test-side stand-in,
 * not part of the app; the real server's protocol did not survive). Each request is an HTTP POST to
 * PATH + "/" + action with the form field data holding a JSON object, authenticated with HTTP Basic
 * (the mailbox user and password of the account); the answer is a JSON object whose result is 0 on
 * success, otherwise message says why.
 *
 * It keeps, per user, the contacts (the JSON object the client sent: linkManId, linkManName,
 * nickName, company, description, mailAddresses.mailCommon, telNumbers.mobileCommon/telWork,
 * linkManGroupIds) and the groups (id and name). Actions: listGroups, listContacts, addContact,
 * addContacts, updateContact, deleteContacts, createGroup, modifyGroup, deleteGroup, setGroup,
 * resetContactGroup.
 */
public final class ContactServer implements HttpHandler {
	/** The host of the client's default server URL; -Djdk.net.hosts.file maps it to 127.0.0.1. */
	public static final String HOST = "contacts.mail.example";
	public static final String PATH = "/contact/api";

	/** One user's address book. */
	public static final class Book {
		public final Map<Long, JsonObject> contacts = new LinkedHashMap<Long, JsonObject>();
		public final Map<Long, String> groups = new LinkedHashMap<Long, String>();
	}

	private final Map<String, String> passwords = new LinkedHashMap<String, String>();
	private final Map<String, Book> books = new LinkedHashMap<String, Book>();
	private long nextId = 1;
	private HttpServer server;

	/** Lets user in with password; the user starts with an empty address book. */
	public synchronized ContactServer addUser(String user, String password) {
		passwords.put(user, password);
		books.put(user, new Book());
		return this;
	}

	/** The user's address book as the server holds it (read it while no request runs). */
	public synchronized Book book(String user) {
		return books.get(user);
	}

	public ContactServer start(int port) throws IOException {
		server = Http.start(port, Executors.newFixedThreadPool(2), PATH, this);
		return this;
	}

	public int port() {
		return server.getAddress().getPort();
	}

	public void stop() {
		Http.stop(server);
		server = null;
	}

	@Override
	public void handle(HttpExchange ex) throws IOException {
		try {
			if (!"POST".equals(ex.getRequestMethod())) {
				reply(ex, 405, new JsonObject());
				return;
			}
			String user = authenticate(ex.getRequestHeaders().getFirst("Authorization"));
			if (user == null) {
				reply(ex, 401, new JsonObject());
				return;
			}
			String action = ex.getRequestURI().getPath().substring(PATH.length() + 1);
			JsonObject data = JsonParser.parseString(formField(new String(Http.body(ex), StandardCharsets.UTF_8), "data"))
					.getAsJsonObject();
			JsonObject answer;
			synchronized (this) {
				answer = act(books.get(user), action, data);
			}
			reply(ex, 200, answer);
		} catch (RuntimeException e) {
			reply(ex, 400, error(String.valueOf(e)));
		}
	}

	private synchronized String authenticate(String header) {
		if (header == null || !header.startsWith("Basic ")) {
			return null;
		}
		String pair = new String(Base64.getDecoder().decode(header.substring(6)), StandardCharsets.UTF_8);
		int colon = pair.indexOf(':');
		if (colon < 0) {
			return null;
		}
		String user = pair.substring(0, colon);
		String password = passwords.get(user);
		return password != null && password.equals(pair.substring(colon + 1)) ? user : null;
	}

	private JsonObject act(Book book, String action, JsonObject data) {
		JsonObject answer = new JsonObject();
		answer.addProperty("result", 0);
		if ("listGroups".equals(action)) {
			List<Long> wanted = longs(data.get("linkManGroupIdList"));
			JsonArray list = new JsonArray();
			for (Map.Entry<Long, String> g : book.groups.entrySet()) {
				if (wanted.isEmpty() || wanted.contains(g.getKey())) {
					JsonObject group = new JsonObject();
					group.addProperty("linkManGroupId", g.getKey());
					group.addProperty("linkManGroupName", g.getValue());
					group.addProperty("linkManCount", members(book, g.getKey()).size());
					list.add(group);
				}
			}
			answer.add("linkManGroupList", limit(list, data));
		} else if ("listContacts".equals(action)) {
			List<Long> wanted = longs(data.get("linkManIdList"));
			long groupId = data.has("linkManGroupId") ? data.get("linkManGroupId").getAsLong() : -1L;
			JsonArray list = new JsonArray();
			for (JsonObject contact : book.contacts.values()) {
				long id = contact.get("linkManId").getAsLong();
				if ((wanted.isEmpty() || wanted.contains(id))
						&& (groupId == -1L || longs(contact.get("linkManGroupIds")).contains(groupId))) {
					list.add(contact.deepCopy());
				}
			}
			answer.add("linkManList", limit(list, data));
		} else if ("addContact".equals(action)) {
			String mail = firstMail(data);
			if (mail != null && findByMail(book, mail) != null) {
				return error("mail address exist: " + mail);
			}
			answer.addProperty("linkManId", store(book, data, nextId++));
		} else if ("addContacts".equals(action)) {
			boolean overwrite = data.get("overwrite").getAsBoolean();
			for (JsonElement e : data.getAsJsonArray("linkManList")) {
				JsonObject contact = e.getAsJsonObject();
				String mail = firstMail(contact);
				JsonObject old = mail == null ? null : findByMail(book, mail);
				if (old == null) {
					store(book, contact, nextId++);
				} else if (overwrite) {
					contact.add("linkManGroupIds", old.get("linkManGroupIds"));
					store(book, contact, old.get("linkManId").getAsLong());
				}
			}
		} else if ("updateContact".equals(action)) {
			long id = data.get("linkManId").getAsLong();
			if (!book.contacts.containsKey(id)) {
				return error("linkman " + id + " dose not exist");
			}
			answer.addProperty("linkManId", store(book, data, id));
		} else if ("deleteContacts".equals(action)) {
			JsonArray deleted = new JsonArray();
			for (long id : longs(data.get("linkManIdList"))) {
				if (book.contacts.remove(id) != null) {
					deleted.add(id);
				}
			}
			answer.add("linkManIdList", deleted);
		} else if ("createGroup".equals(action)) {
			String name = data.get("linkManGroupName").getAsString();
			if (name.isEmpty() || book.groups.containsValue(name)) {
				return error("group name exist: " + name);
			}
			long id = nextId++;
			book.groups.put(id, name);
			answer.addProperty("linkManGroupId", id);
		} else if ("modifyGroup".equals(action)) {
			long id = data.get("linkManGroupId").getAsLong();
			if (!book.groups.containsKey(id)) {
				return error("group " + id + " dose not exist");
			}
			book.groups.put(id, data.get("linkManGroupName").getAsString());
			answer.addProperty("linkManGroupId", id);
		} else if ("deleteGroup".equals(action)) {
			long id = data.get("linkManGroupId").getAsLong();
			if (book.groups.remove(id) == null) {
				return error("group " + id + " dose not exist");
			}
			for (JsonObject contact : book.contacts.values()) {
				List<Long> ids = longs(contact.get("linkManGroupIds"));
				ids.remove(id);
				contact.add("linkManGroupIds", array(ids));
			}
			answer.addProperty("linkManGroupId", id);
		} else if ("setGroup".equals(action)) {
			long groupId = data.get("linkManGroupId").getAsLong();
			if (!book.groups.containsKey(groupId)) {
				return error("group " + groupId + " dose not exist");
			}
			JsonArray added = new JsonArray();
			for (long id : longs(data.get("linkManIdList"))) {
				JsonObject contact = book.contacts.get(id);
				if (contact != null) {
					List<Long> ids = longs(contact.get("linkManGroupIds"));
					if (!ids.contains(groupId)) {
						ids.add(groupId);
					}
					contact.add("linkManGroupIds", array(ids));
					added.add(id);
				}
			}
			answer.add("linkManIdList", added);
		} else if ("resetContactGroup".equals(action)) {
			long id = data.get("linkManId").getAsLong();
			JsonObject contact = book.contacts.get(id);
			if (contact == null) {
				return error("linkman " + id + " dose not exist");
			}
			List<Long> ids = new ArrayList<Long>();
			for (long groupId : longs(data.get("linkManGroupIdList"))) {
				if (book.groups.containsKey(groupId) && !ids.contains(groupId)) {
					ids.add(groupId);
				}
			}
			contact.add("linkManGroupIds", array(ids));
			answer.add("linkManGroupIdList", array(ids));
		} else {
			return error("unknown action " + action);
		}
		return answer;
	}

	/** Stores the contact under id, keeping only group ids the user has. */
	private static long store(Book book, JsonObject contact, long id) {
		JsonObject copy = contact.deepCopy();
		copy.addProperty("linkManId", id);
		List<Long> groups = new ArrayList<Long>();
		for (long groupId : longs(copy.get("linkManGroupIds"))) {
			if (book.groups.containsKey(groupId)) {
				groups.add(groupId);
			}
		}
		copy.add("linkManGroupIds", array(groups));
		book.contacts.put(id, copy);
		return id;
	}

	private static List<Long> members(Book book, long groupId) {
		List<Long> ids = new ArrayList<Long>();
		for (JsonObject contact : book.contacts.values()) {
			if (longs(contact.get("linkManGroupIds")).contains(groupId)) {
				ids.add(contact.get("linkManId").getAsLong());
			}
		}
		return ids;
	}

	private static String firstMail(JsonObject contact) {
		JsonElement mails = contact.get("mailAddresses");
		if (mails == null || !mails.isJsonObject()) {
			return null;
		}
		JsonElement common = mails.getAsJsonObject().get("mailCommon");
		if (common == null || !common.isJsonArray() || common.getAsJsonArray().size() == 0) {
			return null;
		}
		String mail = common.getAsJsonArray().get(0).getAsString();
		return mail.isEmpty() ? null : mail.toLowerCase();
	}

	private static JsonObject findByMail(Book book, String mail) {
		for (JsonObject contact : book.contacts.values()) {
			if (mail.equals(firstMail(contact))) {
				return contact;
			}
		}
		return null;
	}

	private static JsonArray limit(JsonArray list, JsonObject query) {
		int count = query.has("count") ? query.get("count").getAsInt() : 0;
		if (count <= 0 || list.size() <= count) {
			return list;
		}
		JsonArray cut = new JsonArray();
		for (int i = 0; i < count; i++) {
			cut.add(list.get(i));
		}
		return cut;
	}

	private static List<Long> longs(JsonElement e) {
		List<Long> ids = new ArrayList<Long>();
		if (e != null && e.isJsonArray()) {
			for (JsonElement id : e.getAsJsonArray()) {
				ids.add(id.getAsLong());
			}
		}
		return ids;
	}

	private static JsonArray array(List<Long> ids) {
		JsonArray a = new JsonArray();
		for (Long id : ids) {
			a.add(id);
		}
		return a;
	}

	private static JsonObject error(String message) {
		JsonObject answer = new JsonObject();
		answer.addProperty("result", 1);
		answer.addProperty("message", message);
		return answer;
	}

	private static String formField(String body, String name) {
		for (String pair : body.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0 && URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8).equals(name)) {
				return URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
			}
		}
		throw new IllegalArgumentException("no form field " + name);
	}

	private static void reply(HttpExchange ex, int status, JsonObject answer) throws IOException {
		byte[] body = new Gson().toJson(answer).getBytes(StandardCharsets.UTF_8);
		Http.reply(ex, status, "application/json; charset=utf-8", body);
	}
}

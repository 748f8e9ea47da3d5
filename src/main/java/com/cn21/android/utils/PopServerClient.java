package com.cn21.android.utils;

import android.content.Context;

import com.cyrovio.mail21cn.R;
import com.melletix.k9.K9;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Client of the POP agency server. A request is POSTed as a form; the server answers with
 * URL-encoded text such as "result:1009", or "result:" followed by a PopSettingSet for a list.
 */
public class PopServerClient {

	/** Agency lists by account uuid, as last loaded. Lock on it while reading or writing. */
	public static final Map<String, List<PopSetting>> popSettingsCache = new HashMap<String, List<PopSetting>>();

	public static void clearCache() {
		synchronized (popSettingsCache) {
			popSettingsCache.clear();
		}
	}

	/**
	 * Sends the request and returns the decoded answer, or null when the server can't be reached
	 * or answers with a status other than 200.
	 */
	public static String fetchDecodedResponse(PopRequest request) {
		HttpURLConnection connection = null;
		try {
			byte[] form = buildForm(request).getBytes("UTF-8");
			connection = (HttpURLConnection) new URL(serverUrl(request)).openConnection();
			connection.setConnectTimeout(20000);
			connection.setReadTimeout(30000);
			connection.setRequestMethod("POST");
			connection.setDoOutput(true);
			connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
			OutputStream out = connection.getOutputStream();
			out.write(form);
			out.close();
			if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return null;
			}
			InputStream in = connection.getInputStream();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int count;
			while ((count = in.read(buffer)) != -1) {
				body.write(buffer, 0, count);
			}
			in.close();
			return URLDecoder.decode(body.toString("UTF-8"), "UTF-8");
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		} finally {
			if (connection != null) {
				connection.disconnect();
			}
		}
	}

	/**
	 * A login name with '@' is a corporate account; a bare name is a 189 account. Delete requests
	 * (type/command) go to the popserver_start_* servers.
	 */
	private static String serverUrl(PopRequest request) {
		Context context = K9.app;
		String login = request.command != null ? request.account : request.userName;
		boolean corp = login != null && login.contains("@");
		if (request.command != null) {
			return context.getString(corp ? R.string.popserver_start_corpurl : R.string.popserver_start_189url);
		}
		return context.getString(corp ? R.string.popserver_corpurl : R.string.popserver_189url);
	}

	private static String buildForm(PopRequest r) throws UnsupportedEncodingException {
		StringBuilder sb = new StringBuilder();
		if (r.requestType != 0) {
			add(sb, "requestType", Integer.toString(r.requestType));
		}
		add(sb, "action", r.action);
		add(sb, "userName", r.userName);
		add(sb, "password", r.password);
		add(sb, "agencyId", r.agencyId);
		add(sb, "agencyEmail", r.agencyEmail);
		add(sb, "agencyPassword", r.agencyPassword);
		add(sb, "server", r.server);
		add(sb, "port", r.port);
		add(sb, "keepMail", r.keepMail);
		add(sb, "enabled", r.enabled);
		add(sb, "history", r.history);
		add(sb, "option", r.option);
		if (r.type != 0) {
			add(sb, "type", Integer.toString(r.type));
		}
		add(sb, "command", r.command);
		add(sb, "account", r.account);
		add(sb, "index", r.index);
		return sb.toString();
	}

	private static void add(StringBuilder sb, String name, String value) throws UnsupportedEncodingException {
		if (value == null) {
			return;
		}
		if (sb.length() > 0) {
			sb.append('&');
		}
		sb.append(name).append('=').append(URLEncoder.encode(value, "UTF-8"));
	}
}

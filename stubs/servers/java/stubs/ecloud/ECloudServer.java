/*
 * Answers the eCloud actions from users, drives, sessions, uploads and links held in memory, so
 * nothing survives once the object is gone, unlike the real eCloud service, which keeps users'
 * files and sessions on its side.
 */
package stubs.ecloud;

import com.cn21.ecloud.netapi.NetApiConfig;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Executors;

import stubs.Http;

/**
 * Stands in for the eCloud (天翼云) servers that the app's three eCloud client copies call
 * (com.cn21.ecloud, com.cn21.sdk.ecloud, com.cyrovio.mailapp.cloud189sdk): the REST hosts
 * api.cloud.189.cn, api.storage.example and rest.netdisk.example, the OAuth token hosts cloud.189.cn
 * and www.storage.example, and the upload host. A small working server for tests: one
 * com.sun.net.httpserver server on 127.0.0.1 answers every action by its path, keeps each user's
 * drive in memory (Drive), checks request signatures the way com.cn21.ecloud.netapi.util.HelperUtil
 * makes them, and answers with the XML the clients' parsers read (JSON for the token). Errors are
 * HTTP 400 with &lt;error&gt;&lt;code/&gt;&lt;message/&gt;&lt;/error&gt;. Clients reach it through
 * NetApiConfig.serverBaseUrl = baseUrl(); the URLs it hands out (upload, commit, download, share,
 * portrait) point back at the address it was reached at.
 */
public final class ECloudServer {
	private final String appKey;
	private final String appSecret;
	private final String digestSecret;
	private final Map<String, Drive> users = new HashMap<String, Drive>();
	private final Map<String, Sess> sessions = new HashMap<String, Sess>();
	private final Map<String, Drive> refreshTokens = new HashMap<String, Drive>();
	private final Map<Long, Upload> uploads = new HashMap<Long, Upload>();
	/** download token or share code → the file it opens */
	private final Map<String, FileRef> links = new HashMap<String, FileRef>();
	private long nextId = 1000;
	private HttpServer server;

	/** A logged-in session: its key goes in the SessionKey or AccessToken header, its secret signs. */
	private static final class Sess {
		final Drive drive;
		final String secret;
		final String header;

		Sess(Drive drive, String secret, String header) {
			this.drive = drive;
			this.secret = secret;
			this.header = header;
		}
	}

	private static final class Upload {
		final long id;
		final Drive drive;
		final long parentId;
		final String name;
		final long size;
		final String md5;
		final Long baseFileId;
		final boolean dataExists;
		final ByteArrayOutputStream data = new ByteArrayOutputStream();

		Upload(long id, Drive drive, long parentId, String name, long size, String md5, Long baseFileId,
				boolean dataExists) {
			this.id = id;
			this.drive = drive;
			this.parentId = parentId;
			this.name = name;
			this.size = size;
			this.md5 = md5;
			this.baseFileId = baseFileId;
			this.dataExists = dataExists;
		}
	}

	private static final class FileRef {
		final Drive drive;
		final long fileId;

		FileRef(Drive drive, long fileId) {
			this.drive = drive;
			this.fileId = fileId;
		}
	}

	/** An eCloud error: its code (an ECloudResponseException reason name) and message. */
	private static final class Fail extends RuntimeException {
		final String code;

		Fail(String code, String message) {
			super(message);
			this.code = code;
		}
	}

	private static final class Reply {
		final int status;
		final String contentType;
		final byte[] body;
		final Map<String, String> headers = new HashMap<String, String>();

		Reply(int status, String contentType, byte[] body) {
			this.status = status;
			this.contentType = contentType;
			this.body = body;
		}
	}

	/** One request: method, path, parameters (query and form), headers and body. */
	private static final class Call {
		final HttpExchange exchange;
		final String method;
		final String path;
		final byte[] body;
		final Map<String, List<String>> params = new HashMap<String, List<String>>();

		Call(HttpExchange exchange) throws IOException {
			this.exchange = exchange;
			method = exchange.getRequestMethod();
			path = exchange.getRequestURI().getPath();
			body = Http.body(exchange);
			parseForm(exchange.getRequestURI().getRawQuery());
			String type = header("Content-Type");
			if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
				parseForm(new String(body, StandardCharsets.UTF_8));
			}
		}

		private void parseForm(String form) {
			for (String[] pair : Http.pairs(form)) {
				List<String> values = params.get(pair[0]);
				if (values == null) {
					values = new ArrayList<String>();
					params.put(pair[0], values);
				}
				values.add(pair[1]);
			}
		}

		String param(String name) {
			List<String> values = params.get(name);
			return values == null ? null : values.get(0);
		}

		long longParam(String name) {
			String value = param(name);
			try {
				return Long.parseLong(value);
			} catch (NumberFormatException e) {
				throw new Fail("InvalidArgument", "参数 " + name + " 无效: " + value);
			}
		}

		String header(String name) {
			return exchange.getRequestHeaders().getFirst(name);
		}

		/** The address the client reached this server at, e.g. "http://127.0.0.1:8080". */
		String origin() {
			return "http://" + header("Host");
		}
	}

	/**
	 * appKey and appSecret are the client application's (NetApiConfig.APP_KEY and APP_SECRET);
	 * digestSecret is the secret of the head-portrait batch digest.
	 */
	public ECloudServer(String appKey, String appSecret, String digestSecret) {
		this.appKey = appKey;
		this.appSecret = appSecret;
		this.digestSecret = digestSecret;
	}

	public synchronized void addUser(String loginName, String password) {
		users.put(loginName, new Drive(loginName, password));
	}

	/**
	 * A started server with the app's keys (NetApiConfig) and one user; NetApiConfig.serverBaseUrl
	 * points at it.
	 */
	public static ECloudServer startForApp(String loginName, String password) throws IOException {
		ECloudServer server = new ECloudServer(NetApiConfig.APP_KEY, NetApiConfig.APP_SECRET, "YOUR_DIGEST_SECRET");
		server.addUser(loginName, password);
		NetApiConfig.serverBaseUrl = server.start();
		return server;
	}

	/** Starts on a free port of 127.0.0.1 and returns baseUrl(). */
	public String start() throws IOException {
		server = Http.start(0, Executors.newCachedThreadPool(), "/", this::handle);
		return baseUrl();
	}

	public void stop() {
		Http.stop(server);
	}

	public String baseUrl() {
		return "http://127.0.0.1:" + server.getAddress().getPort();
	}

	private void handle(HttpExchange exchange) throws IOException {
		Reply reply;
		try {
			Call call = new Call(exchange);
			synchronized (this) {
				reply = dispatch(call);
			}
		} catch (Fail f) {
			reply = error(f.code, f.getMessage());
		} catch (RuntimeException e) {
			reply = new Reply(500, "application/xml; charset=UTF-8",
					("<error><code>InternalError</code><message>" + esc(String.valueOf(e)) + "</message></error>")
							.getBytes(StandardCharsets.UTF_8));
		}
		if (reply.contentType != null) {
			exchange.getResponseHeaders().set("Content-Type", reply.contentType);
		}
		for (Map.Entry<String, String> header : reply.headers.entrySet()) {
			exchange.getResponseHeaders().set(header.getKey(), header.getValue());
		}
		if (reply.body == null || reply.body.length == 0) {
			exchange.sendResponseHeaders(reply.status, -1);
		} else {
			exchange.sendResponseHeaders(reply.status, reply.body.length);
			OutputStream out = exchange.getResponseBody();
			out.write(reply.body);
			out.close();
		}
		exchange.close();
	}

	private Reply dispatch(Call c) {
		switch (c.path) {
		case "/userLogin.action":
			return userLogin(c);
		case "/open/oauth2/accessToken.action":
			return accessToken(c);
		case "/batchGetHeadPortrait.action":
			return batchGetHeadPortrait(c);
		case "/downloadFile.action":
			return download(c, c.param("token"));
		default:
			break;
		}
		if (c.path.startsWith("/share/")) {
			return download(c, c.path.substring("/share/".length()));
		}
		if (c.path.startsWith("/portrait/")) {
			Drive drive = users.get(c.path.substring("/portrait/".length()));
			if (drive == null || drive.portrait == null) {
				throw new Fail("FileNotFound", "没有头像");
			}
			return new Reply(200, "image/jpeg", drive.portrait);
		}
		Sess s = authenticate(c);
		Drive d = s.drive;
		switch (c.path) {
		// Here a session or access token, once made, never lapses, and keepUserSession only
		// re-checks it, although this server itself announces keepAlive 1800 and expiresIn
		// 2592000. The real service does let them expire.
		case "/keepUserSession.action":
			return new Reply(200, null, null);
		case "/userLogout.action":
			sessions.remove(c.header(s.header));
			return new Reply(200, null, null);
		case "/getUserInfo.action":
			return getUserInfo(d);
		case "/getUserInfoExt.action":
			return xml("userInfoExt", userExt(c, d));
		case "/uploadUserHeadPortrait.action":
			return uploadUserHeadPortrait(c, d);
		case "/listFiles.action":
			return listFiles(c, d);
		case "/createFolder.action":
			return createFolder(c, d);
		case "/renameFolder.action":
			return renameOrMove(d, folder(d, c.longParam("folderId")), c.param("destFolderName"), null);
		case "/moveFolder.action":
			return renameOrMove(d, folder(d, c.longParam("folderId")), c.param("destFolderName"),
					c.longParam("destParentFolderId"));
		case "/deleteFolder.action":
			return delete(d, folder(d, c.longParam("folderId")), "1".equals(c.param("forcedDelete")));
		case "/renameFile.action":
			return renameOrMove(d, file(d, c.longParam("fileId")), c.param("destFileName"), null);
		case "/moveFile.action":
			return renameOrMove(d, file(d, c.longParam("fileId")), c.param("destFileName"),
					c.longParam("destParentFolderId"));
		case "/copyFile.action":
			return copyFile(c, d);
		case "/deleteFile.action":
			return delete(d, file(d, c.longParam("fileId")), "1".equals(c.param("forcedDelete")));
		case "/listRecycleBinFiles.action":
			return listRecycleBin(d);
		case "/restoreFileFromRecycleBin.action":
			return restore(c, d);
		case "/deleteFileFromRecycleBin.action":
			d.purge(recycled(d, c.longParam("fileId")));
			return new Reply(200, null, null);
		case "/emptyRecycleBin.action":
			for (Drive.Node node : d.recycled()) {
				d.purge(node);
			}
			return new Reply(200, null, null);
		case "/createUploadFile.action":
			return createUploadFile(c, d);
		case "/getUploadFileStatus.action":
			return uploadStatus(c, upload(d, c.longParam("uploadFileId")));
		case "/uploadFile.action":
			return uploadData(c, d);
		case "/commitUploadFile.action":
			return commit(c, d);
		case "/getFileDownloadUrl.action":
			return xml("fileDownloadUrl", esc(link(c, d, file(d, c.longParam("fileId")), "/downloadFile.action")));
		case "/createShareLink.action":
			return createShareLink(c, d);
		default:
			throw new Fail("InvalidArgument", "不支持的操作 " + c.path);
		}
	}

	// ---- login and signatures

	private Sess authenticate(Call c) {
		String header = c.header("AccessToken") != null ? "AccessToken" : "SessionKey";
		String key = c.header(header);
		Sess s = key == null ? null : sessions.get(key);
		if (s == null || !s.header.equals(header)) {
			throw new Fail("InvalidSessionKey", "会话无效");
		}
		String date = c.header("Date");
		String expected = Http.hmacHex(s.secret, "SessionKey=" + key + "&Operate=" + c.method + "&RequestURI=" + c.path
				+ "&Date=" + date);
		if (date == null || !expected.equals(c.header("Signature"))) {
			throw new Fail("InvalidSignature", "签名错误");
		}
		return s;
	}

	private Drive checkPassword(String loginName, String password) {
		Drive drive = loginName == null ? null : users.get(loginName);
		if (drive == null) {
			throw new Fail("NoSuchUser", "用户不存在");
		}
		if (!drive.password.equals(password)) {
			throw new Fail("InvalidPassword", "密码错误");
		}
		return drive;
	}

	private Reply userLogin(Call c) {
		String loginName = c.param("loginName");
		String password = c.param("password");
		String date = c.header("Date");
		if (!appKey.equals(c.header("AppKey")) || !Http.hmacHex(appSecret, "AppKey=" + appKey + "&LoginName=" + loginName
				+ "&Password=" + password + "&Date=" + date).equals(c.header("AppSignature"))) {
			throw new Fail("AppSignatureVerifyFailed", "应用签名错误");
		}
		Drive drive = checkPassword(loginName, password);
		String key = UUID.randomUUID().toString();
		String secret = UUID.randomUUID().toString();
		sessions.put(key, new Sess(drive, secret, "SessionKey"));
		return xml("userSession", el("loginName", drive.loginName) + el("sessionKey", key) + el("sessionSecret", secret)
				+ el("keepAlive", 1800));
	}

	/** The OAuth token: JSON, and JSON {success:false, errormsg} with HTTP 400 on failure. */
	private Reply accessToken(Call c) {
		Drive drive;
		try {
			String timestamp = c.param("timestamp");
			if (!appKey.equals(c.param("appKey"))
					|| !Http.hmacHex(appSecret, "appKey=" + appKey + "&timestamp=" + timestamp).equals(c.param("appSignature"))) {
				throw new Fail("AppSignatureVerifyFailed", "应用签名错误");
			}
			String grantType = c.param("grantType");
			if ("password".equals(grantType)) {
				drive = checkPassword(c.param("loginName"), c.param("password"));
			} else if ("refresh_token".equals(grantType) && refreshTokens.containsKey(c.param("refreshToken"))) {
				drive = refreshTokens.get(c.param("refreshToken"));
			} else {
				throw new Fail("InvalidArgument", "不支持的授权方式 " + grantType);
			}
		} catch (Fail f) {
			return new Reply(400, "application/json; charset=UTF-8",
					("{\"success\":false,\"errormsg\":\"" + f.code + "\"}").getBytes(StandardCharsets.UTF_8));
		}
		String token = UUID.randomUUID().toString();
		String refresh = UUID.randomUUID().toString();
		sessions.put(token, new Sess(drive, appSecret, "AccessToken"));
		refreshTokens.put(refresh, drive);
		return new Reply(200, "application/json; charset=UTF-8", ("{\"accessToken\":\"" + token
				+ "\",\"expiresIn\":2592000,\"refreshToken\":\"" + refresh + "\"}").getBytes(StandardCharsets.UTF_8));
	}

	// ---- user info and head portraits

	private Reply getUserInfo(Drive d) {
		long used = 0;
		for (Drive.Node node : d.nodes.values()) {
			used += node.data == null ? 0 : node.data.length;
		}
		long capacity = 10L << 30;
		return xml("userInfo", el("loginName", d.loginName) + el("capacity", capacity) + el("available", capacity - used)
				+ el("maxFilesize", 2L << 30));
	}

	private String userExt(Call c, Drive d) {
		return el("loginName", d.loginName) + el("headPortraitUrl", d.portrait == null ? ""
				: c.origin() + "/portrait/" + encode(d.loginName) + "?rev=" + d.portraitRev);
	}

	private Reply uploadUserHeadPortrait(Call c, Drive d) {
		byte[] portrait = multipartPart(c.body, c.header("Content-Type"), "portrait");
		if (portrait == null || portrait.length == 0) {
			throw new Fail("InvalidArgument", "没有头像内容");
		}
		d.portrait = portrait;
		d.portraitRev++;
		return xml("userInfoExt", userExt(c, d));
	}

	/** loginNames are "a|b": a 189 account without its @189.cn, or a login name without @. */
	private Reply batchGetHeadPortrait(Call c) {
		String names = c.param("loginNames") == null ? "" : c.param("loginNames");
		String data = "loginNames=" + names + "&timestamp=" + c.param("timestamp");
		String digest = encode(Base64.getEncoder().encodeToString(Http.hmac(digestSecret, data)));
		if (!digest.equals(c.param("digest"))) {
			throw new Fail("InvalidSignature", "摘要错误");
		}
		StringBuilder sb = new StringBuilder();
		for (String name : names.split("\\|")) {
			Drive drive = users.containsKey(name) ? users.get(name) : users.get(name + "@189.cn");
			if (drive != null) {
				sb.append("<userExt>").append(userExt(c, drive)).append("</userExt>");
			}
		}
		return xml("userExtList", sb.toString());
	}

	// ---- folders and files

	private Drive.Node folder(Drive d, long id) {
		Drive.Node node = d.live(id);
		if (node == null) {
			throw new Fail("FileNotFound", "文件夹不存在");
		}
		if (!node.folder) {
			throw new Fail("ParentNotFolder", "不是文件夹");
		}
		return node;
	}

	private Drive.Node file(Drive d, long id) {
		Drive.Node node = d.live(id);
		if (node == null || node.folder) {
			throw new Fail("FileNotFound", "文件不存在");
		}
		return node;
	}

	private static String nodeXml(Drive.Node node) {
		String common = el("id", node.id) + el("name", node.name);
		if (!node.folder) {
			common += el("size", node.data.length) + el("md5", node.md5);
		}
		common += el("createDate", node.createDate) + el("lastOpTime", node.lastOpTime) + el("rev", node.rev)
				+ el("parentFolderId", node.parentId);
		return node.folder ? common : common + el("mediaType", 0);
	}

	private static Reply nodeReply(Drive.Node node) {
		return xml(node.folder ? "folder" : "file", nodeXml(node));
	}

	private static String listXml(List<Drive.Node> nodes) {
		StringBuilder sb = new StringBuilder("<fileList>").append(el("count", nodes.size()));
		for (Drive.Node node : nodes) {
			String tag = node.folder ? "folder" : "file";
			sb.append('<').append(tag).append('>').append(nodeXml(node)).append("</").append(tag).append('>');
		}
		return sb.append("</fileList>").toString();
	}

	private Reply listFiles(Call c, Drive d) {
		long folderId = c.param("folderId") == null ? Drive.ROOT_ID : c.longParam("folderId");
		List<Drive.Node> children = d.children(folder(d, folderId).id);
		return xml("listFiles", el("lastRev", d.rev) + listXml(children));
	}

	private void checkFreeName(Drive d, long folderId, String name, Drive.Node self) {
		if (name == null || name.length() == 0) {
			throw new Fail("InvalidArgument", "名称为空");
		}
		Drive.Node other = d.childNamed(folderId, name);
		if (other != null && other != self) {
			throw new Fail("FileAlreadyExists", "同名文件已存在");
		}
	}

	private Reply createFolder(Call c, Drive d) {
		long parentId = c.param("parentFolderId") == null ? Drive.ROOT_ID : c.longParam("parentFolderId");
		folder(d, parentId);
		String name = c.param("folderName");
		checkFreeName(d, parentId, name, null);
		return nodeReply(d.add(nextId++, true, name, parentId));
	}

	/** Renames (destParentId null) or moves a node; an empty new name keeps the old one. */
	private Reply renameOrMove(Drive d, Drive.Node node, String newName, Long destParentId) {
		if (node.id == Drive.ROOT_ID) {
			throw new Fail("PermissionDenied", "根目录不能改动");
		}
		String name = newName == null || newName.length() == 0 ? node.name : newName;
		long parentId = destParentId == null ? node.parentId : destParentId;
		for (Drive.Node up = folder(d, parentId); up != null; up = d.nodes.get(up.parentId)) {
			if (up == node) {
				throw new Fail("MoveFileValidError", "不能移到自身之下");
			}
		}
		checkFreeName(d, parentId, name, node);
		node.name = name;
		node.parentId = parentId;
		d.touch(node);
		return nodeReply(node);
	}

	private Reply copyFile(Call c, Drive d) {
		Drive.Node source = file(d, c.longParam("fileId"));
		long parentId = c.longParam("destParentFolderId");
		folder(d, parentId);
		String name = c.param("destFileName") == null || c.param("destFileName").length() == 0 ? source.name
				: c.param("destFileName");
		checkFreeName(d, parentId, name, null);
		Drive.Node copy = d.add(nextId++, false, name, parentId);
		copy.data = source.data.clone();
		copy.md5 = source.md5;
		return nodeReply(copy);
	}

	private Reply delete(Drive d, Drive.Node node, boolean forced) {
		if (node.id == Drive.ROOT_ID) {
			throw new Fail("PermissionDenied", "根目录不能删除");
		}
		if (forced) {
			d.purge(node);
		} else {
			d.setDeleted(node, true);
		}
		return new Reply(200, null, null);
	}

	// ---- recycle bin

	private Drive.Node recycled(Drive d, long id) {
		Drive.Node node = d.nodes.get(id);
		if (node == null || !node.deleted) {
			throw new Fail("FileNotFound", "回收站里没有这个文件");
		}
		return node;
	}

	private Reply listRecycleBin(Drive d) {
		return xml("listRecycleBinFiles", listXml(d.recycled()));
	}

	/** Restores into destParentFolderId, or into the old folder, or into the root if that is gone. */
	private Reply restore(Call c, Drive d) {
		Drive.Node node = recycled(d, c.longParam("fileId"));
		long parentId = c.param("destParentFolderId") != null ? c.longParam("destParentFolderId")
				: d.live(node.parentId) != null ? node.parentId : Drive.ROOT_ID;
		folder(d, parentId);
		checkFreeName(d, parentId, node.name, node);
		node.parentId = parentId;
		d.setDeleted(node, false);
		return xml("restoreFileFromRecycleBin", el("parentFolderId", parentId));
	}

	// ---- upload: create, status, data, commit

	private Upload upload(Drive d, long id) {
		Upload upload = uploads.get(id);
		if (upload == null || upload.drive != d) {
			throw new Fail("UploadFileNotFound", "上传文件不存在");
		}
		return upload;
	}

	private Reply createUploadFile(Call c, Drive d) {
		long parentId = c.param("parentFolderId") == null ? Drive.ROOT_ID : c.longParam("parentFolderId");
		folder(d, parentId);
		String name = c.param("fileName");
		if (name == null || name.length() == 0) {
			throw new Fail("InvalidArgument", "文件名为空");
		}
		long size = c.longParam("size");
		String md5 = c.param("md5");
		Long baseFileId = c.param("baseFileId") == null ? null : c.longParam("baseFileId");
		Upload upload = new Upload(nextId++, d, parentId, name, size, md5, baseFileId, md5 != null
				&& d.findByContent(md5, size) != null);
		uploads.put(upload.id, upload);
		return xml("uploadFile", uploadFields(c, upload));
	}

	private static String uploadFields(Call c, Upload upload) {
		return el("uploadFileId", upload.id) + el("fileUploadUrl", c.origin() + "/uploadFile.action")
				+ el("fileCommitUrl", c.origin() + "/commitUploadFile.action") + el("fileDataExists",
						upload.dataExists ? 1 : 0);
	}

	private Reply uploadStatus(Call c, Upload upload) {
		return xml("uploadFile", uploadFields(c, upload) + el("size", upload.data.size()));
	}

	/** PUT of bytes start-end of the file; Edrive-UploadFileRange is "start-end/*". */
	private Reply uploadData(Call c, Drive d) {
		String id = c.header("Edrive-UploadFileId");
		String range = c.header("Edrive-UploadFileRange");
		if (!"PUT".equals(c.method) || id == null || range == null) {
			throw new Fail("InvalidArgument", "上传头不全");
		}
		Upload upload = upload(d, Long.parseLong(id));
		int start = Integer.parseInt(range.substring(0, range.indexOf('-')));
		if (start > upload.data.size()) {
			throw new Fail("InvalidArgument", "上传位置不连续");
		}
		byte[] before = Arrays.copyOf(upload.data.toByteArray(), start);
		upload.data.reset();
		upload.data.write(before, 0, before.length);
		upload.data.write(c.body, 0, c.body.length);
		return new Reply(200, null, null);
	}

	private Reply commit(Call c, Drive d) {
		Upload upload = upload(d, c.longParam("uploadFileId"));
		byte[] data = upload.data.toByteArray();
		if (upload.dataExists && data.length == 0) {
			data = d.findByContent(upload.md5, upload.size).data.clone();
		}
		String md5 = md5Hex(data);
		if (data.length != upload.size || !md5.equalsIgnoreCase(upload.md5)) {
			throw new Fail("UploadFileVerifyFailed", "上传的内容与声明的大小或 MD5 不符");
		}
		folder(d, upload.parentId);
		Drive.Node node = upload.baseFileId != null ? d.live(upload.baseFileId) : d.childNamed(upload.parentId, upload.name);
		if (node == null || node.folder) {
			checkFreeName(d, upload.parentId, upload.name, null);
			node = d.add(nextId++, false, upload.name, upload.parentId);
		} else {
			d.touch(node);
		}
		node.data = data;
		node.md5 = md5;
		uploads.remove(upload.id);
		return nodeReply(node);
	}

	// ---- download and share links

	private String link(Call c, Drive d, Drive.Node file, String path) {
		String code = UUID.randomUUID().toString().replace("-", "");
		links.put(code, new FileRef(d, file.id));
		return path.endsWith("/") ? c.origin() + path + code : c.origin() + path + "?fileId=" + file.id + "&token=" + code;
	}

	/** The file of a download token or share code; a Range "bytes=a-b" or "bytes=a-" gives 206. */
	private Reply download(Call c, String code) {
		FileRef ref = code == null ? null : links.get(code);
		Drive.Node node = ref == null ? null : ref.drive.live(ref.fileId);
		if (node == null || node.folder) {
			throw new Fail("FileNotFound", "链接无效");
		}
		byte[] data = node.data;
		String range = c.header("Range");
		if (range == null || !range.startsWith("bytes=")) {
			return new Reply(200, "application/octet-stream", data);
		}
		String[] ends = range.substring("bytes=".length()).split("-", -1);
		int from = Integer.parseInt(ends[0]);
		int to = ends[1].length() == 0 ? data.length - 1 : Math.min(Integer.parseInt(ends[1]), data.length - 1);
		Reply reply = new Reply(206, "application/octet-stream", Arrays.copyOfRange(data, from, to + 1));
		reply.headers.put("Content-Range", "bytes " + from + "-" + to + "/" + data.length);
		return reply;
	}

	private Reply createShareLink(Call c, Drive d) {
		StringBuilder sb = new StringBuilder();
		List<String> ids = c.params.get("fileId");
		for (String id : ids == null ? new ArrayList<String>() : ids) {
			Drive.Node node = file(d, Long.parseLong(id));
			sb.append("<shareLink>").append(el("fileId", node.id)).append(el("url", link(c, d, node, "/share/")))
					.append("</shareLink>");
		}
		return xml("shareLinkList", sb.toString());
	}

	// ---- helpers

	private static Reply error(String code, String message) {
		return new Reply(400, "application/xml; charset=UTF-8", ("<?xml version=\"1.0\" encoding=\"UTF-8\"?><error>"
				+ el("code", code) + el("message", message) + "</error>").getBytes(StandardCharsets.UTF_8));
	}

	/** A compact XML reply (no white space between elements: some parsers keep it in the text). */
	private static Reply xml(String root, String content) {
		return new Reply(200, "application/xml; charset=UTF-8", ("<?xml version=\"1.0\" encoding=\"UTF-8\"?><" + root
				+ ">" + content + "</" + root + ">").getBytes(StandardCharsets.UTF_8));
	}

	private static String el(String name, Object value) {
		return "<" + name + ">" + esc(String.valueOf(value)) + "</" + name + ">";
	}

	private static String esc(String text) {
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}

	private static String encode(String text) {
		try {
			return URLEncoder.encode(text, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}

	static String md5Hex(byte[] data) {
		try {
			StringBuilder sb = new StringBuilder();
			for (byte b : MessageDigest.getInstance("MD5").digest(data)) {
				sb.append(String.format("%02X", b & 0xff));
			}
			return sb.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	/** The content of the multipart/form-data part named name, or null. */
	private static byte[] multipartPart(byte[] body, String contentType, String name) {
		int at = contentType == null ? -1 : contentType.indexOf("boundary=");
		if (at < 0) {
			return null;
		}
		String boundary = "--" + contentType.substring(at + "boundary=".length()).split(";")[0].replace("\"", "");
		String text = new String(body, StandardCharsets.ISO_8859_1);
		for (int pos = text.indexOf(boundary); pos >= 0; ) {
			int headersEnd = text.indexOf("\r\n\r\n", pos);
			int next = text.indexOf("\r\n" + boundary, headersEnd);
			if (headersEnd < 0 || next < 0) {
				return null;
			}
			if (text.substring(pos, headersEnd).contains("name=\"" + name + "\"")) {
				return Arrays.copyOfRange(body, headersEnd + 4, next);
			}
			pos = next + 2;
		}
		return null;
	}
}

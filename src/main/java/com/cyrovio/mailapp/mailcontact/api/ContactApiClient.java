/*
 * Wraps each address-book operation in one authenticated POST through post. Public methods build a
 * JSON payload, either from a model query object serialized by Gson with fields added on top, or
 * by hand. post sends it, checks the HTTP status, parses the JSON into Answer and turns a non-zero
 * result into ContactResponseException. The callers then pick the Answer field that belongs to
 * their action. Contact objects are converted to ContactInfo by toInfo on the way out and back
 * from LinkManData by toContact. Credentials are fixed when the client is built in create.
 */
package com.cyrovio.mailapp.mailcontact.api;

import com.cn21.android.http.client.HttpRequestBuilder;
import com.cn21.android.http.client.HttpTask;
import com.cyrovio.mailapp.mailcontact.Contact;
import com.cyrovio.mailapp.mailcontact.ContactGroup;
import com.cyrovio.mailapp.mailcontact.ContactSummary;
import com.cyrovio.mailapp.mailcontact.agent.data.ContactAgentBaseReturnData;
import com.cyrovio.mailapp.mailcontact.agent.data.LinkManData;
import com.cyrovio.mailapp.mailcontact.agent.data.MailAddresses;
import com.cyrovio.mailapp.mailcontact.agent.data.TelNumbers;
import com.cyrovio.mailapp.mailcontact.exception.ContactResponseException;
import com.cyrovio.mailapp.mailcontact.model.ContactGroupQuery;
import com.cyrovio.mailapp.mailcontact.model.ContactIdQuery;
import com.cyrovio.mailapp.mailcontact.model.ContactInfo;
import com.cyrovio.mailapp.mailcontact.model.MailAddressList;
import com.cyrovio.mailapp.mailcontact.model.TelNumberList;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.melletix.k9.Account;

import org.apache.http.HttpResponse;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

/**
 * 云通讯录服务器的客户端。每个请求是 POST 到 serverUrl + "/" + 动作名，表单字段 data 为请求的
 * JSON（字段名同 model 包的参数类），用帐户邮箱的用户名和密码做 HTTP Basic 认证；应答为 JSON，
 * result 为 0 表示成功，否则抛出带服务器 message 的 ContactResponseException。
 */
public class ContactApiClient extends HttpTask {
	/** 通讯录服务器地址；测试时指向替身服务器。 */
	public static String serverUrl = "https://contacts.mail.example/contact/api";

	/**
	 * One Gson instance serves both request building and answer parsing.
	 */
	private static final Gson GSON = new Gson();

	private final String userName;

	private final String password;

	private ContactApiClient(String userName, String password) {
		this.userName = userName;
		this.password = password;
	}

	/**
	 * 用帐户收信服务器 URI 里的用户名和密码（user info 的最后两段，URL 解码）建立客户端；
	 * URI 无法解析时用帐户邮箱和空密码。
	 */
	public static ContactApiClient create(Account account) {
		String user = account.getEmail();
		String pass = "";
		try {
			String userInfo = new URI(account.getStoreUri()).getUserInfo();
			if (userInfo != null) {
				String[] fields = userInfo.split(":");
				if (fields.length >= 2) {
					user = URLDecoder.decode(fields[fields.length - 2], "UTF-8");
					pass = URLDecoder.decode(fields[fields.length - 1], "UTF-8");
				}
			}
		} catch (URISyntaxException e) {
			// A parse or decode failure is only printed; the client is still built with whatever
			// user and password were set by then.
			e.printStackTrace();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return new ContactApiClient(user, pass);
	}

	/** 应答：公共部分之外按动作带上各自的数据。 */
	static final class Answer extends ContactAgentBaseReturnData {
		/**
		 * The fields are boxed types or lists, so a field missing from the JSON stays null. Each
		 * caller checks its own field for null.
		 */
		Long linkManId;
		Long linkManGroupId;
		List<Long> linkManIdList;
		List<Long> linkManGroupIdList;
		List<LinkManData> linkManList;
		List<GroupData> linkManGroupList;
	}

	static final class GroupData {
		Long linkManGroupId;
		String linkManGroupName;
		Integer linkManCount;
	}

	private Answer post(String action, JsonObject data) throws ContactResponseException, IOException {
		HttpRequestBuilder builder = new HttpRequestBuilder(1, serverUrl + "/" + action);
		// NO_WRAP keeps the Base64 value on one line, as a header value must be.
		String credentials = android.util.Base64.encodeToString(
				(userName + ":" + password).getBytes("UTF-8"), android.util.Base64.NO_WRAP);
		builder.addHeader("Authorization", "Basic " + credentials);
		builder.addEntityParam("data", data.toString());

		HttpResponse response = execute(builder);
		try {
			int status = getStatusCode(response);
			// A status other than 200 fails before the body is read; abortRequest in the finally
			// block still runs.
			if (status != 200) {
				throw new IOException("contact server answered HTTP " + status);
			}
			InputStream in = getEntityStream(response);
			if (in == null) {
				throw new IOException("contact server sent no answer");
			}
			Answer answer;
			try {
				answer = GSON.fromJson(new InputStreamReader(in, "UTF-8"), Answer.class);
			} catch (JsonParseException e) {
				throw new IOException("bad answer from contact server: " + e.getMessage());
			} finally {
				in.close();
			}
			// Gson returns null for an empty body, which is treated the same as a missing entity.
			if (answer == null) {
				throw new IOException("contact server sent no answer");
			}
			// The server's message becomes the exception detail, which callers match as text.
			if (answer.result != 0) {
				throw new ContactResponseException(answer.message);
			}
			return answer;
		} finally {
			// The response is aborted on every path, including success, after the answer has been
			// fully read.
			abortRequest(response);
		}
	}

	private static ContactInfo toInfo(Contact contact) {
		// Only the common mail address list, the common mobile list and the work phone list are
		// sent; other address and phone kinds are not mapped.
		ContactInfo info = new ContactInfo();
		info.linkManId = contact.getLinkManID();
		info.linkManName = contact.getLinkManName();
		info.nickName = contact.getNickName();
		info.company = contact.getCompany();
		info.description = contact.getDescription();
		info.mailAddresses = new MailAddressList();
		info.mailAddresses.mailCommon = contact.getMailAddress();
		info.telNumbers = new TelNumberList();
		info.telNumbers.mobileCommon = contact.getGsmNumber();
		info.telNumbers.telWork = contact.getCompanyPhoneNumber();
		info.linkManGroupIds = contact.getLinkManGroupIdList();
		return info;
	}

	private static Contact toContact(LinkManData data) {
		Contact contact = new Contact(data.linkManId);
		contact.setLinkManName(data.linkManName);
		contact.setNickName(data.nickName);
		contact.setCompany(data.company);
		contact.setDescription(data.description);
		MailAddresses mails = data.mailAddresses;
		// Missing mail, mobile or work-phone lists become empty lists, so Contact never holds null
		// for them. The group id list is passed through and may be null.
		contact.setMailAddress(mails != null && mails.mailCommon != null ? mails.mailCommon : new ArrayList<String>());
		TelNumbers tels = data.telNumbers;
		contact.setGsmNumber(tels != null && tels.mobileCommon != null ? tels.mobileCommon : new ArrayList<String>());
		contact.setCompanyPhoneNumber(tels != null && tels.telWork != null ? tels.telWork : new ArrayList<String>());
		contact.setLinkManGroupIdList(data.linkManGroupIds);
		return contact;
	}

	private static String first(List<String> list) {
		// Returns null for both a null and an empty list.
		return (list == null || list.isEmpty()) ? null : list.get(0);
	}

	private static JsonObject contactQuery(long linkManGroupId, List<Long> linkManIds, Integer count) {
		ContactIdQuery query = new ContactIdQuery();
		if (linkManIds != null) {
			query.setLinkManIdList(linkManIds);
		}
		if (count != null) {
			query.setCount(count);
		}
		JsonObject data = GSON.toJsonTree(query).getAsJsonObject();
		// The group id is added after serialization, so it is always present in the JSON, -1
		// included.
		data.addProperty("linkManGroupId", linkManGroupId);
		return data;
	}

	/**
	 * 分组列表；linkManGroupId 为 null 时列出全部分组，count 为 null 时不限数量。
	 */
	public List<ContactGroup> listGroups(Long linkManGroupId, Integer count) throws ContactResponseException, IOException {
		ContactGroupQuery query = new ContactGroupQuery();
		// Without a group id the id list is left as built, so the query covers every group.
		if (linkManGroupId != null) {
			query.getGroupIdList().add(linkManGroupId);
		}
		if (count != null) {
			query.setCount(count);
		}
		Answer answer = post("listGroups", GSON.toJsonTree(query).getAsJsonObject());
		List<ContactGroup> groups = new ArrayList<ContactGroup>();
		if (answer.linkManGroupList != null) {
			for (GroupData g : answer.linkManGroupList) {
				// The count and id are boxed and may be null when the server leaves them out.
				groups.add(new ContactGroup(g.linkManGroupId, g.linkManGroupName, g.linkManCount));
			}
		}
		return groups;
	}

	/**
	 * 联系人完整信息列表；linkManGroupId 为 -1 时不按分组，linkManIds 不为 null 时只取这些联系人。
	 */
	public List<Contact> listContactEntries(long linkManGroupId, List<Long> linkManIds, Integer count)
			throws ContactResponseException, IOException {
		Answer answer = post("listContacts", contactQuery(linkManGroupId, linkManIds, count));
		List<Contact> contacts = new ArrayList<Contact>();
		if (answer.linkManList != null) {
			for (LinkManData data : answer.linkManList) {
				// Each entry is converted by toContact, so its mail and phone lists are never
				// null.
				contacts.add(toContact(data));
			}
		}
		return contacts;
	}

	/**
	 * 同 listContactEntries，每个联系人只取首个邮件地址、手机和公司电话。
	 */
	public List<ContactSummary> listContacts(long linkManGroupId, List<Long> linkManIds, Integer count)
			throws ContactResponseException, IOException {
		List<ContactSummary> summaries = new ArrayList<ContactSummary>();
		for (Contact contact : listContactEntries(linkManGroupId, linkManIds, count)) {
			ContactSummary summary = new ContactSummary(contact.getLinkManID());
			summary.setLinkManName(contact.getLinkManName());
			// Each summary takes the first element of each list, or null when that list is empty.
			summary.setPrimaryEmail(first(contact.getMailAddress()));
			summary.setPrimaryPhoneNum(first(contact.getGsmNumber()));
			summary.setPrimaryCompanyPhoneNum(first(contact.getCompanyPhoneNumber()));
			summary.setLinkManGroupIdList(contact.getLinkManGroupIdList());
			summaries.add(summary);
		}
		return summaries;
	}

	/** 服务器上没有该联系人时返回 null。 */
	public Contact getContact(long linkManId) throws ContactResponseException, IOException {
		List<Long> ids = new ArrayList<Long>();
		ids.add(linkManId);
		// Group -1 with a single id asks for that contact regardless of group. An empty answer
		// means the id is unknown to the server.
		List<Contact> contacts = listContactEntries(-1L, ids, null);
		return contacts.isEmpty() ? null : contacts.get(0);
	}

	/** 新建联系人，返回服务器分配的 id。 */
	public long addContact(Contact contact) throws ContactResponseException, IOException {
		Answer answer = post("addContact", GSON.toJsonTree(toInfo(contact)).getAsJsonObject());
		// -1 stands for "no id returned". Other methods here use 0 or -2 for the same case, so
		// callers must check the value for the method they call.
		return answer.linkManId == null ? -1 : answer.linkManId;
	}

	/**
	 * 批量上传联系人（手机通讯录备份）。已有相同邮件地址的联系人时，overwrite 为 true 则用上传的
	 * 覆盖它，否则跳过这一个。
	 */
	public void addContacts(List<Contact> contacts, boolean overwrite) throws ContactResponseException, IOException {
		JsonObject data = new JsonObject();
		List<ContactInfo> infos = new ArrayList<ContactInfo>();
		for (Contact contact : contacts) {
			infos.add(toInfo(contact));
		}
		data.add("linkManList", GSON.toJsonTree(infos));
		// The server's answer is not read; a failure still throws from post.
		data.addProperty("overwrite", overwrite);
		post("addContacts", data);
	}

	/** 修改联系人（按其 id），返回该 id。 */
	public long updateContact(Contact contact) throws ContactResponseException, IOException {
		Answer answer = post("updateContact", GSON.toJsonTree(toInfo(contact)).getAsJsonObject());
		// 0 means the server returned no id.
		return answer.linkManId == null ? 0 : answer.linkManId;
	}

	/** 删除联系人，返回服务器确实删掉的 id。 */
	public List<Long> deleteContacts(List<Long> linkManIds) throws ContactResponseException, IOException {
		ContactIdQuery query = new ContactIdQuery();
		query.setLinkManIdList(linkManIds);
		// The count is set to the list size, so a null list throws before any request is sent.
		query.setCount(linkManIds.size());
		Answer answer = post("deleteContacts", GSON.toJsonTree(query).getAsJsonObject());
		// May be null when the answer carries no id list.
		return answer.linkManIdList;
	}

	/** 新建分组，返回其 id。 */
	public long createGroup(String groupName) throws ContactResponseException, IOException {
		JsonObject data = new JsonObject();
		data.addProperty("linkManGroupName", groupName);
		Answer answer = post("createGroup", data);
		// 0 means the server returned no group id.
		return answer.linkManGroupId == null ? 0 : answer.linkManGroupId;
	}

	/** 分组改名，返回分组 id。 */
	public long modifyGroup(long linkManGroupId, String groupName) throws ContactResponseException, IOException {
		JsonObject data = new JsonObject();
		data.addProperty("linkManGroupId", linkManGroupId);
		data.addProperty("linkManGroupName", groupName);
		Answer answer = post("modifyGroup", data);
		// 0 means the server returned no group id.
		return answer.linkManGroupId == null ? 0 : answer.linkManGroupId;
	}

	/** 删除分组（其成员留在通讯录中），返回分组 id。 */
	public long deleteGroup(long linkManGroupId) throws ContactResponseException, IOException {
		JsonObject data = new JsonObject();
		data.addProperty("linkManGroupId", linkManGroupId);
		Answer answer = post("deleteGroup", data);
		// -2 means the server returned no group id, unlike the 0 used by createGroup and
		// modifyGroup.
		return answer.linkManGroupId == null ? -2 : answer.linkManGroupId;
	}

	/** 把联系人加入分组，返回加入了的联系人 id。 */
	public List<Long> setGroup(List<Long> linkManIds, long linkManGroupId) throws ContactResponseException, IOException {
		ContactIdQuery query = new ContactIdQuery();
		query.setLinkManIdList(linkManIds);
		JsonObject data = GSON.toJsonTree(query).getAsJsonObject();
		// The group id is added on top of the serialized query, as in contactQuery.
		data.addProperty("linkManGroupId", linkManGroupId);
		return post("setGroup", data).linkManIdList;
	}

	/** 把一个联系人的分组整个换成 linkManGroupIds，返回其现在的分组 id。 */
	public List<Long> resetContactGroup(ArrayList<Long> linkManGroupIds, long linkManId) throws ContactResponseException, IOException {
		ContactGroupQuery query = new ContactGroupQuery();
		query.setGroupIdList(linkManGroupIds);
		JsonObject data = GSON.toJsonTree(query).getAsJsonObject();
		// The contact id is added next to the serialized group list; the answer's group id list
		// may be null.
		data.addProperty("linkManId", linkManId);
		return post("resetContactGroup", data).linkManGroupIdList;
	}
}

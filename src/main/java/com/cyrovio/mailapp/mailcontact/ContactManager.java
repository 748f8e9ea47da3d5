/*
 * Keeps one account's contacts and groups in step between a remote API client and a local SQLite
 * DAO. Each write goes to the server first and is mirrored into the database only when the
 * server's reply signals success. Reads try the database first and fall back to the server; only
 * getContact stores what it fetches. reload replaces all local data once both remote lists arrive,
 * refresh calls it only when the database is empty, and cancel marks the manager released and
 * cancels the remote client.
 */
package com.cyrovio.mailapp.mailcontact;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.cn21.android.util.Cancellable;
import com.cyrovio.mailapp.activity.mailcontact.ContactListItem;
import com.cyrovio.mailapp.mailcontact.api.ContactApiClient;
import com.cyrovio.mailapp.mailcontact.db.MailContactDao;
import com.cyrovio.mailapp.mailcontact.exception.ContactResponseException;
import com.melletix.k9.Account;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The contact manager to manage all the local contact data.
 * 
 */
public class ContactManager implements Cancellable {
	/**
	 * Mail contact database
	 */
	private MailContactDao db = null;

	/**
	 * Whether this model is released
	 */
	private boolean released = false;

	/**
	 * Mail contact api client
	 */
	private ContactApiClient remote = null;

	private Context context = null;

	/**
	 * The DAO is scoped to the account's email address, and the remote client is built from the
	 * same account.
	 */
	public ContactManager(Context context, Account account) {
		this.db = new MailContactDao(context, account.getEmail());

		this.remote = ContactApiClient.create(account);

		this.context = context;
	}

	/**
	 * A returned -1 counts as failure and nothing is saved. Otherwise the server id is set on the
	 * contact before saving, so the local row carries it.
	 */
	public long addContact(Contact contact) throws ContactResponseException, IOException {
		long id = this.remote.addContact(contact);

		if (id != -1) {
			contact.setLinkManID(Long.valueOf(id));
			this.db.saveContact(null, contact);
		}

		return id;
	}

	/**
	 * Unlike addContact, this treats 0 as the failure value.
	 */
	public long addGroup(String groupName) throws ContactResponseException, IOException {
		long groupId = this.remote.createGroup(groupName);
		if (groupId != 0) {
			ContactGroup group = newGroup(Long.valueOf(groupId), groupName);
			this.db.saveGroup(group);
		}
		return groupId;
	}

	/**
	 * Sends the contact through the server's update call; a non-zero id is taken as success and
	 * the contact is then saved locally under that id.
	 */
	public void addRemoteContact(Contact contact) throws ContactResponseException, IOException {
		long id = this.remote.updateContact(contact);
		if (id != 0) {
			contact.setLinkManID(Long.valueOf(id));
			this.db.saveContact(null, contact);
		}
	}

	/**
	 * The flag is set under the object's lock, while the remote cancel runs outside it.
	 */
	@Override
	public void cancel() {
		synchronized (this) {
			this.released = true;
		}

		this.remote.cancel();
	}

	/**
	 * Only the ids the server reports as deleted are removed locally. For example, requesting
	 * [1,2,3] and getting back [1,3] removes 1 and 3. A null or empty reply returns false and
	 * leaves the database untouched.
	 */
	public boolean deleteContacts(List<Long> contactIds) throws ContactResponseException, IOException {
		boolean result = true;

		List<Long> ids = this.remote.deleteContacts(contactIds);
		if ((ids != null) && (!ids.isEmpty())) {
			result = this.db.deleteContacts(ids);
		} else {
			result = false;
		}

		return result;
	}

	public boolean deleteGroup(long groupId) throws ContactResponseException, IOException {
		boolean result = false;

		// -2 from the server means the group was not deleted
		long code = this.remote.deleteGroup(groupId);
		if (code != -2L) {
			result = this.db.deleteGroup(groupId);
		}

		return result;
	}

	/**
	 * On a local miss the contact fetched from the server is saved, so the next call is served
	 * from the database.
	 */
	public Contact getContact(long contactId) throws ContactResponseException, IOException {
		Contact contact = this.db.getContact(contactId);
		if (contact == null) {
			contact = this.remote.getContact(contactId);
			if (contact != null) {
				this.db.saveContact(null, contact);
			}
		}

		return contact;
	}

	/**
	 * Never returns null: a null from the DAO becomes an empty list.
	 */
	public ArrayList<Long> getGroupIds(ContactSummary contact) {
		ArrayList<Long> groupIds = this.db.loadGroupIds(contact);

		if (groupIds == null) {
			groupIds = new ArrayList<Long>();
		}

		return groupIds;
	}

	/**
	 * A group fetched from the server on a local miss is returned but not saved; only the first
	 * entry of the reply is used.
	 */
	public ContactGroup getGroup(long groupId) throws ContactResponseException, IOException {
		ContactGroup group = this.db.getGroup(groupId);
		if (group == null) {
			List<ContactGroup> groups = this.remote.listGroups(Long
					.valueOf(groupId), null);
			if ((groups != null) && (!groups.isEmpty())) {
				group = groups.get(0);
			}
		}

		return group;
	}

	/**
	 * The server is asked only when the DAO returns null; an empty local list is returned as is.
	 */
	public List<ContactGroup> getGroups() throws ContactResponseException, IOException {
		List<ContactGroup> groups = this.db.getGroups();

		if (groups == null) {
			groups = this.remote.listGroups(null, null);
		}

		return groups;
	}

	/**
	 * 从本地数据库查询联系人。联系人分组的枚举值：
	 * ContactGroup.ALL_CONTACTS,ContactGroup.UNGROUPED_CONTACTS,
	 * ContactGroup.MAIL_CONTACTS,ContactGroup.PHONE_CONTACTS,
	 * 其他值表示用户分组。
	 * 
	 * @param linkManGroupID
	 *            联系人分组(如果不是上面的枚举值，表示用户分组)
	 * @param isDesc
	 *            是否倒序
	 * @return 返回联系人清单
	 */
	public List<ContactSummary> getSummariesByGroup(long linkManGroupID,
			boolean isDesc) throws ContactResponseException, IOException {
		// The server fallback passes -1L and nulls instead of linkManGroupID, and isDesc is not
		// applied to that result.
		List<ContactSummary> summaries = this.db.queryContacts(linkManGroupID,
				null, isDesc);

		if (summaries == null) {
			summaries = this.remote.listContacts(-1L, null, null);
		}

		return summaries;
	}

	public void refresh() throws ContactResponseException, IOException {
		if (this.db.isDatabaseEmpty()) {
			reload();
		}
	}

	/**
	 * Both lists are fetched before anything is cleared. If either comes back null, the existing
	 * local data is kept rather than wiped.
	 */
	public void reload() throws ContactResponseException, IOException {
		List<ContactGroup> groups = this.remote.listGroups(null, null);

		List<Contact> contacts = this.remote.listContactEntries(-1L,
				null, null);

		if ((groups != null) && (contacts != null)) {
			this.db.clearAccountData();
			this.db.saveGroups(groups);
			this.db.saveContacts(contacts);
		}
	}

	public static ContactGroup newGroup(Long linkManGroupId, String groupName) {
		return new ContactGroup(linkManGroupId, groupName, null);
	}

	public static Contact newContact(Long linkManId) {
		return new Contact(linkManId);
	}

	public static ContactSummary newSummary(Long linkManId) {
		return new ContactSummary(linkManId);
	}

	/**
	 * Records a local membership for each id the server returns. A transaction wraps the inserts
	 * only above ten ids: eleven ids commit together, ten or fewer commit one by one. The database
	 * is closed afterwards.
	 */
	public void removeContacts(List<Long> linkManIdList, long linkManGroupId) throws ContactResponseException, IOException {
		List<Long> ids = this.remote.setGroup(linkManIdList,
				linkManGroupId);

		if (ids != null) {
			int count = ids.size();

			SQLiteDatabase db = this.db.getDatabase();

			if (count > 10) {
				db.beginTransaction();
			}

			for (Long id : ids) {
				long contactMailId = id.longValue();
				this.db.insertMembership(contactMailId, linkManGroupId, db);
			}

			if (count > 10) {
				db.setTransactionSuccessful();
				db.endTransaction();
			}

			db.close();
		}
	}

	/**
	 * Only asks the DAO to fill group names into the items using the map; nothing is sent to the
	 * server.
	 */
	public void saveContacts(List<ContactListItem> items,
			HashMap<Long, String> groupsMap) {
		this.db.fillGroupNames(items, groupsMap);
	}

	/**
	 * A null list becomes empty, so the server is asked to reset the group to no members. Local
	 * memberships for the group are deleted whether or not the server returns ids, and returned
	 * ids equal to 0 are skipped.
	 */
	public void updateGroupMembers(long groupId, ArrayList<Long> idList) throws ContactResponseException, IOException {
		if (idList == null) {
			idList = new ArrayList<Long>();
		}

		List<Long> ids = this.remote.resetContactGroup(idList, groupId);
		this.db.deleteMemberships(groupId);
		if (ids != null) {
			int count = ids.size();

			SQLiteDatabase db = this.db.getDatabase();

			if (count > 10) {
				db.beginTransaction();
			}

			for (Long id : ids) {
				long contactMailId = id.longValue();
				if (contactMailId != 0) {
					this.db.insertMembership(groupId, contactMailId, db);
				}
			}

			if (count > 10) {
				db.setTransactionSuccessful();
				db.endTransaction();
			}

			db.close();
		}
	}

	/**
	 * The group is saved locally exactly as passed in, and only when the server returns a positive
	 * id.
	 */
	public void updateGroup(ContactGroup group) throws ContactResponseException, IOException {
		long groupId = this.remote.modifyGroup(group.getLinkManGroupID()
				.longValue(), group.getLinkManGroupName());
		if (groupId > 0) {
			this.db.saveGroup(group);
		}
	}
}

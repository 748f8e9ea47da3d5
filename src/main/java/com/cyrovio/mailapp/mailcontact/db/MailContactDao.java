/*
 * Stores and reads one account's mail contacts in SQLite through MailContactDBHelper: contact
 * rows, their typed detail values, groups, group memberships and recent-contact records. Every
 * query and write is filtered by the part of the account name before '@'. The contact table holds
 * only the first email, mobile and company number. The full lists live in the detail table under a
 * type tag, and the membership table links contact ids to group ids. Most public methods open a
 * handle from the helper and close it before returning. saveContact and insertMembership can
 * instead work on a caller's handle, which lets saveContacts batch many contacts in one
 * transaction.
 */
package com.cyrovio.mailapp.mailcontact.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.cn21.android.utils.PinyinUtils;
import com.cyrovio.mailapp.activity.mailcontact.ContactListItem;
import com.cyrovio.mailapp.mailcontact.Contact;
import com.cyrovio.mailapp.mailcontact.ContactGroup;
import com.cyrovio.mailapp.mailcontact.ContactManager;
import com.cyrovio.mailapp.mailcontact.ContactSummary;
import com.cyrovio.mailapp.mailcontact.RecentContactInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MailContactDao {
	private Context context;
	/**
	 * Holds only the part of the account before '@'. It is bound as the account argument in every
	 * selection and stored in every row written.
	 */
	private String account;
	
	/**
	 * Bounds both the rows returned by loadRecentContacts and the pruning done by
	 * saveRecentContact.
	 */
	private int recentLimit = 20;

	/** 数据库操作辅助类 */
	private MailContactDBHelper dbHelper = null;

	/**
	 * 构造函数
	 * 
	 * @param context
	 * @param account 帐户，只保留@之前的部分
	 */
	public MailContactDao(Context context, String account) {
		this.context = context;
		if(account.contains("@")){
			this.account = account.substring(0, account.indexOf("@"));

		}else{
			this.account = account;
		}
		dbHelper = new MailContactDBHelper(context);
	}
	
	/**
	 * Fills the contact's email, mobile and company-phone lists from the detail rows matching its
	 * id and this account. The caller's open handle is used and left open.
	 */
	private void loadDetails(SQLiteDatabase db, Contact contact) {
		Cursor details = db.query("MailContactDetail_Table", null,
				"linkManId = ? and account = ? ",
				new String[] { String.valueOf(contact.getLinkManID()),account }, null, null, null);
		if(details!=null){
			// With no detail rows, the contact's existing lists are left untouched rather than set
			// to empty lists.
			if(details.getCount()>0){
				details.moveToFirst();
				ArrayList<String> mailAddressList = new ArrayList<String>();
				ArrayList<String> gsmNumberList = new ArrayList<String>();
				ArrayList<String> companyPhoneNumberList = new ArrayList<String>();
				while(!details.isAfterLast()){
					String type = details.getString(details.getColumnIndex("type"));
					// The stored type text is compared with each TypeValue's toString(). Rows
					// whose type matches none of the three are skipped.
					if(MailContactDBHelper.TypeValue.EMAIL.toString().equals(type)){
						mailAddressList.add(details.getString(details.getColumnIndex("data")));
					}else if(MailContactDBHelper.TypeValue.MOBIL.toString().equals(type)){
						gsmNumberList.add(details.getString(details.getColumnIndex("data")));
					}else if(MailContactDBHelper.TypeValue.TEL.toString().equals(type)){
						companyPhoneNumberList.add(details.getString(details.getColumnIndex("data")));
					}
					details.moveToNext();
				}
				contact.setMailAddress(mailAddressList);
				contact.setGsmNumber(gsmNumberList);
				contact.setCompanyPhoneNumber(companyPhoneNumberList);
			}
			details.close();
		}
	}

	/**
	 * Rewrites the contact's detail rows on the caller's handle. It returns true only if the
	 * delete and every insert ran without an SQLException.
	 */
	private boolean saveDetails(SQLiteDatabase db, Contact contact) {
		boolean alldetailsSaved = false;
		try{
			Long contactId = contact.getLinkManID();
			// Old rows are removed first, so the saved lists replace the stored set instead of
			// adding to it. A null list leaves that type with no rows.
			db.delete("MailContactDetail_Table", "linkManId = ? and account = ? ", new String[]{String.valueOf(contactId),account} );
			
			//save mobile numbers
			ArrayList<String> mobilPhones = contact.getGsmNumber();
			if(mobilPhones!=null){
				int size = mobilPhones.size();
				for(int i=0;i<size;i++){
					String number = mobilPhones.get(i);
					ContentValues detailValue = new ContentValues();
					detailValue.put("linkManId", contactId);
					detailValue.put("type", MailContactDBHelper.TypeValue.MOBIL.toString());
					detailValue.put("data", number);
					detailValue.put("account", account);
					// replaceOrThrow raises SQLException on failure. That skips the remaining
					// inserts and leaves alldetailsSaved false.
					db.replaceOrThrow("MailContactDetail_Table", null, detailValue);
				}
			}
			//save company telephones
			ArrayList<String> telephones = contact.getCompanyPhoneNumber();
			if(telephones!=null){
				int size = telephones.size();
				for(int i=0;i<size;i++){
					String number = telephones.get(i);
					ContentValues detailValue = new ContentValues();
					detailValue.put("linkManId", contactId);
					detailValue.put("type", MailContactDBHelper.TypeValue.TEL.toString());
					detailValue.put("data", number);
					detailValue.put("account", account);
					db.replaceOrThrow("MailContactDetail_Table", null, detailValue);
				}
			}
			//save email addresses
			ArrayList<String> mailAddresss = contact.getMailAddress();
			if(mailAddresss!=null){
				int size = mailAddresss.size();
				for(int i=0;i<size;i++){
					String number = mailAddresss.get(i);
					ContentValues detailValue = new ContentValues();
					detailValue.put("linkManId", contactId);
					detailValue.put("type", MailContactDBHelper.TypeValue.EMAIL.toString());
					detailValue.put("data", number);
					detailValue.put("account", account);
					db.replaceOrThrow("MailContactDetail_Table", null, detailValue);
				}
			}
			// Reached only when no statement above threw.
			alldetailsSaved = true;
		}catch (SQLException e) {
		}
		
		return alldetailsSaved;
	}
	/**
	 * 获取组成员数量
	 * 特殊组ID：-1 所有联系人，2147483646 手机联系人，2147483645 邮箱联系人，2147483644 未分组
	 * @param linkmanGroupID
	 * @return
	 */
	private int countMembers(long linkmanGroupID) {
		// Counts the members of a group on a handle of its own, which it closes before returning.
		// The result is 0 when the query throws.
		Cursor c = null;
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		int size = 0;
		try {
			String tableName = "MailGroupMembership_Table";
			String selection = "linkManGroupID = ? and account = ? ";
			String[] selectionArgs = { String.valueOf(linkmanGroupID),account };
			// The four special group ids are counted from the contact table by a condition. Any
			// other id counts its rows in the membership table.
			if(linkmanGroupID==ContactGroup.ALL_CONTACTS){
				tableName = "MailContact_Table";
				selection = "account = ? ";
				selectionArgs = new String[]{account};
			}else if(linkmanGroupID==ContactGroup.PHONE_CONTACTS){
				tableName = "MailContact_Table";
				// In SQLite a NULL column makes the <> comparison NULL, so contacts with no stored
				// primary mobile are left out, as well as those with an empty one.
				selection = "gsmNumber <>\"\" and account = ? ";
				selectionArgs = new String[]{account};
			}else if(linkmanGroupID==ContactGroup.MAIL_CONTACTS){
				tableName = "MailContact_Table";
				selection = "mailAddress <>\"\" and account = ? ";
				selectionArgs = new String[]{account};
			}else if(linkmanGroupID==ContactGroup.UNGROUPED_CONTACTS){
				tableName = "MailContact_Table";
				// Ungrouped means the contact id appears in no membership row for this account.
				// Both placeholders take the account.
				selection = "linkManId not in (select distinct linkManId from MailGroupMembership_Table"
						+ " where account = ? ) and account = ? ";
				selectionArgs = new String[]{account,account};
			}
			// count(*) yields exactly one row, so column 0 of the first row is the total.
			c = db.query(tableName, new String[] { "count(*)" }, selection, selectionArgs, null, null, null);
			if (c != null) {
				c.moveToFirst();
				size = c.getInt(0);
			}
			c.close();
			c = null;
		} catch (SQLException e) {
			size = 0;
		}finally{
			if(c!=null){
				c.close();
			}
			db.close();
		}
		return size;
	}
	
	/**
	 * Hands out a handle the caller is responsible for closing; loadRecentContacts closes the one
	 * it gets.
	 */
	public SQLiteDatabase getDatabase(){
		return dbHelper.getReadableDatabase();
	}
	
	
	/**
	 * 获取联系人：
	 * @param linkmanId
	 * @return
	 */
    public Contact getContact(long linkmanId) {
        // Builds a full Contact: the base row, then its group ids, then its detail lists through
        // loadDetails on the same handle. The handle is closed only in finally, after all three
        // reads.
        Contact contact = null;
        Cursor cursor = null;
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        try {
            cursor = db.query("MailContact_Table", null, "linkManId = ? and account = ? ",
                    new String[] { String.valueOf(linkmanId), account }, null, null, null);
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                // Each row builds a new Contact, so if several rows matched, the last one would be
                // returned.
                while (!cursor.isAfterLast()) {
                    contact = ContactManager.newContact(Long.valueOf(linkmanId));
                    contact.setLinkManName(cursor.getString(cursor.getColumnIndex("linkManName")));
                    contact.setCompany(cursor.getString(cursor.getColumnIndex("company")));
                    contact.setLinkManNameForPinyin(cursor.getString(
                            cursor.getColumnIndex("nameForPinyin")));
                    contact.setNickName(cursor.getString(cursor.getColumnIndex("nickName")));
                    contact.setDescription(cursor.getString(cursor.getColumnIndex("description")));

                    Cursor mmshipCursor = db.query("MailGroupMembership_Table",
                                                new String[] { "linkManGroupID" },
                                                "linkManId = ? and account = ? ",
                                                new String[] { String.valueOf(linkmanId), account }, null, null, null);
                    if (mmshipCursor != null && mmshipCursor.getCount() > 0) {
                        mmshipCursor.moveToFirst();
                        ArrayList<Long> groupIdlist = new ArrayList<Long>();

                        while (!mmshipCursor.isAfterLast()) {
                            Long groupId = mmshipCursor.getLong(0);
                            groupIdlist.add(groupId);
                            mmshipCursor.moveToNext();
                        }
                        // With no memberships the group id list is not set at all.
                        contact.setLinkManGroupIdList(groupIdlist);
                    }

                    mmshipCursor.close();

                    loadDetails(db, contact);

                    cursor.moveToNext();
                }
                cursor.close();
                cursor = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (null != cursor) {
                cursor.close();
            }

            db.close();
        }

        // Null when no row matches or when any exception was caught.
        return contact;
    }
	/**
	 * 根据组id和搜索关键字查询联系人
	 * @param linkmanGroupID
	 * @param searchKey
	 * @param  loadGroup 是否加载组
	 * @return
	 */
	public ArrayList<ContactSummary> queryContacts(long linkmanGroupID, String searchKey,boolean loadGroup) {
		// Returns summaries ordered by name, or null if the query throws. When no row matches the
		// result is an empty list.
		ArrayList<ContactSummary> list = null;
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		String search = "";
		String[] searchArgs = null;
		// A null or empty key adds no search clause and no search arguments.
		if(!TextUtils.isEmpty(searchKey)){
			search =  " and (linkManName like ? or mailAddress like ? or nameForPinyin like ? or gsmNumber like ? ) ";
			// The key is wrapped for a substring match, so "li" becomes "%li%". It is tested
			// against the name, primary email, pinyin name and primary mobile.
			String pattern = "%" + searchKey + "%";
			searchArgs = new String[] { pattern, pattern, pattern, pattern };
		}
		
		// For ordinary groups the id is appended as a long, and only the two account values are
		// bound as placeholders.
		String preSql = "select * from MailContact_Table where linkManId in "
				+ "(select linkManId from MailGroupMembership_Table where linkManGroupID = "
				+ linkmanGroupID+" and account = ?) and account = ?"
				+search
				+ " order by linkManName";
		String sql = preSql;
		// Counts the account placeholders that come before the search placeholders in the chosen
		// statement.
		int accountArgCount = 2;

		if (linkmanGroupID == ContactGroup.ALL_CONTACTS) {
			sql = "select * from MailContact_Table where account = ?"
                + search
                + " order by linkManName";
			accountArgCount = 1;
		} else if (linkmanGroupID == ContactGroup.PHONE_CONTACTS) {
			sql = "select * from MailContact_Table where gsmNumber <>\"\" and account = ?"
                + search
                + " order by linkManName";
			accountArgCount = 1;
		} else if (linkmanGroupID == ContactGroup.MAIL_CONTACTS) {
			sql = "select * from MailContact_Table where mailAddress <>\"\" and account = ?"
                + search
                + " order by linkManName";
			accountArgCount = 1;
		} else if (linkmanGroupID == ContactGroup.UNGROUPED_CONTACTS) {
			// Ungrouped contacts cannot be chosen in SQL here. All of the account's contacts are
			// read and then filtered below by their membership rows.
			sql = "select * from MailContact_Table where account = ?"
					+ search
					+ " order by linkManName";
			accountArgCount = 1;
		}

		// Arguments follow placeholder order: account values first, then the four patterns. For an
		// ordinary group with key "li" this gives {account, account, "%li%", "%li%", "%li%",
		// "%li%"}.
		String[] queryArgs = new String[accountArgCount + (searchArgs == null ? 0 : searchArgs.length)];
		for (int i = 0; i < accountArgCount; i++) {
			queryArgs[i] = account;
		}
		if (searchArgs != null) {
			System.arraycopy(searchArgs, 0, queryArgs, accountArgCount, searchArgs.length);
		}
		
		try {
			Cursor cursor = db.rawQuery(sql, queryArgs);
			if (cursor != null) {
				list = new ArrayList<ContactSummary>();
				if(cursor.getCount() > 0){
					cursor.moveToFirst();
					while (!cursor.isAfterLast()) {
						long linkManID = cursor.getLong(cursor
								.getColumnIndex("linkManId"));
						ContactSummary summary = ContactManager
								.newSummary(Long.valueOf(linkManID));
						summary.setLinkManName(cursor.getString(cursor
								.getColumnIndex("linkManName")));
						summary.setLinkManNameForPinyin(cursor.getString(cursor
                                .getColumnIndex("nameForPinyin")));
						summary.setPrimaryEmail(cursor.getString(cursor
								.getColumnIndex("mailAddress")));
						summary.setPrimaryPhoneNum(cursor.getString(cursor
								.getColumnIndex("gsmNumber")));
						summary.setPrimaryCompanyPhoneNum(cursor.getString(cursor
								.getColumnIndex("companyPhoneNumber")));

                        ArrayList<Long> groupIdlist = null;

                        // Memberships are loaded for every group except ALL_CONTACTS. For
                        // ALL_CONTACTS they are loaded only when loadGroup is true.
                        if ((linkmanGroupID != ContactGroup.ALL_CONTACTS) ||
		                        (linkmanGroupID == ContactGroup.ALL_CONTACTS && loadGroup)) {
                            groupIdlist = null;
                            Cursor mmshipCursor = db.query("MailGroupMembership_Table",
                                        new String[] { "linkManGroupID" },
                                        "linkManId = ? and account = ? ",
                                        new String[] { String.valueOf(linkManID), account }, null, null, null);

                            if (mmshipCursor != null) {
                                if (mmshipCursor.getCount() > 0) {
                                    mmshipCursor.moveToFirst();
                                    groupIdlist = new ArrayList<Long>();

                                    while (!mmshipCursor.isAfterLast()) {
                                        Long groupId = mmshipCursor.getLong(0);
                                        groupIdlist.add(groupId);
                                        mmshipCursor.moveToNext();
                                    }

                                    summary.setLinkManGroupIdList(groupIdlist);
                                }

                                mmshipCursor.close();
                            }
                        }

                        // For UNGROUPED_CONTACTS a summary is kept only if no membership rows were
                        // found. Every other group keeps all rows.
                        if (linkmanGroupID == ContactGroup.UNGROUPED_CONTACTS) {
                            if (null == groupIdlist || groupIdlist.isEmpty()) {
                                list.add(summary);
                            }
                        } else {
                            list.add(summary);
                        }

						cursor.moveToNext();
					}
				}
				cursor.close();
			}
		} catch (SQLException e) {
			// A failed query yields null, which callers can tell apart from an empty result.
			list = null;
			e.printStackTrace();
		}finally{
			db.close();
		}
		return list;
	}
	
	/**
	 * 加载联系人所在的群组
	 * @param summary
	 */
	public ArrayList<Long> loadGroupIds(ContactSummary summary){
		// Reads a contact's group ids and also stores them on the summary. The result is null when
		// the contact has no memberships or the query fails.
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		ArrayList<Long> groupIds = null;
		try{
			Cursor cursor = db.query("MailGroupMembership_Table", new String[] { "linkManGroupID" },
					"linkManId = ? and account = ? ", new String[] {String.valueOf(summary.getLinkManID()), account},
					null, null, null);
			if(cursor==null){
				return null;
			}
			if (cursor.getCount() > 0) {
				cursor.moveToFirst();
				groupIds = new ArrayList<Long>();

				while (!cursor.isAfterLast()) {
					Long groupId = cursor.getLong(0);
					groupIds.add(groupId);
					cursor.moveToNext();
				}
			}
			// Set even when null, which clears any list the summary held before.
			summary.setLinkManGroupIdList(groupIds);
			cursor.close();
		}catch(SQLException e){
			e.printStackTrace();
			groupIds = null;
		}finally{
			db.close();
		}
		
		return groupIds;
	}
	
	/**
	 * The parameter is a table name, not a statement. It is concatenated into the query, while
	 * account and limit are bound.
	 */
	public List<RecentContactInfo> loadRecentContacts(String sql){
		SQLiteDatabase db = null;
		List<RecentContactInfo> list = new ArrayList<RecentContactInfo>();
		Cursor cursor = null;
		
		try {
			// Newest first by _date, capped at recentLimit rows. Any exception leaves the list
			// empty rather than null.
			sql = "select * from " + sql + " where account = ?  order by _date desc limit ?";
			db = getDatabase();
			cursor = db.rawQuery(
					sql,
					new String[]{account,String.valueOf(recentLimit)});
			cursor.moveToFirst();
			if (cursor.getCount() > 0) {
				while (!cursor.isAfterLast()) {
					RecentContactInfo recentContactInfo = new RecentContactInfo();
					recentContactInfo.setName(cursor.getString(cursor
							.getColumnIndex("name")));
					recentContactInfo.setNumber(cursor.getString(cursor
							.getColumnIndex("number")));
					recentContactInfo.setDate(cursor.getLong(cursor
							.getColumnIndex("_date")));
					list.add(recentContactInfo);
					cursor.moveToNext();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			if(cursor!=null){
				cursor.close();
			}
			if(db!=null){
				db.close();
			}
		}
		return list;
	}
	
	/**
	 * 给联系人子项内容体添加组名称，用于搜索结果列表中显示
	 * @param list
	 * @param groupIdNameMap
	 */
	public void fillGroupNames(List<ContactListItem> list,HashMap<Long,String> groupIdNameMap){
		// For each list item, loads its contact's group ids, sets them on the summary and sets
		// display text built from group names in groupIdNameMap. A null or empty list does
		// nothing.
		if(list != null && !list.isEmpty()){
			SQLiteDatabase db = dbHelper.getReadableDatabase();

			// The per-item queries run inside one transaction. It is marked successful only after
			// every item is processed.
			db.beginTransaction();
			try {

				int size = list.size();
				for (int i = 0; i < size; i++) {
					ContactListItem item = list.get(i);
					ContactSummary summary = item.getContact();
					ArrayList<Long> groupIds = null;
					Cursor cursor = db
							.query("MailGroupMembership_Table",
									new String[] { "linkManGroupID" },
									"linkManId = ? and account = ? ",
									new String[] { String.valueOf(summary.getLinkManID()), account },
					                        null, null, null);
					
					if(cursor!=null){
						StringBuilder groupText = null;
						if (cursor.getCount() > 0) {
							cursor.moveToFirst();
							// Names are joined with commas inside parentheses. For ids 3 and 5
							// mapped to "Work" and "Family" the text becomes "(Work,Family)".
							groupText= new StringBuilder();
							groupText.append("(");
							groupIds = new ArrayList<Long>();

							while (!cursor.isAfterLast()) {
								long groupId = cursor.getLong(0);
								groupIds.add(groupId);
								String groupName = groupIdNameMap.get(groupId);
								groupText.append(groupName + ",");
								cursor.moveToNext();
							}
							// Drops the comma after the last name. This is reached only when at
							// least one name was appended.
							groupText.deleteCharAt(groupText.length() - 1);

							groupText.append(")");
							item.setGroupText(groupText.toString());
						}else{
							// A contact with no memberships gets empty text, and its group id list
							// is set to null below.
							item.setGroupText("");
						}
						summary.setLinkManGroupIdList(groupIds);
					}
					
					cursor.close();
				}
				db.setTransactionSuccessful();
			} catch (SQLException e) {
				e.printStackTrace();
			} finally{
				db.endTransaction();
				db.close();
			}
		}
	}
	/**
	 * 在MailGroupMembership_Table表中插入一条记录
	 * @param linkmanId
	 * @param linkmanGroupId
	 * @param transationDB 事务db
	 * @return
	 */
    public boolean insertMembership(long linkmanId, long linkmanGroupId, SQLiteDatabase transationDB) {
        // Writes one membership row on the caller's handle and does not close it, so it can run
        // inside the caller's transaction.
        boolean insertSuccess = false;

        ContentValues values = new ContentValues();
        values.put("linkManId", linkmanId);
        values.put("linkManGroupID", linkmanGroupId);
        values.put("account", account);

        try {
            // replaceOrThrow raises SQLException rather than returning -1 on failure. The
            // exception is caught below and the result stays false.
            long rowId = transationDB.replaceOrThrow("MailGroupMembership_Table", null, values);

            if (rowId != -1) {
                insertSuccess = true;
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }

        return insertSuccess;
    }
    /**
     * 保存联系人：1，保存到联系人表。2，保存联系人详细信息：包含多个联系方式，邮件地址，工作电话等。
     *         3，将联系人添加到其组成员中
     * @param transationDB 事务db
     * @param contact
     * @return
     */
    public boolean saveContact(SQLiteDatabase transationDB, Contact contact) {
        // Writes the contact row, its detail rows and its membership rows. With a null handle it
        // opens its own and closes it in finally. A caller's handle stays open.
        boolean success = false;
        boolean isSelfDB = false;

        if (null == transationDB) {
            isSelfDB = true;
            transationDB = dbHelper.getReadableDatabase();
        }

        try {
            Long linkManId = contact.getLinkManID();

            // A missing or non-positive id writes nothing and returns false. The finally block
            // still closes a handle opened here.
            if (null == linkManId || linkManId <= 0) {
                return false;
            }

            long rowId = -1;

            ContentValues values = new ContentValues();
            values.put("linkManId", linkManId);
            values.put("linkManName", contact.getLinkManName());

            List<String> emailList = contact.getMailAddress();

            // Only the first email, mobile and company number go into the contact table. The full
            // lists are written by saveDetails.
            if (emailList != null && emailList.size() > 0) {
                values.put("mailAddress", emailList.get(0));
            }

            List<String> telphoneList = contact.getGsmNumber();

            if (telphoneList != null && telphoneList.size() > 0) {
                values.put("gsmNumber", telphoneList.get(0));
            }

            List<String> companyPhoneNumber = contact.getCompanyPhoneNumber();

            if(companyPhoneNumber!=null && companyPhoneNumber.size()>0){
            	values.put("companyPhoneNumber", companyPhoneNumber.get(0));
            }
            
            values.put("company", contact.getCompany());

            // The full pinyin form of the name is stored so the search in queryContacts can match
            // it.
            String pinyinName = PinyinUtils.toFullPinyin(contact.getLinkManName());
            values.put("nameForPinyin", pinyinName);

            values.put("nickName", contact.getNickName());
            values.put("description", contact.getDescription());
            values.put("account", account);
            
            // Written before details and memberships, which refer to the same linkManId.
            rowId = transationDB.replaceOrThrow("MailContact_Table", null, values);
            // Runs on the same handle, so inside saveContacts the detail rows share its
            // transaction.
            boolean saveDetailSuccess = saveDetails(transationDB, contact);
             //更新联系人所在组
             transationDB.delete("MailGroupMembership_Table",
                    "linkManId = ? and account = ? ",
                    new String[] { String.valueOf(linkManId), account });
 
            // Existing memberships were just deleted, so this list becomes the complete set. A
            // null list leaves the contact in no group.
            ArrayList<Long> groupIdlist = contact.getLinkManGroupIdList();

            if (groupIdlist != null) {
                for (Long groupId: groupIdlist) {
                    // Group id 0 is skipped and never written as a membership.
                    if (groupId == 0) {
                        continue;
                    }

                    ContentValues mmshipValues = new ContentValues();
                    
                    mmshipValues.put("linkManId", linkManId);
                    mmshipValues.put("linkManGroupID", groupId);
                    mmshipValues.put("account", account);
                    rowId = transationDB.replaceOrThrow("MailGroupMembership_Table", null, mmshipValues);
                }
            }

            // rowId comes from the last replace, so it reflects the final membership insert if any
            // ran, otherwise the contact row. It is combined with the detail result.
            success = (rowId != -1 && saveDetailSuccess);
        } catch (SQLException e) {
        } finally {
            // Only a handle opened by this call is closed.
            if (isSelfDB) {
                transationDB.close();
            }
        }

        return success;
    }

    /**
     * 保存联系人组
     * @param contactGroup
     * @return
     */
    public boolean saveGroup(ContactGroup contactGroup) {
        // Writes one group row on its own handle and returns false on SQLException.
        boolean success = false;
        SQLiteDatabase writerDb = dbHelper.getReadableDatabase();

        try {
            ContentValues values = new ContentValues();
            values.put("linkManGroupID", contactGroup.getLinkManGroupID());
            values.put("linkManGroupName", contactGroup.getLinkManGroupName());
            values.put("account", account);
            
            // replaceOrThrow deletes any row that conflicts on the table's unique constraints
            // before inserting.
            long raw = writerDb.replaceOrThrow("MailGroup_Table", null, values);

            if (raw != -1) {
                success = true;
            }
        } catch (SQLException e) {
        } finally {
            writerDb.close();
        }

        return success;
    }
	/**
	 * 保存最新联系人
	 */
	public boolean saveRecentContact(String sql,String name,String number){
		// Adds a recent-contact row to the named table, then prunes the account's oldest rows when
		// it holds more than recentLimit.
		boolean success = false;
		SQLiteDatabase db = null;
		try{
			db = dbHelper.getReadableDatabase();
			ContentValues values = new ContentValues();
			values.put("name", name);
			values.put("number", number);
			values.put("account", account);
			// The insert time becomes the ordering key used by loadRecentContacts and by the
			// pruning below.
			values.put("_date", System.currentTimeMillis());
			
			db.replace(sql, null, values);
			// Deletes the rows whose _date equals the account's minimum, but only while the count
			// exceeds recentLimit. With the limit at 20, the 21st row removes the oldest. Rows
			// sharing that same oldest time are all removed.
			sql = "delete from "+sql+" where account = ? and _date = (select min(_date) from "
						+ sql
						+" where account = ?) and ((select count(*) from "
						+ sql+" where account = ?)>"+recentLimit+");";

			db.execSQL(sql, new Object[]{account, account, account});
			success = true;
		}catch(SQLException e){
			e.printStackTrace();
			success = false;
		}finally {
			if(db!=null){
				db.close();
			}
		}
		return success;
	}
	/**
	 * 批量保存联系人,以事务方式进行
	 * @param contacts
	 * @return
	 */
	public boolean saveContacts(List<Contact> contacts){
		// Saves every contact in one transaction on a single handle. A null or empty list returns
		// false without opening a database.
		SQLiteDatabase db = null;
		boolean success = false;
		if(contacts!= null && !contacts.isEmpty()){
			db = dbHelper.getReadableDatabase();

			try {
				db.beginTransaction();
				int size = contacts.size();
				for (int i = 0; i < size; i++) {
					Contact contact = contacts.get(i);
					// The boolean from saveContact is not checked. success only means the loop
					// ended and the transaction was marked successful.
					saveContact(db,contact);
				}
				db.setTransactionSuccessful();
				success = true;
			} catch (SQLException e) {
			} finally {
				db.endTransaction();
				db.close();
			}
		}
		return success;
	}
	/**
	 * 获取联系人群组
	 */
    public ContactGroup getGroup(long linkManGroupID) {
        // Returns the stored group, or a fixed-name group for the four special ids, with its
        // member count set. It returns null for an unknown ordinary id or on SQLException.
        ContactGroup contactGroup = null;
        SQLiteDatabase dbReader = dbHelper.getReadableDatabase();
        Cursor cursor = null;

        try {
            cursor = dbReader.query(
                        "MailGroup_Table",
                        null,
                        "linkManGroupID = ? and account = ? ",
                        new String[] { String.valueOf(linkManGroupID), account }, null, null, null);

            if (cursor != null) {
                cursor.moveToFirst();

                // For an ordinary id a group exists only if its row was found. moveToFirst was
                // already called, so the name is read from that row.
                if (cursor.getCount() > 0) {
                    contactGroup = ContactManager.newGroup(Long.valueOf(linkManGroupID), null);

                    contactGroup.setLinkManGroupName(
                            cursor.getString(cursor.getColumnIndex("linkManGroupName")));
                }

                // The cursor is closed before countMembers runs, since that method opens and
                // closes its own handle.
                cursor.close();
                cursor = null;

                // Special ids get a new group with a fixed display name, which replaces any group
                // built from a stored row.
                if (linkManGroupID == ContactGroup.ALL_CONTACTS) {
                    contactGroup = ContactManager.newGroup(Long.valueOf(linkManGroupID), "\u6240\u6709\u8054\u7cfb\u4eba");
                } else if (linkManGroupID == ContactGroup.PHONE_CONTACTS) {
                    contactGroup = ContactManager.newGroup(Long.valueOf(linkManGroupID), "\u624b\u673a\u8054\u7cfb\u4eba");
                } else if (linkManGroupID == ContactGroup.MAIL_CONTACTS) {
                    contactGroup = ContactManager.newGroup(Long.valueOf(linkManGroupID), "\u90ae\u7bb1\u8054\u7cfb\u4eba");
                } else if (linkManGroupID == ContactGroup.UNGROUPED_CONTACTS) {
                    contactGroup = ContactManager.newGroup(Long.valueOf(linkManGroupID), "\u672a\u5206\u7ec4");
                }

                // Member counts are computed on each lookup rather than stored.
                if (null != contactGroup) {
                    int total = countMembers(linkManGroupID);
                    contactGroup.setLinkManCount(total);
                }
            }
        } catch (SQLException e) {
            contactGroup = null;			
        } finally {
            if (null != cursor) {
                cursor.close();
            }

            dbReader.close();
        }

        return contactGroup;
    }
	
	/**
	 * 检测是否初次使用联系人：当前帐户既无联系人也无群组时返回true。
	 * @return
	 */
    public boolean isDatabaseEmpty() {
        // Returns false on the first non-empty check, testing contacts before groups. The finally
        // block closes every open cursor and the handle on each return path.
        Cursor curosrForContact = null;
        Cursor curosrForGroup = null;
        boolean contactNumZero = true;
        SQLiteDatabase dbReader = dbHelper.getReadableDatabase();
        int num = 0;

        try {
            curosrForContact = dbReader.rawQuery(
                    "select * from MailContact_Table where account = ?",
                        new String[] { account });

            if (curosrForContact != null) {
                num = curosrForContact.getCount();

                if (num > 0) {
                    contactNumZero = false;
                    return contactNumZero;
                }
            }

            if (curosrForContact != null) {
                curosrForContact.close();
                curosrForContact = null;
            }

            curosrForGroup = dbReader.query("MailGroup_Table",
                                        new String[] { "linkManGroupID" },
                                        "account = ?",
                                        new String[] { account },
                                        null, null, null);

            if (curosrForGroup != null) {
                num = curosrForGroup.getCount();

                if (num > 0) {
                    contactNumZero = false;
                    return contactNumZero;
                }
            }
        } finally {
            if (curosrForContact != null) {
                curosrForContact.close();
            }

            if (curosrForGroup != null) {
                curosrForGroup.close();
            }

            if (dbReader != null) {
                dbReader.close();
            }
        }

        return contactNumZero;
    }
	
	
	/**
	 * 批量删除联系人
	 * @param contactIds
	 * @return
	 */
	public boolean deleteContacts(List<Long> contactIds){
		// Nothing to delete counts as success, and no database is opened.
		if(contactIds == null || contactIds.isEmpty()){
			return true;
		}
		
		boolean success = true;
		SQLiteDatabase db = dbHelper.getReadableDatabase();

		try {
			// The joiner's text is placed inside the in (...) clause of all three deletes, while
			// only the account is bound.
			LinkManIdJoiner joiner = new LinkManIdJoiner<>(this, contactIds);
			String idListString = joiner.toString();

			// Contact rows, detail rows and memberships are removed together, so either all three
			// deletes commit or none does.
			db.beginTransaction();
			db.delete("MailContact_Table", "linkManId in (" + idListString + ") and account = ? ",
			    new String[]{account});
			db.delete("MailContactDetail_Table", "linkManId in (" + idListString + ") and account = ? ",
			    new String[]{account});
			db.delete("MailGroupMembership_Table", "linkManId in (" + idListString + ") and account = ? ",
			    new String[]{account});
			db.setTransactionSuccessful();
		} catch (SQLException e) {
			e.printStackTrace();
			success = false;
		}finally{
			// endTransaction runs only if a transaction is open, since a failure before
			// beginTransaction leaves none.
			if(db.inTransaction()){
				db.endTransaction();
			}
			db.close();
		}
		return success;
	}
	/**
	 * 加载联系人组信息
	 * @return
	 */
	public List<ContactGroup> getGroups(){
		// Lists the account's groups ordered by name. Each one goes through getGroup, so special
		// names and member counts are applied per id. The result is null when there are no groups.
		List<ContactGroup> groups = null;
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		Cursor cursor = null;
		
		try{
			cursor = db.query("MailGroup_Table",
					new String[]{"linkManGroupID"}, "account = ?",
					new String[] { account }, null, null,
					"linkManGroupName");
			if (cursor != null && cursor.getCount() > 0) {
				groups = new ArrayList<ContactGroup>();
				cursor.moveToFirst();
				while (!cursor.isAfterLast()) {
					// getGroup opens and closes its own handle for each id while this cursor stays
					// open.
					groups.add(getGroup(cursor.getLong(0)));
					cursor.moveToNext();
				}
			}
		}catch(SQLException e){
			groups = null;
		}finally{
			if(cursor!=null){
				cursor.close();
			}
			db.close();
		}
		return groups;
	}
	
	/**
	 * Removes every group link of one contact for this account and leaves its contact and detail
	 * rows.
	 */
	public void deleteMemberships(long linkmanId) {
		SQLiteDatabase db = dbHelper.getReadableDatabase();

		try {
			db.delete("MailGroupMembership_Table",
                    "linkManId = ? and account = ? ",
	                    new String[] { String.valueOf(linkmanId), account });
		} catch (SQLException e) {
			e.printStackTrace();
		} finally {
			db.close();
		}
	}
	/**
	 * 保存多个联系人组
	 * @param contactGroups
	 * @return
	 */
	public boolean saveGroups(List<ContactGroup> contactGroups){
		// Replaces all given groups in one transaction. An SQLException rolls back every group and
		// returns false.
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		boolean success = false;
		try {
			db.beginTransaction();
			int size = contactGroups.size();
			for (int i = 0; i < size; i++) {
				ContactGroup group = contactGroups.get(i);
				ContentValues values = new ContentValues();
				values.put("linkManGroupID", group.getLinkManGroupID());
				values.put("linkManGroupName", group.getLinkManGroupName());
				values.put("account", account);
				
				db.replaceOrThrow("MailGroup_Table", null, values);
			}
			db.setTransactionSuccessful();
			success = true;
		} catch (SQLException e) {
		} finally {
			db.endTransaction();
			db.close();
		}
		return success;
	}
	/**
	 * 清除当前数据库帐户的联系人数据
	 */
	public boolean clearAccountData(){
		// Removal for the whole account is delegated to the helper, which gets the account's local
		// part.
		return dbHelper.deleteByAccount(account);
	}
	/***
	 * 删除联系人组
	 * @param groupId
	 * @return
	 */
    public boolean deleteGroup(long groupId) {
        // Removes the group row and every membership pointing to it. Contacts stay, and
        // countMembers then counts any left with no group as ungrouped.
        boolean result = true;
        SQLiteDatabase db = dbHelper.getReadableDatabase();

        try {
            db.delete("MailGroup_Table",
                  "linkManGroupID = ? and account = ? ",
                    new String[] { String.valueOf(groupId), account });

            // Only the membership delete's count is checked. An SQLException from either delete
            // makes the result false.
            long num = db.delete("MailGroupMembership_Table",
                         "linkManGroupID = ? and account = ? ",
                    new String[] { String.valueOf(groupId), account });

            if (num == -1) {
                result = false;
            }
        } catch (SQLException e) {
            result = false;
        } finally {
            db.close();
        }

        return result;
    }
}

/*
 * Creates and maintains the local SQLite database of mail contacts, their detail rows, groups,
 * group memberships and two recent-contact tables, each row tagged with an account. The table and
 * column name constants are the shared vocabulary that other code uses to query these tables.
 * onCreate builds every table from the same string fragments, and onUpgrade drops all six tables
 * and calls onCreate again, so the data is not migrated. deleteByAccount opens the writable
 * database, removes one account's rows from the contact and group tables, and closes the database
 * again.
 */
package com.cyrovio.mailapp.mailcontact.db;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.provider.BaseColumns;

/**
 * 联系人数据库操作类
 */
public class MailContactDBHelper extends SQLiteOpenHelper {

    // 联系人数据库表定义
    /**
     * 数据库版本
     */
    public static final int DATABASE_VERSION = 7;
    /**
     * 数据库名称
     */
    public static final String FILENAME = "MailContactDB";
    /**
     * 最近联系人数据库表名
     */
    public static final String RECENTCONTACTS_TABLE = "Mail_RecentContacts_Table";
    /**
     * 联系人数据库表名
     */
    public static final String MAILCONTACT_TABLE = "MailContact_Table";
    /**
     * 联系人辅助信息数据库表名
     */
    public static final String MAILCONTACT_DETAIL_TABLE = "MailContactDetail_Table";
    /**
     * 联系人分类数据库表名
     */
    public static final String MAILGROUP_TABLE = "MailGroup_Table";
    /**
     * 联系人分类关联关系表名
     */
    public static final String MAILGROUP_MEMBERSHIP_TABLE = "MailGroupMembership_Table";

    /**
     * Contact id column, used in the contact table's key (with account), the membership table's
     * key, and to link detail rows to their contact.
     */
    public static final String _DB_LINKMANID = "linkManId";
    /**
     * 联系人姓名
     */
    public static final String _DB_LINKMANNAME = "linkManName";
    /**
     * 邮件地址
     */
    public static final String _DB_INFO_MAILADDRESS = "mailAddress";
    /**
     * 移动电话
     */
    public static final String _DB_INFO_GSMNUMBER = "gsmNumber";
    /**
     * 工作电话
     */
    public static final String _DB_INFO_COMPANYPHONENUMBER = "companyPhoneNumber";
    /**
     * 公司
     */
    public static final String _DB_INFO_COMPANY = "company";
    /**
     * 拼音名称
     */
    public static final String _DB_INFO_NAMEPINYIN = "nameForPinyin";

    public static final String _DB_INFO_NICKNAME = "nickName";
    /**
     * 联系人描述
     */
    public static final String _DB_INFO_DESCRIPTION = "description";

    // MAILCONTACTDETAIL_TABLE表字段
    /**
     * 详细数据类型（邮件,电话）
     */
    public static final String _DB_DET_MIMETYPE = "property";
    /**
     * 详细数据子类型
     */
    public static final String _DB_DET_TYPE = "type";
    /**
     * 详细数据数据
     */
    public static final String _DB_DET_DATA = "data";

    /** 所属账号 */
    public static final String _ACCOUNT = "account";

    // MAILGROUP_TABLE表字段

    /**
     * 群组id
     */
    public static final String _DB_GROUPID = "linkManGroupID";
    /**
     * 群组名称
     */
    public static final String _DB_GROUPNAME = "linkManGroupName";

    // 字段类型
    public static final String TYPE_VARCHAR = " VARCHAR";
    /**
     * Used only for the detail table's _id, so SQLite assigns each detail row its own id and one
     * contact can own any number of detail rows.
     */
    public static final String TYPE_INTEGER_PK = " INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL";

    // 表构造字符
    public static final String TABLE_CREATE_BEGIN = "CREATE TABLE ";
    /**
     * IF EXISTS lets onUpgrade drop a table that an older schema never created without failing.
     */
    public static final String TABLE_DROP = "DROP TABLE IF EXISTS ";

    /**
     * The fragments below are joined by plain concatenation, so the spacing matters:
     * COLUMN_CONSTRAINT is only the space before a table-level CONSTRAINT clause.
     */
    public static final String COLUMNS_BEGIN = "(";
    public static final String COLUMNS_END = ")";
    /**
     * SQLite has no LONG type; by its affinity rules a column declared LONG gets NUMERIC affinity.
     */
    public static final String TYPE_LONG = " LONG";

    public static final String COLUMN_SPLIT = ",";
    public static final String COLUMN_CONSTRAINT = " ";
    public static final String TYPE_TEXT = " TEXT";

    /**
     * 最近联系人数据库表名
     */
    private static final String SMS_RECENTCONTACTS_TABLE = "Sms_RecentContacts_Table";
    /** 联系日期 */
    public static final String _DB_INFO_DATA = "_date";
    /** 最近联系人名称 */
    private static final String _DB_INFO_NAME = "name";
    /** 最近联系人号码 */
    private static final String _DB_INFO_NUMBER = "number";

    /**
     * Always opens FILENAME at DATABASE_VERSION; the name and version arguments are not used.
     */
    public MailContactDBHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, FILENAME, factory, DATABASE_VERSION);
    }

    /**
     * 创建联系人的数据库操作类
     * 
     * @param context
     */
    public MailContactDBHelper(Context context) {
        super(context, FILENAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Builds, for example, "CREATE TABLE MailContact_Table(linkManId LONG ,linkManName
        // TEXT,...,account TEXT, CONSTRAINT pk_t2 PRIMARY KEY (linkManId,account))", so the same
        // contact id may appear once per account.
        String column = TABLE_CREATE_BEGIN + MAILCONTACT_TABLE + COLUMNS_BEGIN
                + _DB_LINKMANID + TYPE_LONG + " " + COLUMN_SPLIT + _DB_LINKMANNAME + TYPE_TEXT + COLUMN_SPLIT
                + _DB_INFO_MAILADDRESS + TYPE_TEXT + COLUMN_SPLIT + _DB_INFO_GSMNUMBER + TYPE_TEXT + COLUMN_SPLIT
                + _DB_INFO_COMPANYPHONENUMBER + TYPE_TEXT + COLUMN_SPLIT + _DB_INFO_COMPANY + TYPE_TEXT + COLUMN_SPLIT
                + _DB_INFO_NAMEPINYIN + TYPE_TEXT + COLUMN_SPLIT + _DB_INFO_NICKNAME + TYPE_TEXT + COLUMN_SPLIT
                + _DB_INFO_DESCRIPTION + TYPE_TEXT + COLUMN_SPLIT + _ACCOUNT + TYPE_TEXT + COLUMN_SPLIT
                + COLUMN_CONSTRAINT + "CONSTRAINT pk_t2 PRIMARY KEY (" + _DB_LINKMANID + COLUMN_SPLIT + _ACCOUNT + ")"
                + COLUMNS_END;
        db.execSQL(column);

        // Detail rows have no uniqueness beyond _id, so a contact can hold several rows of the
        // same property and type.
        column = TABLE_CREATE_BEGIN + MAILCONTACT_DETAIL_TABLE + COLUMNS_BEGIN
                + BaseColumns._ID + TYPE_INTEGER_PK + COLUMN_SPLIT + _DB_LINKMANID + TYPE_LONG + COLUMN_SPLIT
                + _DB_DET_MIMETYPE + TYPE_VARCHAR + COLUMN_SPLIT + _DB_DET_TYPE + TYPE_VARCHAR + COLUMN_SPLIT
                + _DB_DET_DATA + TYPE_TEXT + " " + COLUMN_SPLIT + _ACCOUNT + TYPE_TEXT + COLUMNS_END;
        db.execSQL(column);

        // A group id is unique within an account, in the same way as contact ids.
        column = TABLE_CREATE_BEGIN + MAILGROUP_TABLE + COLUMNS_BEGIN + _DB_GROUPID + TYPE_LONG + COLUMN_SPLIT
                + _DB_GROUPNAME + TYPE_TEXT + " " + COLUMN_SPLIT + _ACCOUNT + TYPE_TEXT + COLUMN_SPLIT
                + COLUMN_CONSTRAINT + "CONSTRAINT pk_t2 PRIMARY KEY (" + _DB_GROUPID + COLUMN_SPLIT + _ACCOUNT + ")"
                + COLUMNS_END;
        db.execSQL(column);

        // The three-column key (contact, group, account) stops the same membership from being
        // stored twice.
        column = TABLE_CREATE_BEGIN + MAILGROUP_MEMBERSHIP_TABLE + COLUMNS_BEGIN + _DB_LINKMANID + TYPE_LONG
                + COLUMN_SPLIT + _DB_GROUPID + TYPE_LONG + " " + COLUMN_SPLIT + _ACCOUNT + TYPE_TEXT + " "
                + COLUMN_SPLIT + COLUMN_CONSTRAINT + "CONSTRAINT pk_t2 PRIMARY KEY (" + _DB_LINKMANID + COLUMN_SPLIT
                + _DB_GROUPID + COLUMN_SPLIT + _ACCOUNT + ")" + COLUMNS_END;
        db.execSQL(column);

        // Recent contacts are keyed by name, number and account, so a contact seen again updates
        // or conflicts with its row rather than adding a new one; _date holds the contact time.
        column = TABLE_CREATE_BEGIN + SMS_RECENTCONTACTS_TABLE + COLUMNS_BEGIN + _DB_INFO_NAME
                + TYPE_VARCHAR + COLUMN_SPLIT + _DB_INFO_NUMBER + TYPE_VARCHAR + COLUMN_SPLIT
                + _DB_INFO_DATA + TYPE_LONG + COLUMN_SPLIT + _ACCOUNT + TYPE_VARCHAR + COLUMN_SPLIT
                + COLUMN_CONSTRAINT + "CONSTRAINT pk_t2 PRIMARY KEY (" + _DB_INFO_NAME + COLUMN_SPLIT
                + _DB_INFO_NUMBER + COLUMN_SPLIT + _ACCOUNT + ")" + COLUMNS_END;
        db.execSQL(column);

        column = TABLE_CREATE_BEGIN + RECENTCONTACTS_TABLE + COLUMNS_BEGIN + _DB_INFO_NAME
                + TYPE_VARCHAR + COLUMN_SPLIT + _DB_INFO_NUMBER + TYPE_VARCHAR + COLUMN_SPLIT
                + _DB_INFO_DATA + TYPE_LONG + COLUMN_SPLIT + _ACCOUNT + TYPE_VARCHAR + COLUMN_SPLIT
                + COLUMN_CONSTRAINT + "CONSTRAINT pk_t2 PRIMARY KEY (" + _DB_INFO_NAME + COLUMN_SPLIT
                + _DB_INFO_NUMBER + COLUMN_SPLIT + _ACCOUNT + ")" + COLUMNS_END;
        db.execSQL(column);
    }

    /**
     * Runs for any change of DATABASE_VERSION; all stored contacts, groups and recent contacts are
     * dropped and the empty tables recreated.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        db.execSQL(TABLE_DROP + MAILCONTACT_TABLE);
        db.execSQL(TABLE_DROP + MAILCONTACT_DETAIL_TABLE);
        db.execSQL(TABLE_DROP + MAILGROUP_TABLE);
        db.execSQL(TABLE_DROP + MAILGROUP_MEMBERSHIP_TABLE);

        db.execSQL(TABLE_DROP + SMS_RECENTCONTACTS_TABLE);
        db.execSQL(TABLE_DROP + RECENTCONTACTS_TABLE);
        onCreate(db);
    }

    /**
     * 联系方式类型
     */
    public enum TypeValue {
        /**
         * 移动电话
         */
        MOBIL, // 移动电话
        /**
         * 工作电话
         */
        TEL, // 工作电话
        /**
         * 邮件
         */
        EMAIL // 邮件
    }

    /**
     * 删除对应账号下的所有数据
     * 
     * @param account
     * @return 是否删除成功
     */
    public boolean deleteByAccount(String account) {
        // Starts true and becomes false only when a delete throws SQLException.
        boolean isOk = true;
        SQLiteDatabase db = getWritableDatabase();
        try {
            // The deletes are not wrapped in a transaction, so if a later delete fails, rows
            // already removed from earlier tables stay removed.
            db.delete(MailContactDBHelper.MAILCONTACT_TABLE, _ACCOUNT + " = ?", new String[] { account });
            db.delete(MailContactDBHelper.MAILCONTACT_DETAIL_TABLE, _ACCOUNT + " = ?", new String[] { account });
            db.delete(MailContactDBHelper.MAILGROUP_TABLE, _ACCOUNT + " = ?", new String[] { account });
            // Only these four tables are cleared; rows for the account in the two recent-contact
            // tables are kept.
            db.delete(MailContactDBHelper.MAILGROUP_MEMBERSHIP_TABLE, _ACCOUNT + " = ?", new String[] { account });
        } catch (SQLException e) {
            isOk = false;
        } finally {
            // Closes the database in every case, so later users of this helper must call
            // getWritableDatabase or getReadableDatabase again.
            db.close();
        }
        return isOk;
    }

}

/*
 * Keeps an account's mail on the device in an SQLite database and a directory of attachment files.
 * One LocalStore per account uuid is shared through a static map. Every database access goes
 * through getDatabase, which checks that the account's storage is available and opens or creates
 * the file as needed. LocalFolder turns a MimeMessage into a messages row, header rows and
 * attachment rows in one transaction per message; fetch rebuilds headers and a MIME body from
 * those rows into LocalMessage objects. Attachment files are removed only after the transaction
 * that drops their rows has committed, and LocalMessage writes its flags to its row whenever one
 * is set.
 */
package com.melletix.k9.mail.store;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.net.Uri;

import com.melletix.k9.Account;
import com.melletix.k9.controller.MessageRetrievalListener;
import com.melletix.k9.helper.HtmlConverter;
import com.melletix.k9.mail.Address;
import com.melletix.k9.mail.Body;
import com.melletix.k9.mail.FetchProfile;
import com.melletix.k9.mail.Flag;
import com.melletix.k9.mail.Folder;
import com.melletix.k9.mail.Message;
import com.melletix.k9.mail.MessagingException;
import com.melletix.k9.mail.Multipart;
import com.melletix.k9.mail.Part;
import com.melletix.k9.mail.Store;
import com.melletix.k9.mail.internet.MimeBodyPart;
import com.melletix.k9.mail.internet.MimeMessage;
import com.melletix.k9.mail.internet.MimeMultipart;
import com.melletix.k9.mail.internet.MimeUtility;
import com.melletix.k9.mail.internet.TextBody;
import com.melletix.k9.provider.AttachmentProvider;

import org.apache.james.mime4j.codec.EncoderUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * The messages of one account kept on the phone, in an SQLite database named after the account's
 * uuid (in the app's database directory, or on external storage for other storage providers).
 * Tables: folders; messages (envelope columns, flags, preview, text and html content); headers
 * (every header line of a message, in order); attachments (one row per attachment part; its data
 * is the file named by the row id in the attachment directory beside the database, or the
 * content_uri it was attached from).
 * <p>
 * Messages are stored from any MimeMessage (appendMessages) and read back as LocalMessage, whose
 * body is rebuilt from the stored text and html and the attachment rows: a multipart/mixed of the
 * text (multipart/alternative when there are both) and LocalAttachmentBodyPart parts.
 */
public class LocalStore extends Store {
    /** uid prefix of messages that exist only here (drafts, outbox) until a server gives a uid */
    public static final String LOCAL_UID_PREFIX = "K9LOCAL:";

    /** the remote store's id of an attachment part, kept so it can be downloaded later */
    public static final String HEADER_STORE_DATA = "X-Android-Attachment-StoreData";

    /**
     * A database whose version is below this gets createTables, which sets the version to this
     * value, so the tables are made once per file.
     */
    private static final int DB_VERSION = 1;
    /**
     * Length in characters, applied after whitespace is collapsed.
     */
    private static final int PREVIEW_LENGTH = 250;

    /**
     * Maps account uuid to its store; every read and write of the map is inside synchronized
     * (sInstances).
     */
    private static final Map<String, LocalStore> sInstances = new HashMap<String, LocalStore>();

    private final Account mAccount;
    private final Context mContext;
    /**
     * Opened by getDatabase, then closed and set to null by deleteFiles; both methods are
     * synchronized on the store.
     */
    private SQLiteDatabase mDb;

    /**
     * One store per account uuid (and application).
     */
    public static LocalStore getInstance(Account account, Context context) throws UnavailableStorageException {
        // The application context is used when there is one, so stores asked for from different
        // components of the app match the cached entry.
        Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        LocalStore store;
        synchronized (sInstances) {
            store = sInstances.get(account.getUuid());
            // A cached store made with another context is replaced by a new one for the same uuid.
            if (store == null || store.mContext != appContext) {
                store = new LocalStore(account, appContext);
                sInstances.put(account.getUuid(), store);
            }
        }
        // Checked on every call, cached store included, so an unavailable storage throws
        // UnavailableStorageException here.
        store.checkAvailable();
        return store;
    }

    private LocalStore(Account account, Context context) {
        mAccount = account;
        mContext = context;
    }

    public Account getAccount() {
        return mAccount;
    }

    private void checkAvailable() throws UnavailableStorageException {
        if (!mAccount.isAvailable(mContext)) {
            throw new UnavailableStorageException("Storage " + mAccount.getLocalStorageProviderId()
                    + " of account " + mAccount.getUuid() + " is not mounted");
        }
    }

    public File getDatabaseFile() {
        // A uuid of "abc" gives "abc.db". The file goes in the app's database directory for
        // internal storage, otherwise in "databases" under the external files directory.
        String name = mAccount.getUuid() + ".db";
        if (Account.INTERNAL_STORAGE.equals(mAccount.getLocalStorageProviderId())) {
            return mContext.getDatabasePath(name);
        }
        return new File(new File(mContext.getExternalFilesDir(null), "databases"), name);
    }

    public File getAttachmentDirectory() {
        // Named from the database path, e.g. ".../abc.db_att", so the attachments sit beside the
        // database on the same storage.
        return new File(getDatabaseFile().getPath() + "_att");
    }

    /**
     * The open database, made with its tables on first use.
     */
    synchronized SQLiteDatabase getDatabase() throws UnavailableStorageException {
        // Runs even when a database is already open, so each use fails with
        // UnavailableStorageException once the storage goes away.
        checkAvailable();
        // Reopens when the handle was closed, e.g. after deleteFiles.
        if (mDb == null || !mDb.isOpen()) {
            File file = getDatabaseFile();
            // The parent directory is made before opening, for the external "databases" directory
            // in particular.
            file.getParentFile().mkdirs();
            try {
                mDb = SQLiteDatabase.openOrCreateDatabase(file, null);
            } catch (SQLiteException e) {
                throw new UnavailableStorageException("Unable to open " + file + ": " + e.getMessage());
            }
            // A new file has version 0, so it gets its tables here; an existing one at DB_VERSION
            // skips this.
            if (mDb.getVersion() < DB_VERSION) {
                createTables(mDb);
            }
        }
        return mDb;
    }

    private static void createTables(SQLiteDatabase db) {
        // Tables, indexes and version are set in one transaction, so a failure leaves the version
        // below DB_VERSION and the next open tries again. IF NOT EXISTS keeps a repeat harmless.
        db.beginTransaction();
        try {
            // uid_validity defaults to -1, the value getUidValidity reports when none was set.
            db.execSQL("CREATE TABLE IF NOT EXISTS folders (id INTEGER PRIMARY KEY, name TEXT NOT NULL UNIQUE,"
                    + " uid_validity INTEGER NOT NULL DEFAULT -1)");
            // read, flagged and deleted repeat single flags from the flags text as integers, so
            // counts and queries can filter on them. text_content and html_content hold the
            // message's text apart from its attachments.
            db.execSQL("CREATE TABLE IF NOT EXISTS messages (id INTEGER PRIMARY KEY, folder_id INTEGER NOT NULL,"
                    + " uid TEXT NOT NULL, subject TEXT, date INTEGER, internal_date INTEGER, flags TEXT,"
                    + " read INTEGER NOT NULL DEFAULT 0, flagged INTEGER NOT NULL DEFAULT 0,"
                    + " deleted INTEGER NOT NULL DEFAULT 0, sender_list TEXT, to_list TEXT, cc_list TEXT,"
                    + " bcc_list TEXT, message_id TEXT, preview TEXT, attachment_count INTEGER NOT NULL DEFAULT 0,"
                    + " text_content TEXT, html_content TEXT)");
            // At most one row per uid in a folder. appendMessages and moveMessages delete a
            // clashing row before giving a row that uid.
            db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS messages_folder_uid ON messages (folder_id, uid)");
            // One row per header line; the row id keeps the lines in the order they were stored.
            db.execSQL("CREATE TABLE IF NOT EXISTS headers (id INTEGER PRIMARY KEY, message_id INTEGER NOT NULL,"
                    + " name TEXT NOT NULL, value TEXT)");
            db.execSQL("CREATE INDEX IF NOT EXISTS headers_message ON headers (message_id)");
            // size becomes the byte count of the stored data once it is written; store_data and
            // content_uri stay null when unused.
            db.execSQL("CREATE TABLE IF NOT EXISTS attachments (id INTEGER PRIMARY KEY, message_id INTEGER NOT NULL,"
                    + " name TEXT, mime_type TEXT, size INTEGER NOT NULL DEFAULT 0, content_id TEXT,"
                    + " disposition TEXT, store_data TEXT, content_uri TEXT)");
            db.execSQL("CREATE INDEX IF NOT EXISTS attachments_message ON attachments (message_id)");
            // setVersion is inside the transaction, so the version only counts once the tables
            // exist.
            db.setVersion(DB_VERSION);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    @Override
    public LocalFolder getFolder(String name) {
        // No row is made here; the folder's row appears on first open.
        return new LocalFolder(this, name);
    }

    /**
     * Every folder kept here, by name. Local folders have no namespaces, so forceListAll changes
     * nothing.
     */
    public List<LocalFolder> getPersonalNamespaces(boolean forceListAll) throws MessagingException {
        List<LocalFolder> folders = new ArrayList<LocalFolder>();
        // Lists only folders that have a row, sorted by name.
        Cursor cursor = getDatabase().rawQuery("SELECT name FROM folders ORDER BY name", null);
        try {
            while (cursor.moveToNext()) {
                folders.add(new LocalFolder(this, cursor.getString(0)));
            }
        } finally {
            cursor.close();
        }
        return folders;
    }

    /**
     * Removes the account's database and attachment files and forgets this store; the next
     * getInstance for the account starts an empty one.
     */
    public void delete() throws MessagingException {
        checkAvailable();
        synchronized (sInstances) {
            // The map entry is removed only when it is this store, so a newer store for the same
            // account stays.
            if (sInstances.get(mAccount.getUuid()) == this) {
                sInstances.remove(mAccount.getUuid());
            }
        }
        // Files are removed after the store has left the map, so getInstance no longer hands out
        // this store.
        deleteFiles();
    }

    /**
     * Empties the store: all folders, messages and attachment files go, the empty tables stay.
     */
    public void recreate() throws MessagingException {
        checkAvailable();
        // deleteFiles closes and removes the database; getDatabase then makes a new file with
        // empty tables.
        deleteFiles();
        getDatabase();
    }

    private synchronized void deleteFiles() {
        // The database is closed before its file is deleted. mDb is cleared so getDatabase opens a
        // new one.
        if (mDb != null) {
            mDb.close();
            mDb = null;
        }
        // SQLiteDatabase.deleteDatabase also removes the journal files beside the database.
        SQLiteDatabase.deleteDatabase(getDatabaseFile());
        // listFiles gives null when the directory does not exist, e.g. before the first attachment
        // was stored.
        File[] files = getAttachmentDirectory().listFiles();
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
        // The directory is removed last, once its files are gone, since File.delete does not
        // remove a directory that still has entries.
        getAttachmentDirectory().delete();
    }

    /**
     * The database opens.
     */
    @Override
    public void checkSettings() throws MessagingException {
        // Opening the database, and making it if needed, is the whole check.
        getDatabase();
    }

    @Override
    public boolean isPushCapable() {
        return false;
    }

    @Override
    public boolean isExpungeCapable() {
        return true;
    }

    @Override
    public boolean isMoveCapable() {
        return true;
    }

    /**
     * What AttachmentProvider serves for an attachment row.
     */
    public static class StoredAttachment {
        public long id;
        public String name;
        public String mimeType;
        public long size;
        /** the stored data, or null when it has not been downloaded (or sits at contentUri) */
        public File file;
        /** where a composed attachment was taken from, or null */
        public String contentUri;
    }

    /**
     * The attachment row with this id, or null when there is none.
     */
    public StoredAttachment getAttachment(long id) throws MessagingException {
        // size is the value recorded in the row: the Content-Disposition size until data is
        // written, then the byte count written.
        Cursor cursor = getDatabase().rawQuery("SELECT name, mime_type, size, content_uri FROM attachments WHERE id = ?",
                new String[] { Long.toString(id) });
        try {
            if (!cursor.moveToFirst()) {
                return null;
            }
            StoredAttachment attachment = new StoredAttachment();
            attachment.id = id;
            attachment.name = cursor.getString(0);
            attachment.mimeType = cursor.getString(1);
            attachment.size = cursor.getLong(2);
            attachment.contentUri = cursor.getString(3);
            File file = getAttachmentFile(id);
            // file is null when no file exists, as for an attachment not yet downloaded or one
            // kept at content_uri.
            attachment.file = file.exists() ? file : null;
            return attachment;
        } finally {
            cursor.close();
        }
    }

    File getAttachmentFile(long id) {
        // The file name is the attachment's row id, e.g. "42", inside the attachment directory.
        return new File(getAttachmentDirectory(), Long.toString(id));
    }

    /**
     * Deletes the rows of these messages with their headers and attachment rows; adds the
     * attachment files to delete once the transaction is committed.
     */
    void deleteMessageRows(SQLiteDatabase db, String where, String[] args, List<File> files) {
        // where is appended as SQL, so callers pass a fixed condition with ? placeholders and the
        // values in args.
        List<String> ids = new ArrayList<String>();
        Cursor cursor = db.rawQuery("SELECT id FROM messages WHERE " + where, args);
        try {
            // The ids are collected and the cursor closed before any row is deleted.
            while (cursor.moveToNext()) {
                ids.add(cursor.getString(0));
            }
        } finally {
            cursor.close();
        }
        for (String id : ids) {
            String[] idArg = new String[] { id };
            Cursor attachments = db.rawQuery("SELECT id FROM attachments WHERE message_id = ?", idArg);
            try {
                while (attachments.moveToNext()) {
                    // Files are only collected here. The caller deletes them after the
                    // transaction, so a rollback leaves both rows and data.
                    files.add(getAttachmentFile(attachments.getLong(0)));
                }
            } finally {
                attachments.close();
            }
            // Attachment and header rows go with the message row, all inside the caller's
            // transaction.
            db.delete("attachments", "message_id = ?", idArg);
            db.delete("headers", "message_id = ?", idArg);
            db.delete("messages", "id = ?", idArg);
        }
    }

    /**
     * Deletes the messages in one transaction, then their attachment files.
     */
    void deleteMessages(String where, String[] args) throws MessagingException {
        SQLiteDatabase db = getDatabase();
        List<File> files = new ArrayList<File>();
        db.beginTransaction();
        try {
            deleteMessageRows(db, where, args, files);
            db.setTransactionSuccessful();
        } finally {
            // If deleteMessageRows throws, endTransaction rolls back and the exception skips the
            // file deletion below, so the files stay with their rows.
            db.endTransaction();
        }
        // Reached only after a committed transaction.
        for (File file : files) {
            file.delete();
        }
    }

    /**
     * A folder of the local store. It is made in the database when it is first opened; every
     * method opens it when needed.
     */
    public static class LocalFolder extends Folder {
        private final LocalStore mStore;
        private final String mName;
        /**
         * -1 means the row id is not known: open sets it and close clears it.
         */
        private long mFolderId = -1;

        LocalFolder(LocalStore store, String name) {
            mStore = store;
            mName = name;
            // mAccount is inherited from Folder and set to the store's account.
            mAccount = store.mAccount;
        }

        @Override
        public String getName() {
            return mName;
        }

        public LocalStore getStore() {
            return mStore;
        }

        public boolean exists() throws MessagingException {
            return lookupId() != -1;
        }

        private long lookupId() throws MessagingException {
            // The folder is found by its exact name; -1 when it has no row.
            Cursor cursor = mStore.getDatabase().rawQuery("SELECT id FROM folders WHERE name = ?", new String[] { mName });
            try {
                return cursor.moveToFirst() ? cursor.getLong(0) : -1;
            } finally {
                cursor.close();
            }
        }

        /**
         * Finds the folder's row, making it when the folder is new.
         */
        @Override
        public void open(OpenMode mode) throws MessagingException {
            // A known id returns at once; the mode is not used.
            if (mFolderId != -1) {
                return;
            }
            long id = lookupId();
            if (id == -1) {
                ContentValues cv = new ContentValues();
                cv.put("name", mName);
                // Names are UNIQUE, so CONFLICT_IGNORE makes the insert a no-op when a row with
                // this name appeared since the lookup. The second lookup finds the row either way.
                mStore.getDatabase().insertWithOnConflict("folders", null, cv, SQLiteDatabase.CONFLICT_IGNORE);
                id = lookupId();
            }
            mFolderId = id;
        }

        /**
         * Forgets the row id, so the next use finds the folder again.
         */
        @Override
        public void close() {
            // Only the cached id is dropped; the database stays open and the row stays.
            mFolderId = -1;
        }

        long getFolderId() throws MessagingException {
            // Every method that needs the id goes through here, so using a folder that has no row
            // creates one.
            open(OpenMode.READ_WRITE);
            return mFolderId;
        }

        private String[] folderArg() throws MessagingException {
            return new String[] { Long.toString(getFolderId()) };
        }

        private int count(String condition) throws MessagingException {
            // condition is appended to the SQL: " AND read = 0" gives "... deleted = 0 AND read =
            // 0". Rows flagged DELETED are never counted.
            Cursor cursor = mStore.getDatabase().rawQuery(
                    "SELECT COUNT(*) FROM messages WHERE folder_id = ? AND deleted = 0" + condition, folderArg());
            try {
                cursor.moveToFirst();
                return cursor.getInt(0);
            } finally {
                cursor.close();
            }
        }

        /** messages not flagged DELETED */
        public int getMessageCount() throws MessagingException {
            return count("");
        }

        public int getUnreadMessageCount() throws MessagingException {
            return count(" AND read = 0");
        }

        public int getFlaggedMessageCount() throws MessagingException {
            return count(" AND flagged = 1");
        }

        /**
         * The server's UIDVALIDITY the stored uids belong to; -1 when none was set.
         */
        public long getUidValidity() throws MessagingException {
            Cursor cursor = mStore.getDatabase().rawQuery("SELECT uid_validity FROM folders WHERE id = ?", folderArg());
            try {
                // -1 both for the column's default and when the folder's row is not found.
                return cursor.moveToFirst() ? cursor.getLong(0) : -1;
            } finally {
                cursor.close();
            }
        }

        public void setUidValidity(long uidValidity) throws MessagingException {
            ContentValues cv = new ContentValues();
            cv.put("uid_validity", uidValidity);
            // folderArg creates the folder's row first if it was missing.
            mStore.getDatabase().update("folders", cv, "id = ?", folderArg());
        }

        /**
         * The folder's messages, newest first, with their envelopes.
         */
        @Override
        public Message[] getMessages(MessageRetrievalListener listener, boolean includeDeleted) throws MessagingException {
            List<LocalMessage> messages = queryMessages(
                    "folder_id = ?" + (includeDeleted ? "" : " AND deleted = 0"), folderArg());
            // Envelopes are already loaded, so each message is reported started and finished at
            // once, then messagesFinished gets the total.
            for (int i = 0; i < messages.size(); i++) {
                if (listener != null) {
                    listener.messageStarted(messages.get(i).getUid(), i, messages.size());
                    listener.messageFinished(messages.get(i), i, messages.size());
                }
            }
            if (listener != null) {
                listener.messagesFinished(messages.size());
            }
            return messages.toArray(new LocalMessage[messages.size()]);
        }

        /**
         * The message with this uid (with its envelope), or null.
         */
        public LocalMessage getMessage(String uid) throws MessagingException {
            List<LocalMessage> messages = queryMessages("folder_id = ? AND uid = ?",
                    new String[] { Long.toString(getFolderId()), uid });
            // The unique (folder_id, uid) index leaves at most one match.
            return messages.isEmpty() ? null : messages.get(0);
        }

        private List<LocalMessage> queryMessages(String where, String[] args) throws MessagingException {
            SQLiteDatabase db = mStore.getDatabase();
            List<LocalMessage> messages = new ArrayList<LocalMessage>();
            // The selected columns are in the order LocalMessage.populate reads them. Newest sent
            // date comes first; among equal dates, the later row comes first.
            Cursor cursor = db.rawQuery("SELECT id, uid, internal_date, flags, preview, attachment_count"
                    + " FROM messages WHERE " + where + " ORDER BY date DESC, id DESC", args);
            try {
                while (cursor.moveToNext()) {
                    LocalMessage message = new LocalMessage(this);
                    message.populate(cursor);
                    messages.add(message);
                }
            } finally {
                cursor.close();
            }
            // Headers are read after the messages cursor is closed, one query per message.
            for (LocalMessage message : messages) {
                loadHeaders(db, message);
            }
            return messages;
        }

        private void loadHeaders(SQLiteDatabase db, LocalMessage message) {
            // Current headers are cleared first, so a reload does not add duplicates. The loop
            // runs over a copy of the names because it changes the headers.
            for (String name : new ArrayList<String>(message.getHeaderNames())) {
                message.setHeader(name, null);
            }
            // ORDER BY id returns the lines in the order insertHeaders stored them.
            Cursor cursor = db.rawQuery("SELECT name, value FROM headers WHERE message_id = ? ORDER BY id",
                    new String[] { Long.toString(message.getId()) });
            try {
                while (cursor.moveToNext()) {
                    message.addHeader(cursor.getString(0), cursor.getString(1));
                }
            } finally {
                cursor.close();
            }
        }

        /**
         * Loads into the given LocalMessages of this folder: ENVELOPE reloads headers and flags,
         * BODY rebuilds the body (text and attachment parts). Other messages are skipped.
         */
        public void fetch(Message[] messages, FetchProfile fp, MessageRetrievalListener listener) throws MessagingException {
            SQLiteDatabase db = mStore.getDatabase();
            for (int i = 0; i < messages.length; i++) {
                // A message of another kind is skipped with no listener calls, but it still counts
                // in the indexes and in the total given to the listener.
                if (!(messages[i] instanceof LocalMessage)) {
                    continue;
                }
                LocalMessage message = (LocalMessage) messages[i];
                if (listener != null) {
                    listener.messageStarted(message.getUid(), i, messages.length);
                }
                if (fp.contains(FetchProfile.Item.ENVELOPE)) {
                    // Same columns as queryMessages, so populate reads them the same way. A row
                    // that is gone leaves the message's id, uid and flags as they were.
                    Cursor cursor = db.rawQuery("SELECT id, uid, internal_date, flags, preview, attachment_count"
                            + " FROM messages WHERE id = ?", new String[] { Long.toString(message.getId()) });
                    try {
                        if (cursor.moveToFirst()) {
                            message.populate(cursor);
                        }
                    } finally {
                        cursor.close();
                    }
                    // Headers are reloaded whether or not the row was found.
                    loadHeaders(db, message);
                }
                if (fp.contains(FetchProfile.Item.BODY)) {
                    loadBody(db, message);
                }
                if (listener != null) {
                    listener.messageFinished(message, i, messages.length);
                }
            }
            if (listener != null) {
                listener.messagesFinished(messages.length);
            }
        }

        private void loadBody(SQLiteDatabase db, LocalMessage message) {
            // Both stay null when the row is gone; the message then gets only its attachment
            // parts, or no body.
            String text = null;
            String html = null;
            String[] idArg = new String[] { Long.toString(message.getId()) };
            Cursor cursor = db.rawQuery("SELECT text_content, html_content FROM messages WHERE id = ?", idArg);
            try {
                if (cursor.moveToFirst()) {
                    text = cursor.getString(0);
                    html = cursor.getString(1);
                }
            } finally {
                cursor.close();
            }

            List<MimeBodyPart> attachments = new ArrayList<MimeBodyPart>();
            // ORDER BY id gives the attachments in the order appendMessages inserted them.
            cursor = db.rawQuery("SELECT id, name, mime_type, size, content_id, disposition, store_data, content_uri"
                    + " FROM attachments WHERE message_id = ? ORDER BY id", idArg);
            try {
                while (cursor.moveToNext()) {
                    attachments.add(makeAttachmentPart(cursor));
                }
            } finally {
                cursor.close();
            }

            MimeBodyPart textPart = null;
            Body textBody = null;
            if (text != null && html != null) {
                MimeMultipart alternative = new MimeMultipart();
                alternative.setSubType("alternative");
                alternative.addBodyPart(new MimeBodyPart(new TextBody(text), "text/plain"));
                alternative.addBodyPart(new MimeBodyPart(new TextBody(html), "text/html"));
                textPart = new MimeBodyPart(alternative);
                textBody = alternative;
            } else if (text != null || html != null) {
                String mimeType = text != null ? "text/plain" : "text/html";
                textPart = new MimeBodyPart(new TextBody(text != null ? text : html), mimeType);
                textBody = textPart.getBody();
                // With no attachments the message itself is the text part, so its own headers
                // describe the text. writeTo then writes it quoted-printable in UTF-8, the charset
                // a new TextBody writes.
                if (attachments.isEmpty()) {
                    message.setHeader("Content-Type", mimeType + "; charset=utf-8");
                    message.setHeader("Content-Transfer-Encoding", "quoted-printable");
                }
            }

            // With neither text nor html and no attachments, textBody is null and the message gets
            // no body.
            if (attachments.isEmpty()) {
                message.setBody(textBody);
            } else {
                // Otherwise a multipart/mixed holds the text part first, if there is one, then
                // each attachment. setBody gives the message that multipart's Content-Type.
                MimeMultipart mixed = new MimeMultipart();
                if (textPart != null) {
                    mixed.addBodyPart(textPart);
                }
                for (MimeBodyPart part : attachments) {
                    mixed.addBodyPart(part);
                }
                message.setBody(mixed);
            }
        }

        private LocalAttachmentBodyPart makeAttachmentPart(Cursor cursor) {
            long id = cursor.getLong(0);
            String name = cursor.getString(1);
            String mimeType = cursor.getString(2);
            long size = cursor.getLong(3);
            String contentId = cursor.getString(4);
            String disposition = cursor.getString(5);
            String storeData = cursor.getString(6);
            String contentUri = cursor.getString(7);

            Body body = null;
            // An external content_uri is read where it points. Otherwise the row's own file is
            // read through AttachmentProvider; with neither, the body stays null (not downloaded).
            if (contentUri != null) {
                body = new LocalAttachmentBody(Uri.parse(contentUri), mStore.mContext);
            } else if (mStore.getAttachmentFile(id).exists()) {
                body = new LocalAttachmentBody(AttachmentProvider.getAttachmentUri(mAccount, id), mStore.mContext);
            }
            LocalAttachmentBodyPart part = new LocalAttachmentBodyPart(body, id);
            // Backslashes and quotes are escaped for the quoted-string; a null name gives name="".
            String quotedName = name == null ? "" : name.replace("\\", "\\\\").replace("\"", "\\\"");
            // The 7 is the length of " name=\"" and the 11 below that of " filename=\"", the
            // characters before the encoded name on its folded line. "\n " puts each parameter on
            // a continuation line.
            part.addHeader("Content-Type", mimeType + ";\n name=\""
                    + EncoderUtil.encodeIfNecessary(quotedName, EncoderUtil.Usage.WORD_ENTITY, 7) + "\"");
            // base64 makes writeTo encode the raw attachment bytes when the message is written
            // out.
            part.addHeader("Content-Transfer-Encoding", "base64");
            part.addHeader("Content-Disposition", disposition + ";\n filename=\""
                    + EncoderUtil.encodeIfNecessary(quotedName, EncoderUtil.Usage.WORD_ENTITY, 11) + "\";\n size=" + size);
            if (contentId != null) {
                // Puts back the angle brackets that insertAttachment stripped.
                part.addHeader("Content-ID", "<" + contentId + ">");
            }
            if (storeData != null) {
                // Keeps the remote store's reference, so the data can be downloaded later.
                part.addHeader(HEADER_STORE_DATA, storeData);
            }
            return part;
        }

        /**
         * Stores the messages in this folder. A message without a uid gets a local one
         * (LOCAL_UID_PREFIX); one whose uid is already here replaces the stored message. Text and
         * html parts become the message's content, every other leaf part an attachment row; the
         * data of an attachment is copied into the attachment directory, except for one attached
         * from another app's URI, whose URI is kept. An attachment part without a body is stored as
         * not downloaded yet; a text part without one adds no text (such a message is not
         * X_DOWNLOADED_FULL, and opening it fetches it whole).
         */
        public void appendMessages(Message[] messages) throws MessagingException {
            SQLiteDatabase db = mStore.getDatabase();
            long folderId = getFolderId();
            for (Message message : messages) {
                // The uid is written onto the caller's message, so the caller sees the uid it was
                // stored under.
                if (message.getUid() == null) {
                    message.setUid(LOCAL_UID_PREFIX + UUID.randomUUID().toString());
                }
                List<Part> viewables = new ArrayList<Part>();
                List<Part> attachments = new ArrayList<Part>();
                collectParts(message, viewables, attachments);

                StringBuilder text = null;
                StringBuilder html = null;
                for (Part part : viewables) {
                    // Null for a part without a body, which then adds no text.
                    String content = MimeUtility.getTextFromPart(part);
                    if (content == null) {
                        continue;
                    }
                    if (part.getMimeType().equals("text/html")) {
                        // Several html parts are joined as they are; several plain parts get a
                        // CRLF between them, so "a" and "b" become "a\r\nb".
                        html = html == null ? new StringBuilder(content) : html.append(content);
                    } else {
                        text = text == null ? new StringBuilder(content) : text.append("\r\n").append(content);
                    }
                }

                // written lists attachment files created in this transaction, deleted if it does
                // not commit. replaced lists files of the message being replaced, deleted once it
                // has committed.
                List<File> written = new ArrayList<File>();
                List<File> replaced = new ArrayList<File>();
                // Each message has its own transaction, so messages earlier in the array stay
                // stored if a later one fails.
                db.beginTransaction();
                try {
                    // stored under a temporary uid first: the data of the message it replaces may
                    // be what its attachments are read from
                    ContentValues cv = envelopeValues(message);
                    // The temporary uid keeps the new row apart from an old row with the same uid
                    // under the unique index, until that row is deleted.
                    cv.put("uid", "K9TMP:" + UUID.randomUUID().toString());
                    cv.put("folder_id", folderId);
                    Date internalDate = message.getInternalDate();
                    if (internalDate == null) {
                        // A message without an internal date is stamped with the current time.
                        // That time also stands in as the date column when there is no sent date.
                        internalDate = new Date();
                    }
                    cv.put("internal_date", internalDate.getTime());
                    Date sentDate = message.getSentDate();
                    cv.put("date", (sentDate != null ? sentDate : internalDate).getTime());
                    putFlags(cv, message);
                    cv.put("text_content", text == null ? null : text.toString());
                    cv.put("html_content", html == null ? null : html.toString());
                    cv.put("preview", makePreview(text, html));
                    cv.put("attachment_count", attachments.size());
                    // insertOrThrow throws on failure, which ends the transaction without success.
                    long id = db.insertOrThrow("messages", null, cv);
                    insertHeaders(db, id, message);
                    for (Part part : attachments) {
                        // Attachment data is copied while the replaced row and its files still
                        // exist, since an attachment body may read from them through
                        // AttachmentProvider.
                        written.add(insertAttachment(db, id, part));
                    }
                    // Only now is the old message with this uid removed; its files are queued in
                    // replaced.
                    mStore.deleteMessageRows(db, "folder_id = ? AND uid = ?",
                            new String[] { Long.toString(folderId), message.getUid() }, replaced);
                    ContentValues uid = new ContentValues();
                    uid.put("uid", message.getUid());
                    // The new row takes the real uid once no other row in the folder holds it.
                    db.update("messages", uid, "id = ?", new String[] { Long.toString(id) });
                    db.setTransactionSuccessful();
                    // Clearing the list after a commit keeps the finally block from deleting files
                    // that now belong to stored rows. After a failure, the finally block deletes
                    // them.
                    written.clear();
                } finally {
                    db.endTransaction();
                    for (File file : written) {
                        if (file != null) {
                            file.delete();
                        }
                    }
                }
                // Reached only after a commit, since a failure throws out of the loop first.
                for (File file : replaced) {
                    file.delete();
                }
            }
        }

        /**
         * Leaf parts: text/plain and text/html that are no attachment are viewables, every other
         * leaf with a type is an attachment. A multipart without its body (not downloaded) adds
         * nothing.
         */
        private static void collectParts(Part part, List<Part> viewables, List<Part> attachments) {
            Body body = part.getBody();
            // A multipart body is walked in order, so viewables and attachments keep their order
            // in the message.
            if (body instanceof Multipart) {
                Multipart multipart = (Multipart) body;
                for (int i = 0; i < multipart.getCount(); i++) {
                    collectParts(multipart.getBodyPart(i), viewables, attachments);
                }
                return;
            }
            String mimeType = part.getMimeType();
            // A multipart type without a Multipart body (its parts not downloaded) adds nothing.
            if (mimeType.startsWith("multipart/")) {
                return;
            }
            String disposition = MimeUtility.unfoldAndDecode(part.getDisposition());
            // A text/plain part with no name and an inline or missing disposition is a viewable.
            // The same part with a filename is an attachment, as is any non-text part or a part
            // already stored as an attachment.
            boolean attachment = part instanceof LocalAttachmentBodyPart
                    || (disposition != null && MimeUtility.getHeaderParameter(disposition, null).equalsIgnoreCase("attachment"))
                    || getPartName(part) != null
                    || !(mimeType.equals("text/plain") || mimeType.equals("text/html"));
            // Attachments are listed even without a body, to be stored as not downloaded; a
            // viewable without a body is dropped.
            if (attachment) {
                attachments.add(part);
            } else if (body != null) {
                viewables.add(part);
            }
        }

        private static String getPartName(Part part) {
            // The Content-Type name wins over the Content-Disposition filename. Both are decoded,
            // and the result is null when neither header has one.
            String name = MimeUtility.getHeaderParameter(MimeUtility.unfoldAndDecode(part.getContentType()), "name");
            if (name == null) {
                name = MimeUtility.getHeaderParameter(MimeUtility.unfoldAndDecode(part.getDisposition()), "filename");
            }
            return name;
        }

        private static String makePreview(CharSequence text, CharSequence html) {
            String preview;
            // Plain text is preferred; html is used only without it, converted to text first.
            if (text != null) {
                preview = text.toString();
            } else if (html != null) {
                preview = HtmlConverter.htmlToText(html.toString());
            } else {
                // Empty string, not null, when there is no text at all.
                return "";
            }
            // "Hi\r\n\r\n  there " becomes "Hi there", which is then cut to PREVIEW_LENGTH
            // characters.
            preview = preview.replaceAll("\\s+", " ").trim();
            return preview.length() > PREVIEW_LENGTH ? preview.substring(0, PREVIEW_LENGTH) : preview;
        }

        private static ContentValues envelopeValues(Message message) throws MessagingException {
            ContentValues cv = new ContentValues();
            // The uid here is the one updateMessage writes; appendMessages overwrites it with its
            // temporary uid.
            cv.put("uid", message.getUid());
            cv.put("subject", message.getSubject());
            // Address lists are stored in the form Address.toString gives them.
            cv.put("sender_list", Address.toString(message.getFrom()));
            cv.put("to_list", Address.toString(message.getRecipients(Message.RecipientType.TO)));
            cv.put("cc_list", Address.toString(message.getRecipients(Message.RecipientType.CC)));
            cv.put("bcc_list", Address.toString(message.getRecipients(Message.RecipientType.BCC)));
            String[] messageId = message.getHeader("Message-ID");
            // Only the first Message-ID line is kept.
            cv.put("message_id", messageId == null ? null : messageId[0]);
            return cv;
        }

        private static void putFlags(ContentValues cv, Message message) {
            StringBuilder flags = new StringBuilder();
            // Names of the set flags in Flag's declaration order, comma-separated, e.g.
            // "SEEN,FLAGGED"; populate splits this text back.
            for (Flag flag : Flag.values()) {
                if (message.isSet(flag)) {
                    if (flags.length() > 0) {
                        flags.append(',');
                    }
                    flags.append(flag.name());
                }
            }
            cv.put("flags", flags.toString());
            // The three columns mirror single flags for SQL filters such as count.
            cv.put("read", message.isSet(Flag.SEEN) ? 1 : 0);
            cv.put("flagged", message.isSet(Flag.FLAGGED) ? 1 : 0);
            cv.put("deleted", message.isSet(Flag.DELETED) ? 1 : 0);
        }

        private static void insertHeaders(SQLiteDatabase db, long messageId, Message message) throws MessagingException {
            Set<String> done = new HashSet<String>();
            for (String name : message.getHeaderNames()) {
                // Names are compared without case, so each name is stored once, under its first
                // spelling, with the values getHeader gives for that spelling.
                if (!done.add(name.toLowerCase(Locale.US))) {
                    continue;
                }
                String[] values = message.getHeader(name);
                if (values == null) {
                    continue;
                }
                for (String value : values) {
                    ContentValues cv = new ContentValues();
                    cv.put("message_id", messageId);
                    cv.put("name", name);
                    cv.put("value", value);
                    // Rows are inserted in order; their ids keep that order for loadHeaders.
                    db.insertOrThrow("headers", null, cv);
                }
            }
        }

        /**
         * Inserts the attachment row and copies its data; gives the file written, or null.
         */
        private File insertAttachment(SQLiteDatabase db, long messageId, Part part) throws MessagingException {
            String disposition = MimeUtility.unfoldAndDecode(part.getDisposition());
            // A part without Content-Disposition is stored as "attachment". Otherwise only the
            // type before the first ';' is kept, e.g. "inline".
            String dispositionType = disposition == null ? "attachment" : MimeUtility.getHeaderParameter(disposition, null);
            String[] contentId = part.getHeader("Content-ID");
            String[] storeData = part.getHeader(HEADER_STORE_DATA);
            long size = 0;
            // Only an all-digit size parameter is used, e.g. "size=2048". When data is copied, the
            // stored size is replaced by the byte count actually written.
            String sizeParam = MimeUtility.getHeaderParameter(disposition, "size");
            if (sizeParam != null && sizeParam.matches("\\d+")) {
                size = Long.parseLong(sizeParam);
            }

            Body body = part.getBody();
            String contentUri = null;
            if (body instanceof LocalAttachmentBody) {
                Uri uri = ((LocalAttachmentBody) body).getContentUri();
                // Only a URI of another provider is kept as content_uri. Data behind
                // AttachmentProvider's own URI, as when copying or replacing a stored message, is
                // copied into a new file for this row.
                if (!AttachmentProvider.AUTHORITY.equals(uri.getAuthority())) {
                    contentUri = uri.toString();
                }
            }

            ContentValues cv = new ContentValues();
            cv.put("message_id", messageId);
            cv.put("name", getPartName(part));
            cv.put("mime_type", part.getMimeType());
            cv.put("size", size);
            // Surrounding angle brackets are stripped, so "<a1@x>" is stored as "a1@x".
            cv.put("content_id", contentId == null ? null : contentId[0].replaceAll("^\\s*<|>\\s*$", ""));
            cv.put("disposition", dispositionType);
            cv.put("store_data", storeData == null ? null : storeData[0]);
            cv.put("content_uri", contentUri);
            // The row is inserted before the data is written, because the file is named by its id.
            long id = db.insertOrThrow("attachments", null, cv);
            // No file is written for a part not yet downloaded or one kept at its external URI.
            if (body == null || contentUri != null) {
                return null;
            }
            File file = mStore.getAttachmentFile(id);
            long written = writeData(body.getInputStream(), file);
            ContentValues sizeValues = new ContentValues();
            sizeValues.put("size", written);
            db.update("attachments", sizeValues, "id = ?", new String[] { Long.toString(id) });
            return file;
        }

        private long writeData(InputStream in, File file) throws MessagingException {
            // Creates the attachment directory on first use.
            file.getParentFile().mkdirs();
            long total = 0;
            try {
                try {
                    // An existing file with this name is overwritten.
                    OutputStream out = new FileOutputStream(file);
                    try {
                        byte[] buffer = new byte[8192];
                        int n;
                        while ((n = in.read(buffer)) != -1) {
                            out.write(buffer, 0, n);
                            total += n;
                        }
                    } finally {
                        // out closes before in, and both close on every path.
                        out.close();
                    }
                } finally {
                    in.close();
                }
            } catch (IOException e) {
                // A partly written file is deleted before the error is reported.
                file.delete();
                throw new MessagingException("Unable to store attachment " + file, e);
            }
            return total;
        }

        /**
         * Stores the downloaded data of an attachment part of this store; the part's body then
         * reads it through AttachmentProvider.
         */
        public void saveAttachmentData(LocalAttachmentBodyPart part, InputStream data) throws MessagingException {
            // The file is named by the part's row id, the same name makeAttachmentPart checks for.
            File file = mStore.getAttachmentFile(part.getAttachmentId());
            long written = writeData(data, file);
            ContentValues cv = new ContentValues();
            cv.put("size", written);
            // The row's size becomes the byte count written; this runs without a transaction.
            mStore.getDatabase().update("attachments", cv, "id = ?", new String[] { Long.toString(part.getAttachmentId()) });
            // The part's body now reads the stored file through AttachmentProvider, replacing a
            // null body.
            part.setBody(new LocalAttachmentBody(AttachmentProvider.getAttachmentUri(mAccount, part.getAttachmentId()),
                    mStore.mContext));
        }

        /**
         * Writes back what may have changed on a stored message: its uid, envelope, headers and
         * flags (the body stays as stored).
         */
        public void updateMessage(LocalMessage message) throws MessagingException {
            SQLiteDatabase db = mStore.getDatabase();
            String[] idArg = new String[] { Long.toString(message.getId()) };
            db.beginTransaction();
            try {
                ContentValues cv = envelopeValues(message);
                Date sentDate = message.getSentDate();
                // The date column changes only when the message has a sent date. internal_date,
                // text, html and attachment rows are not touched.
                if (sentDate != null) {
                    cv.put("date", sentDate.getTime());
                }
                putFlags(cv, message);
                db.update("messages", cv, "id = ?", idArg);
                // Header rows are replaced as a whole, in the same transaction as the envelope
                // update.
                db.delete("headers", "message_id = ?", idArg);
                insertHeaders(db, message.getId(), message);
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }
        }

        void saveFlags(LocalMessage message) throws MessagingException {
            ContentValues cv = new ContentValues();
            // Every flag column is written each time, not just the one that changed.
            putFlags(cv, message);
            mStore.getDatabase().update("messages", cv, "id = ?", new String[] { Long.toString(message.getId()) });
        }

        /**
         * Sets or clears the flags on the messages (LocalMessages of this store).
         */
        public void setFlags(Message[] messages, Flag[] flags, boolean value) throws MessagingException {
            for (Message message : messages) {
                for (Flag flag : flags) {
                    // For a stored LocalMessage each setFlag writes its row at once: one update
                    // per flag and message.
                    message.setFlag(flag, value);
                }
            }
        }

        /**
         * Moves stored messages of this store into another folder, where they replace messages
         * with the same uid.
         */
        public void moveMessages(Message[] messages, LocalFolder destination) throws MessagingException {
            SQLiteDatabase db = mStore.getDatabase();
            long destinationId = destination.getFolderId();
            for (Message message : messages) {
                LocalMessage localMessage = (LocalMessage) message;
                List<File> replaced = new ArrayList<File>();
                db.beginTransaction();
                try {
                    // A destination row with the same uid is removed first, excluding this row
                    // itself, so the unique index allows the move.
                    mStore.deleteMessageRows(db, "folder_id = ? AND uid = ? AND id != ?", new String[] {
                        Long.toString(destinationId), localMessage.getUid(), Long.toString(localMessage.getId()) },
                        replaced);
                    ContentValues cv = new ContentValues();
                    cv.put("folder_id", destinationId);
                    // Only folder_id changes; the row id, headers, attachment rows and files stay
                    // the same.
                    db.update("messages", cv, "id = ?", new String[] { Long.toString(localMessage.getId()) });
                    db.setTransactionSuccessful();
                } finally {
                    db.endTransaction();
                }
                for (File file : replaced) {
                    file.delete();
                }
                // Updates the in-memory folder, so later flag writes and destroy go through the
                // destination folder.
                localMessage.setFolder(destination);
            }
        }

        /**
         * Stores copies of the messages (with their bodies and attachment data) in another
         * folder.
         */
        public void copyMessages(Message[] messages, LocalFolder destination) throws MessagingException {
            FetchProfile fp = new FetchProfile();
            fp.add(FetchProfile.Item.BODY);
            // Bodies are loaded first, so copyFrom has the text and attachment parts to copy.
            fetch(messages, fp, null);
            List<Message> copies = new ArrayList<Message>();
            for (Message message : messages) {
                // A copy has id 0, so its flag changes are not written to the original's row.
                LocalMessage copy = new LocalMessage(destination);
                LocalMessage original = (LocalMessage) message;
                copy.copyFrom(original);
                copies.add(copy);
            }
            // Each copy is stored under the original's uid, replacing a message with that uid in
            // the destination. Downloaded attachment data is copied into new files.
            destination.appendMessages(copies.toArray(new Message[copies.size()]));
        }

        /**
         * Removes the messages flagged DELETED for good.
         */
        public void expunge() throws MessagingException {
            // Rows whose deleted column is 1, i.e. whose flags include DELETED, go with their
            // headers, attachment rows and files.
            mStore.deleteMessages("folder_id = ? AND deleted = 1", folderArg());
        }

        /**
         * Removes the folder with all its messages. Local folders are flat, so recurse has
         * nothing more to remove.
         */
        public void delete(boolean recurse) throws MessagingException {
            // Uses lookupId rather than getFolderId, so deleting a folder that has no row does not
            // create one.
            long id = lookupId();
            if (id == -1) {
                return;
            }
            String[] idArg = new String[] { Long.toString(id) };
            // Messages and their files go first, in deleteMessages' own transaction, then the
            // folder row.
            mStore.deleteMessages("folder_id = ?", idArg);
            mStore.getDatabase().delete("folders", "id = ?", idArg);
            // Clears the cached id, so a later use makes a new row.
            mFolderId = -1;
        }

        void destroyMessage(LocalMessage message) throws MessagingException {
            mStore.deleteMessages("id = ?", new String[] { Long.toString(message.getId()) });
        }

        @Override
        public boolean equals(Object o) {
            // Equal when both belong to the same store instance and have the same name; hashCode
            // uses the name alone, which agrees with this.
            return o instanceof LocalFolder && ((LocalFolder) o).mStore == mStore && ((LocalFolder) o).mName.equals(mName);
        }

        @Override
        public int hashCode() {
            return mName.hashCode();
        }
    }

    /**
     * A message stored in a LocalFolder. Its envelope (headers, flags, dates) comes with it;
     * LocalFolder.fetch with BODY loads the body. Setting a flag writes it to the database.
     */
    public static class LocalMessage extends MimeMessage {
        /**
         * 0 until populate sets it, and again after destroy.
         */
        private long mId;
        private String mPreview = "";
        private int mAttachmentCount;

        LocalMessage(LocalFolder folder) {
            // mFolder is inherited; setFolder changes it when the message is moved.
            mFolder = folder;
        }

        /** Reads id, uid, internal_date, flags, preview and attachment_count of a messages row. */
        void populate(Cursor cursor) {
            // Column order is that of the SELECT in queryMessages and fetch.
            mId = cursor.getLong(0);
            mUid = cursor.getString(1);
            // A NULL internal_date is read as no date.
            mInternalDate = cursor.isNull(2) ? null : new Date(cursor.getLong(2));
            Set<String> flags = new HashSet<String>();
            String flagList = cursor.getString(3);
            if (flagList != null) {
                // "SEEN,FLAGGED" gives two names; names that match no Flag are ignored.
                for (String flag : flagList.split(",")) {
                    flags.add(flag);
                }
            }
            // Each Flag is set or cleared, so flags missing from the row are cleared in memory
            // too.
            for (Flag flag : Flag.values()) {
                setFlagInMemory(flag, flags.contains(flag.name()));
            }
            mPreview = cursor.getString(4) == null ? "" : cursor.getString(4);
            mAttachmentCount = cursor.getInt(5);
        }

        private void setFlagInMemory(Flag flag, boolean set) {
            try {
                // super.setFlag changes memory only, whereas this class's setFlag would also write
                // the row.
                super.setFlag(flag, set);
            } catch (MessagingException e) {
                // Wrapped as unchecked, so populate need not declare MessagingException.
                throw new IllegalStateException(e);
            }
        }

        /** For copyMessages: headers, body and flags of another message, no id and no uid change. */
        void copyFrom(LocalMessage original) throws MessagingException {
            // The uid is copied so appendMessages stores the copy under the same uid; mId stays 0.
            mUid = original.getUid();
            mInternalDate = original.getInternalDate();
            for (String name : original.getHeaderNames()) {
                // Only headers the copy does not have yet are taken, so existing lines are not
                // duplicated.
                if (getHeader(name) == null) {
                    for (String value : original.getHeader(name)) {
                        addHeader(name, value);
                    }
                }
            }
            for (Flag flag : Flag.values()) {
                setFlagInMemory(flag, original.isSet(flag));
            }
            // The body object is shared with the original, not copied.
            setBody(original.getBody());
        }

        void setFolder(LocalFolder folder) {
            mFolder = folder;
        }

        /** The row id; 0 for a message not stored. */
        public long getId() {
            return mId;
        }

        /** The start of the text, for the message list. */
        public String getPreview() {
            return mPreview;
        }

        public int getAttachmentCount() {
            return mAttachmentCount;
        }

        @Override
        public void setFlag(Flag flag, boolean set) throws MessagingException {
            super.setFlag(flag, set);
            // A message not yet stored (id 0) changes only in memory.
            if (mId != 0) {
                ((LocalFolder) mFolder).saveFlags(this);
            }
        }

        /**
         * Removes the message and its attachments from the store for good.
         */
        public void destroy() throws MessagingException {
            ((LocalFolder) mFolder).destroyMessage(this);
            // Clearing the id keeps later setFlag calls from writing to a row that is gone.
            mId = 0;
        }
    }

    /**
     * One attachment of a stored message. Its body is null while the data has not been
     * downloaded.
     */
    public static class LocalAttachmentBodyPart extends MimeBodyPart {
        /**
         * Row id in the attachments table; the attachment file has the same name.
         */
        private final long mAttachmentId;

        public LocalAttachmentBodyPart(Body body, long attachmentId) {
            // body is null while the data has not been downloaded.
            super(body);
            mAttachmentId = attachmentId;
        }

        /** The row id in the attachments table, as AttachmentProvider's URIs take it. */
        public long getAttachmentId() {
            return mAttachmentId;
        }
    }

    /**
     * Attachment data read from a content URI: an attachment of the store (AttachmentProvider) or
     * a file the user attached.
     */
    public static class LocalAttachmentBody implements Body {
        private final Uri mUri;
        private final Context mContext;

        public LocalAttachmentBody(Uri uri, Context context) {
            mUri = uri;
            mContext = context;
        }

        public InputStream getInputStream() throws MessagingException {
            try {
                // The callers in this document close the stream when done.
                InputStream in = mContext.getContentResolver().openInputStream(mUri);
                // A null stream from the resolver is handled like a missing file, so callers get a
                // MessagingException either way.
                if (in == null) {
                    throw new FileNotFoundException(mUri.toString());
                }
                return in;
            } catch (FileNotFoundException e) {
                throw new MessagingException("Attachment data not found: " + mUri, e);
            }
        }

        public Uri getContentUri() {
            return mUri;
        }
    }
}

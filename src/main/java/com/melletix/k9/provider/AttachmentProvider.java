/*
 * Serves attachments from an account's local store to other apps as read-only content. A URI
 * carries the account uuid, the attachment id and a format. `getAttachment` resolves the first two
 * to a stored attachment. `openFile` streams its data, while `getType` and `query` report the
 * type, which depends on the format. Writes of any kind throw.
 */
package com.melletix.k9.provider;

import java.io.FileNotFoundException;
import java.util.List;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.OpenableColumns;

import com.melletix.k9.Account;
import com.melletix.k9.K9;
import com.melletix.k9.Preferences;
import com.melletix.k9.mail.MessagingException;
import com.melletix.k9.mail.Store;
import com.melletix.k9.mail.internet.MimeUtility;
import com.melletix.k9.mail.store.LocalStore;

/**
 * 提供本地存储里的附件：content://com.cyrovio.mail21cn.attachmentprovider/帐户uuid/附件id/RAW 或 VIEW。
 * RAW 的类型是附件保存的类型，VIEW 的类型按文件名推断（application/octet-stream 的附件用），供外部程序打开。
 * query 给出文件名 (_display_name)、大小 (_size) 和类型 (mime_type)。只读。
 */
public class AttachmentProvider extends ContentProvider {
	public static final String AUTHORITY = "com.cyrovio.mail21cn.attachmentprovider";
	public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY);
	public static final String MIME_TYPE = "mime_type";

	private static final String FORMAT_RAW = "RAW";
	private static final String FORMAT_VIEW = "VIEW";

	/**
	 * The RAW form keeps the stored MIME type.
	 */
	public static Uri getAttachmentUri(Account account, long attachmentId) {
		return getAttachmentUri(account.getUuid(), attachmentId, false);
	}

	public static Uri getAttachmentUriForViewing(Account account, long attachmentId) {
		return getAttachmentUri(account.getUuid(), attachmentId, true);
	}

	public static Uri getAttachmentUri(String accountUuid, long attachmentId, boolean forViewing) {
		return CONTENT_URI.buildUpon().appendPath(accountUuid).appendPath(Long.toString(attachmentId))
				.appendPath(forViewing ? FORMAT_VIEW : FORMAT_RAW).build();
	}

	@Override
	public boolean onCreate() {
		return true;
	}

	/**
	 * 外部代码也会直接 new 一个来检查附件能否打开，这时没有 getContext()，用应用实例。
	 */
	private Context context() {
		// Falls back to `K9.app` when the provider was created directly rather than by the system.
		return getContext() != null ? getContext() : K9.app;
	}

	/**
	 * uri 指的附件行；帐户或附件不存在时抛出 FileNotFoundException。
	 */
	private LocalStore.StoredAttachment getAttachment(Uri uri) throws FileNotFoundException {
		List<String> segments = uri.getPathSegments();
		// Fewer than two segments cannot name an attachment. The format segment is optional.
		if (segments.size() < 2) {
			throw new FileNotFoundException("Not an attachment: " + uri);
		}
		Account account = Preferences.getPreferences(context()).getAccount(segments.get(0));
		if (account == null) {
			throw new FileNotFoundException("No account for " + uri);
		}
		LocalStore.StoredAttachment attachment;
		try {
			// An id that is not a number, a store error, or an unknown id each end as
			// `FileNotFoundException`.
			attachment = Store.getLocalInstance(account, context()).getAttachment(Long.parseLong(segments.get(1)));
		} catch (MessagingException e) {
			throw new FileNotFoundException(e.getMessage());
		} catch (NumberFormatException e) {
			throw new FileNotFoundException("Not an attachment: " + uri);
		}
		if (attachment == null) {
			throw new FileNotFoundException("No attachment for " + uri);
		}
		return attachment;
	}

	private static boolean forViewing(Uri uri) {
		List<String> segments = uri.getPathSegments();
		// Only an exact third segment of `VIEW` selects viewing. A missing segment or any other
		// value means RAW.
		return segments.size() > 2 && FORMAT_VIEW.equals(segments.get(2));
	}

	private static String getType(LocalStore.StoredAttachment attachment, boolean forViewing) {
		// For viewing, the type is worked out from the stored type and the file name.
		return forViewing ? MimeUtility.getMimeTypeForViewing(attachment.mimeType, attachment.name) : attachment.mimeType;
	}

	@Override
	public String getType(Uri uri) {
		try {
			return getType(getAttachment(uri), forViewing(uri));
		} catch (FileNotFoundException e) {
			// An attachment that cannot be resolved has no type.
			return null;
		}
	}

	/**
	 * 只读打开附件数据：已下载的附件文件，或附件来源的 content_uri。还没下载的附件抛出 FileNotFoundException。
	 */
	@Override
	public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
		LocalStore.StoredAttachment attachment = getAttachment(uri);
		// A downloaded file takes precedence over the source content URI.
		if (attachment.file != null) {
			return ParcelFileDescriptor.open(attachment.file, ParcelFileDescriptor.MODE_READ_ONLY);
		}
		if (attachment.contentUri != null) {
			// The source URI is opened read-only through the content resolver.
			return context().getContentResolver().openFileDescriptor(Uri.parse(attachment.contentUri), "r");
		}
		throw new FileNotFoundException("Attachment not downloaded: " + uri);
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		LocalStore.StoredAttachment attachment;
		try {
			attachment = getAttachment(uri);
		} catch (FileNotFoundException e) {
			return null;
		}
		// With no projection, the four default columns are returned.
		String[] columns = projection != null ? projection
				: new String[] { "_id", OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE, MIME_TYPE };
		Object[] row = new Object[columns.length];
		// Column names not matched below are left null in the row.
		for (int i = 0; i < columns.length; i++) {
			if ("_id".equals(columns[i])) {
				row[i] = attachment.id;
			} else if (OpenableColumns.DISPLAY_NAME.equals(columns[i])) {
				row[i] = attachment.name;
			} else if (OpenableColumns.SIZE.equals(columns[i])) {
				row[i] = attachment.size;
			} else if (MIME_TYPE.equals(columns[i])) {
				row[i] = getType(attachment, forViewing(uri));
			}
		}
		// Each query returns exactly one row.
		MatrixCursor cursor = new MatrixCursor(columns, 1);
		cursor.addRow(row);
		return cursor;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		// `insert`, `update` and `delete` all refuse, since the provider is read-only.
		throw new UnsupportedOperationException("Attachments are read-only");
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		throw new UnsupportedOperationException("Attachments are read-only");
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		throw new UnsupportedOperationException("Attachments are read-only");
	}
}

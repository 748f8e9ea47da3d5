/*
 * Shows the attachments of an account in a list and lets the user preview, download or open each
 * one. initAccount must run before createContentView, which reads the account to configure the
 * thumbnail loader. onResume then registers mailListener with the messaging controller, starts
 * AttachmentLoadTask and starts a ProgressPollThread, and onPause removes the listener and stops
 * the thread. collectAttachments walks a message's MIME tree into AttachmentItem objects.
 * onAttachmentClicked re-reads the message and either previews the item, queues a download in
 * pendingDownloads or opens the local file. pendingDownloads and each item are shared with
 * background threads, and the methods here touch them only inside synchronized blocks on each.
 */
package com.cyrovio.mailapp.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Toast;

import com.cn21.android.k9ext.MessageFetcher;
import com.cn21.android.k9ext.sync.AttachmentInfo;
import com.cn21.android.k9ext.sync.AttachmentProgress;
import com.cn21.android.utils.AttachmentIconLoader;
import com.cn21.android.utils.MailUtils;
import com.cn21.android.utils.NetworkReporter;
import com.cyrovio.mailapp.DrawableIds;
import com.cyrovio.mailapp.LayoutRes;
import com.cyrovio.mailapp.Mail189App;
import com.cyrovio.mailapp.ResourceIds;
import com.cyrovio.mail21cn.R;
import com.cyrovio.mailapp.fragment.NavigationFunctionBaseFragment;
import com.melletix.k9.Account;
import com.melletix.k9.K9;
import com.melletix.k9.Preferences;
import com.melletix.k9.activity.MessageReference;
import com.melletix.k9.mail.Message;
import com.melletix.k9.mail.MessagingException;
import com.melletix.k9.mail.Multipart;
import com.melletix.k9.mail.Part;
import com.melletix.k9.mail.internet.MimeUtility;
import com.melletix.k9.mail.store.LocalStore.LocalAttachmentBody;
import com.melletix.k9.mail.store.LocalStore.LocalAttachmentBodyPart;
import com.melletix.k9.provider.AttachmentProvider;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CancellationException;

import org.apache.commons.io.IOUtils;

public class AttachmentManagementActivity extends NavigationFunctionBaseFragment {
    /**
     * These are mutable statics, so any assignment changes the extra key for every caller.
     */
    public static String accountUidExtra = "accountUid";
    public static String folderNameExtra = "folderName";

    /**
     * Static, so the value keeps growing across every scan and every instance in the process. It
     * is never reset here, and each collected part, kept or skipped, takes the next value.
     */
    static int attachmentCounter = 1;
    Activity activity;
    com.melletix.k9.controller.MessagingController attachmentStore;
    ListView attachmentList;
    AttachmentListAdapter adapter;
    AttachmentIconLoader thumbnailLoader;
    Account account;
    String displayName;

    /**
     * Registered with attachmentStore in onResume and removed in onPause, so controller callbacks
     * reach this fragment only while it is resumed.
     */
    private AttachmentLoadListener mailListener = new AttachmentLoadListener(this);
    ArrayList<MessageReference> selectedMessages = null;
    RefreshHandler refreshHandler = new RefreshHandler(this);
    ProgressPollThread refreshThread;
    boolean pending = false;
    int selectedPosition = 0;

    LoadingDialog progressDialog = null;
    /**
     * Holds attachments the user asked to download, keyed by AttachmentItem.key. It is guarded by
     * synchronizing on the map itself, and fetchAttachment removes entries from it.
     */
    HashMap<String, AttachmentItem> pendingDownloads = new HashMap<String, AttachmentItem>();

    /**
     * Joins folder and uid with an underscore, so folder "INBOX" and uid "42" give "INBOX_42".
     */
    final String makeKey(String folderName, String uid) {
        return folderName + "_" + uid;
    }

    void openMessage(MessageReference reference) {
        MessageView.actionView(activity, reference, selectedMessages, new Intent());
    }

    private void loadAttachments() {
        // Passes this fragment and the task registry to AttachmentLoadTask and runs it on the
        // executor returned by getSingleExecutor.
        new AttachmentLoadTask(this, getTaskRegistry()).executeOnExecutor(((Mail189App) K9.app).getSingleExecutor(), new Void[0]);
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // activity and attachmentStore are assigned here first, because later methods, from
        // refreshList to onResume, dereference them.
        activity = getActivity();
        attachmentStore = com.melletix.k9.controller.MessagingController.getInstance(activity.getApplication());
        View view = inflater.inflate(LayoutRes.attachment_management_list, container, false);
        attachmentList = (ListView) view.findViewById(ResourceIds.attachment_management_list);
        attachmentList.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        attachmentList.setLongClickable(true);
        attachmentList.setFastScrollEnabled(true);
        attachmentList.setScrollingCacheEnabled(true);
        adapter = new AttachmentListAdapter(this, activity);
        attachmentList.setAdapter(adapter);
        attachmentList.setOnItemClickListener(new AttachmentItemClickListener(this));

        initNavigationBar(view);

        navigationBar.setBackMode(false);
        navigationBar.setNavText("附件管理");

        thumbnailLoader = new AttachmentIconLoader();
        // initAccount must have run before this, since account is dereferenced here. The loader
        // keeps at most 20 entries.
        thumbnailLoader.configure(account.getUuid(), ((Mail189App) K9.app).getDualExecutor());
        thumbnailLoader.setMaxEntries(20);

        return view;
    }

    /**
     * Searches depth-first: each child of a multipart is searched in order and the first match is
     * returned, and a multipart with no matching child yields null. A leaf matches only if it is a
     * LocalAttachmentBodyPart with the same attachment id. The account argument is passed down but
     * never read.
     */
    public Part findAttachmentPart(final Part part, final long attachmentId, final Account account) {
        Part nextPart = null;
        if (part.getBody() instanceof Multipart) {
            final Multipart multipart = (Multipart) part.getBody();
            for (int i = 0; i < multipart.getCount(); i++) {
                nextPart = findAttachmentPart(multipart.getBodyPart(i), attachmentId, account);
                if (nextPart != null) {
                    return nextPart;
                }
            }
            return null;
        } else if (part instanceof LocalAttachmentBodyPart) {

            if (attachmentId == ((LocalAttachmentBodyPart) part).getAttachmentId()) {
                return part;
            }
        }
        return null;
    }

    public void refreshList() {
        // Posts the redraw to the UI thread, so background callers such as fetchAttachment can use
        // it.
        activity.runOnUiThread(new AttachmentRefreshRunnable(this));
    }

    public void openAttachment(Context context, final LocalAttachmentBodyPart attachment, String displayName, String contentType) {
        // The provider URI is tried first by opening it. If that throws, the body's own content
        // URI is used instead. If that also fails, the user is told the file is damaged and
        // nothing is opened.
        Uri uri = AttachmentProvider.getAttachmentUriForViewing(account, attachment.getAttachmentId());
        try {
            AttachmentProvider aptProvider = new AttachmentProvider();
            aptProvider.openFile(uri, null);
        } catch (Exception e) {
            try {
                LocalAttachmentBody body = (LocalAttachmentBody) attachment.getBody();
                uri = body.getContentUri();
            } catch (Exception e1) {
                Toast.makeText(activity, "文件已损坏，请重新下载", Toast.LENGTH_LONG).show();
                return;
            }
        }

        String tmpFilePath = K9.getAttachmentDefaultPath();

        File tmpDir = new File(MailUtils.getCacheDirectory(tmpFilePath));
        // The copy is named after displayName inside the attachment cache directory, which gives
        // the viewer a plain file with that name.
        File tmpFile = new File(tmpDir, displayName);

        // The copy is made only when the resolved path stays in the cache directory. A name such
        // as "../x" resolves outside it, so the copy is skipped and the content URI goes to the
        // viewer.
        if (isInsideDirectory(tmpDir, tmpFile)) {
            if (tmpFile.exists()) {
                // An older copy with the same name is deleted first, so the stream writes a fresh
                // file.
                tmpFile.delete();
            }

            OutputStream os = null;
            InputStream fileIs = null;
            try {
                os = new FileOutputStream(tmpFile);
                fileIs = context.getContentResolver().openInputStream(uri);
                IOUtils.copy(fileIs, os);
                os.flush();

                os.close();
                fileIs.close();

                // The URI switches to the file only after both streams closed without error. Any
                // failure keeps the content URI chosen above.
                uri = Uri.fromFile(tmpFile);
            } catch (FileNotFoundException fe) {
                // keep the original uri
            } catch (IOException e) {
                // keep the original uri
            } finally {
                // Both streams are closed again quietly, which covers the paths where an exception
                // skipped the explicit close calls.
                IOUtils.closeQuietly(os);
                IOUtils.closeQuietly(fileIs);
            }
        }

        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, contentType);
        // Grants the receiving app read access to the URI passed in the intent.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            startActivity(intent);
        } catch (Exception e) {
            // No app can handle the type, so the error is logged and the user is told which MIME
            // type has no viewer.
            Log.e("k9", "Could not display attachment of type " + contentType, e);
            Toast toast = Toast.makeText(context, context.getString(R.string.message_view_no_viewer, contentType), Toast.LENGTH_LONG);
            toast.show();
        }
    }

    private static boolean isInsideDirectory(File dir, File file) {
        try {
            String base = dir.getCanonicalPath();
            String path = file.getCanonicalPath();
            // Appending the separator keeps a sibling with the same prefix from passing. With base
            // "/cache/att", the path "/cache/att/f" passes while "/cache/attx/f" fails. An
            // IOException during canonicalisation counts as outside.
            String prefix = base.endsWith(File.separator) ? base : base + File.separator;
            return path.startsWith(prefix);
        } catch (IOException e) {
            return false;
        }
    }

    public void initAccount(Context context, String accountUuid, String displayName) {
        account = Preferences.getPreferences(context).getAccount(accountUuid);
        // Falls back to account.getInboxFolderName() when no displayName is given.
        if (null != displayName) {
            this.displayName = displayName;
        } else {
            this.displayName = account.getInboxFolderName();
        }
    }

    /**
     * Re-reads the message and part, marks a busy item's download cancelled (status 3) when the
     * controller cancels it, and then drops it from pendingDownloads. A failed fetch returns early and leaves it
     * pending.
     */
    public void fetchAttachment(AttachmentItem item) {
        Message localMessage;
        Part part;
        String attachment2SaveKey;

        try {
            localMessage = MessageFetcher.create().fetchMessage(account, item.folderName, item.messageUid);
            part = findAttachmentPart(localMessage, item.attachmentId, account);
        } catch (CancellationException e) {
            return;
        } catch (Exception e) {
            // Any other failure only redraws the list, so the rows show whatever state their items
            // already hold.
            e.printStackTrace();
            adapter.notifyDataSetChanged();
            return;
        }

        // The item lock covers reading key and downloadInfo, so onAttachmentClicked, which locks
        // the same item, cannot replace the info between the check and the cancel. The map lock is
        // taken only after the item lock is released, so the two locks are never nested.
        synchronized (item) {
            attachment2SaveKey = item.key;
            if (null != item.downloadInfo && !item.downloadInfo.isFinished() && attachmentStore.cancelAttachmentDownload(account, localMessage, part)) {
                item.downloadInfo.status = AttachmentProgress.CANCEL_DOWNLOAD;
            }
        }
        synchronized (pendingDownloads) {
            pendingDownloads.remove(attachment2SaveKey);
        }

        refreshList();
    }

    public void onAttachmentClicked(AttachmentItem item, AttachmentViewHolder holder, boolean bPreview) {
        // A hidden action icon means the row was last drawn by updateItemState in state 1 or 2, or
        // in state 3 with hideOpenButton set. Those rows ignore the action.
        if (holder.state.getVisibility() == View.GONE || holder.state.getVisibility() == View.INVISIBLE) {
            return;
        }

        Message localMessage;
        Part part;

        try {
            localMessage = MessageFetcher.create().fetchMessage(account, item.folderName, item.messageUid);
            part = findAttachmentPart(localMessage, item.attachmentId, account);
        } catch (CancellationException e) {
            return;
        } catch (Exception e) {
            e.printStackTrace();
            adapter.notifyDataSetChanged();
            return;
        }

        // For an item not yet on the device, having no active network only shows a toast. With a
        // network, bPreview chooses between an online preview and queuing a download.
        if (!item.downloaded) {
            if (NetworkReporter.getActiveNetworkInfo2(activity) == null) {
                Toast.makeText(activity.getApplicationContext(), getString(R.string.app_network_unconnect), Toast.LENGTH_SHORT).show();
            } else {
                if (bPreview) {
                    // Online preview is offered only for accounts whose address contains this
                    // domain. Other accounts are told to download first.
                    if (!account.getEmail().contains("@189.cn")) {
                        MailUtils.showLongToast(activity, "请先下载后再查看！");
                        return;
                    }

                    MobclickAgent.onEvent(activity, "AttaPreview");

                    // Preview also requires a file name that MailUtils accepts as openable. The
                    // preview activity receives the account uuid, part index, date and subject.
                    if (MailUtils.isOpenableAttachment(item.fileName)) {
                        AttachmentPreviewActivity.startPreview(activity, account.getUuid(), item.partIndex, item.internalDate, item.subject);
                    } else {
                        MailUtils.showLongToast(activity, "此文件格式不支持在线预览，请先下载后查看！");
                    }
                } else {
                    // A null part means the attachment was not found in the re-read message, and
                    // the click then does nothing.
                    if (null != part) {
                        String attachment2SaveKey;
                        synchronized (item) {
                            attachment2SaveKey = item.key;
                            // downloadInfo is created on the first request. When it reports
                            // finished, loadAttachment is called, and if that returns true, the
                            // controller's non-null sync info for this message and attachment key
                            // replaces the local object.
                            if (null == item.downloadInfo) {
                                item.downloadInfo = new AttachmentInfo();
                            }
                            if (item.downloadInfo.isFinished()) {
                                boolean bExist = attachmentStore.loadAttachment(account, localMessage, part);
                                if (bExist) {
                                    AttachmentInfo tmpInfo = attachmentStore.getSyncInfo(account, displayName, item.messageUid, item.attachmentKey);
                                    if (null != tmpInfo) {
                                        item.downloadInfo = tmpInfo;
                                    }
                                }
                            }
                        }

                        synchronized (pendingDownloads) {
                            // The item is queued by key outside the item lock, and fetchAttachment
                            // later removes that same key.
                            pendingDownloads.put(attachment2SaveKey, item);
                        }

                        holder.downloadProgressBar.markComplete();
                        refreshList();

                        MobclickAgent.onEvent(activity, "SaveAtta");
                    }
                }
            }
        } else {
            MobclickAgent.onEvent(activity, "OpenAtta");

            if (null != part) {
                // For an item already downloaded, the part is opened directly under the item's
                // file name and MIME type.
                openAttachment(activity, (LocalAttachmentBodyPart) part, item.fileName, item.mimeType);
            }
        }
    }

    public boolean hideOpenButton = false;

    // state: 0 downloaded, 1 downloading, 2 waiting, 3 not downloaded
    public void updateItemState(AttachmentViewHolder holder, int state, int percent) {
        switch (state) {
            case 0:
                holder.state.setVisibility(View.VISIBLE);
                holder.state.setImageResource(DrawableIds.attachment_list_item_open);
                holder.loadTextState.setVisibility(View.GONE);
                holder.downloadProgressBar.setVisibility(View.GONE);
                holder.downloadType.setVisibility(View.VISIBLE);
                holder.downloadType.setImageResource(DrawableIds.attachment_download_complete);
                break;
            case 1:
                holder.state.setVisibility(View.GONE);
                holder.loadTextState.setVisibility(View.VISIBLE);
                holder.downloadProgressBar.setVisibility(View.VISIBLE);
                holder.downloadProgressBar.setProgress(percent);
                holder.downloadType.setVisibility(View.GONE);
                break;
            case 2:
                holder.state.setVisibility(View.GONE);
                holder.downloadProgressBar.setVisibility(View.VISIBLE);
                holder.downloadProgressBar.setProgress(0);
                holder.downloadProgressBar.markComplete();
                holder.downloadType.setVisibility(View.VISIBLE);
                holder.downloadType.setImageResource(DrawableIds.attachment_download_waiting);
                holder.loadTextState.setVisibility(View.VISIBLE);
                break;
            case 3:
                // INVISIBLE keeps the icon's space in the row, but the visibility check in
                // onAttachmentClicked still blocks the action. A state outside 0 to 3 leaves the
                // holder untouched.
                holder.state.setVisibility(hideOpenButton ? View.INVISIBLE: View.VISIBLE);
                holder.state.setImageResource(DrawableIds.attachment_list_item_download);
                holder.loadTextState.setVisibility(View.GONE);
                holder.downloadProgressBar.setVisibility(View.GONE);
                holder.downloadType.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Recurses through multiparts, adding one item per attachment part. Inline parts with a
     * Content-ID are skipped without counting; parts in the folder named by account.getOutboxFolderName() are
     * skipped but still counted.
     */
    public synchronized void collectAttachments(Part scanPart, int depth, Message message, Account account, List<AttachmentItem> attachmentItems) throws MessagingException {
        String contentDispostion = null;
        Part localPart = scanPart;
        if (localPart.getBody() instanceof Multipart) {
            final Multipart multipart = (Multipart) localPart.getBody();
            for (int i = 0; i < multipart.getCount(); i++) {
                collectAttachments(multipart.getBodyPart(i), depth + 1, message, account, attachmentItems);
            }
        } else if (localPart instanceof LocalAttachmentBodyPart) {
            contentDispostion = MimeUtility.unfoldAndDecode(localPart.getDisposition());
            // The inline test compares only the disposition type, case-insensitively, against
            // "inline". An inline part without a Content-ID is still listed.
            if (contentDispostion != null && MimeUtility.getHeaderParameter(contentDispostion, null).matches("^(?i:inline)")
                    && localPart.getHeader("Content-ID") != null) {
                return;
            } else {

                LocalAttachmentBodyPart message_body = (LocalAttachmentBodyPart) localPart;
                String name = MimeUtility.getHeaderParameter(MimeUtility.unfoldAndDecode(message_body.getContentType()), "name");

                String realtype = MimeUtility.getMimeTypeForViewing(message_body.getMimeType(), name);
                // The size comes from the disposition's size parameter, not from the body.
                int size = Integer.parseInt(MimeUtility.getHeaderParameter(contentDispostion, "size"));
                AttachmentItem attachmentItem = null;

                // Folder and date come from the message, so every part of one message shares them.
                // ts is the same date in epoch milliseconds.
                String folderName = message.getFolder().getName();
                Date date = message.getInternalDate();
                long ts = message.getInternalDate().getTime();

                if (!folderName.equals(account.getOutboxFolderName())) {
                    attachmentItem = new AttachmentItem(this);
                    attachmentItem.init(folderName, message, date, ts, message_body, name, realtype, size, attachmentCounter);
                    attachmentItems.add(attachmentItem);
                }
                // The counter is incremented outside the outbox check, which is why skipped outbox
                // parts still consume an index.
                attachmentCounter++;
            }
        }
    }

    public void showProgress(String msg) {
        if (null == progressDialog) {
            // The first call creates the dialog with msg. Later calls only show the existing
            // dialog again, so a new msg is ignored.
            progressDialog = CloudDialogs.createProgressDialog(activity, msg);
        } else if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    public void hideProgress() {
        if (null != progressDialog) {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }
    }

    public void sortAttachments() {
        final DateComparator comparator = new DateComparator();
        // The list is sorted while holding its lock, so other code that locks it cannot change it
        // mid-sort. The adapter is notified after the lock is released.
        synchronized (adapter.attachments) {
            Collections.sort(adapter.attachments, comparator);
        }

        adapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        String tmpFilePath = K9.getAttachmentDefaultPath();
        File cacheDir = new File(MailUtils.getCacheDirectory(tmpFilePath));
        // Deletes the cache directory that openAttachment copies files into, without blocking the
        // caller.
        MailUtils.deleteFileAsync(cacheDir);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (null != refreshThread) {
            // The thread is interrupted and dropped because a Java Thread cannot be started twice,
            // so onResume builds a new one.
            refreshThread.interrupt();
            refreshThread = null;
        }
        attachmentStore.removeListener(mailListener);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Nothing is registered or started while the activity is finishing. A null account skips
        // the load but still starts polling.
        if (!activity.isFinishing()) {
            attachmentStore.addListener(mailListener);

            if (null != account) {
                loadAttachments();
            }

            // refreshThread is null here after any onPause, so each resume after a pause starts a
            // fresh thread.
            if (null == refreshThread) {
                refreshThread = new ProgressPollThread(this);
            }
            refreshThread.start();
        }
    }
}

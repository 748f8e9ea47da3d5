/*
 * Shows one account's mail folder, or a local search result, as a pull-to-refresh list. The same
 * view also holds a navigation bar, a search panel, a batch-action bottom bar and a compose pop
 * view, and item clicks open a message, open a conversation or toggle selection.
 * setAccountAndFolder fills account, folderName and searchQuery before createContentView builds
 * the views and the MessageListController adapter. onResume then picks flat or threaded mode,
 * registers the adapter's listener with the messaging controller and loads or refreshes the rows;
 * onPause unregisters the listener and saves the list position. Selection state lives in
 * selectedCount, batchMode and selectAll, which the click handlers, the bottom bar and
 * processSelected all read. Every list action ends in performAction, which submits a
 * FlagUpdateTask to the application's single executor.
 */
package com.cyrovio.mailapp.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.cn21.android.utils.AvatarLoader;
import com.cn21.android.utils.MailUtils;
import com.cyrovio.mail21cn.R;
import com.cyrovio.mailapp.AppSettings;
import com.cyrovio.mailapp.BaseXmlParser;
import com.cyrovio.mailapp.DrawableIds;
import com.cyrovio.mailapp.LayoutRes;
import com.cyrovio.mailapp.Mail189App;
import com.cyrovio.mailapp.ResourceIds;
import com.cyrovio.mailapp.activity.CloudDialogs;
import com.cyrovio.mailapp.activity.MessageCompose;
import com.cyrovio.mailapp.activity.MessageConversation;
import com.cyrovio.mailapp.activity.MessageListItem;
import com.cyrovio.mailapp.activity.MessageView;
import com.cyrovio.mailapp.activity.SendingSmsActivity;
import com.cyrovio.mailapp.backup.AccountHelper;
import com.cyrovio.mailapp.backup.MessageInfoLoader;
import com.cyrovio.mailapp.view.DrawerViewGroup;
import com.cyrovio.mailapp.view.PullToRefreshListView;
import com.cyrovio.mailapp.view.RotatePopView;
import com.cyrovio.mailapp.view.SimpleCallback;
import com.melletix.k9.Account;
import com.melletix.k9.Account.SortType;
import com.melletix.k9.K9;
import com.melletix.k9.activity.MessageReference;
import com.melletix.k9.mail.Address;
import com.melletix.k9.mail.Message;
import com.melletix.k9.mail.MessagingException;
import com.umeng.analytics.MobclickAgent;

import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

public class MessageListFragment

extends NavigationFunctionBaseFragment implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener

{

    /**
     * Comparators keyed by sort type. The static block fills only the SORT_DATE entry, and the map
     * cannot be modified afterwards; getComparator looks up the current sortType here.
     */
    private static final Map<SortType, Comparator<MessageStateHolder>> sortComparators;

    /**
     * Shared zero-length array, so no code needs to allocate a new empty message array.
     */
    static final Message[] EMPTY_MESSAGES;

    LayoutInflater layoutInflater;

    com.melletix.k9.controller.MessagingController messageController;

    LinearLayout searchResultLayout;

    private AppSettings mailApp = Mail189App.getAppSettings();

    String folderName;

    String searchQuery;

    int searchLimit;

    Account account;

    private boolean needsRefresh = false;

    private SortType sortType = SortType.SORT_DATE;

    /**
     * Subtracted from list positions before adapter lookups. With the value 1, list position 3
     * maps to adapter item 2.
     */
    public int listOffset = 1;

    /**
     * The single item that processSelected acts on when selectAll is false.
     */
    MessageStateHolder currentItem;

    /**
     * The attached activity, cast in onAttach; attaching fails if the activity does not implement
     * SearchCallback.
     */
    SearchCallback folderDataListener;

    private View footerView;

    RotatePopView popView = null;

    PullToRefreshListView messageListView;

    /**
     * Receives result callbacks; performAction uses it to schedule the success toast and the
     * adapter update after a removal.
     */
    MessageListUpdater listCallback = new MessageListUpdater(this);

    MessageListController messageAdapter;

    Activity activity;

    /**
     * Folder state returned by messageAdapter.getFolderItem for folderName. Its loading and
     * loadingFailed flags pick the footer text, and a non-null value lets a footer click load more
     * messages.
     */
    com.cyrovio.mailapp.activity.MessageItem loader;

    /**
     * Set by onItemLongClick; onActivityResult compares the chosen-folder result against this item
     * before moving anything.
     */
    private MessageStateHolder longPressedItem;

    MessageInfoLoader syncManager = null;

    /**
     * Holds only the saved list position, written by saveListPosition and read by
     * restoreListPosition.
     */
    private Bundle listState = null;

    /**
     * Created in initAvatarCache and released in onDestroyView; while it is null, setSenderAvatar
     * shows only the default avatar.
     */
    private com.cyrovio.mailapp.avatar.AvatarLoader avatarCache = null;

    Toast toast;

    /**
     * When true, or when selectedCount is non-zero, item clicks toggle selection instead of
     * opening mail.
     */
    public boolean batchMode;

    /**
     * When true, processSelected acts on every checked row; checkItemsAndConfirmDelete resets it
     * to false.
     */
    boolean selectAll;

    boolean loadPending = false;

    View searchView;

    View searchViewTips;

    EditText searchEditText;

    ImageButton searchCancelButton;

    TextWatcher searchTextWatcher = new SearchTextWatcher(this);

    View bottomBar;

    View deleteView;

    ImageButton deleteButton;

    View readView;

    ImageButton readButton;

    View flagView;

    ImageButton flagButton;

    View selectAllView;

    ImageButton selectAllButton;

    View groupListView;

    Button searchAllButton;

    Button searchSubjectButton;

    Button searchSenderButton;

    /**
     * Set false in createContentView and true in onDestroyView; handleBack and isClosed report it.
     */
    private boolean destroyed;

    boolean readToggled = false;

    /**
     * Cleared whenever batch mode is left through handleBack or toggleBatchMode.
     */
    boolean pendingClear = false;

    /**
     * Cached number of checked rows, recomputed from messageAdapter.countChecked after each
     * selection change; a non-zero value keeps the list in selection behaviour.
     */
    int selectedCount = 0;

    /** 主界面的抽屉，列表下拉时不让它测量左侧 */
    DrawerViewGroup slidingLayout;

    /** 已发出改标记的请求，setFlagFinished 时提示 */
    boolean flagPending = false;

    SimpleCallback actionListener;

    static {
        // Raw EnumMap filled once and then wrapped as unmodifiable, so the shared table stays
        // fixed for every instance.
        Map enumMap = new EnumMap(SortType.class);
        enumMap.put(SortType.SORT_DATE, new DateDescComparator());
        sortComparators = Collections.unmodifiableMap(enumMap);

        EMPTY_MESSAGES = new Message[0];
    }

    /**
     * Inflates the footer only once and then returns the cached view. onItemClick recognises a
     * footer tap by identity with footerView, and updateFooter reads the ViewHolder stored as the
     * footer's tag.
     */
    private View createFooterView(ViewGroup parent) {
        if (footerView == null) {
            footerView = layoutInflater.inflate(LayoutRes.message_list_item_footer, parent, false);
            footerView.setId(LayoutRes.message_list_item_footer);
            ViewHolder holder = new ViewHolder();
            holder.progressBar = (ProgressBar) footerView.findViewById(ResourceIds.message_list_progress);
            holder.progressBar.setIndeterminate(true);
            holder.label = (TextView) footerView.findViewById(ResourceIds.main_text);
            footerView.setTag(holder);
        }
        return this.footerView;
    }

    /**
     * 执行相应的动作
     */

    void performAction(int action, List<MessageStateHolder> data, Object argument) {
        // An empty list does nothing. In threaded mode each holder is a MessageGroupState that
        // adds its own messages through collectByKey; otherwise each holder adds one message.
        // Action 1, passed by processSelected with a null argument, first removes the rows, leaves
        // batch mode and cancels account notifications on both this controller and the
        // application-wide controller instance. toggleRead passes action 2 with the new read flag.
        // For every action, a FlagUpdateTask is registered with the task registry and run on the
        // application's single executor.
        if (!data.isEmpty()) {
            Account curAccount = account;
            ArrayList messages = new ArrayList();
            for (MessageStateHolder holder : data) {
                if (messageAdapter.isThreaded()) {
                    ((MessageGroupState) holder).collectByKey(messages);
                } else {
                    messages.add(holder.getMessage());
                }
            }
            if (action == 1) {
                messageAdapter.removeItems(data);
                selectedCount = messageAdapter.countChecked();
                batchMode = false;
                hideBottomBar();
                listCallback.scheduleSuccessToast();
                listCallback.scheduleAdapterUpdate();
                messageAdapter.notifyDataSetChanged();
                if (curAccount != null) {
                    messageController.notifyAccountCancel(activity, curAccount);
                    com.melletix.k9.controller.MessagingController.getInstance(activity.getApplication()).notifyAccountCancel(activity, curAccount);
                }
            }
            FlagUpdateTask flagUpdateTask = new FlagUpdateTask(this, messages, action, argument, curAccount);
            getTaskRegistry().register(flagUpdateTask);
            ((Mail189App) activity.getApplicationContext())
                    .getSingleExecutor().execute(flagUpdateTask);
        }
    }

    final void updateMailBoxIcons(Bitmap bitmap, String accountNumber, int position,
            int offset) {
        // Only the list's currently attached child views are visited, so rows scrolled out of view
        // keep their old icon until they are bound again.
        for (int i = 0; i < messageListView.getChildCount(); i++) {
            if (messageListView.getChildAt(i) != null) {
                ImageView mailBoxIcon = (ImageView) messageListView.getChildAt(i)
                        .findViewById(ResourceIds.mailBoxIcon);
                if (mailBoxIcon != null) {
                    // The icon tag has the form key-rest, and only the part before the first '-'
                    // is compared. A tag of "12-3" matches accountNumber "12".
                    String tag = (String) mailBoxIcon.getTag();
                    if (!TextUtils.isEmpty(tag)) {
                        String[] split = tag.split("-");
                        if (split != null && split.length > 0
                                && accountNumber.equals(split[0])) {
                            mailBoxIcon.setImageBitmap(bitmap);
                        }
                    }
                }
            }
        }
    }

    /**
     * The view's tag must be an ItemCheckListener. onItemClick passes a single holder with the
     * inverse of its checked state.
     */
    private void setItemsChecked(View view, List<MessageStateHolder> data, boolean isChecked) {
        for (MessageStateHolder holder : data) {
            // The selection box is updated only for holders whose checked state actually changed.
            if (holder.setChecked(isChecked)) {
                ((ItemCheckListener) view.getTag()).selectedCheckBox.setChecked(isChecked);
            }
        }
        // The count comes from the adapter rather than from the list argument, so rows checked
        // earlier are still counted.
        selectedCount = messageAdapter.countChecked();
        // Batch mode is only switched on here, never off.
        if (selectedCount > 0) {
            batchMode = true;
        }
        refreshSelectionBar();
    }

    void setSenderAvatar(ImageView senderPresenceView,
            Address senderAddress) {
        // Runs only for a view that exists and is visible (0 is View.VISIBLE). The first
        // '-'-separated part of the view's tag is the cache key.
        if (senderPresenceView != null && senderPresenceView.getVisibility() == 0) {
            String tag = ((String) senderPresenceView.getTag()).split("-")[0];
            if (avatarCache != null) {
                // The load listener is replaced with a new BitmapLoadCallback on each call.
                avatarCache
                        .setLoadListener(new BitmapLoadCallback(this));

                com.cyrovio.mailapp.avatar.AvatarLoader.LoadedResultCache result = avatarCache
                        .getLoadedCache(tag);
                // A cached bitmap is used directly. A cached entry without a bitmap falls back to
                // the default avatar. With no cache entry, the default avatar is shown first and a
                // load for the key is started.
                if (result != null) {
                    Bitmap bitmap = result.avatar;
                    if (bitmap != null) {
                        senderPresenceView.setImageBitmap(bitmap);
                    } else {
                        AvatarLoader.setAvatar(activity, senderPresenceView,
                                senderAddress);

                    }
                } else {
                    AvatarLoader.setAvatar(activity, senderPresenceView, senderAddress);
                    avatarCache.load(tag);
                }
            } else {
                AvatarLoader.setAvatar(activity, senderPresenceView, senderAddress);
            }
        }
    }

    void synchronizeFolder(Account account, String folder) {
        // The popup is closed on the UI thread because this method may run elsewhere. Sync
        // progress is reported to the adapter's listener.
        activity.runOnUiThread(new ClosePopupRunnable(this));
        messageController.synchronizeMailbox(account, folder, messageAdapter.listener, null);
    }

    void checkItemsAndConfirmDelete(List<MessageStateHolder> data) {
        // Marks every given row as checked and clears selectAll before showing the confirmation
        // dialog.
        for (MessageStateHolder messageStateHolder : data) {
            messageStateHolder.setChecked(true);
        }
        selectAll = false;
        confirmDelete();
    }

    // Returns true if any checked item is not yet flagged (or not yet read).
    boolean hasItemsWithState(boolean flagged) {
        // Example: with flagged true, checked rows [flagged, unflagged] give true at the second
        // row. With no checked rows the result is false.
        boolean hasUnread = false;
        List<MessageStateHolder> checkedItems = new ArrayList<>();
        messageAdapter.collectChecked(checkedItems);
        for (MessageStateHolder messageStateHolder : checkedItems) {
            if (flagged) {
                if (!messageStateHolder.isFlagged()) {
                    hasUnread = true;
                    break;
                }
                continue;
            } else if (!messageStateHolder.isRead()) {
                hasUnread = true;
                break;
            } else {
                continue;
            }
        }
        return hasUnread;
    }

    MessageReference buildMessageReference(MessageStateHolder messageStateHolder) {
        // Copies the account UUID, folder and uid from the holder, so the reference can be
        // compared with the one returned by the folder chooser.
        MessageReference messageReference = new MessageReference();
        messageReference.accountUuid = messageStateHolder.message.accountUuid;
        messageReference.folderName = messageStateHolder.getFolder();
        messageReference.uid = messageStateHolder.getName();
        return messageReference;
    }

    private void setupNavigation(View view) {
        // The edit and search buttons appear only outside a search list. The inbox and outbox get
        // fixed titles, and any other folder shows its own name.
        if (searchQuery == null) {
            navigationBar.addRightButton(
                    new LoadingDialog(this, activity, DrawableIds
                            .navigation_bar_edit_btn));
            navigationBar.addRightButton(new SearchViewListener(this, activity,
                    DrawableIds.navigation_bar_search_btn));
        }
        if (this.folderName != null) {
            if (this.folderName.equals(account.getInboxFolderName())) {
                navigationBar.setNavText("收件箱");
            } else if (this.folderName.equals(account.getOutboxFolderName())) {
                navigationBar.setNavText("未发送");
            } else {
                navigationBar.setNavText(this.folderName);
            }
        }

        // In a search list the navigation bar switches to back mode.
        navigationBar.setBackMode(this.searchQuery != null);

        navigationBar.getBackBtn().setOnClickListener(new BackClickListener(this));

        navigationBar.getNavTextView().setOnClickListener(new NavigationActionClickListener(this));

    }

    void setSelectionState(boolean newState) {
        // Passes the new state to the adapter, then recounts the checked rows and redraws both the
        // list and the bottom bar.
        messageAdapter.countSelected(newState);
        selectedCount = messageAdapter.countChecked();
        messageAdapter.notifyDataSetChanged();
        refreshSelectionBar();
    }

    private void initSearchViews(View view) {
        searchView = view.findViewById(ResourceIds.search_view);
        searchViewTips = view.findViewById(ResourceIds.search_view_tips);
        searchEditText = (EditText) view.findViewById(ResourceIds.search_edittext);
        // Typing in the search box goes to the fragment-wide SearchTextWatcher; the cancel button
        // reloads through ReloadClickListener.
        searchEditText.addTextChangedListener(searchTextWatcher);
        searchCancelButton = (ImageButton) view.findViewById(ResourceIds.search_cancel_btn);
        searchCancelButton.setOnClickListener(new ReloadClickListener(this));
    }

    void toggleRead(MessageStateHolder item) {
        // The row is flipped locally before the task is sent, so the redraw shows the new state at
        // once. A read item becomes unread, and action 2 is sent with Boolean.FALSE.
        this.readToggled = true;
        List<MessageStateHolder> items = new ArrayList(1);
        items.add(item);
        boolean read = item.isRead();
        boolean newRead = !read;
        item.setRead(newRead);
        performAction(2, items, Boolean.valueOf(newRead));
        messageAdapter.notifyDataSetChanged();
        // The bottom bar is redrawn only while something is selected, since its read button
        // depends on the checked rows.
        if (selectedCount > 0) {
            refreshSelectionBar();
        }
    }

    private void initSearchTypeButtons(View view) {
        // Tapping outside the type buttons reloads, like the search cancel button; each search
        // type button gets its own SearchClickListener.
        groupListView = view.findViewById(ResourceIds.groupList_view);
        groupListView.setOnClickListener(new ReloadClickListener(this));
        searchAllButton = (Button) view.findViewById(ResourceIds.search_all_msg);
        searchAllButton.setOnClickListener(new SearchClickListener(this));
        searchSubjectButton = (Button) view.findViewById(ResourceIds.search_subject_msg);
        searchSubjectButton.setOnClickListener(new SearchClickListener(this));
        searchSenderButton = (Button) view.findViewById(ResourceIds.search_sender_msg);
        searchSenderButton.setOnClickListener(new SearchClickListener(this));
    }

    void refreshMessage(MessageStateHolder messageStateHolder) {
        // Resends the message by uid through the controller, with the result reported to the
        // adapter listener.
        messageController.resendMessage(account, messageStateHolder.getName(), messageAdapter.listener);
    }

    void showKeyboard(View view) {
        // "input_method" is the input-method service name; any failure is ignored, so no keyboard
        // shown is not an error.
        try {
            ((InputMethodManager) activity.getSystemService("input_method"))
                    .showSoftInput(view, 0);
        } catch (Exception e) {
        }
    }

    private void openMessage(MessageStateHolder messageStateHolder) {
        // Opening a message first leaves selection and batch mode.
        if (selectedCount != 0 || batchMode) {
            batchMode = false;
            setSelectionState(false);
        }
        boolean isDraft = false;
        synchronized (messageStateHolder) {
            // Messages in the folder from account.getDraftsFolderName() open in the composer as drafts; all others
            // open in the viewer.
            if (messageStateHolder.getFolder().equals(account.getDraftsFolderName())) {
                isDraft = true;
            }
        }
        MessageReference reference;
        if (isDraft) {
            synchronized (messageStateHolder) {
                reference =
                        messageStateHolder.getMessage()
                                .toReference();
            }
            MessageCompose.editDraft(activity, account, reference);
        } else {
            // For a non-draft, references to every adapter row are collected in list order, so the
            // viewer can page through the whole list.
            List<MessageReference> references = new ArrayList<>();
            List<MessageStateHolder> holders = new ArrayList<>();
            messageAdapter.copyItemsTo(holders);
            for (MessageStateHolder holder : holders) {
                MessageListItem item = holder.getMessage();
                if (item != null) {
                    synchronized (item) {
                        references.add(item.toReference());
                    }
                }
            }
            MessageListItem message = messageStateHolder.getMessage();
            synchronized (message) {
                reference = message.toReference();
            }
            Log.i("k9", "MessageList sending message " + reference);

            MessageView.showMessage(activity, reference, references, activity.getIntent());
        }
        // The row is marked read locally after the viewer or composer has been launched.
        messageStateHolder.setRead(true);
    }

    List<MessageStateHolder> singleItemList(MessageStateHolder item) {
        // The returned list is immutable; adding to it throws.
        return Collections.singletonList(item);
    }

    final void refreshSelectionBar() {
        // Posted to the UI thread, so background callbacks may call it.
        activity.runOnUiThread(new UpdateButtonsRunnable(this));
    }

    final void confirmDelete() {
        String title = getString(R.string.dialog_confirm_delete_title);
        // In the folder from account.getTrashFolderName() the dialog warns that the mail is also deleted on the
        // server; elsewhere it says the mail moves to the deleted folder.
        String message = folderName != null && folderName.equals(account.getTrashFolderName())
                ? "该操作将同步删除服务器邮件，是否确定删除？"
                : "邮件将移动到已删除文件夹,是否确定删除？";
        // DeleteDialogCallback receives the result of the confirmation dialog.
        CloudDialogs.createMultiDialog(activity, title, message, "确定", "取消", new DeleteDialogCallback(this));
    }

    private void initAvatarCache() {
        // Built only once per view. It uses this account when its email ends with the suffix
        // checked below, otherwise AccountHelper's lookup. If no account is found the cache stays
        // null.
        if (avatarCache == null) {
            Account account;
            if (this.account == null
                    || !this.account.getEmail().endsWith("@189.cn")) {
                account = AccountHelper.find189Account();
            } else {
                account = this.account;
            }

            if (account != null) {
                String password = "";
                String email = account.getEmail();
                avatarCache = new com.cyrovio.mailapp.avatar.AvatarLoader();
                // If the store URI does not parse, the error is printed and the cache is
                // initialised with the empty password.
                URI uri = null;

                try {
                    uri = new URI(account.getStoreUri());
                } catch (URISyntaxException e) {
                    e.printStackTrace();
                }

                if (uri != null) {
                    // The third colon-separated field of the URI user info is URL-decoded; for
                    // "a:b:c%40d" split[2] is "c%40d" and the result "c@d". If the URI does not
                    // parse, password stays "".
                    String[] split = uri.getUserInfo().split(":");
                    try {
                        password = URLDecoder.decode(split[2],
                                "UTF-8");
                    } catch (UnsupportedEncodingException unsupportedEncodingException) {
                        password = split[2];
                    }
                }
                Mail189App mail189App = (Mail189App) K9.app;

                // The loader runs on the application's dual executor and keeps at most 20 entries
                // in its memory cache.
                avatarCache.init(email, password, mail189App.getDualExecutor());
                avatarCache.setMaxMemoryCache(20);
            }
        }
    }

    final void updateFooter() {
        // Does nothing before the footer exists. Without a loader or an account, only the progress
        // bar is hidden and the label is left unchanged.
        if (footerView != null) {
            ViewHolder holder = (ViewHolder) footerView.getTag();
            if (loader != null && account != null) {
                // While loading, the progress bar shows; otherwise the label reports failure or
                // the load-more text, using the count from account.getDisplayCount() when it is non-zero.
                if (loader.loading) {
                    holder.label
                            .setText(activity.getResources().getString(
                                    R.string.status_loading_more));
                    holder.progressBar.setVisibility(View.VISIBLE);
                } else {
                    if (loader.loadingFailed) {
                        holder.label
                                .setText(activity
                                        .getResources()
                                        .getString(
                                                R.string.status_loading_more_failed));
                    } else if (account.getDisplayCount() == 0) {
                        holder.label
                                .setText(activity
                                        .getResources()
                                        .getString(
                                                R.string.message_list_load_more_messages_action));
                    } else {
                        // Example: a display count of 25 fills the load_more_messages_fmt pattern
                        // with 25.
                        holder.label
                                .setText(String
                                        .format(activity
                                                .getResources()
                                                .getString(
                                                        R.string.load_more_messages_fmt),
                                                Integer.valueOf(account
                                                        .getDisplayCount())));
                    }
                    holder.progressBar
                            .setVisibility(View.GONE);
                }
            } else {
                holder.progressBar
                        .setVisibility(View.GONE);
            }
        }
    }

    final void hideKeyboard() {
        // If nothing has focus, getCurrentFocus fails on the token lookup and the exception is
        // ignored.
        try {
            ((InputMethodManager) activity.getSystemService("input_method")).hideSoftInputFromWindow(
                            activity.getCurrentFocus().getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);
        } catch (Exception e) {
        }
    }

    private void setupPopView() {

        // Entries are added in order: email compose, SMS only when BaseXmlParser.isSmsSupported,
        // then attachment.
        popView.addItem(new EmailComposeItem(this));

        if (BaseXmlParser.isSmsSupported()) {
            popView.addItem(new SmsComposeItem(this));
        }

        popView.addItem(new AttachmentComposeItem(this));
    }

    final void composeNewMessage() {
        // A search list composes through MessageCompose.composeNew; a folder list starts the
        // composer with this account's UUID under the "account" extra.
        if (this.searchQuery != null) {
            MessageCompose.composeNew(this.activity, this.account);
        } else {
            Intent intent = new Intent(this.activity, MessageCompose.class);
            intent.putExtra("account", this.account.getUuid());
            this.activity.startActivity(intent);
        }
    }

    final void sendSms() {

        // The SMS sender is the ready 189 account, or otherwise the account from Preferences;
        // without a mobile account only a tip toast is shown.
        Account account189 = AccountHelper.findReadyAccount189();
        String senderEmail = account189 != null ? account189.getEmail()
                : com.melletix.k9.Preferences.getPreferences(activity)
                .getDefaultAccount().getEmail();
        String email = account.getEmail();
        // The check uses both the sender's email and this account's email; SendingSmsActivity
        // receives this account's UUID.
        if (MailUtils.isMobileAccount(activity, senderEmail, email)) {
            Intent intent = new Intent(activity, SendingSmsActivity.class);
            intent.putExtra("account", account.getUuid());
            startActivity(intent);
        } else {
            MailUtils.showToastWithGravity(activity,
                    getString(R.string.free_sms_tips), 1,
                    Gravity.CENTER);
        }
    }

    final int getFirstVisibleIndex() {
        // Clamped so that it never points at a header row. With one header and first visible
        // position 0 the result is 1. With no list view the result is 0.
        int firstVisiblePosition = 0;

        if (messageListView != null) {
            firstVisiblePosition = messageListView.getFirstVisiblePosition();
            int headerViewsCount = messageListView.getHeaderViewsCount();

            if (firstVisiblePosition < headerViewsCount) {
                firstVisiblePosition = headerViewsCount;
            }
        }
        return firstVisiblePosition;
    }

    final int getLastVisibleIndex() {
        // Clamped to the number of data rows. With 22 rows, 1 header and 1 footer the result is at
        // most 20.
        int lastVisiblePosition = messageListView.getLastVisiblePosition();
        if(messageListView != null) {
            lastVisiblePosition = messageListView.getLastVisiblePosition();
            int maxPosition = messageListView.getCount() - messageListView.getHeaderViewsCount() - messageListView.getFooterViewsCount();
            if (lastVisiblePosition > maxPosition) {
                lastVisiblePosition = maxPosition;
            }
        }
        return lastVisiblePosition;
    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        boolean isSearch = true;
        // The activity, inflater and controllers are captured before anything else, because the
        // setup calls below use them.
        this.activity = getActivity();
        this.destroyed = false;
        this.layoutInflater = this.activity.getLayoutInflater();
        messageController = com.melletix.k9.controller.MessagingController.getInstance(this.activity.getApplication());
        syncManager = MessageInfoLoader.getInstance(activity.getApplicationContext());
        View view = inflater.inflate(LayoutRes.message_list_fragment_layout, container, false);

        // Without a preset account the preferences' default account is used.
        if (account == null) {
            account = com.melletix.k9.Preferences.getPreferences(activity)
                    .getDefaultAccount();
        }

        // Only when both searchQuery and folderName pass com.melletix.k9.helper.StringUtils.isNullOrEmpty does the list fall
        // back to the folder from account.getInboxFolderName().
        if (com.melletix.k9.helper.StringUtils.isNullOrEmpty(this.searchQuery) && com.melletix.k9.helper.StringUtils.isNullOrEmpty(this.folderName)) {
            isSearch = false;
        }
        if (!isSearch) {
            this.folderName = this.account.getInboxFolderName();
        }

        // The navigation bar must exist before setupNavigation adds buttons and a title to it.
        initNavigationBar(view);

        setupNavigation(view);
        initSearchViews(view);
        initBottomBar(view);
        initSearchTypeButtons(view);

        // The list handles both clicks and long clicks itself through this fragment.
        messageListView = (PullToRefreshListView) view.findViewById(ResourceIds.message_list);
        messageListView.setAccount(account);
        messageListView.setScrollBarStyle(33554432);
        messageListView.setLongClickable(true);
        messageListView.setFastScrollEnabled(true);
        messageListView.setScrollingCacheEnabled(true);
        messageListView.setOnItemClickListener(this);
        messageListView.setOnItemLongClickListener(this);
        searchResultLayout = (LinearLayout) view.findViewById(ResourceIds.message_search_result);

        searchResultLayout.setVisibility(View.GONE);

        // The load-more footer and its data listener are added only for a folder list that is not
        // a search and not the folder from account.getOutboxFolderName().
        if (searchQuery == null && folderName != null && !folderName.equals(account.getOutboxFolderName())) {
            messageListView.addFooterView(createFooterView(messageListView));
            messageListView.setOnGetDataListener(new RefreshListener(this));
        }

        messageListView.setOnListTouchingListener(new LeftPanelListener(this));
        // The adapter is created after the list is configured; the folder item and the view mode
        // come from it.
        messageAdapter = new MessageListController(this);

        if (folderName != null) {
            loader = messageAdapter.getFolderItem(folderName, account);
            // Threaded mode is used only when account.isConversationMode() holds and the folder is the one from
            // account.getInboxFolderName(); onResume re-applies the same rule.
            if (account.isConversationMode() && folderName.equals(account.getInboxFolderName())) {
                messageAdapter.setThreadedMode();
            } else {
                messageAdapter.setFlatMode();
            }
        }

        // The avatar cache is set up before the adapter is attached, so the first row binding can
        // already use it.
        initAvatarCache();
        messageListView.setAdapter(messageAdapter);
        popView = (RotatePopView) view.findViewById(ResourceIds.pop_view);
        // The compose pop view is shown only outside a search (0 visible, 8 gone), then filled
        // with its entries.
        popView.setVisibility(searchQuery == null ? 0 : 8);

        setupPopView();

        // The connection check runs when a refresh was requested, or for any folder other than
        // those from account.getDraftsFolderName() and account.getOutboxFolderName().
        if (needsRefresh
                || (folderName != null
                && !folderName.equals(account.getDraftsFolderName()) && !folderName
                .equals(account.getOutboxFolderName()))) {
            new CheckConnectionTask(this).execute(new Void[0]);
        }
        return view;
    }

    public void showSearchView() {
        // The search view appears with its animation. The navigation bar is hidden at once and
        // runs its disappear animation, which ends in HideAnimationListener.
        searchView.setVisibility(View.VISIBLE);
        Animation loadAnimation = AnimationUtils.loadAnimation(this.activity, R.anim.searchview_appear);
        searchView.startAnimation(loadAnimation);
        navigationBar.setVisibility(View.GONE);
        loadAnimation = AnimationUtils.loadAnimation(this.activity,
                R.anim.navigationview_disappear);
        loadAnimation.setAnimationListener(new HideAnimationListener(this));
        navigationBar.startAnimation(loadAnimation);
    }

    /**
     * 设置批量操作
     */

    public void initBottomBar(View view) {
        // Each button gets its own BottomBarClickListener, and a PressHighlightTouchListener on
        // its surrounding view.
        bottomBar = view.findViewById(ResourceIds.bottom_btn);
        bottomBar.setOnClickListener(new BottomBarClickListener(this));
        selectAllView = view.findViewById(ResourceIds.main_bottom_selectall_view);
        selectAllButton = (ImageButton) view
                .findViewById(ResourceIds.main_bottom_selectall);
        selectAllButton.setOnClickListener(new BottomBarClickListener(this));
        selectAllButton.setOnTouchListener(new PressHighlightTouchListener(
                this, selectAllView));

        readView = view.findViewById(ResourceIds.main_bottom_read_view);
        readButton = (ImageButton) view.findViewById(ResourceIds.main_bottom_read);
        readButton.setOnClickListener(new BottomBarClickListener(this));
        readButton.setOnTouchListener(new PressHighlightTouchListener(this,
                readView));
        flagView = view.findViewById(ResourceIds.main_bottom_flag_view);

        flagButton = (ImageButton) view.findViewById(ResourceIds.main_bottom_flag);
        flagButton.setOnClickListener(new BottomBarClickListener(this));
        flagButton.setOnTouchListener(new PressHighlightTouchListener(this,
                flagView));
        deleteView = view.findViewById(ResourceIds.main_bottom_delete_view);
        deleteButton = (ImageButton) view.findViewById(ResourceIds.main_bottom_delete);
        deleteButton.setOnClickListener(new BottomBarClickListener(this));
        deleteButton.setOnTouchListener(new PressHighlightTouchListener(this,
                deleteView));
    }

    /**
     * 打开会话
     */
    public void openConversation(MessageStateHolder messageStateHolder) {
        // Opens the conversation that contains the holder's message for this account.
        MessageConversation.startConversation(activity, account, messageStateHolder.getMessage());
    }

    public void setAccountAndFolder(Account inbox, String folder,
            String searchQuery, int searchLimit, boolean needsRefresh) {
        // Only the fields are set here; createContentView and onResume read them later to choose
        // the folder, the search and the refresh.
        this.account = inbox;
        this.folderName = folder;
        // searchQuery and searchLimit keep their earlier values when
        // com.melletix.k9.helper.StringUtils.isNullOrEmpty(searchQuery) is true.
        if (!com.melletix.k9.helper.StringUtils.isNullOrEmpty(searchQuery)) {
            this.searchQuery = searchQuery;
            this.searchLimit = searchLimit;
        }
        this.needsRefresh = needsRefresh;
    }

    public void setFolderTitle(String folderName) {
        // The same title mapping as setupNavigation: inbox and outbox get fixed titles, other
        // folders their own name.
        if (folderName.equals(account.getInboxFolderName())) {
            navigationBar.setNavText("收件箱");
        } else if (folderName.equals(account.getOutboxFolderName())) {
            navigationBar.setNavText("未发送");
        } else {
            navigationBar.setNavText(folderName);
        }
    }

    public void hideSearchView() {
        // Reverses showSearchView: the navigation bar becomes visible at once, and its appear
        // animation ends in ShowAnimationListener.
        searchView.setVisibility(View.GONE);
        Animation loadAnimation = AnimationUtils.loadAnimation(this.activity, R.anim.searchview_disappear);
        searchView.startAnimation(loadAnimation);
        navigationBar.setVisibility(View.VISIBLE);
        loadAnimation = AnimationUtils.loadAnimation(this.activity, R.anim.navigationview_appear);
        loadAnimation.setAnimationListener(new ShowAnimationListener(this));
        navigationBar.startAnimation(loadAnimation);
    }

    public void showBottomBar() {
        // Acts only when the bar is not already visible; a visible pop view is hidden so the two
        // do not overlap.
        if (bottomBar.getVisibility() != 0) {
            bottomBar.setVisibility(View.VISIBLE);
            Animation loadAnimation = AnimationUtils.loadAnimation(this.activity, R.anim.footer_appear);
            bottomBar.startAnimation(loadAnimation);
            if (this.popView != null && this.popView.getVisibility() == 0) {
                popView.setVisibility(View.GONE);
            }
        }
    }

    public void hideBottomBar() {
        // Acts only when the bar is not already gone; the pop view comes back if it was hidden.
        if (bottomBar.getVisibility() != 8) {
            bottomBar.setVisibility(View.GONE);

            Animation anim = AnimationUtils.loadAnimation(activity, R.anim.footer_disappear);

            bottomBar.startAnimation(anim);

            if (popView != null && popView.getVisibility() == 8) {
                popView.setVisibility(View.VISIBLE);
            }
        }
    }

    public void completeRefresh() {
        // Stops the pull-to-refresh indicator on the list.
        messageListView.cancelRefresh();
    }

    public void onDataChanged() {
    }

    public void processSelected() {
        // With selectAll, every checked row is acted on; otherwise only currentItem is. Action 1
        // is sent only when the list is not empty.
        List<MessageStateHolder> data = new ArrayList();
        if (selectAll) {
            messageAdapter.collectChecked(data);
        } else {
            data.add(currentItem);
        }
        if (!data.isEmpty()) {
            performAction(1, data, null);
        }
    }

    public void saveListPosition() {
        // A fresh Bundle replaces any earlier saved state. The value is -1 when nothing is
        // selected.
        listState = new Bundle();
        listState.putInt("listPosition",
                messageListView.getSelectedItemPosition());
    }

    public void restoreListPosition() {
        if (listState != null) {
            int i = listState.getInt("listPosition", -1);
            // The saved position is clamped to the last row: 30 with 25 rows becomes 24. A value
            // of -1, either saved or missing, clears the selection instead.
            if (i >= messageListView.getCount()) {
                i = messageListView.getCount() - 1;
            }
            if (i == -1) {
                messageListView.setSelected(false);
            } else {
                messageListView.setSelection(i);
            }
        }
    }

    public boolean handleBack() {
        // While the view is destroyed this returns true. The group list is closed before batch mode
        // is left, and the pop view is collapsed even when batch mode is then also cleared.
        if (destroyed) {
            return true;
        }
        // A search list returns false at once, before any pop view or selection handling.
        if (searchQuery != null) {
            return false;
        }
        if (groupListView != null && groupListView.getVisibility() == 0) {
            groupListView.setVisibility(View.GONE);
            return false;
        }
        boolean result = true;
        if (popView != null) {
            if (popView.getVisibility() == 8) {
                popView.setVisibility(View.VISIBLE);
            }
            if (popView.isOpen()) {
                popView.collapse();
            }
            // The result becomes false while RotatePopView is not ready, even after the pop view
            // was collapsed.
            if (!RotatePopView.isReady()) {
                result = false;
            }
        }
        if (selectedCount != 0 || batchMode) {
            batchMode = false;
            pendingClear = false;
            setSelectionState(false);
            return false;
        }
        return result;
    }

    public void toggleBatchMode() {
        // Entering batch mode hides the pop view, redraws the rows, shows the bottom bar and logs
        // an analytics event named "Batch".
        if (!batchMode) {
            popView.setVisibility(View.GONE);
            boolean newBatchMode;
            if (!batchMode) {
                newBatchMode = true;
            } else {
                newBatchMode = false;
            }
            batchMode = newBatchMode;

            messageAdapter.notifyDataSetChanged();
            showBottomBar();
            MobclickAgent.onEvent(activity, "Batch");
        } else {
            // Leaving batch mode shows the pop view again, clears pendingClear, unchecks every row
            // and hides the bottom bar.
            popView.setVisibility(View.VISIBLE);
            boolean newBatchMode;
            if (batchMode) {
                newBatchMode = false;
            } else {
                newBatchMode = true;
            }
            batchMode = newBatchMode;
            pendingClear = false;
            setSelectionState(false);
            hideBottomBar();
        }
    }

    public void setDrawerView(DrawerViewGroup drawerView) {
        // Keeps the main drawer, so list touches can be passed to it through LeftPanelListener.
        this.slidingLayout = drawerView;
    }

    boolean isClosed() {
        // True between onDestroyView and the next createContentView.
        return destroyed;
    }

    public void onFolderLoaded() {
        // Posted to the UI thread because the folder callback may arrive on another thread.
        activity.runOnUiThread(new NetworkUnconnectedRunnable(this));
    }

    protected Comparator<MessageStateHolder> getComparator() {
        // The chain holds only the comparator for the current sortType.
        List<Comparator<MessageStateHolder>> comparatorChain = new ArrayList(2);
        comparatorChain.add(sortComparators.get(sortType));
        return new ChainedComparator<>(comparatorChain);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results without data are ignored. Only request 11, from the folder chooser, is handled.
        if (data != null) {
            MessageReference message = null;
            String curfolder = null;
            String newfolder = null;
            Message messageCache = null;

            switch (requestCode) {
                case 11:
                    newfolder = data.getStringExtra("com.cyrovio.mailapp.ChooseFolder_newfolder");
                    curfolder = data
                            .getStringExtra("com.cyrovio.mailapp.ChooseFolder_curfolder");
                    message = (MessageReference) data.getParcelableExtra("com.cyrovio.mailapp.ChooseFolder_message");
                    MessageReference thisReference = buildMessageReference(longPressedItem);
                    // The move happens only when the returned message reference equals the one
                    // built from longPressedItem. The chosen folder is first remembered as the
                    // account's last selected folder.
                    if (thisReference != null && thisReference.equals(message)) {
                        account.setLastSelectedFolderName(newfolder);
                        try {
                            // The message is loaded from the local store before the move; a load
                            // failure is printed and the move is skipped.
                            messageCache = messageController.loadMessage(account, longPressedItem.getFolder(), longPressedItem.getName());
                        } catch (MessagingException e) {
                            e.printStackTrace();
                            messageCache = null;
                        }
                        if (messageCache != null) {
                            messageController.moveMessage(account, curfolder, messageCache, newfolder, null);
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The activity must implement SearchCallback, otherwise attaching fails with a
        // ClassCastException that names the activity.
        try {
            this.folderDataListener = (SearchCallback) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implementOnFolderDataChangeListener");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers this fragment for options menu callbacks.
        setHasOptionsMenu(true);
    }

    @Override
    public void onDestroyView() {
        // The avatar cache is released with the view; destroyed makes back presses return true
        // until createContentView rebuilds it.
        if (avatarCache != null) {
            avatarCache.terminate();
            avatarCache = null;
        }
        this.destroyed = true;
        super.onDestroyView();
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long srcId) {
        // A footer tap turns app notifications off and then loads more messages, but only when a
        // folder item exists.
        if (view == footerView) {
            if (loader != null) {
                Mail189App.setNotificationsEnabled(false);
                messageController.loadMoreMessages(account, folderName, messageAdapter.listener);
            }
        } else {
            // Example: with listOffset 1, position 4 reads adapter item 3.
            MessageStateHolder messageStateHolder = ((MessageStateHolder) this.messageAdapter
                    .getItem(position - this.listOffset));
            // Selection takes priority. After it, a conversation-mode inbox opens the
            // conversation, and any other case opens the single message.
            if (this.selectedCount > 0 || this.batchMode) {
                setItemsChecked(view, Collections.singletonList(messageStateHolder),
                        !messageStateHolder.isChecked());
            } else if (!this.account.isConversationMode() || this.folderName == null || !this.folderName.equals(this.account.getInboxFolderName())) {
                openMessage(messageStateHolder);
            } else {
                MessageConversation.startConversation(activity, account, messageStateHolder.getMessage());
            }
        }
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Long presses on the footer or on position 0 are not handled and return false.
        if (view == this.footerView || position == 0) {
            return false;
        }
        // List touch is turned off while the choice dialog is open; DismissListener runs when the
        // dialog closes.
        this.messageListView.touchEnabled = false;
        MessageStateHolder item = ((MessageStateHolder) this.messageAdapter
                .getItem(position - this.listOffset));
        this.longPressedItem = item;
        List<String> items = new ArrayList();

        // Menu entries depend on the folder and on account.isConversationMode(); "删除" is always offered.
        if (this.folderName != null && this.folderName.equals(this.account.getInboxFolderName())
                && this.searchQuery == null && !this.account.isConversationMode()) {
            items.add("会话");
        }
        if (this.folderName != null && !this.folderName.equals(this.account.getOutboxFolderName())
                && !this.account.isConversationMode() && !this.folderName.equals(this.account.getDraftsFolderName())) {
            items.add("回复");
            items.add("回复全部");
            items.add("转发");
        }
        String title;
        synchronized (item) {
            title = item.getId();
            // The outbox offers resend in place of a read toggle; elsewhere the toggle matches the
            // row's current read state.
            if (this.folderName != null && this.folderName.equals(this.account.getOutboxFolderName())) {
                items.add("再次发送");
            } else if (item.isRead()) {
                items.add("标记为未读");
            } else {
                items.add("标记为已读");
            }
        }
        if (this.folderName != null && !this.folderName.equals(this.account.getOutboxFolderName())
                && !this.account.isConversationMode() && !this.folderName.equals(this.account.getDraftsFolderName())) {
            items.add("移动");
        }
        items.add("删除");
        if (this.folderName != null && !this.folderName.equals(this.account.getOutboxFolderName())
                && !this.folderName.equals(this.account.getSpamFolderName()) && !this.account.isConversationMode() && !this.folderName.equals(this.account.getDraftsFolderName())) {
            items.add("举报垃圾邮件");
        }
        // The dialog title is the item's id, and ChooseItemClickListener receives the chosen entry
        // for this item.
        CloudDialogs.createChooseDialog(this.activity, title, false, items, new ChooseItemClickListener(this, item))
                .setOnDismissListener(new DismissListener(this));
        return true;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Removing the listener stops controller updates while the fragment is paused; onResume
        // adds it back.
        messageController.removeListener(messageAdapter.listener);
        saveListPosition();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Nothing is done while the activity is finishing.
        if (!this.activity.isFinishing()) {
            // Applies the same rule as createContentView: threaded mode only for a
            // conversation-mode inbox, and flat mode for any other folder or for a search.
            if (this.folderName != null) {
                if (!this.account.isConversationMode() || !this.folderName.equals(this.account.getInboxFolderName())) {
                    if (this.messageAdapter.isThreaded()) {
                        this.messageAdapter.setFlatMode();
                    }
                } else if (!this.messageAdapter.isThreaded()) {
                    this.messageAdapter.setThreadedMode();
                }
            } else if (this.messageAdapter.isThreaded()) {
                this.messageAdapter.setFlatMode();
            }
            this.messageController.addListener(this.messageAdapter.listener);
            // An empty adapter loads local messages for the folder, or runs a local search on this
            // account limited to searchLimit. A filled adapter refreshes formats and reloads rows
            // on a LoadMessagesThread.
            if (this.messageAdapter.isEmpty()) {
                if (this.folderName != null) {
                    this.messageController.listLocalMessages(this.account, this.folderName, this.messageAdapter.listener);
                } else if (this.searchQuery != null) {
                    this.messageController.searchLocalMessages(new String[]{this.account.getUuid()}, null, null, this.searchLimit, this.searchQuery, false, null, null, this.messageAdapter.listener);
                }
            } else {
                this.syncManager.refreshFormats();
                new LoadMessagesThread(this).start();
            }
            if (this.account != null && this.folderName != null) {
                // The folder's unread count is requested whenever both the account and the folder
                // are known.
                this.messageController.getFolderUnreadMessageCount(this.account, this.folderName, this.messageAdapter.listener);
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // No state of its own is added; only the base class saves anything.
        super.onSaveInstanceState(outState);
    }
}

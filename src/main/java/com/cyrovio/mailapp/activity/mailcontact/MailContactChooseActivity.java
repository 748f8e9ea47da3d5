/*
 * Shows a contact picker in which the user ticks entries and confirms them, either to add them to
 * a named group or to hand them back to the caller as e-mail and phone lists. configure must run
 * before createContentView, because displayMode, enterType, supportsGroups and account decide
 * which views are built, which title appears and which background task fills the list.
 * getAllContacts builds rows from the device contacts provider, choosing a phone-based or
 * e-mail-based reading by enterType, and getContactsInGroup builds rows from recent-contact tables
 * read through MailContactDao. checkedCount tracks how many rows are ticked; onContactItemBound,
 * selectAll and isContactVisible keep it in step, and the confirm path in onClick turns the ticked
 * rows into results through collectSelection.
 */
package com.cyrovio.mailapp.activity.mailcontact;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.Data;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.cn21.android.utils.MailUtils;
import com.cn21.android.utils.NetworkReporter;
import com.cn21.android.utils.PinyinUtils;
import com.cyrovio.mail21cn.R;
import com.cyrovio.mailapp.ColorResourceIds;
import com.cyrovio.mailapp.Mail189App;
import com.cyrovio.mailapp.ResourceIds;
import com.cyrovio.mailapp.backup.AccountHelper;
import com.cyrovio.mailapp.mailcontact.ContactGroup;
import com.cyrovio.mailapp.mailcontact.ContactKey;
import com.cyrovio.mailapp.mailcontact.ContactManager;
import com.cyrovio.mailapp.mailcontact.ContactSummary;
import com.cyrovio.mailapp.mailcontact.RecentContactInfo;
import com.cyrovio.mailapp.mailcontact.db.MailContactDao;
import com.cyrovio.mailapp.smsrecord.bean.PhoneAddress;
import com.cyrovio.mailapp.view.ContactBottomActionBar;
import com.cyrovio.mailapp.view.ContactSideBar;
import com.melletix.k9.Account;
import com.melletix.k9.K9;
import com.melletix.k9.helper.ContactItem;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.List;

/**
 * Registered as the click listener for the select-all, confirm and cancel buttons through
 * bindClickListener; onClick tells them apart by view id.
 */
public final class MailContactChooseActivity extends AbsMailContactActivity implements View.OnClickListener {
    TextView cloudTab;
    TextView localTab;
    TextView recentTab;
    ImageView leftLine;
    ImageView middleLine;
    ImageView rightLine;

    EditText searchEditText;
    ImageButton searchCancelButton;

    protected ContactSideBar sideBar;
    protected Handler handler;
    protected WindowManager windowManager;
    protected TextView currentCharView;
    protected HideProgressRunnable hideCharRunnable;

    /**
     * Snapshot of the adapter's items, refreshed on every isContactVisible call; collectSelection
     * walks this list, so it must be set before confirm is pressed.
     */
    protected List<ContactListItem> contactItems;
    protected ListView listView = null;
    /**
     * Number of rows currently ticked. It is compared with the adapter's row count to pick the
     * select-all icon, and it drives the confirm button's label and enabled state.
     */
    protected int checkedCount = 0;
    /**
     * Result lists rebuilt by collectSelection on each confirm. Contact ids are filled only in
     * mode 0; the e-mail and phone lists are filled in the other modes.
     */
    List<Long> selectedContactIds = null;
    private List<ContactItem> selectedEmailItems = null;
    private List<PhoneAddress> selectedPhoneAddresses = null;

    View searchView;
    TextView searchViewTipsText;
    View searchViewTips;

    protected ContactBottomActionBar bottomActionBar;
    protected ImageButton selectAllButton;
    
    /**
     * Group name set by configure and shown in the mode 0 title.
     */
    String targetName = null;



    protected static final String[] CONTACT_PROJECTION = new String[] {
        Phone._ID,
        Phone.DISPLAY_NAME,
        Phone.DATA1,
        Phone.CONTACT_ID,
    };

    /**
     * Stays -1 until configure stores the caller's account id; it is passed to every
     * ContactListAdapter and to LoadContactsTask.
     */
    long accountId = -1;

    private TextView emptyTipsView = null;

    /**
     * Queries first for contacts flagged as having a phone number; if that query throws, it
     * repeats the query with no filter. The result may be null when the provider returns no cursor
     * or no rows.
     */
    private List<ContactListItem> getSmsContacts() {
        List<ContactListItem> contacts = null;
        Cursor phonesCursor = null;
        ContentResolver contentResolver = activity.getContentResolver();
        try {
            try {
                // 优先尝试读取有电话号码的联系人
                contacts = queryContacts(phonesCursor, contentResolver, true);
            } catch (Exception e) {
                // 查询失败时不限制是否有电话号码
                contacts = queryContacts(phonesCursor, contentResolver, false);
            }
        } finally {
            if (null != phonesCursor) {
                phonesCursor.close();
            }
        }
        return contacts;
    }

    /**
     * Reads phone rows sorted by the provider's primary sort key, drops duplicates and rows
     * lacking a name or number, and wraps the rest as list items. Returns null rather than an
     * empty list when the cursor is null or holds no rows.
     */
    private List<ContactListItem> queryContacts(Cursor phonesCursor, ContentResolver contentResolver, boolean has) {
        List<ContactListItem> contacts = null;
        String selection = null;
        String[] selectionArgs = null;
        if (has) {
            // With has set, only rows whose HAS_PHONE_NUMBER equals 1 are returned; with it
            // cleared, selection stays null and every phone row is read.
            selection = Phone.HAS_PHONE_NUMBER + " = ?";
            selectionArgs = new String[] {
                "1"
            };
        }

        phonesCursor = contentResolver.query(Phone.CONTENT_URI, new String[] {
            Phone.DISPLAY_NAME,
            Phone.DATA1,
            Phone.CONTACT_ID
        }, selection, selectionArgs, Phone.SORT_KEY_PRIMARY);

        // LinkedHashSet keeps cursor order, so the provider's sort order survives, while dropping
        // keys that ContactKey's equals and hashCode treat as the same.
        final LinkedHashSet<ContactKey> contactKeys = new LinkedHashSet<ContactKey>();
        // 遍历联系人，放入待处理的集合
        if (phonesCursor != null && phonesCursor.getCount() > 0) {
            contacts = new ArrayList<ContactListItem>();
            phonesCursor.moveToFirst();
            while (!phonesCursor.isAfterLast()) {
                final String phoneNumber = phonesCursor.getString(phonesCursor.getColumnIndex(Phone.DATA1));
                String name = phonesCursor.getString(phonesCursor.getColumnIndex(Phone.DISPLAY_NAME));
                String sourceId = phonesCursor.getString(phonesCursor.getColumnIndex(Phone.CONTACT_ID));
                ContactKey contactKey = new ContactKey();
                contactKey.setDisplayName(name);
                // The contact id is kept in the key's account-name slot, so two rows with the same
                // name and number under different contacts can stay separate keys.
                contactKey.setAccountName(sourceId);
                contactKey.setPhoneNumber(phoneNumber);
                contactKeys.add(contactKey);
                phonesCursor.moveToNext();
            }
            for (ContactKey contactKey : contactKeys) {
                // 过滤手机号码为空或姓名为空的
                String phoneNumber = contactKey.getPhoneNumber();
                String name = contactKey.getDisplayName();
                if (TextUtils.isEmpty(phoneNumber) || TextUtils.isEmpty(name)) {
                    continue;
                }
                ContactSummary summary = ContactManager.newSummary(null);
                ContactListItem contactItem = new ContactListItem(MailContactChooseActivity.this);
                contactItem.setGroupText("");
                summary.setPrimaryPhoneNum(phoneNumber);
                summary.setLinkManName(name);
                contactItem.setContact(summary);

                // The full pinyin spelling of the name is the sort key, and the row is flagged
                // when startsWithLetter accepts that spelling.
                String providedLetter = PinyinUtils.toFullPinyin(name);
                contactItem.setFlagged(startsWithLetter(providedLetter));
                contactItem.setSortName(providedLetter);
                contacts.add(contactItem);
            }
            contactKeys.clear();
        }
        // The cursor is closed here before the list is returned; rows are already copied into list
        // items, so nothing reads it afterwards.
        if (phonesCursor != null) {
            phonesCursor.close();
        }
        return contacts;
    }

    private void bindClickListener(View view, int id) {
        View childView = view.findViewById(id);
        if (childView != null) {
            childView.setOnClickListener(this);
        }
    }

    @Override
    protected boolean canLoadMore() {
        // Mode 1 always reports true; every other mode defers to the superclass.
        boolean navHide = false;
        if (displayMode == 1) {
            navHide = true;
        }
        else {
            navHide = super.canLoadMore();
        }
        return navHide;
    }

    /**
     * 动画效果
     *
     * @param lastTab 上一个标签
     * @param lastLine 上一条线
     * @param fromIndex 起始位置
     * @param currTab 当前标签
     * @param currLine 当前线
     * @param toIndex 目标位置
     */
    final void animateTabIndicator(TextView lastTab, ImageView lastLine, int fromIndex, TextView currTab, ImageView currLine,
        int toIndex) {
        // Moves the old tab's indicator line sideways and lets TabColorAnimationListener handle
        // both tabs and both lines during the move.
        TabColorAnimationListener listener = new TabColorAnimationListener(this, lastTab, lastLine, currTab, currLine);

        // The X offset is relative to the line's own width, so going from index 0 to index 2
        // slides it two widths right, and going from 2 to 0 slides it two widths left, over 500
        // ms.
        Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, toIndex
            - fromIndex, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0);
        animation.setAnimationListener(listener);
        animation.setDuration(500);

        lastLine.startAnimation(animation);
    }

    /**
     * Reads every Data row ordered by RAW_CONTACT_ID, so all rows of one raw contact arrive
     * together. It builds one ContactKey per raw contact and adds each key to contactKeys when the
     * id changes, plus one after the loop for the last group.
     */
    private void collectContactRows(LinkedHashSet<ContactKey> contactKeys) {
        ContactKey contactKey = new ContactKey();
        Cursor cursor = activity.getContentResolver().query(Data.CONTENT_URI, new String[] {
            Data.RAW_CONTACT_ID,
            Data._ID,
            Data.IS_PRIMARY,
            Data.MIMETYPE,
            Data.DISPLAY_NAME,
            Data.DATA1,
            Data.DATA2,
            Data.DATA1
        }, null, null, Data.RAW_CONTACT_ID);

        String rawContactId = null;
        String lastId = null;
        String email = null;
        String phone = null;
        String name = null;
        // Example: rows (7, email a@x), (7, mobile 138…), (9, …) give one key for raw contact 7
        // with email a@x and phone 138…, added when the first row of 9 is read.
        while (cursor.moveToNext()) {
            rawContactId = cursor.getString(cursor.getColumnIndex(Data.RAW_CONTACT_ID));
            // The key is written with values from the previous raw contact: name is overwritten
            // only after this block, so at this point it still holds the last row of that contact.
            if (lastId != null && !lastId.equals(rawContactId)) {
                contactKey.setAccountName(lastId);
                if (name != null) {
                    contactKey.setDisplayName(name);
                }
                else if (email != null) {
                    contactKey.setDisplayName(email);
                }
                else {
                    contactKey.setDisplayName("");
                }
                contactKey.setEmail(email == null ? "" : email);
                contactKey.setPhoneNumber(phone == null ? "" : phone);
                contactKeys.add(contactKey);
                contactKey = new ContactKey();
                // Email and phone are reset for the next contact; name is not reset because every
                // row overwrites it.
                email = null;
                phone = null;
            }
            String mimetype = cursor.getString(cursor.getColumnIndex(Data.MIMETYPE));
            name = cursor.getString(cursor.getColumnIndex(Data.DISPLAY_NAME));
            // These are the standard item types for phone and e-mail rows. A later home or mobile
            // number replaces an earlier one, and the last e-mail row wins.
            if (mimetype.equals("vnd.android.cursor.item/phone_v2")) {
                switch (cursor.getInt(cursor.getColumnIndex(Data.DATA2))) {
                    case Phone.TYPE_HOME:
                        phone = cursor.getString(cursor.getColumnIndex(Data.DATA1));
                        break;
                    case Phone.TYPE_MOBILE:
                        phone = cursor.getString(cursor.getColumnIndex(Data.DATA1));
                        break;
                    case Phone.TYPE_WORK:
                        cursor.getString(cursor.getColumnIndex(Data.DATA1));
                        break;
                    default:
                        break;
                }
            }
            else if (mimetype.equals("vnd.android.cursor.item/email_v2")) {
                email = cursor.getString(cursor.getColumnIndex(Data.DATA1));
            }
            lastId = rawContactId;
        }
        cursor.close();

        // rawContactId stays null only when the cursor had no rows, so the final contact is added
        // only when at least one row was read.
        if (rawContactId != null) {
            contactKey.setAccountName(lastId);
            if (name != null) {
                contactKey.setDisplayName(name);
            }
            else if (email != null) {
                contactKey.setDisplayName(email);
            }
            else {
                contactKey.setDisplayName("");
            }
            contactKey.setEmail(email == null ? "" : email);
            contactKey.setPhoneNumber(phone == null ? "" : phone);
            contactKeys.add(contactKey);
        }
    }

    private void initViews(View view) {
        // initCharPopup must come before initListView, which hands currentCharView to the side
        // bar; reversing them would give the side bar a null view.
        initCharPopup(view);

        initBaseViews(view);
        initSearchBar(view);
        initTabs(view);

        initListView(view);
        initBottomBar(view);
        
        // The empty-list hint starts hidden; isContactVisible shows it with a message for each
        // mode once the adapter turns out to be empty.
        emptyTipsView = (TextView) view.findViewById(ResourceIds.tips_for_null);
        emptyTipsView.setVisibility(View.GONE);
    }

    final void showSoftInput(View view) {
        // Any failure while asking the input method manager to show the keyboard is swallowed, so
        // the call never throws.
        try {
            InputMethodManager imm = (InputMethodManager)activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(view, 0);
        }
        catch (Exception e) {
        }
    }

    final void hideSoftInput() {
        try {
            InputMethodManager imm = (InputMethodManager)activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            // getCurrentFocus returns null when nothing has focus; the resulting exception is
            // caught, so the keyboard is simply left as it is.
            imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
        catch (Exception e) {
        }
    }

    /**
     * Builds e-mail rows from the raw-contact keys and keeps the list sorted as it grows by
     * inserting each item at its binary-search position. Contacts without a usable name and e-mail
     * are skipped, and an empty list is returned when no keys were collected.
     */
    private List<ContactListItem> getMailContacts() {
        final LinkedHashSet<ContactKey> contactKeys = new LinkedHashSet<ContactKey>();
        final List<ContactListItem> contacts = new ArrayList<ContactListItem>();

        collectContactRows(contactKeys);
        if (contactKeys == null || contactKeys.isEmpty()) {
            return contacts;
        }
        ContactListItem contactItem;
        for (ContactKey contactKey : contactKeys) {
            String name = contactKey.getDisplayName();
            String email = contactKey.getEmail();
            // Keeps only digits, so "+86 138-0000-0000" becomes "8613800000000" before the mobile
            // pattern test.
            String phone = contactKey.getPhoneNumber().replaceAll("\\D", "");
            // A contact with no email but a number that passes MailUtils.matchesMobilePattern gets a mail
            // address derived from that number.
            if (TextUtils.isEmpty(email) && !TextUtils.isEmpty(phone)) {
                if (MailUtils.matchesMobilePattern(phone)) {
                    email = MailUtils.appendEmailDomain(MailUtils.normalizePhoneNumber(phone));
                }
            }

            // 如果联系人名称为空，使用邮箱地址连接联系人；如果邮箱地址为空忽略
            if (TextUtils.isEmpty(name)) {
                name = email;
            }
            if (TextUtils.isEmpty(name) || TextUtils.isEmpty(email)) {
                continue;
            }

            ContactSummary summary = ContactManager.newSummary(null);
            contactItem = new ContactListItem(MailContactChooseActivity.this);
            contactItem.setGroupText("");
            summary.setPrimaryEmail(email);
            summary.setLinkManName(name);
            contactItem.setContact(summary);

            String providedLetter = PinyinUtils.toFullPinyin(name);
            contactItem.setFlagged(startsWithLetter(providedLetter));
            contactItem.setSortName(providedLetter);

            // binarySearch needs the list to be sorted by the same comparator; that holds because
            // every item so far was inserted at its search position.
            int index = Collections.binarySearch(contacts, contactItem, new ContactItemComparator(this));

            if (index < 0) {
                // A miss returns -(insertion point) - 1, so -3 becomes index 2. A hit keeps the
                // found index, which places the new item just before its equal.
                index = index * -1 - 1;
            }

            contacts.add(index, contactItem);
        }
        contactKeys.clear();

        return contacts;
    }

    private void updateBottomButton() {
        // With three rows ticked, the button reads "确定(3)" and is enabled in the enabled colour;
        // with none, it shows plain "确定" and is disabled.
        if (checkedCount > 0) {
            bottomActionBar.getFirstBtn().setText("确定" + "(" + checkedCount + ")");
            bottomActionBar.getFirstBtn().setEnabled(true);
            bottomActionBar.getFirstBtn().setTextColor(
                MailContactChooseActivity.this.getResources().getColor(ColorResourceIds.contact_select_enable));
        }
        else {
            bottomActionBar.getFirstBtn().setText("确定");
            bottomActionBar.getFirstBtn().setEnabled(false);
            bottomActionBar.getFirstBtn().setTextColor(
                MailContactChooseActivity.this.getResources().getColor(ColorResourceIds.contact_select_not_enable));
        }
    }

    /**
     * Rebuilds the result lists from the ticked rows of contactItems. Mode 0 gathers contact ids;
     * the other modes gather phone addresses only when supportsGroups is false, or both e-mail
     * items and phone addresses when it is true.
     */
    private void collectSelection() {
        if (this.selectedContactIds == null) {
            this.selectedContactIds = new ArrayList<Long>();
        }
        if (this.selectedEmailItems == null) {
            this.selectedEmailItems = new ArrayList<ContactItem>();
        }
        if (this.selectedPhoneAddresses == null) {
            this.selectedPhoneAddresses = new ArrayList<PhoneAddress>();
        }

        // Clearing on every call keeps repeated confirms from adding the same rows twice.
        this.selectedContactIds.clear();
        this.selectedEmailItems.clear();
        this.selectedPhoneAddresses.clear();

        if (this.checkedCount == 0) {
            return;
        }

        for (int i = 0; i < contactItems.size(); i++) {
            ContactListItem contactItem = contactItems.get(i);

            // 非普通模式最多添加50个联系人
            if (displayMode != 0 && (selectedEmailItems.size() > 50 || selectedPhoneAddresses.size() > 50)) {
                MailUtils.showShortToast(activity, "不能添加多于" + 50 + "个联系人");
                return;
            }
            if (contactItem.isSelected()) {
                if (displayMode == 0) {
                    long contactId = contactItem.getContact().getLinkManID();
                    this.selectedContactIds.add(contactId);
                }
                else {
                    if (!this.supportsGroups) {
                        String phoneNumber = MailUtils.normalizePhoneNumber(contactItem.getContact().getPrimaryPhoneNum());
                        if (!TextUtils.isEmpty(phoneNumber)) {
                            String name = contactItem.getContact().getLinkManName();
                            // A phone entry with no name is labelled with its normalized number.
                            if (TextUtils.isEmpty(name))
                                name = phoneNumber;
                            PhoneAddress address = new PhoneAddress(phoneNumber, name);
                            this.selectedPhoneAddresses.add(address);
                        }
                    }
                    else {
                        String email = contactItem.getContact().getPrimaryEmail();
                        String phoneNumber = MailUtils.normalizePhoneNumber(contactItem.getContact().getPrimaryPhoneNum());

                        if (!TextUtils.isEmpty(email)) {
                            List<String> tos = new ArrayList<String>(1);
                            tos.add(email);
                            String name = contactItem.getContact().getLinkManName();
                            ContactItem emailItem = new ContactItem(name, tos);
                            this.selectedEmailItems.add(emailItem);
                        }
                        if (!TextUtils.isEmpty(phoneNumber)) {
                            String name = contactItem.getContact().getLinkManName();
                            if (TextUtils.isEmpty(name))
                                name = phoneNumber;
                            PhoneAddress address = new PhoneAddress(phoneNumber, name);
                            this.selectedPhoneAddresses.add(address);
                        }
                    }
                }
            }
        }
        // Catches the case where the last row in the loop pushed a list to 51, so the loop ended
        // without the in-loop check firing; onClick's matching check then stops the send.
        if (displayMode != 0 && (selectedEmailItems.size() > 50 || selectedPhoneAddresses.size() > 50)) {
            MailUtils.showShortToast(activity, "不能添加多于" + 50 + "个联系人");
        }
    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // activity and inflater are set first because initViews and the task constructors read
        // them.
        activity = getActivity();
        this.inflater = activity.getLayoutInflater();
        View view = inflater.inflate(R.layout.mailcontact_choose_list, container, false);

        // Set before initViews so the adapter built in initListView sees section headers turned
        // on.
        this.showSectionHeaders = true;

        initViews(view);
        // Mode 0 loads groups with AddGroupTask; all other modes load contacts with
        // LoadContactsTask for accountId. Both run on the application's single executor, so they
        // run one after another with the app's other single-executor work.
        if (displayMode == 0) {
            AddGroupTask addGroupTask = new AddGroupTask(MailContactChooseActivity.this, getTaskRegistry());
            addGroupTask.executeOnExecutor(((Mail189App) Mail189App.app).getSingleExecutor(), new Void[0]);
        }
        else {
            LoadContactsTask loadContactsTask = new LoadContactsTask(MailContactChooseActivity.this, getTaskRegistry(), accountId);
            loadContactsTask.executeOnExecutor(((Mail189App) K9.app).getSingleExecutor(), new Void[0]);
        }
        return view;
    }

    /**
     * Must be called before the view is created. enterType must be empty or exactly the name of an
     * EnterChooseActivityType constant, since valueOf throws IllegalArgumentException for any
     * other text.
     */
    public void configure(Context context, String searchString, long accountId, int mode, String enterType, boolean supportsGroups,
        String groupName) {
        this.searchText = searchString;
        this.accountId = accountId;
        this.displayMode = mode;

        if (TextUtils.isEmpty(enterType)) {
            // With no enter type given, MAIL_CONTACT is used; getAllContacts loads rows only for
            // MAIL_COMPOSE and SMS_COMPOSE and returns null for any other type.
            this.enterType = EnterChooseActivityType.MAIL_CONTACT;
        }
        else {
            this.enterType = EnterChooseActivityType.valueOf(enterType);
        }

        this.supportsGroups = supportsGroups;
        // A non-empty searchString is used as the key to look up an account in Preferences;
        // otherwise the 189 account is used, or the default account when none is found.
        if (!TextUtils.isEmpty(this.searchText)) {
            this.account = com.melletix.k9.Preferences.getPreferences(context.getApplicationContext()).getAccount(this.searchText);
        }
        else {
            this.account = AccountHelper.find189Account();
            if (this.account == null) {
                this.account = com.melletix.k9.Preferences.getPreferences(context.getApplicationContext()).getDefaultAccount();
            }
        }
        this.targetName = groupName;
    }

    /**
     * Needs navigationBar from the superclass and displayMode from configure, since updateNavTitle
     * at the end reads both.
     */
    public void initSearchBar(View view) {
        navigationBar.addRightButton(new ContactRefreshDialog(this, activity, R.drawable.navigation_bar_search_btn));
        navigationBar.getBackBtn().setOnClickListener(new BackButtonClickListener(MailContactChooseActivity.this));

        searchView = view.findViewById(ResourceIds.search_view);
        searchViewTips = view.findViewById(ResourceIds.search_view_tips);
        searchViewTipsText = (TextView) view.findViewById(ResourceIds.search_view_tips_txt);
        searchViewTipsText.setText("搜索联系人");
        searchEditText = (EditText) view.findViewById(ResourceIds.search_edittext);
        searchEditText.addTextChangedListener(new ContactSearchWatcher(MailContactChooseActivity.this));
        searchCancelButton = (ImageButton) view.findViewById(ResourceIds.search_cancel_btn);
        searchCancelButton.setOnClickListener(new SelectAllClickListener(MailContactChooseActivity.this));
        updateNavTitle();
    }

    /**
     * Flips the tapped row's selection and moves checkedCount up or down to match toggleSelected's
     * result. The select-all icon then switches to its "unselect" image once every adapter row is
     * ticked.
     */
    @Override
    protected void onContactItemBound(View contactItemView, ContactListItem contact) {
        if (contact.toggleSelected()) {
            checkedCount++;
        }
        else {
            checkedCount--;
        }
        ((ViewHolder)contactItemView.getTag()).chooseCheckBox.setChecked(contact.selected);
        updateBottomButton();
        if (checkedCount == contactAdapter.getCount()) {
            selectAllButton.setImageResource(R.drawable.mail_bottom_unselectall_btn);
        }
        else {
            selectAllButton.setImageResource(R.drawable.mail_bottom_selectall_btn);
        }
        contactAdapter.notifyDataSetChanged();
    }

    /**
     * Recounts from zero over the adapter's own items, so after selecting all, checkedCount equals
     * the number of items even if it had drifted.
     */
    protected void selectAll(boolean isSelect) {
        checkedCount = 0;
        for (ContactListItem item : ((ContactListAdapter)contactAdapter).items) {
            item.setSelected(isSelect);
            if (isSelect) {
                checkedCount++;
            }
        }
        updateBottomButton();
        contactAdapter.notifyDataSetChanged();
    }

    @Override
    protected boolean isSelectionMode() {
        // The recent-contacts mode is always in selection mode; other modes defer to the
        // superclass.
        if (displayMode == 3) {
            return true;
        }
        else {
            return super.isSelectionMode();
        }
    }

    /**
     * Each call snapshots the adapter items, resets checkedCount to zero, restores the select-all
     * icon and confirm button, and sets the title and empty hint for the current mode. The items'
     * own selected flags are left as they are.
     */
    @Override
    protected boolean isContactVisible(ContactGroup group) {
        contactItems = ((ContactListAdapter)contactAdapter).items;
        checkedCount = 0;
        selectAllButton.setImageResource(R.drawable.mail_bottom_selectall_btn);
        updateBottomButton();
        if (displayMode == 1) {
            navigationBar.setNavText("手机联系人");
            if (contactAdapter.getCount() <= 0) {
                emptyTipsView.setVisibility(View.VISIBLE);
                emptyTipsView.setText("您还没添加联系人喔，赶紧到通讯录添加吧！");
            }
            else {
                emptyTipsView.setVisibility(View.GONE);
            }
        }
        else if (displayMode == 2) {
            navigationBar.setNavText("邮箱联系人");
            if (contactAdapter.getCount() <= 0) {
                emptyTipsView.setVisibility(View.VISIBLE);
                emptyTipsView.setText("您手机没合适的联系人喔，赶紧添加吧！");
            }
            else {
                emptyTipsView.setVisibility(View.GONE);
            }
        }
        else if (displayMode == 3) {
            navigationBar.setNavText("最近联系人");
            if (contactAdapter.getCount() <= 0) {
                emptyTipsView.setVisibility(View.VISIBLE);
                emptyTipsView.setText("您最近没联系过任何人喔，赶紧给朋友发封邮件吧！");
            }
            else {
                emptyTipsView.setVisibility(View.GONE);
            }
        }
        else if (displayMode == 0) {
            // In mode 0 an empty list also makes the cancel button unclickable, and a non-empty
            // list makes it clickable again.
            if (contactAdapter.getCount() <= 0) {
                emptyTipsView.setVisibility(View.VISIBLE);
                emptyTipsView.setText("您还没添加联系人喔，赶紧添加吧！");
                bottomActionBar.getSecondBtn().setClickable(false);
            }
            else {
                emptyTipsView.setVisibility(View.GONE);
                bottomActionBar.getSecondBtn().setClickable(true);
            }
        }

        return super.isContactVisible(group);
    }

    @Override
    protected List<ContactListItem> getContactsInGroup(long groupId) {
        // Creates and attaches an adapter if none exists yet, since the rows built here are shown
        // through contactAdapter.
        if (this.contactAdapter == null) {
            this.contactAdapter = new ContactListAdapter(this, this.accountId, this.activity);
            this.listView.setAdapter(contactAdapter);
        }
        String addressStr = null;
        List<ContactListItem> contacts = new ArrayList<ContactListItem>();
        // With supportsGroups set, recent mail contacts are read for the current account's
        // address, and each stored number is used as the row's primary e-mail.
        if (this.supportsGroups) {// 最近联系人
            MailContactDao dao = new MailContactDao(activity, this.account.getEmail());
            List<RecentContactInfo> recentContactItems = dao.loadRecentContacts("Mail_RecentContacts_Table");
            if (recentContactItems != null && !recentContactItems.isEmpty()) {
                ContactListItem contactItem;
                for (RecentContactInfo info : recentContactItems) {
                    String name = info.getName();
                    contactItem = new ContactListItem(MailContactChooseActivity.this);
                    contactItem.setGroupText("");
                    ContactSummary summary = ContactManager.newSummary(null);
                    summary.setLinkManName(name);
                    summary.setPrimaryEmail(info.getNumber());
                    contactItem.setContact(summary);
                    // The row's e-mail slot carries the formatted contact date, not an address.
                    String date = formatDate(info.getDate());
                    contactItem.setEmail(date);
                    contacts.add(contactItem);
                }
            }
        }
        else {// 最近联系人
            // Without group support, recent SMS contacts are read from a table keyed by the 189 or
            // default account's address after NetworkReporter.getReportInfo transforms it.
            Account account = AccountHelper.find189Account();
            if (account == null) {
                account = com.melletix.k9.Preferences.getPreferences(activity).getDefaultAccount();
            }
            addressStr = account.getEmail();

            addressStr = NetworkReporter.getReportInfo(activity, addressStr);

            MailContactDao dao = new MailContactDao(activity, addressStr);
            List<RecentContactInfo> recentContactItems = dao.loadRecentContacts("Sms_RecentContacts_Table");
            
            if (recentContactItems != null && !recentContactItems.isEmpty()) {
                ContactListItem contactItem;
                for (RecentContactInfo info : recentContactItems) {
                    String name = info.getName();
                    contactItem = new ContactListItem(MailContactChooseActivity.this);
                    contactItem.setGroupText("");
                    ContactSummary summary = ContactManager.newSummary(null);

                    // A contact with no name shows its number as the name and gets no primary
                    // phone number; a named contact gets both.
                    if (com.melletix.k9.helper.StringUtils.isNullOrEmpty(name))
                        summary.setLinkManName(info.getNumber());
                    else {
                        summary.setLinkManName(name);
                        summary.setPrimaryPhoneNum(info.getNumber());
                    }
                    contactItem.setContact(summary);
                    String date = formatDate(info.getDate());
                    contactItem.setEmail(date);
                    contacts.add(contactItem);
                }
            }
        }
        return contacts;
    }

    protected void initTabs(View view) {
        localTab = (TextView) view.findViewById(ResourceIds.contact_choose_local);
        localTab.setOnClickListener(new TabClickListener(MailContactChooseActivity.this));
        leftLine = (ImageView) view.findViewById(ResourceIds.left_line);
        cloudTab = (TextView) view.findViewById(ResourceIds.contact_choose_cloud);
        cloudTab.setOnClickListener(new TabClickListener(MailContactChooseActivity.this));
        middleLine = (ImageView) view.findViewById(ResourceIds.middle_line);
        recentTab = (TextView) view.findViewById(ResourceIds.contact_choose_recent);
        recentTab.setOnClickListener(new TabClickListener(MailContactChooseActivity.this));
        rightLine = (ImageView) view.findViewById(ResourceIds.right_line);
    }

    /**
     * Formats a millisecond timestamp as month-day in the default time zone and shows "今天" when it
     * matches today's month-day. Only month and day are compared, so 03-05 of any year reads as
     * "今天" on 03-05.
     */
    protected String formatDate(long date) {
        Date dateTemp = new Date(date);
        Date currentDate = new Date(System.currentTimeMillis());

        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd");
        String str = sdf.format(dateTemp);

        String current = sdf.format(currentDate);
        if (str.equals(current))
            str = "今天";
        return str;
    }

    @Override
    protected List<ContactListItem> getAllContacts() {
        // Creates and attaches an adapter if none exists yet, just as getContactsInGroup does.
        if (this.contactAdapter == null) {
            this.contactAdapter = new ContactListAdapter(this, this.accountId, this.activity);
            this.listView.setAdapter(contactAdapter);
        }
        List<ContactListItem> contacts = null;
        // MAIL_COMPOSE reads e-mail contacts from raw contact data and SMS_COMPOSE reads phone
        // contacts; other enter types leave the result null.
        if (this.enterType == EnterChooseActivityType.MAIL_COMPOSE) {
            contacts = getMailContacts();
        }
        else if (enterType == EnterChooseActivityType.SMS_COMPOSE) {
            contacts = getSmsContacts();
        }
        return contacts;
    }

    /**
     * Adds a floating, non-focusable, non-touchable letter view straight to the window manager; it
     * starts invisible and is handed to the side bar by initListView. Mode 3 hides the side bar,
     * so no overlay is created there.
     */
    protected void initCharPopup(View view) {
        if (displayMode != 3) {
            handler = new Handler();
            hideCharRunnable = new HideProgressRunnable(MailContactChooseActivity.this);

            currentCharView = (TextView) LayoutInflater.from(activity).inflate(R.layout.mailcontact_current_char, null);
            currentCharView.setVisibility(View.INVISIBLE);
            LayoutParams lp = new WindowManager.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.TYPE_APPLICATION,
                LayoutParams.FLAG_NOT_FOCUSABLE | LayoutParams.FLAG_NOT_TOUCHABLE,
                PixelFormat.TRANSLUCENT);
            windowManager = (WindowManager)activity.getSystemService(Context.WINDOW_SERVICE);

            windowManager.addView(currentCharView, lp);
        }
    }

    @Override
    public void onDestroyView() {
        // The overlay was added to the window manager outside the view tree, so it must be removed
        // here or it would outlive the view.
        if (windowManager != null && currentCharView != null) {
            windowManager.removeView(currentCharView);
            windowManager = null;
        }
        super.onDestroyView();
    }

    protected void initListView(View view) {
        // Checkbox visibility and item layout are set before the adapter is created, so the
        // adapter sees them from the start.
        leftCheckBoxVisible = true;
        itemLayoutId = R.layout.mailcontact_list_item;
        this.listView = (ListView) view.findViewById(ResourceIds.mailcontact_choose_list);
        contactAdapter = new ContactListAdapter(this, this.accountId, this.activity);
        this.listView.setAdapter(contactAdapter);
        listView.setOnItemClickListener(new ContactItemClickListener(MailContactChooseActivity.this));
        sideBar = (ContactSideBar) view.findViewById(ResourceIds.contact_sideBar);
        sideBar.setListView(listView);
        sideBar.setTextView(currentCharView);
        // The alphabet side bar is hidden in mode 3, where initCharPopup made no letter overlay.
        if (displayMode == 3) {
            sideBar.setVisibility(View.GONE);
        }
        else {
            sideBar.setVisibility(View.VISIBLE);
        }
    }

    /**
     * All three bar buttons route to onClick; bindClickListener skips any id the layout lacks.
     */
    protected void initBottomBar(View view) {
        selectAllButton = (ImageButton) view.findViewById(ResourceIds.bottom_selct_all);
        bindClickListener(view, ResourceIds.bottom_selct_all);

        bottomActionBar = (ContactBottomActionBar)view.findViewById(ResourceIds.contact_bottom_bar);
        bottomActionBar.setFirstText("确定", true);
        bindClickListener(view, ResourceIds.contact_bottom_btn_first);

        bottomActionBar.setSecondText("取消", true);
        bindClickListener(view, ResourceIds.contact_bottom_btn_second);
    }

    protected void updateNavTitle() {
        if (displayMode == 1) {
            navigationBar.setNavText("手机联系人");
        }
        else if (displayMode == 2) {
            navigationBar.setNavText("邮箱联系人");
        }
        else if (displayMode == 3) {
            navigationBar.setNavText("最近联系人");
        }
        else {
            // Mode 0 and any unknown mode show the quoted group name; a null targetName appears as
            // the text "null".
            navigationBar.setNavText("向\"" + this.targetName + "\"添加成员");
        }
    }

    /**
     * Shows the search view and hides the navigation bar, each with its own animation;
     * FocusAfterAnimationListener is attached to the navigation bar's hide animation.
     */
    public void showSearchBar() {
        searchView.setVisibility(View.VISIBLE);
        Animation animation = AnimationUtils.loadAnimation(activity, R.anim.searchview_appear);
        searchView.startAnimation(animation);
        navigationBar.setVisibility(View.GONE);
        Animation navAnimation = AnimationUtils.loadAnimation(activity, R.anim.navigationview_disappear);

        navAnimation.setAnimationListener(new FocusAfterAnimationListener(MailContactChooseActivity.this));
        navigationBar.startAnimation(navAnimation);
    }

    /**
     * Reverses showSearchBar; ClearSearchAnimationListener is attached to the navigation bar's
     * reappear animation.
     */
    public void hideSearchBar() {
        searchView.setVisibility(View.GONE);
        Animation animation = AnimationUtils.loadAnimation(activity, R.anim.searchview_disappear);
        searchView.startAnimation(animation);
        navigationBar.setVisibility(View.VISIBLE);
        Animation navAnimation = AnimationUtils.loadAnimation(activity, R.anim.navigationview_appear);

        navAnimation.setAnimationListener(new ClearSearchAnimationListener(MailContactChooseActivity.this));
        navigationBar.startAnimation(navAnimation);
    }


    @Override
    public void onClick(View v) {
        int vId = v.getId();
        // Confirm builds the selection first; outside mode 0, a list over 50 entries stops here
        // with nothing sent, after collectSelection has already shown its toast.
        if (vId == ResourceIds.contact_bottom_btn_first) {
            collectSelection();
            if (displayMode != 0 && (selectedEmailItems.size() > 50 || selectedPhoneAddresses.size() > 50)) {
                return;
            }
            if (displayMode == 0) {
                // Mode 0 passes the selection to AddToGroupTask on the app's dual executor instead
                // of returning a result.
                new AddToGroupTask(MailContactChooseActivity.this, getTaskRegistry())
                    .executeOnExecutor(((Mail189App) K9.app).getDualExecutor(), new Void[0]);
            }
            else {
                Intent intent = new Intent();
                // The casts hold because collectSelection always assigns ArrayList instances. The
                // caller receives e-mails under "contact_choose_emails" and phones under
                // "contact_choose_phones".
                intent.putExtra("contact_choose_emails", (ArrayList<ContactItem>)selectedEmailItems);
                intent.putParcelableArrayListExtra("contact_choose_phones", (ArrayList<? extends Parcelable>)selectedPhoneAddresses);
                activity.setResult(Activity.RESULT_OK, intent);
                activity.finish();
            }
        }
        else if (vId == ResourceIds.bottom_selct_all) {
            // When every row is ticked, this clears them all; otherwise it ticks them all and
            // switches the icon to its "unselect" image.
            if (checkedCount == contactAdapter.getCount()) {
                selectAllButton.setImageResource(R.drawable.mail_bottom_selectall_btn);
                selectAll(false);
            }
            else {
                selectAllButton.setImageResource(R.drawable.mail_bottom_unselectall_btn);
                selectAll(true);
            }
        }
        else if (vId == ResourceIds.contact_bottom_btn_second) {
            activity.onBackPressed();
        }

    }
}

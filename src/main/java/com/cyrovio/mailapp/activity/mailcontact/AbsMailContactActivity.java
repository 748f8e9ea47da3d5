/*
 * Base fragment for the contact list screens. Subclasses build the view, and this class binds each
 * contact row: name, group, email or phone, two selection checkboxes, a letter section header and
 * an avatar. Avatars for 189.cn addresses come from imageLoader's cache or an async load; every
 * other row gets a default or name-based avatar. Switching groups dismisses the group popup and
 * reloads contacts with LoadContactsTask. Once onDestroyView has run, imageLoader is terminated
 * and nulled and showLoadingDialog does nothing. The class also keeps a first-use flag in shared
 * preferences and saves currentGroupId to the instance state.
 */
package com.cyrovio.mailapp.activity.mailcontact;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.SimpleAdapter;

import com.cn21.android.utils.AvatarLoader;
import com.cn21.android.utils.MailUtils;
import com.cn21.android.utils.PinyinUtils;
import com.cyrovio.mailapp.LayoutRes;
import com.cyrovio.mailapp.Mail189App;
import com.cyrovio.mailapp.ResourceIds;
import com.cyrovio.mailapp.activity.BaseActivity;
import com.cyrovio.mailapp.activity.CloudDialogs;
import com.cyrovio.mailapp.activity.LoadingDialog;
import com.cyrovio.mailapp.fragment.NavigationFunctionBaseFragment;
import com.cyrovio.mailapp.mailcontact.ContactGroup;
import com.cyrovio.mailapp.mailcontact.ContactManager;
import com.cyrovio.mailapp.mailcontact.ContactSummary;
import com.cyrovio.mailapp.mailcontact.exception.ContactResponseException;
import com.melletix.k9.Account;
import com.melletix.k9.K9;
import com.melletix.k9.Preferences;
import com.melletix.k9.mail.Address;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public abstract class AbsMailContactActivity extends NavigationFunctionBaseFragment
{
    /**
     * Shared zero-length array, so code can hand out an empty result without allocating one.
     */
    protected static final ContactSummary[] EMPTY_ITEMS = new ContactSummary[0];

    /**
     * Set in onDestroyView; showLoadingDialog checks it so no dialog is created for a torn-down
     * view.
     */
    protected boolean destroyed;

    protected Activity activity;

    protected LayoutInflater inflater;

    /**
     * Index 0, "#", is the section used for contacts whose item is not flagged, both for the
     * current row and for the previous one.
     */
    protected String[] indexLetters = {"#", "A", "B", "C", "D", "E", "F", "G", "H", "I",
            "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};

    /**
     * -1 until a group is chosen. switchGroup reloads only when the id changes, and
     * onSaveInstanceState stores this value.
     */
    public long currentGroupId = -1;

    protected String searchText = null;

    protected Account account = null;

    /** 是否显示首字母 */
    protected boolean showInitials = true;

    /** 是否显示头像 */
    protected boolean showPhotos = true;

    /** 是否显示分割条项 */
    public boolean showSectionHeaders = false;

    /** 是否开启多选 */
    public boolean multiSelect = false;

    /**
     * Control the left selectCheckBox and the right chooseCheckBox on each row independently; both
     * show the same selected state.
     */
    public boolean leftCheckBoxVisible = false;
    public boolean rightCheckBoxVisible = false;

    protected ContactManager contactSelector = null;

    /** 联系人列表项适配器 */
    protected BaseAdapter contactAdapter = null;

    /** 群组窗口项适配器 */
    protected BaseAdapter groupAdapter = null;

    protected PopupWindow popupWindow;

    protected int itemLayoutId = 0;

    /** 显示模式 */
    protected int displayMode = 0;

    /** 是否支持组 */
    public boolean supportsGroups = true;

    /** 组信息 */
    protected ArrayList<ContactGroup> groups = new ArrayList<ContactGroup>();

    /** 组索引 */
    protected HashMap<Long, String> groupNames;

    protected LoadingDialog loadingDialog = null;

    /**
     * Set by markAlreadyUsed. hasAlreadyUsed reads the stored preference, not this field.
     */
    protected boolean alreadyUsed = false;

    public enum EnterChooseActivityType {
        MAIL_CONTACT,
        SMS_COMPOSE,
        MAIL_COMPOSE
    }

    /**
     * SMS_COMPOSE rows show the phone number instead of the email. The email then stays empty, so
     * the avatar comes from the name.
     */
    protected EnterChooseActivityType enterType = EnterChooseActivityType.MAIL_CONTACT;

    /**
     * The app's own loader, used only for 189.cn addresses. It is separate from the cn21
     * AvatarLoader used for default avatars, and onDestroyView nulls it.
     */
    protected com.cyrovio.mailapp.avatar.AvatarLoader imageLoader = null;

    /** 当前帐户的 uuid；为空时使用 189 帐户或默认帐户 */
    protected String accountUuid = null;

    /**
     * 片段的界面由子类建立。
     */
    protected abstract View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        return createContentView(inflater, container, savedInstanceState);
    }

    /**
     * 找出界面公共部分：导航栏（navigationBar，左上角按钮交给导航动作）。
     */
    protected void initBaseViews(View view)
    {
        super.initNavigationBar(view);
    }

    /**
     * Fills a recycled ViewHolder for the item at pos. The section header is decided by comparing
     * this row with the item at pos - 1 from contactAdapter, so contactAdapter must be the adapter
     * that supplies these items. checked and contactItem go to the checkbox listeners; parent goes
     * to the image callback.
     */
    protected void bindContactItem(final int pos, ViewHolder viewHolder, final ContactListItem contactItem, View checked, ViewGroup parent)
    {
        String sortName;

        final ContactSummary contact = contactItem.getContact();
        final String name = contact.getLinkManName();

        // Unflagged items fall under "#", whatever their name.
        if (contactItem.isFlagged())
        {
            sortName = contactItem.getSortName();
        }
        else
        {
            sortName = indexLetters[0];
        }

        viewHolder.position = pos;
        viewHolder.contactName.setText(name);

        String groupName = contactItem.getGroupText();
        viewHolder.groupName.setText(groupName);
        viewHolder.groupName.setVisibility(displayMode != 0 ? View.GONE : View.VISIBLE);

        // Stays "" in SMS mode. Both avatar paths below rely on it.
        String email = "";
        if (enterType == EnterChooseActivityType.SMS_COMPOSE)
        {
            viewHolder.email.setText(contact.getPrimaryPhoneNum());
        }
        else
        {
            email = contact.getPrimaryEmail();
            viewHolder.email.setText(email);
        }

        viewHolder.selectCheckBox.setChecked(contactItem.isSelected());
        viewHolder.selectCheckBox.setVisibility(leftCheckBoxVisible ? View.VISIBLE : View.GONE);
        // Each checkbox gets its own listener class. Both hold the same checked view and item.
        viewHolder.selectCheckBox.setOnClickListener(new ItemActionClickListener(this, checked, contactItem));

        viewHolder.chooseCheckBox.setChecked(contactItem.isSelected());
        viewHolder.chooseCheckBox.setVisibility(rightCheckBoxVisible ? View.VISIBLE : View.GONE);
        viewHolder.chooseCheckBox.setOnClickListener(new ContactItemActionListener(this, checked,contactItem));

        // 获得分组的拼音(每组的第一个字母)
        if(showSectionHeaders && displayMode == 3)
        {
            // 搜索模式
            String currentSection = contactItem.getEmail();
            // In search mode the section text is the item's getEmail value. A header shows when it
            // differs from the previous row's, and row 0 compares against null.
            String previousSection = pos - 1 >= 0 ? ((ContactListItem) contactAdapter.getItem(pos - 1)).getEmail() : null;
            if (!TextUtils.equals(currentSection, previousSection))
            {
                viewHolder.nameInitial.setVisibility(View.VISIBLE);
                viewHolder.nameInitial.setText(String.valueOf(currentSection));
            }
            else
            {
                viewHolder.nameInitial.setVisibility(View.GONE);
            }

            // The search-mode avatar always comes from the default AvatarLoader, never from
            // imageLoader.
            Address sender = new Address(email, name);
            AvatarLoader.setAvatar(activity, viewHolder.headImage, sender);
        }
        else
        {
            //是否显示拼音头
            String previousSection = null;
            // Recomputes the previous row's section from its name's pinyin initials, or "#" if
            // unflagged. The current row uses its stored sort name instead.
            if (pos - 1 >= 0)
            {
                ContactListItem previousItem = (ContactListItem) contactAdapter.getItem(pos - 1);
                String previousName = previousItem.getContact().getLinkManName();
                previousSection = previousItem.isFlagged()
                        ? PinyinUtils.toPinyinInitials(previousName)
                        : indexLetters[0];
            }

            // Row 0 has no previous row, so a space stands in. It never equals a letter or "#", so
            // the first row always shows a header.
            char strA = previousSection != null ? previousSection.charAt(0) : 32/*' '*/;
            char strB = sortName.charAt(0);

            // Compares first characters ignoring case. For example, a previous initial of 'z' and
            // a sort name starting with 'Z' match, so the header is hidden.
            if (Character.toUpperCase(strB) != Character.toUpperCase(strA))
            {
                viewHolder.nameInitial.setVisibility(View.VISIBLE);
                viewHolder.nameInitial.setText(String.valueOf(Character.toUpperCase(strB)));
            }
            else
            {
                viewHolder.nameInitial.setVisibility(View.GONE);
            }

            // Taken for SMS rows and for contacts with no email. The tag is set to the name, not
            // an email.
            if (TextUtils.isEmpty(email))
            {
                // 邮箱空
                viewHolder.headImage.setTag(name);
                Bitmap photo = AvatarLoader.loadNameAvatar(activity, name);
                viewHolder.headImage.setImageBitmap(photo);
            }
            else if(email.contains("@189.cn")) //189邮箱联系人
            {
                // A tag already equal to this email means the row is bound to this address, so the
                // image is left alone and no new load starts on rebind.
                String flag = (String) viewHolder.headImage.getTag();
                if (flag == null || !flag.equals(email))
                {
                    viewHolder.headImage.setTag(email);

                    // 获取联系人头像
                    if (imageLoader != null)
                    {
                        // The listener is replaced with a new one built with parent on every bind,
                        // before the cache is checked.
                        imageLoader.setLoadListener(new ContactImageCallback(this, parent));
                        com.cyrovio.mailapp.avatar.AvatarLoader.LoadedResultCache cacheResult = imageLoader.getLoadedCache(email);
                        if (cacheResult != null)
                        {
                            Bitmap cacheImg =  cacheResult.avatar;
                            // A cached entry with a null avatar gets a default avatar and is not
                            // loaded again.
                            if (cacheImg != null)
                            {
                                viewHolder.headImage.setImageBitmap(cacheImg);
                            }
                            else
                            {
                                Address sender = new Address(email, name);
                                AvatarLoader.setAvatar(activity, viewHolder.headImage, sender);
                            }
                        }
                        else
                        {
                            // Cache miss: a default avatar shows now and load(email) fetches the
                            // real one. Later rebinds see the matching tag and skip this branch.
                            Address sender = new Address(email, name);
                            AvatarLoader.setAvatar(activity, viewHolder.headImage, sender);
                            imageLoader.load(email);
                        }
                    }
                    else
                    {
                        Address sender = new Address(email, name);
                        AvatarLoader.setAvatar(activity, viewHolder.headImage, sender);
                    }
                }
            }
            else
            {
                // 非189邮箱联系人
                viewHolder.headImage.setTag(email);
                Address sender = new Address(email, name);
                AvatarLoader.setAvatar(activity, viewHolder.headImage, sender);
            }
        }
    }

    /**
     * The popup is dismissed even when the group is unchanged. The cast requires the host activity
     * to be a BaseActivity; the task runs on the app's single executor.
     */
    public void switchGroup(long groupId)
    {
        if(popupWindow!=null && popupWindow.isShowing())
        {
            popupWindow.dismiss();
        }

        if (this.currentGroupId != groupId)
        {
            this.currentGroupId = groupId;
            BaseActivity baseActivity = (BaseActivity)activity;
            LoadContactsTask task = new LoadContactsTask(this, baseActivity.getHelper(), this.currentGroupId);
            task.executeOnExecutor(((Mail189App)K9.app).getSingleExecutor());
        }
    }

    /**
     * Hook for subclasses; empty by default.
     */
    protected void onContactItemBound(View row, ContactListItem item) { }

    /**
     * Group display mode calls reload, otherwise refresh. ContactManager exceptions pass to the
     * caller.
     */
    protected void applySelection(ContactManager contactManager, boolean groupDisplayMode) throws ContactResponseException, IOException
    {
        if (groupDisplayMode)
        {
            contactManager.reload();
        }
        else
        {
            contactManager.refresh();
        }
    }

    /**
     * Default answers for subclasses to override: no selection mode, every group visible, and null
     * contact lists.
     */
    protected boolean isSelectionMode()
    {
        return false;
    }

    protected boolean isContactVisible(ContactGroup group)
    {
        return true;
    }

    /**
     * 验证姓名或者email是否以字母开头
     */
    public boolean startsWithLetter(String text)
    {
        if (TextUtils.isEmpty(text))
            return false;

        char ch = text.charAt(0);
        if ((ch >= 'A' && ch <= 'Z') || (ch >= 'a' && ch <= 'z'))
        {
            return true;
        }
        else
        {
            return false;
        }
    }

    /**
     * 字符串不区分大小写匹配（String 不区分大小写contains()）
     * @param str 匹配规则
     */
    public boolean containsIgnoreCase(String ignoreStr, String str)
    {
        return ignoreStr.toLowerCase().contains(str.toLowerCase());
    }

    protected List<ContactListItem> getContactsInGroup(long groupId) {
        return null;
    }

    /**
     * Does nothing after destroy. A hidden existing dialog is shown again and msg is unused. An
     * existing dialog that is already showing is left as it is. If there is no dialog, a new one
     * is created from msg.
     */
    protected void showLoadingDialog( String msg)
    {
        if(destroyed)
            return;

        if (null != loadingDialog && !loadingDialog.isShowing())
        {
            loadingDialog.show();
        }
        else if (null == loadingDialog)
        {
            loadingDialog = CloudDialogs.createProgressDialog( activity,  msg);
        }
    }

    protected boolean canLoadMore()
    {
        return false;
    }

    protected List<ContactListItem> getAllContacts() {
        return null;
    }

    protected ViewHolder createViewHolder()
    {
        return new ViewHolder(this);
    }

    /**
     * Reads the "mailcontact_alreadyUsed" flag from the app preferences, defaulting to false.
     */
    public boolean hasAlreadyUsed()
    {
        Preferences preferences = Preferences.getPreferences(activity);
        SharedPreferences sharePreferences = preferences.getPreferences();
        return sharePreferences.getBoolean("mailcontact_alreadyUsed", false);
    }

    /**
     * Sets the in-memory flag and writes the preference with commit, which writes synchronously.
     */
    public void markAlreadyUsed()
    {
        alreadyUsed = true;

        Preferences preferences = Preferences.getPreferences(activity);
        SharedPreferences sharePreferences = preferences.getPreferences();
        SharedPreferences.Editor editor = sharePreferences.edit();
        editor.putBoolean("mailcontact_alreadyUsed", true);
        editor.commit();
    }

    /**
     * 弹出分组列表
     */
    public PopupWindow createGroupPopup()
    {
        LayoutInflater inflater = LayoutInflater.from(activity);
        View popView = inflater.inflate(LayoutRes.mailcontact_group_popup, null);
        ListView lvGroup = (ListView) popView.findViewById(ResourceIds.groupList);
        View aboutFrame =popView.findViewById(ResourceIds.groupList_manager);
        aboutFrame.setVisibility(View.VISIBLE);

        // The map keys "group_name" and "grou_count" must match the from-array given to
        // SimpleAdapter exactly, or the counts will not bind.
        List<HashMap<String, Object>> dataList = new ArrayList<HashMap<String, Object>>(groups.size());
        for (ContactGroup group : groups)
        {
            HashMap<String, Object> map = new HashMap<String, Object>();
            map.put("group_name", group.getLinkManGroupName());
            map.put("grou_count", String.valueOf(group.getLinkManCount()));
            dataList.add(map);
        }

        groupAdapter =  new SimpleAdapter(activity, dataList, LayoutRes.pop_item,
                new String[] {"group_name", "grou_count"}, new int[] {ResourceIds.pop_contact_group_name, ResourceIds.pop_contact_group_count});
        lvGroup.setAdapter(groupAdapter);

        popView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int maxWidth = popView.getMeasuredWidth();

        // With more than five groups, the list height is capped at five rows: 17dp of padding,
        // plus the measured heights of rows 0 to 4, plus four dividers. For example, at density 2
        // with 96px rows and 2px dividers, that is 34 + 480 + 8 = 522px. With five or fewer groups
        // the list keeps its layout height.
        if(groups.size()>5)
        {
            DisplayMetrics metrics = new DisplayMetrics();
            int deltaPadding = Math.round(17 * getResources().getDisplayMetrics().density);
            int listHeight = deltaPadding;
            int dividerHeight = 0;
            for (int i = 0; i < 5; i++)
            {
                View listItem = groupAdapter.getView(i, null, lvGroup);
                listItem.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
                listHeight += listItem.getMeasuredHeight();
                dividerHeight = lvGroup.getDividerHeight();
            }
            ViewGroup.LayoutParams params = lvGroup.getLayoutParams();
            listHeight += dividerHeight * 4;//item少于5个item的情况下不需要显示
            params.height = listHeight;
            lvGroup.setLayoutParams(params);
        }

        lvGroup.setOnItemClickListener(new GroupSwitchItemClickListener(this));

        aboutFrame.setOnClickListener(new PopupClickListener(this));
        DisplayMetrics dm = activity.getResources().getDisplayMetrics();
        // The popup is the screen width minus a 44dp margin on each side, converted by
        // MailUtils.dpToPx.
        int width = dm.widthPixels - (MailUtils.dpToPx(activity, 44) * 2);

        PopupWindow pop = new PopupWindow(popView, width, ViewGroup.LayoutParams.WRAP_CONTENT);

        pop.update();
        // Outside touches dismiss the popup only with a background drawable set, hence the empty
        // BitmapDrawable below.
        pop.setOutsideTouchable(true); // 点PopupWindow之外的地方使PopupWindow消失
        pop.setFocusable(true);
        pop.setBackgroundDrawable(new BitmapDrawable());

        return pop;
    }

    /**
     * Only hides a dialog that is showing. The dialog is kept, so showLoadingDialog can show it
     * again.
     */
    protected void dismissLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void onDestroyView()
    {
        // Terminating and nulling the loader makes later binds fall back to default avatars
        // instead of using a stopped loader.
        if (imageLoader != null)
        {
            imageLoader.terminate();
            imageLoader = null;
        }
        this.destroyed = true;
        super.onDestroyView();
    }

    @Override
    public void onSaveInstanceState(Bundle outState)
    {
        // Stored under a fully qualified key, so the selected group id goes into the saved state.
        outState.putLong("com.cyrovio.mailapp.activity.mailcontact.AbsMailContactActivity.currentGroup", currentGroupId);
        super.onSaveInstanceState(outState);
    }
}

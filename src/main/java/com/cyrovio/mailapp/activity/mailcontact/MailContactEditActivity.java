/*
 * Screen for creating or editing one mail contact. The static start methods put the account uuid,
 * contact id, new-contact flag and an optional prefilled address into the intent. onCreate binds
 * the views, then initData reads those extras, fills the form and runs a ContactFetchTask on the
 * app's single executor. showContact fills the form from a contact and takes a snapshot of the
 * trimmed field texts, which onBackPressed compares with the current texts to decide whether to
 * ask before leaving. An AvatarLoader, set up from the account's store URI, supplies the header
 * picture and is terminated in onDestroy.
 */
package com.cyrovio.mailapp.activity.mailcontact;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.cyrovio.mailapp.Mail189App;
import com.cyrovio.mail21cn.R;
import com.cyrovio.mailapp.activity.BaseActivity;
import com.cyrovio.mailapp.activity.CloudDialogs;
import com.cyrovio.mailapp.activity.LoadingDialog;
import com.cyrovio.mailapp.avatar.AvatarLoader;
import com.cyrovio.mailapp.mailcontact.Contact;
import com.cyrovio.mailapp.mailcontact.ContactGroup;
import com.cyrovio.mailapp.mailcontact.ContactManager;
import com.cyrovio.mailapp.view.ContactBottomActionBar;
import com.cyrovio.mailapp.view.NavigationActionBar;
import com.melletix.k9.Account;
import com.melletix.k9.K9;
import com.melletix.k9.mail.Address;

import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.regex.Matcher;

public final class MailContactEditActivity extends BaseActivity
{
    /**
     * Intent extra keys, written by the start methods and read back by initData, so both sides
     * must use the same constant.
     */
    private static final String EXTRA_CONTACT_ID = "ContactId";

    private static final String EXTRA_ACCOUNT_UUID = "AccountUuid";

    private static final String EXTRA_NEW_CONTACT = "new_account";

    private static final String EXTRA_ADDRESS_NAME = "address_name";

    private static final String EXTRA_ADDRESS_EMAIL = "address_email";

    private static final String EXTRA_ADD_TO_CLOUD = "address_add_to_cloud";

    ContactManager contactManager = null;

    /**
     * Stays -1 when the intent carries no contact id, because initData also uses -1 as its
     * default.
     */
    long contactId = -1;

    boolean isNewContact = false;

    /**
     * Ids of the contact's groups. showContact joins their names using groups, and the group
     * chooser starts its selection from them.
     */
    ArrayList<Long> groupIds = null;

    List<ContactGroup> groups = null;

    private View groupView;

    EditText nameEdit;

    /**
     * This field and the other private text fields hold the trimmed form texts, captured right
     * after the form is filled. They are the baseline that onBackPressed compares against to
     * detect edits.
     */
    private String name;

    EditText emailEdit;

    private String email;

    EditText companyEdit;

    private String company;

    EditText remarkEdit;

    private String remark;

    EditText mobileEdit;

    private String mobile;

    EditText companyPhoneEdit;

    private String companyPhone;

    TextView groupText;

    private String groupName;

    private View remarkView;

    private Button deleteButton;

    NavigationActionBar navBar;

    private ContactBottomActionBar bottomBar;

    /**
     * Once true, back always asks for confirmation. onBackPressed only ever sets it and never
     * clears it.
     */
    boolean modified = false;

    private View.OnClickListener clickListener;

    private LoadingDialog progressDialog;

    private Toast toast;

    private String accountUuid;

    Account account;

    /**
     * Defaults to true when the extra is missing. For a new contact, false hides the group and
     * remark rows.
     */
    boolean addToCloud;

    Context context;

    private String addressName;

    private String addressEmail;

    ImageView headPic;

    /**
     * Created at the end of initData and released in onDestroy. While it is null, showContact uses
     * the generic avatar.
     */
    private AvatarLoader photoCache = null;

    Contact linkMan;

    /**
     * Opens the editor on an existing contact and expects a result. The new-contact flag is forced
     * to false, so initData takes the edit path.
     */
    public static void startEditForResult(Activity activity, String accountUuid, long contactId,
            int requestCode)
    {
        Intent intent = new Intent(activity, MailContactEditActivity.class);

        if (null != accountUuid)
        {
            intent.putExtra(EXTRA_ACCOUNT_UUID, accountUuid);
        }

        intent.putExtra(EXTRA_CONTACT_ID, contactId);
        intent.putExtra(EXTRA_NEW_CONTACT, false);

        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * -2 is the value start treats as "no id". The extra is left out, and initData falls back to
     * -1.
     */
    public static void startNew(Context context, String accountUuid)
    {
        start(context, accountUuid, -2, true);
    }

    /**
     * Adds FLAG_ACTIVITY_NEW_TASK, so a non-activity context can be passed.
     */
    public static void start(Context context, String accountUuid, long contactId, boolean isNew)
    {
        Intent intent = new Intent(context, MailContactEditActivity.class);

        if (null != accountUuid)
        {
            intent.putExtra(EXTRA_ACCOUNT_UUID, accountUuid);
        }

        // Example: startNew passes -2, no id extra is written, and the fetch task later receives
        // -1.
        if (contactId != -2)
        {
            intent.putExtra(EXTRA_CONTACT_ID, contactId);
        }
        intent.putExtra(EXTRA_NEW_CONTACT, isNew);

        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Opens a new-contact form prefilled with a name and email. The addToCloud flag decides
     * whether the group and remark rows are shown. Unlike start, no new-task flag is added.
     */
    public static void startWithAddress(Context context, String accountUuid, String addressName,
            String addressEmail, boolean addToCloud)
    {
        Intent intent = new Intent(context, MailContactEditActivity.class);
        if (null != accountUuid)
        {
            intent.putExtra(EXTRA_ACCOUNT_UUID, accountUuid);
        }
        intent.putExtra(EXTRA_NEW_CONTACT, true);
        intent.putExtra(EXTRA_ADDRESS_NAME, addressName);
        intent.putExtra(EXTRA_ADDRESS_EMAIL, addressEmail);
        intent.putExtra(EXTRA_ADD_TO_CLOUD, addToCloud);

        context.startActivity(intent);
    }

    /**
     * Shows only the first email, mobile number and company phone. A null or empty list shows an
     * empty field.
     */
    void showContact(Contact contact)
    {
        if (null != contact)
        {
            nameEdit.setText(contact.getLinkManName());
            emailEdit.setText(isEmpty(contact.getMailAddress()) ? "" : contact.getMailAddress()
                    .get(0));
            mobileEdit.setText(isEmpty(contact.getGsmNumber()) ? "" : contact.getGsmNumber()
                    .get(0));
            companyEdit.setText(contact.getCompany());
            companyPhoneEdit.setText(isEmpty(contact.getCompanyPhoneNumber()) ? "" : contact
                    .getCompanyPhoneNumber().get(0));
            remarkEdit.setText(contact.getDescription());

            //设置分组名称
            String groupName = "未分组";
            // With no group ids the label stays at the ungrouped text. Otherwise
            // ContactGroupAdapter joins the names of the contact's groups.
            if (null != groupIds && !groupIds.isEmpty())
            {
                groupName = ContactGroupAdapter.joinGroupNames(groupIds, groups);
            }
            groupText.setText(groupName);

            // The snapshot is taken after setText and trimmed, so surrounding spaces in stored
            // values don't count as user edits.
            name = nameEdit.getText().toString().trim();
            email= emailEdit.getText().toString().trim();
            company = companyEdit.getText().toString().trim();
            remark = remarkEdit.getText().toString().trim();
            mobile = mobileEdit.getText().toString().trim();
            companyPhone = companyPhoneEdit.getText().toString().trim();
            this.groupName = groupText.getText().toString().trim();
            
            // Only addresses containing @189.cn go through the AvatarLoader. A cached bitmap is
            // shown directly. On a cache miss the generic avatar is shown and a load is started,
            // and the listener is set beforehand so AvatarLoadCallback receives the result.
            if(email.contains("@189.cn"))
            {
                if (photoCache != null)
                {
                    photoCache.setLoadListener(new AvatarLoadCallback(this));
                    AvatarLoader.LoadedResultCache cacheResult = photoCache.getLoadedCache(email);
                    if (cacheResult != null)
                    {
                        Bitmap bitmap = cacheResult.avatar;
                        if (bitmap != null)
                            headPic.setImageBitmap(bitmap);
                        else
                            com.cn21.android.utils.AvatarLoader.setAvatar(context, headPic, new Address(email,name));
                    }
                    else
                    {
                        com.cn21.android.utils.AvatarLoader.setAvatar(context, headPic, new Address(email,name));
                        photoCache.load(email);
                    }
                }
                else
                    com.cn21.android.utils.AvatarLoader.setAvatar(context, headPic, new Address(email,name));
            }
            else
            {
                com.cn21.android.utils.AvatarLoader.setAvatar(context, headPic, new Address(email, name));
            }
            
        }
    }

    /**
     * Reuses a single Toast, so a new message replaces the text of the one on screen instead of
     * queuing behind it. The lock keeps concurrent callers from each creating their own toast.
     */
    void showToast(String promotion, int duration)
    {
        synchronized (this)
        {
            if (null != toast)
            {
                toast.setText(promotion);
                toast.setDuration(duration);
            }
            else
            {
                toast = Toast.makeText(context, promotion, duration);
            }
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }
    }

    /**
     * Keeps the dialog so dismissProgress can close it later. The cancelable flag goes to
     * CancelFinishListener, not to the dialog.
     */
    void showProgress(String promotion, boolean cancelable)
    {
        progressDialog = CloudDialogs.createProgressDialog(MailContactEditActivity.this, promotion);

        progressDialog.setOnCancelListener(new CancelFinishListener(this, cancelable));
    }

    /**
     * Uses matches, not find, so the whole string must fit the pattern. Leading or trailing spaces
     * make it invalid.
     */
    static boolean isValidEmail(String str)
    {
        Matcher matcher = com.melletix.k9.helper.Regex.EMAIL_ADDRESS_PATTERN.matcher(str);
        return matcher.matches();
    }

    /**
     * Treats null as empty, so a contact without a list shows an empty field instead of throwing.
     */
    @SuppressWarnings("rawtypes")
    private boolean isEmpty(Collection collection)
    {
        return null == collection || collection.isEmpty();
    }

    /**
     * Only looks up views and sets fixed titles and button texts. Everything that depends on the
     * intent happens in initData.
     */
    private void initViews()
    {
        // group view
        groupView = findViewById(R.id.contact_group_view);
        groupText = (TextView)findViewById(R.id.contact_group_tv);
        // name view
        nameEdit = (EditText)findViewById(R.id.contact_name_et);

        // address view
        emailEdit = (EditText)findViewById(R.id.contact_email_et);

        // mobile view
        mobileEdit = (EditText)findViewById(R.id.contact_mobile_et);

        // company view
        companyEdit = (EditText)findViewById(R.id.contact_company_et);

        // company phone number view
        companyPhoneEdit = (EditText)findViewById(R.id.contact_comphone_et);

        // remark view
        remarkView = findViewById(R.id.contact_remark_view);
        remarkEdit = (EditText)findViewById(R.id.contact_remark_et);

        // delete button
        deleteButton = (Button)findViewById(R.id.del_contact_btn);
        deleteButton.setOnClickListener(new DeleteClickListener(this));

        // navigation bar
        navBar = (NavigationActionBar)findViewById(R.id.navigation_bar);
        navBar.setBackMode(true);
        navBar.setNavText("编辑联系人");

        bottomBar = (ContactBottomActionBar)findViewById(R.id.contact_bottom_bar);
        bottomBar.setFirstText("取消", true);
        bottomBar.setSecondText("保存", true);
        headPic = (ImageView) findViewById(R.id.contact_head_pic);

    }

    private void initData()
    {
        // An intent without the id extra reads as -1.
        contactId = getIntent().getLongExtra(EXTRA_CONTACT_ID, -1);
        accountUuid = getIntent().getStringExtra(EXTRA_ACCOUNT_UUID);
        // Without an account uuid the screen closes. The return stops the rest of the method,
        // which needs account.
        if (TextUtils.isEmpty(accountUuid))
        {
            finish();
            return;
        }
        else
        {
            account = com.melletix.k9.Preferences.getPreferences(this).getAccount(accountUuid);

        }

        addToCloud = getIntent().getBooleanExtra(EXTRA_ADD_TO_CLOUD, true);

        // A missing flag counts as a new contact, so an intent carrying only an account uuid opens
        // a blank form.
        isNewContact = getIntent().getBooleanExtra(EXTRA_NEW_CONTACT, true);

        // A new contact starts from ContactManager.newContact(null) and is prefilled with any
        // passed name and email. The baseline is taken straight away, so only later typing counts
        // as an edit.
        if (isNewContact)
        {
            deleteButton.setVisibility(View.GONE);
            linkMan = ContactManager.newContact(null);
            navBar.setNavText("新建联系人");
            addressName = getIntent().getStringExtra(EXTRA_ADDRESS_NAME);
            addressEmail = getIntent().getStringExtra(EXTRA_ADDRESS_EMAIL);
            nameEdit.setText(null != addressName ? addressName : "");
            emailEdit.setText(null != addressEmail ? addressEmail : "");
            mobileEdit.setText("");
            companyEdit.setText("");
            companyPhoneEdit.setText("");
            remarkEdit.setText("");
            
            name = nameEdit.getText().toString().trim();
            email= emailEdit.getText().toString().trim();
            company = companyEdit.getText().toString().trim();
            remark = remarkEdit.getText().toString().trim();
            mobile = mobileEdit.getText().toString().trim();
            companyPhone = companyPhoneEdit.getText().toString().trim();
            groupName = groupText.getText().toString().trim();
            
            if (!addToCloud)
            {
                groupView.setVisibility(View.GONE);
                remarkView.setVisibility(View.GONE);
            }

            // The new-contact path also runs ContactFetchTask, with true and the id read above.
            // The task is registered with the helper.
            getHelper().register(new ContactFetchTask(this, true).executeOnExecutor(((Mail189App)getApplicationContext()).getSingleExecutor(),new Long[] {contactId }));
        }
        else
        {
            navBar.setNavText("编辑联系人");
            getHelper().register(new ContactFetchTask(this, false).executeOnExecutor(((Mail189App)getApplicationContext()).getSingleExecutor(),new Long[] {contactId }));
        }

        // A single EditClickListener serves the group label, the back button and both bottom
        // buttons.
        clickListener = new EditClickListener(this);
        groupText.setOnClickListener(clickListener);
        navBar.getBackBtn().setOnClickListener(clickListener);
        bottomBar.getFirstBtn().setOnClickListener(clickListener);
        bottomBar.getSecondBtn().setOnClickListener(clickListener);
        
        // The avatar cookie is the third colon-separated part of the store URI's user info,
        // decoded as UTF-8. For example, user info a:b:c%3D1 gives c=1. An unparsable URI leaves
        // the cookie empty. If the charset is rejected, the raw part is used.
        URI uri = null;
        try
        {
            uri = new URI(account.getStoreUri());
        }
        catch (URISyntaxException e)
        {
            e.printStackTrace();
        }
        String cookie = "";
        if(uri != null)
        {
            String userInfo = uri.getUserInfo();
            String[] userInfos = userInfo.split(":");
            try
            {
                cookie = URLDecoder.decode(userInfos[2], "UTF-8");
            }
            catch (UnsupportedEncodingException e)
            {
                cookie = userInfos[2];
            }
        }
        // Runs on the dual executor, separate from the single executor that runs the fetch task.
        photoCache = new AvatarLoader();
        photoCache.init(account.getEmail(), cookie, ((Mail189App)K9.app).getDualExecutor());

    }

    /**
     * Does nothing if no dialog was created or it is already closed.
     */
    final void dismissProgress()
    {
        if (null != progressDialog && progressDialog.isShowing())
        {
            progressDialog.dismiss();
        }
    }

    /**
     * With no groups loaded, a toast is shown instead of an empty dialog. Otherwise every group is
     * listed, starting from groupIds. Item taps go to GroupItemClickListener and OK goes to
     * GroupConfirmListener, and both share the adapter that holds the choices.
     */
    final void showGroupChooser()
    {
        if (null == groups || groups.isEmpty())
        {
            showToast("您尚未创建群组.", Toast.LENGTH_SHORT);
            return;
        }

        final Dialog dialog =
                new Dialog(this, R.style.myDialog);
        View groupLayout =
                getLayoutInflater().inflate(R.layout.contact_edit_choosegroup, null);

        final View titleView = groupLayout.findViewById(R.id.contact_edit_group_title_view);
        final TextView titleText = (TextView)groupLayout.findViewById(R.id.contact_edit_group_title);
        Button okButton = (Button)groupLayout.findViewById(R.id.dialog_ok_btn);
        Button cancelButton = (Button)groupLayout.findViewById(R.id.dialog_cancel_btn);
        ListView groupList = (ListView)groupLayout.findViewById(R.id.contact_edit_group_lv);
        
        ContactGroupAdapter adapter = new ContactGroupAdapter(this, groupIds, groups);
        groupList.setAdapter(adapter);
        adapter.setDisplaySelectedOnly(false);
        groupList.setOnItemClickListener(new GroupItemClickListener(this,adapter));
        okButton.setOnClickListener(new GroupConfirmListener(this,dialog,adapter));
        cancelButton.setOnClickListener(new DialogDismissListener(this,dialog));

        titleView.setVisibility(View.VISIBLE);
        dialog.setContentView(groupLayout);
        // A touch outside the dialog does not close it, but back still cancels it.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(true);
        dialog.show();
    }

    @Override
    public void onBackPressed()
    {
        // Any trimmed field that differs from the snapshot marks the form modified. The
        // companyPhone null check skips the comparison while no snapshot exists, for example
        // before showContact has run for an existing contact.
        if (null != companyPhone && (!companyPhone.equals(companyPhoneEdit.getText().toString().trim()) ||
                !company.equals(companyEdit.getText().toString().trim()) ||
                !email.equals(emailEdit.getText().toString().trim()) ||
                !mobile.equals(mobileEdit.getText().toString().trim()) ||
                !name.equals(nameEdit.getText().toString().trim()) ||
                !remark.equals(remarkEdit.getText().toString().trim()) ||
                !groupName.equals(groupText.getText().toString().trim())))
        {
            modified = true;
        }
        
        if (modified)
        {

            // Confirming goes to ExitConfirmListener, and cancelling the dialog goes to
            // EditCancelListener.
            Dialog backDialog = CloudDialogs.createMultiDialog(this, "温馨提示", "联系人信息未保存,是否确定退出?",
                    "确定", "取消", new ExitConfirmListener(this));

            backDialog.setOnCancelListener(new EditCancelListener(this));
        }
        else
        {
            super.onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        // Set first, because showToast and the avatar calls use context.
        context = this;
        // requestWindowFeature must run before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.mailcontact_detail_editable);

        // initViews binds the views initData writes to, so this order is required.
        initViews();
        initData();
    }

    @Override
    protected void onDestroy()
    {
        // Terminating and clearing the loader stops further avatar work for this screen.
        if (photoCache != null)
        {
            photoCache.terminate();
            photoCache = null;
        }
        super.onDestroy();
    }
}

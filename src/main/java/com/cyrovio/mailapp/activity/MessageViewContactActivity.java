/*
 * Shows one contact, whose name and email arrive as intent extras, with actions to add it to cloud
 * or local contacts, open the dialer, or send an SMS. onCreate first resolves the account from the
 * "account" extra, falling back to the default account. It then runs initNavigationBar, initViews
 * and loadHeadImage in that order. initViews registers the click handlers and derives phoneNumber,
 * which both dialPhone and sendSms read later. The avatar comes from an AvatarLoader owned by this
 * activity and terminated in onDestroy. The local-contact action runs ContactExistsTask on the
 * app's single executor.
 */
package com.cyrovio.mailapp.activity;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.cn21.android.utils.MailUtils;
import com.cyrovio.mailapp.BaseXmlParser;
import com.cyrovio.mailapp.LayoutRes;
import com.cyrovio.mailapp.Mail189App;
import com.cyrovio.mailapp.ResourceIds;
import com.cyrovio.mail21cn.R;
import com.cyrovio.mailapp.activity.mailcontact.MailContactEditActivity;
import com.cyrovio.mailapp.avatar.AvatarLoader;
import com.cyrovio.mailapp.smsrecord.bean.PhoneAddress;
import com.cyrovio.mailapp.view.NavigationActionBar;
import com.melletix.k9.Account;
import com.melletix.k9.K9;
import com.melletix.k9.mail.Address;

import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URLDecoder;
import java.util.ArrayList;

public class MessageViewContactActivity extends BaseActivity implements View.OnClickListener {
    Context context;
    private NavigationActionBar navigationBar;
    ImageView headImage;
    private TextView nameView, emailView;
    private TextView addToCloudAction, addToLocalAction, phoneCallAction, noteSendAction;
    private View addToCloudView, addToLocalView, phoneCallView, noteSendView;
    private String phoneNumber;
    Account account;
    String contactName;
    String contactEmail;
    private AvatarLoader avatarLoader = null;

    /**
     * The extra keys here must match the ones onCreate reads; a null accountUuid makes onCreate
     * fall back to the default account.
     */
    public static void launch(Context context, String accountUuid, String contactName, String contactEmail) {
        Intent intent = new Intent(context, MessageViewContactActivity.class);
        intent.putExtra("account", accountUuid);
        intent.putExtra("contact_name", contactName);
        intent.putExtra("contact_email", contactEmail);
        context.startActivity(intent);
    }

    /**
     * Queries every row of the device contacts with no projection, selection or sort, and scans
     * until a display name equals contactName exactly, case-sensitively. It returns false when
     * there are no rows. It reads the context field, so it only works after onCreate has set it.
     */
    boolean queryContactExists(String contactName) {
        boolean exists = false;
        // Run query
        Cursor cursor = null;
        Uri uri = ContactsContract.Contacts.CONTENT_URI;
        ContentResolver cr = context.getContentResolver();
        String[] projection = null;
        String selection = null;
        String[] selectionArgs = null;
        String sortOrder = null;
        cursor = cr.query(uri, projection, selection, selectionArgs, sortOrder);
        // Retrieve column indices
        int displayNameIndex = 0;
        int idIndex = 0;
        // Get contacts from the Cursor
        if (cursor.getCount() > 0) {
            idIndex = cursor.getColumnIndex(ContactsContract.Data._ID);
            displayNameIndex = cursor.getColumnIndex(ContactsContract.Data.DISPLAY_NAME);
        }
        while (cursor.moveToNext()) {
            String id = cursor.getString(idIndex); // Get the row ID
            String displayName = cursor.getString(displayNameIndex);
            // Rows with a null display name are skipped, and the first exact match ends the scan.
            if (displayName != null && displayName.equals(contactName)) {
                exists = true;
                break;
            }

        }
        cursor.close();
        return exists;
    }

    private void initNavigationBar() {
        navigationBar = (NavigationActionBar) findViewById(ResourceIds.navigation_bar);
        navigationBar.setNavText(getResources().getString(R.string.contact_title));
        // The back button is handled by ContactInfoBackClickListener, which is bound to this
        // activity.
        navigationBar.getBackBtn().setOnClickListener(new ContactInfoBackClickListener(this));
    }

    private void initViews() {
        nameView = (TextView) findViewById(ResourceIds.contact_name);
        nameView.setText(contactName);
        emailView = (TextView) findViewById(ResourceIds.contact_email);
        emailView.setText(contactEmail);

        addToCloudView = findViewById(ResourceIds.contact_add_to_cloud_view);
        addToCloudAction = (TextView) findViewById(ResourceIds.contact_add_to_cloud_action);
        addToCloudAction.setOnClickListener(this);

        addToLocalView = findViewById(ResourceIds.contact_add_to_local_view);
        addToLocalAction = (TextView) findViewById(ResourceIds.contact_add_to_local_action);
        addToLocalAction.setOnClickListener(this);

        phoneCallView = findViewById(ResourceIds.contact_to_phone_call_view);
        phoneCallAction = (TextView) findViewById(ResourceIds.contact_to_phone_call);
        phoneCallAction.setOnClickListener(this);

        noteSendView = findViewById(ResourceIds.contact_to_note_send_view);
        noteSendAction = (TextView) findViewById(ResourceIds.contact_to_note_send);
        noteSendAction.setOnClickListener(this);

        // 得到电话号码信息
        phoneNumber = MailUtils.getAccountName(contactEmail);

        // 判断当前账号是否支持同步联系人到云端
        if (BaseXmlParser.isCloudContactSupported() && account != null && account.getEmail().contains("@189")) {
            // The cloud row is shown only when cloud contacts are supported, an account was
            // resolved, and the account email contains "@189"; in every other case it is hidden.
            addToCloudView.setVisibility(View.VISIBLE);
        } else {
            addToCloudView.setVisibility(View.GONE);
        }
        // 判断联系人是否为移动号码
        if (MailUtils.isChinaMobileNumber(phoneNumber)) {
            // The call row is shown only when phoneNumber passes isChinaMobileNumber. The SMS row
            // also requires the phone version. Otherwise both rows are hidden, so their click
            // actions cannot be reached.
            phoneCallView.setVisibility(View.VISIBLE);
            // 判断当前是否为手机版本
            if (BaseXmlParser.isPhoneVersion()) {
                noteSendView.setVisibility(View.VISIBLE);
            } else {
                noteSendView.setVisibility(View.GONE);
            }
        } else {
            phoneCallView.setVisibility(View.GONE);
            noteSendView.setVisibility(View.GONE);
        }

    }

    private void loadHeadImage() {
        headImage = (ImageView) findViewById(ResourceIds.contact_head_pic);
        if (account == null) {
            com.cn21.android.utils.AvatarLoader.setAvatar(
                    context, headImage, new Address(contactEmail, contactName));
            return;
        }

        avatarLoader = new AvatarLoader();
        URI uri = null;
        String password = "";
        try {
            uri = new URI(account.getStoreUri());
        } catch (URISyntaxException e) {
            e.printStackTrace();
        }
        if (uri != null) {
            // The password is the third colon-separated field of the URI's user info. It is
            // URL-decoded as UTF-8, and the raw field is used if the encoding is unsupported.
            String[] userInfo = uri.getUserInfo().split(":");
            try {
                password = URLDecoder.decode(userInfo[2], "UTF-8");
            } catch (UnsupportedEncodingException e) {
                password = userInfo[2];
            }
        }
        avatarLoader.init(account.getEmail(), password, ((Mail189App) K9.app).getDualExecutor());
        if (contactEmail.contains("@189.cn")) {
            if (avatarLoader != null) {
                // The listener is registered before load so an asynchronous result is not
                // missed.
                avatarLoader.setLoadListener(new ContactImageCallback(this));
                // On a cache hit the cached bitmap is shown. A cached entry whose avatar is null
                // falls back to the default image without reloading. On a miss the default image
                // is shown at once and load starts, and ContactImageCallback receives the result.
                AvatarLoader.LoadedResultCache result = avatarLoader.getLoadedCache(contactEmail);
                if (result != null) {
                    Bitmap bitmap = result.avatar;
                    if (bitmap != null) {
                        headImage.setImageBitmap(bitmap);
                    } else {
                        com.cn21.android.utils.AvatarLoader.setAvatar(
                                context, headImage, new Address(contactEmail, contactName));
                    }
                } else {
                    com.cn21.android.utils.AvatarLoader.setAvatar(
                            context, headImage, new Address(contactEmail, contactName));
                    avatarLoader.load(contactEmail);
                }
            } else {
                com.cn21.android.utils.AvatarLoader.setAvatar(
                        context, headImage, new Address(contactEmail, contactName));
            }
        } else {
            com.cn21.android.utils.AvatarLoader.setAvatar(
                    context, headImage, new Address(contactEmail, contactName));
        }
    }

    /**
     * 打开电话拨号界面
     */
    private void dialPhone() {
        // ACTION_DIAL with a tel: URI opens the dialer prefilled with the number; it does not
        // place the call.
        Uri uri = Uri.parse("tel:" + phoneNumber);
        Intent it = new Intent(Intent.ACTION_DIAL, uri);
        startActivity(it);
    }

    /**
     * 发送短信，满足条件时通过应用内发送，否则通过系统的短信发送
     */
    private void sendSms() {
        // The in-app composer is used when isMobileAccount holds for the default account's email
        // and this account's email; it receives the normalized number as a single-element
        // PhoneAddress list. Otherwise the system messaging app is opened with the number in the
        // "address" extra.
        if (MailUtils.isMobileAccount(
                MessageViewContactActivity.this, com.melletix.k9.Preferences.getPreferences(MessageViewContactActivity.this).getDefaultAccount().getEmail(), account.getEmail())) {
            ArrayList<PhoneAddress> addresses = new ArrayList<PhoneAddress>();
            addresses.add(new PhoneAddress(MailUtils.normalizePhoneNumber(phoneNumber)));
            SendingSmsActivity.startComposeWithPhones(MessageViewContactActivity.this, account, addresses);
        } else {
            Intent it = new Intent(Intent.ACTION_VIEW);
            it.putExtra("address", phoneNumber);
            it.setType("vnd.android-dir/mms-sms");
            startActivity(it);
        }
    }

    @Override
    public void onClick(View v) {
        // Views are matched by identity against the action TextViews that initViews stored.
        if (v == addToCloudAction) {
            MailContactEditActivity.startWithAddress(context, account.getUuid(), contactName, contactEmail, true);
        } else if (v == addToLocalAction) {
            // The existence check by contactName runs off the main thread on the app's single
            // executor; what happens with its result is up to ContactExistsTask.
            new ContactExistsTask(this, contactName, getHelper()).executeOnExecutor(((Mail189App) K9.app).getSingleExecutor(), null);
        } else if (v == phoneCallAction) {
            dialPhone();
        } else if (v == noteSendAction) {
            sendSms();
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-title feature must be requested before setContentView, or the window rejects it.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(LayoutRes.address_add_to_contact_layout);
        // context is set before the init methods because loadHeadImage and queryContactExists read
        // it.
        context = this;

        Intent intent = getIntent();
        String accountVal = intent.getStringExtra("account");
        if (accountVal != null) {
            // Without an "account" extra, the default account is used.
            account = com.melletix.k9.Preferences.getPreferences(getApplicationContext()).getAccount(accountVal);
        } else {
            account = com.melletix.k9.Preferences.getPreferences(getApplicationContext()).getDefaultAccount();
        }
        contactName = intent.getStringExtra("contact_name");
        contactEmail = intent.getStringExtra("contact_email");

        initNavigationBar();
        initViews();
        loadHeadImage();
    }

    @Override
    protected void onDestroy() {
        // The loader is terminated and cleared so no pending avatar load outlives the activity.
        if (avatarLoader != null) {
            avatarLoader.terminate();
            avatarLoader = null;
        }
        super.onDestroy();
    }
}

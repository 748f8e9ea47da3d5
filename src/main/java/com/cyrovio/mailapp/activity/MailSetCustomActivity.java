package com.cyrovio.mailapp.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.cn21.android.k9ext.MailApp.MailFetchType;
import com.cn21.android.utils.AvatarUtils;
import com.cn21.android.utils.EditTextUtils;
import com.cn21.android.utils.ImgUtils;
import com.cn21.android.utils.MailUtils;
import com.cn21.android.utils.MailboxConfigReader;
import com.cn21.android.utils.MailBox;
import com.cn21.android.utils.NetworkReporter;
import com.cn21.android.utils.CompAdd189Task;
import com.cyrovio.mailapp.BaseXmlParser;
import com.cyrovio.mailapp.LayoutRes;
import com.cyrovio.mailapp.Mail189App;
import com.cyrovio.mailapp.report.ReportManager;
import com.cyrovio.mail21cn.R;
import com.cyrovio.mailapp.activity.setup.AccountSetupCheckSettings;
import com.cyrovio.mailapp.activity.setup.CheckCallback;
import com.cyrovio.mailapp.avatar.AvatarLoader;
import com.cyrovio.mailapp.view.NavigationActionBar;
import com.melletix.k9.Account;
import com.melletix.k9.K9;
import com.melletix.k9.mail.MessagingException;
import com.melletix.k9.mail.store.UnavailableStorageException;
import com.melletix.k9.service.MailService;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.concurrent.Executor;

public class MailSetCustomActivity extends BaseActivity implements View.OnFocusChangeListener {
    /**
     * Read from the "FromMessageCompose" extra; when true, a successful add reopens MessageCompose
     * with the extras copied from composeIntent instead of opening the account list.
     */
    private boolean fromMessageCompose;
    private Intent composeIntent;
    Spinner sslTypeSpinner;
    EditText userEdit;
    TextView accountText;
    EditText smtpPortEdit;
    EditText smtpServerEdit;
    EditText imapServerEdit;
    EditText imapPortEdit;
    EditText passwordEdit;
    EditText userNameEdit;
    EditText signatureEdit;

    View imapServerLayout;
    View imapPortLayout;
    View smtpServerLayout;
    View smtpPortLayout;
    View nicknameLayout;
    View signatureLayout;
    ImageButton deletePasswordButton;

    Button cancelButton;
    Button okButton;
    Button advanceButton;
    Button commitButton;
    NavigationActionBar titleBar;
    private View mailSetupLayout;
    private View userHeaderMessage;
    View holderLayout;
    private View userBaseMessage;
    private View bottomBar;
    private View loginLayout;
    ImageView avatarImage;
    private ImageView changeImageIcon;

    LoadingDialog loadingDialog;
    /**
     * Set only when userEdit gains focus; no other field writes it.
     */
    String focusedField;
    /**
     * Ports from the chosen mailbox config, or "143" and "25" when there is none;
     * restorePortDefaults uses them only in no-security mode and falls back to 143 and 25 when
     * they are null.
     */
    private String oldImapPort;
    private String oldSmtpPort;
    /**
     * The mailbox suffix pre-filled into the user field; validateInput puts it back when a
     * duplicate address is rejected, and it is kept across recreation under "OLD_USERNAME".
     */
    String oldUsername;

    /**
     * Values double as spinner indices: 0 is the first entry and 1 the "SSL" entry, which is what
     * restoreSslSelection relies on.
     */
    private final int securityNone = 0;
    /** this security type will be display as a word "SSL" */
    private final int securitySsl = 1;

    /**
     * Set to true whenever holderLayout is made visible and to false when preset add mode hides
     * it.
     */
    boolean needsServerCheck;
    /**
     * Picks both the default ports in restorePortDefaults and the imap/imap+ssl and smtp/smtp+ssl
     * schemes when the URIs are built.
     */
    int securityType = securityNone;
    /**
     * Index into MailboxConfigReader's list, or -1 when the extra is absent, which selects
     * free-form add mode.
     */
    int mailboxId;
    /**
     * Null means add mode; a value means edit mode, and it also selects the edit branch of request
     * code 0 in onActivityResult.
     */
    String accountUuid = null;
    /**
     * True only in free-form add mode (no UUID and no mailbox index), and only then is
     * usernameWatcher attached to the user field.
     */
    boolean isNewAccount = false;

    Account account = null;

    private final int defaultFlag = 0;

    /**
     * Camera output file; set in showEditAccount and read back when the camera result arrives so
     * the photo can be cropped.
     */
    File avatarFile = null;
    Bitmap avatarBitmap = null;
    /**
     * Set by a successful crop; on an OK edit result it decides between uploading avatarBitmap and
     * finishing right away.
     */
    private boolean avatarChanged = false;
    private AvatarLoader avatarLoader = null;
    private TextWatcher usernameWatcher = new UsernameTextWatcher(this);
    CheckCallback setupListener = new DefaultSetupListener(this);

    /**
     * Opens the screen in edit mode: the UUID goes under the same "account" key that onCreate
     * reads into accountUuid.
     */
    public static void start(Context context, String accountUuid) {
        Intent i = new Intent(context, MailSetCustomActivity.class);
        i.putExtra("account", accountUuid);
        context.startActivity(i);
    }
    /**
     * Shows a toast for URI exceptions
     */
    private void showUriError(Exception ex) {
        // Formats the resource string with the exception message and shows it as a long toast on
        // the application context.
        String errorMessage = getString(R.string.account_setup_bad_uri, ex.getMessage());
        Toast.makeText(getApplication(), errorMessage, Toast.LENGTH_LONG).show();
    }

    /**
     * Switches the layout to edit mode, loads the stored account by accountUuid, fills the fields
     * from its URIs and sets up the avatar; it also binds the commit and cancel buttons, which
     * only exist in this mode.
     */
    private void showEditAccount() {

        mailSetupLayout.setVisibility(View.GONE);
        loginLayout.setVisibility(View.GONE);
        userHeaderMessage.setVisibility(View.VISIBLE);
        userBaseMessage.setVisibility(View.VISIBLE);
        bottomBar.setVisibility(View.VISIBLE);
        titleBar.setNavText("编辑帐号");
        com.melletix.k9.Preferences store = com.melletix.k9.Preferences.getPreferences(getApplicationContext());
        account = store.getAccount(accountUuid);
        signatureEdit.setText(account.getSignature());
        // Only the display copy is lowercased; the stored email is left as it is.
        String mail_account = account.getEmail().toLowerCase();
        String username = account.getName();
        userNameEdit.setText(username);
        if (!TextUtils.isEmpty(username)) {
            userNameEdit.setSelection(username.length());
		}
        accountText.setText(mail_account);
        // The address cannot be changed in edit mode; validateInput reads accountText instead
        // because mailSetupLayout is hidden here.
        userEdit.setEnabled(false);

        // The password stays blank; saveAccountEdits takes it from the stored store URI instead of
        // this field.
        passwordEdit.setText("");

        avatarImage =(ImageView) findViewById(R.id.user_avatar_img);
        changeImageIcon = (ImageView) findViewById(R.id.change_img_icon);
        avatarImage.setOnClickListener(new AvatarClickListener(this));

        avatarFile = AvatarUtils.getCameraAvatarFile();

        URI incoming = null;
        URI outgoing = null;
        try {
            incoming =new URI(account.getStoreUri());
        } catch (URISyntaxException use) {
        }
        try {
            outgoing =new URI(account.getTransportUri());
        } catch (URISyntaxException use) {
        }
        String IMAPURI = incoming.getHost();
        imapServerEdit.setText(IMAPURI);
        // URI.getPort returns -1 when the URI has no port, so the field would then read "-1".
        int IMAPPort = incoming.getPort();
        imapPortEdit.setText(IMAPPort + "");

        String SMTPURL = outgoing.getHost();
        smtpServerEdit.setText(SMTPURL);
        int SMTPPort = outgoing.getPort();
        smtpPortEdit.setText(SMTPPort + "");

        // Security is inferred only from the IMAP port: 143 selects none, and any other value, for
        // example 993, selects SSL; the spinner index follows securityType.
        if (IMAPPort ==143) {
            securityType = securityNone;
            sslTypeSpinner.setSelection(0);
        } else {
            securityType = securitySsl;
            sslTypeSpinner.setSelection(1);
        }
        holderLayout.setVisibility(View.VISIBLE);
        needsServerCheck = true;

        commitButton = (Button) findViewById(R.id.mail_commit);
        commitButton.setOnClickListener(new CommitClickListener(this));

        cancelButton= (Button) findViewById(R.id.mail_setcancel);
        cancelButton.setOnClickListener(new CancelClickListener(this));
        String email = account.getEmail();
        String aliNumber = NetworkReporter.getReportInfo(this, email);
        String addr;
        if (TextUtils.isEmpty(aliNumber)) {
            addr = email;
        } else {
            addr = aliNumber + email.substring(email.indexOf("@"));
        }
        // Only addresses containing "@189.cn" get a remote avatar loader and keep the avatar
        // clickable; all others show the business icon, lose the click listener and hide the
        // change icon.
        if (email.contains("@189.cn")) {
            URI uri = null;
            try {
                uri =new URI(account.getStoreUri());
            } catch (URISyntaxException use) {
                use.printStackTrace();
            }
            String usernamepwd = "";
            if (uri != null) {
                usernamepwd = uri.getUserInfo();
            }
            // Takes the text after the last ':' of the user info; with the "PLAIN:user:pw" layout
            // written by applyIncomingSettings this yields "pw", and with no ':' at all the index
            // becomes 0 and the whole string is used.
            String pwd = usernamepwd.substring(usernamepwd.lastIndexOf(":") + 1 > usernamepwd.length() ? usernamepwd.length() : usernamepwd.lastIndexOf(":") + 1, usernamepwd.length());
            avatarLoader = new AvatarLoader();

            Executor executor = ((Mail189App)K9.app).getDualExecutor();
            avatarLoader.init(this.account.getEmail(), pwd,executor);
            avatarLoader.setLoadListener(new AvatarLoadCallback(this));

            // A cache hit shows the cached bitmap, or the business icon when the cached bitmap is
            // null; a miss shows the icon and starts a load for addr.
            AvatarLoader.LoadedResultCache result = avatarLoader.getLoadedCache(addr);
            if (result != null) {
                Bitmap retBitmap = result.avatar;
                if (retBitmap != null) {
                    avatarImage.setBackgroundDrawable(new BitmapDrawable(retBitmap));
                } else {
                    int resId = MailUtils.getBusinessIconRes(addr);
                    avatarImage.setBackgroundResource(resId);
                }
            } else {
                int resId = MailUtils.getBusinessIconRes(addr);
                avatarImage.setBackgroundResource(resId);
                avatarLoader.load(addr);
            }
        }else {
            int resId = MailUtils.getBusinessIconRes(addr);
            avatarImage.setBackgroundResource(resId);
            avatarImage.setOnClickListener(null);
            changeImageIcon.setVisibility(View.GONE);
        }        
    }

    /**
     * Placeholder hosts for add mode without mailbox config; the ports are set separately by
     * restorePortDefaults.
     */
    private void fillDefaultServers() {
        imapServerEdit.setText("imap.mail.com");
        smtpServerEdit.setText("smtp.mail.com");
    }

    /**
     * Runs the add flow: it proceeds only when validateInput(false) passes, which also requires a
     * password and rejects an address that already exists.
     */
    @Override
    protected void onSwipeLeft() {
        boolean isvalidateInput = validateInput(false);
        if(isvalidateInput){
            // Trimmed and lowercased, so the new account's email and URIs always use the lowercase
            // address.
            String username = userEdit.getText().toString().trim().toLowerCase();
            String password = passwordEdit.getText().toString().trim();
            String imapserver = imapServerEdit.getText().toString().trim();
            String imapport = imapPortEdit.getText().toString().trim();
            String smtpServer = smtpServerEdit.getText().toString().trim();
            String smtpPort = smtpPortEdit.getText().toString().trim();

            // newAccount registers the account in preferences at once, which is why both failure
            // branches below call deleteAccount on it.
            account = com.melletix.k9.Preferences.getPreferences(this).newAccount();
            account.setName("");

            account.setEmail(username);

            try {
                String userAtom= URLEncoder.encode(username, "UTF-8");
                String passWordAtom = URLEncoder.encode(password, "UTF-8");
                account.setDraftsFolderName(getString(R.string.special_mailbox_name_drafts));
                account.setTrashFolderName(getString(R.string.special_mailbox_name_trash));
                // The trash name set here is replaced by configureAccount below.
                account.setSentFolderName(getString(R.string.special_mailbox_name_sent));

                // Outgoing settings are built only if the incoming ones succeeded. Either failure
                // passes the account to the store's deleteAccount(...) instead of starting the check, and the
                // failing field already shows an error.
                if(applyIncomingSettings(userAtom, passWordAtom, imapserver, imapport)){
                    if (applyOutgoingSettings(userAtom, passWordAtom, smtpServer, smtpPort)) {
                        this.configureAccount(username);

                        // The setter runs only when the new account already equals the stored
                        // default account.
                        if (account.equals(com.melletix.k9.Preferences.getPreferences(this).getDefaultAccount())) {
                            com.melletix.k9.Preferences.getPreferences(this).setDefaultAccount(account);
                        }

                        Mail189App.onAccountChanged(this);

                        // The final argument is true here and false in saveAccountEdits; that is
                        // the only difference between the add and edit checks as built here.
                        AccountSetupCheckSettings accountCheck=  new AccountSetupCheckSettings(this, account, setupListener,true);

                        // The cancel listener receives the check task, and the task is registered
                        // with the helper before it is queued.
                        loadingDialog = CloudDialogs.createProgressDialog(this, "正在登录...");
                        loadingDialog.setOnCancelListener(new IncomingCancelListener(this,accountCheck));
                        this.getHelper().register(accountCheck);

                        Mail189App app = (Mail189App) getApplication();
                        // The single executor runs the check off the UI thread, one queued task at
                        // a time.
                        app.getSingleExecutor().execute(accountCheck);
                    }else {
                        com.melletix.k9.Preferences.getPreferences(getApplicationContext()).deleteAccount(account);
                    }
                }else {
                    com.melletix.k9.Preferences.getPreferences(getApplicationContext()).deleteAccount(account);
                }

            } catch (Exception use) {
                showUriError(use);
            }

        }
    }

    /**
     * Applies the fixed defaults for a new account: 25 displayed messages, a 10-minute check
     * interval, notifications and an ongoing indicator, all folders displayed and pushed, and the
     * default signature.
     */
    protected void configureAccount(String userName) {
        account.setDescription(account.getEmail());
        account.setNotifyNewMail(true);
        account.setShowOngoing(true);
        account.setDisplayCount(25);
        // The auto-download limit is 0 for the TCA fetch type and 1 for any other type; the
        // comparison is by enum name.
        if (Mail189App.getFetchType().name().equals(MailFetchType.TCA.name())) {
            account.setMaximumAutoDownloadMessageSize(0);
        } else {
            account.setMaximumAutoDownloadMessageSize(1);
        }
        account.setAutomaticCheckIntervalMinutes(10);

        account.setFolderDisplayMode(Account.FolderMode.ALL);
        account.setFolderPushMode(Account.FolderMode.ALL);
        account.setSignature(getString(R.string.default_signature));

        // set spam mailbox
        account.setSpamFolderName("垃圾箱");

        // set trash mailbox
        account.setTrashFolderName("已删除");

        // set archive mailbox
        account.setArchiveFolderName("存档邮件夹");

        //set account name
        String accountName = userName.substring(0, userName.contains("@")?userName.indexOf("@"):userName.length()-1);
        account.setName(accountName);

    }

    /**
     * Builds the incoming IMAP URI from the given settings and stores it in the account.
     */
    protected boolean applyIncomingSettings(String username, String password, String imapServer, String imapPort) {
        try {
            URI imapUri = null;

            String scheme = null;
            String authUser = "PLAIN:" + username + ":" + password;
            if (securityType == securityNone) {
                scheme = "imap";
                imapUri = new URI(scheme, authUser, imapServer, Integer.parseInt(imapPort), "/", null, null);

            } else if (securityType == securitySsl) {
                scheme = "imap+ssl";
                imapUri = new URI(scheme, authUser, imapServer, Integer.parseInt(imapPort), "/", null, null);
            }
            // With a null account the URI is still built and checked but nothing is stored, and
            // compression is turned on for the MOBILE, WIFI and OTHER network types.
            if (account != null) {
                account.setStoreUri(imapUri.toString());

                account.setCompression("MOBILE", true);
                account.setCompression("WIFI", true);
                account.setCompression("OTHER", true);
                account.setSubscribedFoldersOnly(false);
            }
        } catch (Exception ex) {
            // Reveals the server holder if it was hidden, so the field that carries the error can
            // be seen.
            if (holderLayout.getVisibility() != View.VISIBLE) {
                holderLayout.setVisibility(View.VISIBLE);
                needsServerCheck = true;
            }
            // The error always goes on the IMAP server field, even when the port was the bad
            // value.
            imapServerEdit.setError("无效的设置");
            imapServerEdit.requestFocus();
            return false;
        }
        return true;
    }

    /**
     * Checks the fields in a fixed order and stops at the first failure, which shows a toast and
     * usually focuses the field; it returns true only when every check passes. With saveButton
     * true (edit mode) the password and duplicate checks are skipped.
     */
    protected boolean validateInput(boolean saveButton) {
        boolean flag = false;
        // With no active network nothing else is checked and the result is false.
        if (NetworkReporter.getActiveNetworkInfo2(this) == null) {
            MailUtils.showLongToast(this, "无网络连接");
        } else {
            com.melletix.k9.EmailAddressValidator emailValidator = new com.melletix.k9.EmailAddressValidator();

            String userName = userEdit.getText().toString().trim();
            // A hidden setup layout means edit mode, where the address is shown in accountText
            // rather than userEdit.
            if (mailSetupLayout.getVisibility() == View.GONE) {
                userName = accountText.getText().toString().trim();
            }

            if ("".equals(userName)) {
                MailUtils.showLongToast(this, "请输入邮箱帐号");
                userEdit.requestFocus();
            } else if(userName.indexOf('@') < 0 || !emailValidator.isValidAddressOnly(userName)){
                MailUtils.showLongToast(this, "邮箱帐号格式不正确");
                userEdit.requestFocus();
            } else if (!saveButton && "".equals(passwordEdit.getText().toString().trim())) {
                MailUtils.showLongToast(this, "请输入密码");
            } else if ("".equals(imapServerEdit.getText().toString().trim())) {
                MailUtils.showLongToast(this, "请输入IMAP邮箱服务器地址");
                imapServerEdit.requestFocus();
            } else if ("".equals(imapPortEdit.getText().toString().trim())) {
                MailUtils.showLongToast(this, "请输入IMAP服务器的端口号");
                imapPortEdit.requestFocus();
            } else if ("".equals(smtpServerEdit.getText().toString().trim())) {
                MailUtils.showLongToast(this, "请输入SMTP服务器地址");
                smtpServerEdit.requestFocus();
            } else if ("".equals(smtpPortEdit.getText().toString().trim())) {
                MailUtils.showLongToast(this, "请输入SMTP端口号");
                smtpPortEdit.requestFocus();
            }
            else {
                if (!saveButton) {
                    Account[] accounts = com.melletix.k9.Preferences.getPreferences(this).getAccounts();
                    int n = 0;
                    String compare = userName.substring(0, userName.indexOf("@"));
                    if (accounts != null && accounts.length > 0) {
                        for (Account account : accounts) {
                            if (account.getEmail().equalsIgnoreCase(userName)) {
                                n++;
                                break;
                            }
                            if (userName.contains("@189") && compare.equals(NetworkReporter.getReportInfo(this, account.getEmail()))) {
                                n++;
                                break;
                            }
                        }
                    }
                    if (n > 0) {
                        MailUtils.showLongToast(this, "该邮箱帐号已存在");
                        // Restores the preset suffix, or clears the field, and clears the password
                        // so the user can enter a new address.
                        userEdit.setText(oldUsername == null ? "" : oldUsername);
                        passwordEdit.setText("");
                        userEdit.requestFocus();
                        return flag;//用户名重复时直接return未登录
                    }
                }
                flag = true;
            }
        }
        return flag;
    }

    /**
     * Rebuilds the URIs of the edited account from the current fields and the password already
     * stored in its store URI, then runs a check task with the final flag false; nothing is queued
     * if validation or either URI step fails.
     */
    protected void saveAccountEdits() {
        if (validateInput(true)) {
            String username = accountText.getText().toString().trim().toLowerCase();
            String password;
            URI  oldcUri =null;
            try {
                oldcUri =new URI(account.getStoreUri());
            } catch (URISyntaxException e) {
            }
            if (oldcUri != null) {
                String userInfo = oldcUri.getUserInfo();
                // Index 2 is the password in the "PLAIN:user:password" layout; it is URL-decoded
                // here and encoded again below before being placed in the new URIs.
                String userInfoArr[] = userInfo.split(":");
                try {
                    password = URLDecoder.decode(userInfoArr[2], "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    password = userInfoArr[2];
                }
            } else {
                password = "";
            }

            String imapserver = imapServerEdit.getText().toString().trim();
            String imapport = imapPortEdit.getText().toString().trim();
            String smtpServer = smtpServerEdit.getText().toString().trim();
            String smtpPort = smtpPortEdit.getText().toString().trim();


            try {
                String userAtom = URLEncoder.encode(username,"UTF-8");
                String passWordAtom = URLEncoder.encode(password,"UTF-8");
                // Because of the && short-circuit, the outgoing URI is built only after the
                // incoming one succeeds; unlike the add flow, the existing account is not deleted
                // on failure.
                if(applyIncomingSettings(userAtom, passWordAtom, imapserver, imapport) &&
                        applyOutgoingSettings(userAtom, passWordAtom, smtpServer, smtpPort)){
                    AccountSetupCheckSettings accountCheck=  new AccountSetupCheckSettings(this, account, setupListener,false);
                    loadingDialog = CloudDialogs.createProgressDialog(this, "正在验证...");
                    loadingDialog.setOnCancelListener(new OutgoingCancelListener(this, accountCheck));
                    this.getHelper().register(accountCheck);

                    Mail189App app = (Mail189App) getApplication();
                    app.getSingleExecutor().execute(accountCheck);
                }
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Builds the outgoing SMTP URI from the given settings and stores it in the account.
     */
    protected boolean applyOutgoingSettings(String username, String password, String smtpServer, String smtpPort) {
        try {
            URI smtpUri = null;

            String smtpuserInfo = username + ":" + password + ":" + "AUTOMATIC";
            String scheme = null;
            if (securityType == securityNone) {
                scheme = "smtp";
                smtpUri=new URI(scheme,smtpuserInfo,smtpServer,Integer.parseInt(smtpPort),null,null,null);
            } else if (securityType == securitySsl) {
                scheme = "smtp+ssl";
                smtpUri=new URI(scheme,smtpuserInfo,smtpServer,Integer.parseInt(smtpPort),null,null,null);
            }

            if (account != null) {
                account.setTransportUri(smtpUri.toString());
            }
        } catch (Exception ex) {
            if (holderLayout.getVisibility() != View.VISIBLE) {
                holderLayout.setVisibility(View.VISIBLE);
                needsServerCheck = true;
            }
            smtpServerEdit.setError("无效的设置");
            smtpServerEdit.requestFocus();
            return false;
        }
        return true;
    }

    /**
     * No-security mode restores the config ports (or 143 and 25 when unset); SSL mode always sets
     * 993 and 465, whatever the mailbox config says.
     */
    void restorePortDefaults() {
        if (securityType == securityNone) {
            imapPortEdit.setText(oldImapPort == null ? "143" : oldImapPort);
            smtpPortEdit.setText(oldSmtpPort == null ? "25" : oldSmtpPort);
        } else if (securityType == securitySsl) {
            imapPortEdit.setText("993");
            smtpPortEdit.setText("465");
        }
    }

    /**
     * Keeps the spinner in step with securityType; any other value leaves the selection unchanged.
     */
    void restoreSslSelection() {
        if (securityType == securityNone) {
            sslTypeSpinner.setSelection(0);
        } else if (securityType == securitySsl) {
            sslTypeSpinner.setSelection(1);
        }
    }

    /**
     * Code 0 completes the add or edit flow, 1 and 2 send a camera or gallery image to cropping,
     * and 3 takes the cropped bitmap as the new avatar.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 0: {
                // Edit mode: on OK the signature and nickname are saved, then either the avatar is
                // uploaded or the screen finishes; otherwise the accounts are reloaded from
                // preferences so in-memory URI changes made by saveAccountEdits are dropped.
                if (accountUuid != null) {
                    if (resultCode == RESULT_OK) {
                        if (account != null) {
                            account.setSignature(signatureEdit.getText().toString());
                            account.setName(userNameEdit.getText().toString());
                            account.save(com.melletix.k9.Preferences.getPreferences(this));
                        }
                        if (avatarChanged) {
                            //已改变头像,应上传
                            AvatarUploadTask uploadTask = new AvatarUploadTask(this, getHelper());
                            Executor executor = ((Mail189App)this.getApplication()).getDualExecutor();
                            // The upload runs on the dual executor with the cropped bitmap; this
                            // branch does not call finish.
                            uploadTask.executeOnExecutor(executor, new Bitmap[]{avatarBitmap});
                        } else {
                            this.finish();
                        }
                    } else {
                        // reload修改过的account对象
                        com.melletix.k9.Preferences.getPreferences(this).loadAccounts();
                        this.account = com.melletix.k9.Preferences.getPreferences(this).getAccount(accountUuid);
                    }
                } else {
                    // Add mode on OK: reschedule polling, optionally start the 189 component task,
                    // send the new-user and status reports, save the account, then open compose or
                    // the account list.
                    if (resultCode == RESULT_OK) {
                        MailService.actionReschedulePoll(this, null);
                        String accountStr = "";
                        if (account != null) {
                            accountStr = account.getEmail();
                            URI uri = null;
                            try {
                                uri =new URI(account.getStoreUri());
                            } catch (URISyntaxException use) {
                            }
                            String userInfo = uri.getUserInfo();
                            // userInfoArr[1] is the encoded login name and userInfoArr[2] the encoded
                            // password, in the "PLAIN:user:password" layout.
                            String userInfoArr[] = userInfo.split(":");
                            String loginName = accountStr;
                            // If the account email is empty, the login name falls back to the
                            // URL-decoded user name from the store URI.
                            if (TextUtils.isEmpty(accountStr)) {//如果account为空，则使用PLAIN后面的username
                                try {
                                    loginName = URLDecoder.decode(userInfoArr[1], "UTF-8");
                                } catch (UnsupportedEncodingException e1) {
                                }
                            }
                            // Only 189 logins start CompAdd189Task, and only when the 189
                            // component is enabled.
                            if (loginName.contains("@189")) {
                                String pwd = "";
                                try {
                                    pwd = URLDecoder.decode(userInfoArr[2], "UTF-8");
                                } catch (UnsupportedEncodingException e) {
                                    e.printStackTrace();
                                }

                                if(BaseXmlParser.is189Enabled()){
                                    CompAdd189Task task =new CompAdd189Task(this);
                                    Executor executor = ((Mail189App)this.getApplicationContext()).getDualExecutor();
                                    task.executeOnExecutor(executor, new String[]{loginName, pwd});
                                }
                            }
                        }
                        // Holds the default account's email, or stays empty when that lookup
                        // throws.
                        String none = "";
                        try {
                            none = com.melletix.k9.Preferences.getPreferences(getApplicationContext()).getDefaultAccount().getEmail();
                        } catch (Exception e) {
                        }

                        String aliNO = NetworkReporter.getReportInfo(this, accountStr);
                        ReportManager.getInstance().reportNewUser(accountStr, none, aliNO);
                        ReportManager.getInstance().reportUserStatus(accountStr, none, aliNO);
                        if (account != null) {
                            account.save(com.melletix.k9.Preferences.getPreferences(this));
                        }
                        // With a compose intent, a new MessageCompose intent is built with the
                        // same action, stream, text, subject, recipients and data, and the break
                        // skips the account list; without one, control falls through to
                        // Accounts.start.
                        if (fromMessageCompose) {
                            Intent intent = new Intent(this, MessageCompose.class);
                            if (composeIntent != null) {
                                String action = composeIntent.getAction();
                                intent.setAction(action);
                                if (action.equals(Intent.ACTION_SEND)){
                                    intent.putExtra(Intent.EXTRA_STREAM, (Parcelable) composeIntent.getParcelableExtra(Intent.EXTRA_STREAM));
                                } else if (action.equals(Intent.ACTION_SEND_MULTIPLE)) {
                                    intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM,
                                            composeIntent.getParcelableArrayListExtra(Intent.EXTRA_STREAM));
                                }
                                intent.putExtra(Intent.EXTRA_TEXT, composeIntent.getCharSequenceExtra(Intent.EXTRA_TEXT));
                                intent.putExtra(Intent.EXTRA_SUBJECT, composeIntent.getStringExtra(Intent.EXTRA_SUBJECT));
                                intent.putExtra(Intent.EXTRA_EMAIL, composeIntent.getStringArrayExtra(Intent.EXTRA_EMAIL));
                                intent.putExtra(Intent.EXTRA_CC, composeIntent.getStringArrayExtra(Intent.EXTRA_CC));
                                intent.putExtra(Intent.EXTRA_BCC, composeIntent.getStringArrayExtra(Intent.EXTRA_BCC));
                                intent.setData(composeIntent.getData());
                                startActivity(intent);
                                // The mailbox selection screen is closed as well unless the config
                                // skips that page.
                                if (!BaseXmlParser.isSelectPageSkipped()) {
                                    MailSetSelectActivity.finishActiveInstance();
                                }
                                finish();
                                break;
                            }
                        }
                        Accounts.start(this);
                        if (!BaseXmlParser.isSelectPageSkipped()) {
                            MailSetSelectActivity.finishActiveInstance();
                        }
                        finish();
                    } else {
                        // Add mode without OK: the local store is deleted first, with its storage
                        // and messaging exceptions ignored so that deleteAccount still runs.
                        try {
                            if (account != null) {
                                account.getLocalStore().delete();
                            }
                        } catch (UnavailableStorageException e) {
                        } catch (MessagingException e) {
                        }
                        com.melletix.k9.Preferences.getPreferences(this).deleteAccount(account);
                    }
                }
                break;
            }
            case 1: // camera result
                if (resultCode == RESULT_OK) {
                    // Crops the photo the camera wrote to avatarFile.
                    AvatarUtils.cropImage(this, Uri.fromFile(avatarFile));
                }
                break;
            case 2: // gallery result
                // Crops the image URI that the gallery returned.
                if (resultCode == RESULT_OK && data != null) {
                    AvatarUtils.cropImage(this, data.getData());
                }
                break;
            case 3: // crop result
                if (resultCode == RESULT_OK && data != null) {
                    // The cropped image comes back as a Bitmap under the "data" extra;
                    // avatarChanged is set before the conversion, so it is true even if
                    // createAvatarBitmap returns null.
                    Bundle bundle = data.getExtras();
                    if (bundle != null && bundle.get("data") != null) {
                        Bitmap bmap = (Bitmap) bundle.get("data");
                        avatarChanged = true;
                        avatarBitmap = AvatarUtils.createAvatarBitmap(bmap);
                        if (avatarBitmap != null) {
                            // The view shows a rounded copy (radius 10), while avatarBitmap keeps
                            // the unrounded bitmap for upload and instance state.
                            BitmapDrawable drawable = new BitmapDrawable(ImgUtils.toRoundBitmap(avatarBitmap, 10.0F));
                            avatarImage.setBackgroundDrawable(drawable);
                        }
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Every view is bound before the mode branch because both showEditAccount and the add-mode
     * setup use them; the 189 button visibility and the listeners set after the branch apply to
     * both modes.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.initActivity(savedInstanceState, false);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(LayoutRes.mail_set_custom);

        // These extras carry the compose request that onActivityResult forwards after a successful
        // add.
        composeIntent = (Intent) getIntent().getParcelableExtra("FromMessageComposeIntent");
        fromMessageCompose = getIntent().getBooleanExtra("FromMessageCompose", false);
        titleBar = (NavigationActionBar) findViewById(R.id.mailset_custom_titlebar);
        titleBar.setNavText("添加帐号");
        titleBar.setBackMode(true);
        titleBar.getBackBtn().setOnClickListener(new CustomSetBackClickListener(this));
        
        Intent i = getIntent();
        mailboxId = i.getIntExtra("mailbox_id", -1);
        accountUuid = i.getStringExtra("account");
 
        //adapte for sslTypeSpinner 
        String[] sslname={"无","SSL"};
        ArrayAdapter<String> mAdapter = new ArrayAdapter<String>(this,LayoutRes.account_choose_spinner);
        mAdapter.add(sslname[0]);
        mAdapter.add(sslname[1]);

        sslTypeSpinner = (Spinner) findViewById(R.id.ssl_type_spinner);
        sslTypeSpinner.setPrompt("请选择安全类型");
        sslTypeSpinner.setAdapter(mAdapter);
        mAdapter.setDropDownViewResource(LayoutRes.list_item_checked_layout);
        sslTypeSpinner.setOnItemSelectedListener(new SslSpinnerItemSelectedListener(this));

        imapServerEdit = (EditText) findViewById(R.id.mail_server);
        imapPortEdit = (EditText) findViewById(R.id.mail_server_port);

        smtpServerEdit = (EditText) findViewById(R.id.mail_smtp);
        smtpPortEdit = (EditText) findViewById(R.id.mail_smtp_port);
        userEdit = (EditText) findViewById(R.id.mail_setuser);
        accountText = (TextView) findViewById(R.id.mail_account);

        passwordEdit = (EditText) findViewById(R.id.mail_setpwd);

        // Caps the address and password fields at 50 characters.
        EditTextUtils.setMaxLength(this,userEdit,50);
        EditTextUtils.setMaxLength(this,passwordEdit,50);


        passwordEdit.setOnFocusChangeListener(this);
        userEdit.setOnFocusChangeListener(this);
        imapServerEdit.setOnFocusChangeListener(this);
        imapPortEdit.setOnFocusChangeListener(this);
        smtpServerEdit.setOnFocusChangeListener(this);
        smtpPortEdit.setOnFocusChangeListener(this);
        smtpPortEdit.setOnFocusChangeListener(this);
        sslTypeSpinner.setOnFocusChangeListener(this);
        imapServerLayout = (View)findViewById(R.id.imap_server_layout);
        imapPortLayout =  (View)findViewById(R.id.imap_port_layout);
        smtpServerLayout  =(View)findViewById(R.id.smtp_server_layout);
        smtpPortLayout = (View)findViewById(R.id.smtp_port_layout);
        nicknameLayout = (View)findViewById(R.id.user_nickname_layout);
        signatureLayout = (View)findViewById(R.id.user_signature_layout);

        userNameEdit = (EditText) findViewById(R.id.user_name_edit);
        signatureEdit = (EditText) findViewById(R.id.mail_singed);
        userNameEdit.setOnFocusChangeListener(this);
        signatureEdit.setOnFocusChangeListener(this);

        deletePasswordButton = (ImageButton)findViewById(R.id.mail_delpwd_iv);
        passwordEdit.addTextChangedListener(new PasswordTextWatcher(this));

        Button dual189 = (Button) findViewById(R.id.component189_btn);
        View dual189Divider = (View) findViewById(R.id.component189_btn_ll);
        dual189.setOnClickListener(new Component189ClickListener(this));


        okButton = (Button) findViewById(R.id.mail_setok);
        okButton.setOnClickListener(new OkClickListener(this));

        holderLayout = findViewById(R.id.mail_setholder);
        advanceButton = (Button)findViewById(R.id.mail_advance);
        mailSetupLayout = findViewById(R.id.mail_setup_layout);
        loginLayout = findViewById(R.id.login_layout);
        userHeaderMessage = findViewById(R.id.user_header_message);
        userBaseMessage = findViewById(R.id.user_base_message);
        bottomBar = findViewById(R.id.bottom_bar);

        if (accountUuid == null ) {
            mailSetupLayout.setVisibility(View.VISIBLE);
            loginLayout.setVisibility(View.VISIBLE);
            userHeaderMessage.setVisibility(View.GONE);
            userBaseMessage.setVisibility(View.GONE);
            bottomBar.setVisibility(View.GONE);
            // Preset add mode: servers, ports and the address suffix come from the mailbox config
            // at mailboxId, and the server holder is hidden.
            if (mailboxId >= 0) {
                securityType = securityNone;
                ArrayList<MailBox> mlist = MailboxConfigReader.getMailboxes(getApplicationContext());
                // An index outside the list falls back to the placeholder hosts and ports 143 and
                // 25.
                if (mlist != null && mlist.size() > mailboxId) {
                    MailBox mailbox = mlist.get(mailboxId);
                    if (mailbox != null) {
                        // The 189 button is shown for index 0 or any suffix containing "@189"; it
                        // can still be hidden after the branch.
                        if (mailboxId == 0 || (mailbox.mailSuffix != null && mailbox.mailSuffix.contains("@189"))) {
                            dual189.setVisibility(View.VISIBLE);
                            dual189Divider.setVisibility(View.VISIBLE);
                        } else {
                            dual189.setVisibility(View.GONE);
                            dual189Divider.setVisibility(View.GONE);
                        }
                        imapServerEdit.setText(mailbox.imap_addr);
                        imapPortEdit.setText(Integer.toString(mailbox.imap_port));
                        userEdit.setText(mailbox.mailSuffix);
                        oldUsername = mailbox.mailSuffix;
                        smtpServerEdit.setText(mailbox.smtp_addr);

                        // Addresses with these two suffixes are forced to SSL and the spinner is
                        // locked; restorePortDefaults below then replaces the config ports with
                        // 993 and 465.
                        if (mailbox.mailSuffix.contains("@gmail")||mailbox.mailSuffix.contains("live.com")) {
                            securityType = securitySsl;
                            sslTypeSpinner.setSelection(1);
                            sslTypeSpinner.setEnabled(false);
                        }

                        smtpPortEdit.setText(Integer.toString(mailbox.smtp_port));
                        oldImapPort = Integer.toString(mailbox.imap_port);
                        oldSmtpPort = Integer.toString(mailbox.smtp_port);
                    }
                } else {
                    fillDefaultServers();
                    oldImapPort = "143";
                    oldSmtpPort = "25";
                }
                holderLayout.setVisibility(View.GONE);
                needsServerCheck = false;
            } else {
                // Free-form add mode: placeholder servers, no security, visible server fields, no
                // advance button, and no 189 button.
                isNewAccount = true;
                fillDefaultServers();
                oldImapPort = "143";
                oldSmtpPort = "25";
                securityType = securityNone;
                holderLayout.setVisibility(View.VISIBLE);
                advanceButton.setVisibility(View.GONE);
                needsServerCheck = true;

                dual189.setVisibility(View.GONE);
                dual189Divider.setVisibility(View.GONE);
            }

            // Runs last in add mode, so in SSL mode the ports always end up as 993 and 465, and in
            // no-security mode as the saved config ports.
            restorePortDefaults();
            restoreSslSelection();
        } else {
            showEditAccount();
        }   
        
        // Hides the 189 button whenever the feature is disabled or the screen is in edit mode,
        // overriding the choice made above.
        if (!BaseXmlParser.is189Enabled() || accountUuid != null) {
            dual189.setVisibility(View.GONE);
            dual189Divider.setVisibility(View.GONE);
        }
        if (isNewAccount) {
            userEdit.addTextChangedListener(usernameWatcher);
        }
        advanceButton.setOnClickListener(new AdvanceClickListener(this));
        deletePasswordButton.setOnClickListener(new DeletePasswordClickListener(this));
    }
    /**
     * When a field gains or loses focus, the background of its layout changes.
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // userEdit only records focusedField; the password field and the spinner are registered
        // but get no background change.
        if (hasFocus) {
            if (v == userEdit) {
                focusedField = "mail_setuser";
            } else if (v == imapServerEdit) {
                imapServerLayout.setBackgroundResource(R.drawable.edit_text_bottom_blue_bg);
            } else if (v == imapPortEdit) {
                imapPortLayout.setBackgroundResource(R.drawable.edit_text_bottom_blue_bg);
            } else if (v == smtpServerEdit) {
                smtpServerLayout.setBackgroundResource(R.drawable.edit_text_bottom_blue_bg);
            } else if (v == smtpPortEdit) {
                smtpPortLayout.setBackgroundResource(R.drawable.edit_text_bottom_blue_bg);
            } else if (v == userNameEdit) {
                nicknameLayout.setBackgroundResource(R.drawable.edit_text_bottom_blue_bg);
            } else if (v == signatureEdit) {
                signatureLayout.setBackgroundResource(R.drawable.edit_text_bottom_blue_bg);
            }

        } else  {
            if (v == imapServerEdit) {
                imapServerLayout.setBackgroundResource(R.drawable.edit_text_bottom_gray_bg);
            } else if (v == imapPortEdit) {
                imapPortLayout.setBackgroundResource(R.drawable.edit_text_bottom_gray_bg);
            } else if (v == smtpServerEdit) {
                smtpServerLayout.setBackgroundResource(R.drawable.edit_text_bottom_gray_bg);
            } else if (v == smtpPortEdit) {
                smtpPortLayout.setBackgroundResource(R.drawable.edit_text_bottom_gray_bg);
            } else if (v == userNameEdit) {
                nicknameLayout.setBackgroundResource(R.drawable.edit_text_bottom_gray_bg);
            } else if (v == signatureEdit) {
                signatureLayout.setBackgroundResource(R.drawable.edit_text_bottom_gray_bg);
            }
        }

    }

    /**
     * Stops the avatar loader when one was created and drops the avatar bitmap reference.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (avatarLoader !=null) {
            avatarLoader.terminate();
            avatarLoader = null;
        }
        avatarBitmap = null;
    }


    /**
     * Reads back the keys written by onSaveInstanceState: the account by "uuid", the avatar, the
     * "isSaveBmp" change flag and the saved username.
     */
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            String accountUuid = savedInstanceState.getString("uuid");
            if (!TextUtils.isEmpty(accountUuid)) {
                account = com.melletix.k9.Preferences.getPreferences(getApplicationContext()).getAccount(accountUuid);
            }
            avatarBitmap = (Bitmap) savedInstanceState.getParcelable("avatar");
            avatarChanged = savedInstanceState.getBoolean("isSaveBmp");
            oldUsername = savedInstanceState.getString("OLD_USERNAME");
            // avatarImage is assigned only in showEditAccount, so the restored avatar is drawn
            // only in edit mode.
            if (avatarImage != null) {
                avatarImage.setBackgroundDrawable(new BitmapDrawable(ImgUtils.toRoundBitmap(avatarBitmap, 10.0F)));
            }
        }
        super.onRestoreInstanceState(savedInstanceState);
    }

    /**
     * Saves the account UUID, the username suffix, the avatar bitmap and the change flag under the
     * keys that onRestoreInstanceState reads.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        if (account != null) {
            outState.putString("uuid", account.getUuid());
        }
        if (!TextUtils.isEmpty(oldUsername)) {
            outState.putString("OLD_USERNAME", oldUsername);
        }
        // Without a live cropped bitmap, a snapshot of the avatar view's drawing cache is saved
        // under "avatar" instead; the separate flag keeps such a snapshot from being treated as a
        // changed avatar.
        if (avatarBitmap != null && !avatarBitmap.isRecycled()) {
            outState.putParcelable("avatar", avatarBitmap);
        } else {
            if (avatarImage != null) {
                avatarImage.setDrawingCacheEnabled(true);
                // The cache is copied with createBitmap before caching is turned off again, so the
                // saved bitmap does not depend on the view's cache.
                Bitmap b = Bitmap.createBitmap(avatarImage.getDrawingCache());
                outState.putParcelable("avatar", b);
                avatarImage.setDrawingCacheEnabled(false);
            }
        }
        outState.putBoolean("isSaveBmp",avatarChanged);
        super.onSaveInstanceState(outState);
    }
}

/*
 * Runs a chat-style screen for one account and one other address, and sends short text or
 * single-attachment messages to that address. startConversation and startConversationWithAddress
 * pack the account email, the target address and the target name into intent extras.
 * loadFromIntent resolves those extras in onCreate and onNewIntent, and onCreate finishes the
 * activity when no account matches. onResume clears messageItems, starts ConversationLoaderThread,
 * registers the two listeners and loads the avatar; onPause unregisters both listeners.
 * createMessage builds the outgoing MIME message, while attachUri stores the one pendingAttachment
 * that addAttachmentPart later turns into a body part, fed from onActivityResult.
 */
package com.cyrovio.mailapp.activity;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.OpenableColumns;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.cn21.android.k9ext.MessageFetcher;
import com.cn21.android.util.TaskRegistry;
import com.cn21.android.utils.AttachmentIconLoader;
import com.cn21.android.utils.NetworkReporter;
import com.cyrovio.mailapp.LayoutRes;
import com.cyrovio.mailapp.Mail189App;
import com.cyrovio.mail21cn.R;
import com.cyrovio.mailapp.StorageDirs;
import com.cyrovio.mailapp.avatar.AvatarLoader;
import com.cyrovio.mailapp.backup.AccountHelper;
import com.cyrovio.mailapp.backup.SpeechRecognizerHelper;
import com.cyrovio.mailapp.view.MailRecordView;
import com.cyrovio.mailapp.view.NavigationActionBar;
import com.melletix.k9.Account;
import com.melletix.k9.Identity;
import com.melletix.k9.K9;
import com.melletix.k9.mail.Address;
import com.melletix.k9.mail.Message;
import com.melletix.k9.mail.Message.RecipientType;
import com.melletix.k9.mail.MessagingException;
import com.melletix.k9.mail.Multipart;
import com.melletix.k9.mail.Part;
import com.melletix.k9.mail.internet.MimeBodyPart;
import com.melletix.k9.mail.internet.MimeMessage;
import com.melletix.k9.mail.internet.MimeMultipart;
import com.melletix.k9.mail.internet.MimeUtility;
import com.melletix.k9.mail.internet.TextBody;
import com.melletix.k9.mail.store.LocalStore.LocalAttachmentBody;
import com.melletix.k9.mail.store.LocalStore.LocalAttachmentBodyPart;
import com.melletix.k9.provider.AttachmentProvider;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CancellationException;

import org.apache.james.mime4j.codec.EncoderUtil;

/**
 * Shared state for the helper listeners, tasks and threads, each of which gets this activity in
 * its constructor and reads or writes the package-private fields below.
 */
public class MessageConversation extends BaseActivity {
    /**
     * Set only by loadFromIntent when an available account's email matches the extra; if it is
     * still null after that call, onCreate finishes.
     */
    Account account;
    /**
     * Assigned only on a matching account in loadFromIntent; onResume and onPause add and remove
     * storeListener on it.
     */
    com.melletix.k9.controller.MessagingController messageController;
    /**
     * Configured in onCreate with the account UUID and the application's dual executor, so it
     * exists only when an account was found.
     */
    AttachmentIconLoader syncManager;

    private ListView listView;

    /**
     * Cleared under its own lock in onResume and clearAfterSend, and handed to the adapter by
     * reference in updateList.
     */
    List<MessageListItem> messageItems = new ArrayList<MessageListItem>();

    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    /**
     * Kept across activity recreation under the key "MEDIA_MSG_CONTENT" by onSaveInstanceState and
     * onRestoreInstanceState.
     */
    public String mediaContent;

    /**
     * Controls behaviour of the message input field.
     */
    boolean clearInputOnSend = true;

    /**
     * First address parsed from the CONVERSATION_TARGETADDRESS extra; it is the sole TO recipient
     * in createMessage and the lookup key in loadAvatar.
     */
    Address targetAddress;
    private String targetName;

    /**
     * Holds each SendTextTask started by sendText.
     */
    TaskRegistry taskRunner = new TaskRegistry();

    /**
     * Registered in onResume and removed in onPause, so it only receives controller callbacks
     * while the screen is in the foreground.
     */
    final ConversationListener accountListener = new ConversationListener(this);

    int editTextResId = R.id.conversation_bottom_edittext;

    private SpeechRecognizerHelper loader;

    /**
     * Added to and removed from messageController alongside accountListener.
     */
    ConversationAttachmentListener storeListener = new ConversationAttachmentListener(this);

    /**
     * Built once at class load from the K9 default attachment path plus a fixed subfolder; tmpDir
     * appends a further "tmp" folder.
     */
    public static final String storageDir = K9.getAttachmentDefaultPath() + File.separator + "189mail" + File.separator;
    public static final String tmpDir = storageDir + "tmp" + File.separator;
    /**
     * Holds at most one attachment; each attachUri call replaces it, and addAttachmentPart reads
     * it.
     */
    private MessageCompose.Attachment pendingAttachment;

    /**
     * Created lazily by loadAvatar and terminated in onDestroy; avatarBitmap holds the target's
     * cached avatar once one is found.
     */
    private AvatarLoader imageLoader = null;
    Bitmap avatarBitmap = null;

    /**
     * Keyed by createKey(UID, content id); cancelPendingDownloads empties it once every entry was
     * handled.
     */
    HashMap<String, ConversationItem> pendingAttachments = new HashMap<String, ConversationItem>();

    /**
     * Joins the two parts with an underscore, e.g. UID "42" and id "abc" give "42_abc";
     * preloadAttachments builds ConversationItem.key the same way.
     */
    String createKey(String messageUid, String contentId) {
        return messageUid + "_" + contentId;
    }

    /**
     * Returns null when str is null; otherwise builds a message from identity 0 to targetAddress
     * with a fixed subject and a two-part alternative body.
     */
    MimeMessage createMessage(String str, boolean plainTextFormat) throws MessagingException {
        MimeMessage message = null;

        if (str != null) {
            Account _account = this.account;

            Identity identity = _account.getIdentity(0);

            /*
             * Build the message from all the data the user has entered.
             */
            message = new MimeMessage();

            message.addSentDate(new Date());

            message.setFrom(new Address(identity.getEmail(), identity.getName()));

            Address _to = targetAddress;
            message.setRecipients(RecipientType.TO, new Address[] { _to });
            // Every conversation message carries the same subject, taken from a string resource.
            message.setSubject(getResources().getString(R.string.conversation_content));
            message.setHeader("User-Agent", getString(R.string.message_header_mua));

            String replyTo = identity.getReplyTo();
            if (replyTo != null) {
                message.setReplyTo(new Address[] { new Address(replyTo) });
            }

            // The HTML body holds the typed text plus any signature.
            TextBody body = createBody(identity, str, false);

            // The input-field reset is posted through runOnUiThread so it runs on the UI thread
            // whichever thread builds the message.
            Runnable runnable = new ClearInputRunnable(this);
            runOnUiThread(runnable);

            MimeMultipart multipart = new MimeMultipart();
            // Adds the HTML part first, then a plain-text part recovered from that same HTML with
            // htmlToText, so both parts carry the same content.
            multipart.setSubType("alternative");
            multipart.addBodyPart(new MimeBodyPart(body, "text/html"));
            final String description = com.melletix.k9.helper.HtmlConverter.htmlToText(body.getText());

            TextBody textBody = new TextBody(description);
            multipart.addBodyPart(new MimeBodyPart(textBody, "text/plain"));
            message.setBody(multipart);
        }

        return message;
    }

    /**
     * 创建Body（文本内容）
     */
    private TextBody createBody(Identity identity, String str, boolean plainTextFormat) {
        String text = str;

        Intent i = getIntent();
        String action = i.getAction();
        // The signature is used only when an identity exists and its signature option is on; an
        // empty or null signature adds nothing.
        boolean useSignature = identity != null && identity.getSignatureUse();

        if (useSignature) {
            String signature = identity.getSignature();

            if (signature != null && !signature.contentEquals("")) {
                // Append signature
                str += "\n" + signature;
            }
        }

        // The conversion covers the whole text including the signature, so the composed length
        // below is the HTML length and the offset is zero.
        text = com.melletix.k9.helper.HtmlConverter.textToHtml(str);

        TextBody body;
        body = new TextBody(text);
        body.setComposedMessageLength(text.length());
        body.setComposedMessageOffset(0);
        return body;
    }

    /**
     * Matches the extra case-insensitively against each available account; String.valueOf turns a
     * null account email into the text "null" instead of throwing.
     */
    private void loadFromIntent(Intent intent) {
        Collection<Account> accounts = com.melletix.k9.Preferences.getPreferences(this).getAvailableAccounts();
        String accountEmail = intent.getStringExtra("CONVERSATION_ACCOUNT_EMAIL");
        boolean foundMatchingAccount = false;

        for (Account acct : accounts) {
            String email = acct.getEmail();

            if (String.valueOf(email).equalsIgnoreCase(accountEmail)) {
                account = acct;
                foundMatchingAccount = true;
                break;
            }
        }
        // On no match only a toast is shown, so the target, list view, controller and title keep
        // whatever they held before.
        if (!foundMatchingAccount) {
            Toast.makeText(this, "Invalid account id: " + accountEmail,
                    Toast.LENGTH_LONG).show();
        } else {
            String targetAddressStr = intent.getStringExtra("CONVERSATION_TARGETADDRESS");
            // Yields null when the extra holds no parsable address.
            targetAddress = parseAddress(targetAddressStr);

            targetName = intent.getStringExtra("CONVERSATION_TARGETNAME");

            listView = (ListView) this.findViewById(R.id.conversation_lst_mail);

            messageController = com.melletix.k9.controller.MessagingController.getInstance(getApplication());
            setNavTitle(targetName);
        }
    }

    /**
     * In the sent-folder branch the other party is the recipient and the own address is the
     * sender; otherwise the sender is the target and the recipient is the own address.
     */
    public static void startConversation(Context context, Account account,
                                         MessageListItem item) {

        Intent iconversation = new Intent(context, MessageConversation.class);
        iconversation.putExtra("CONVERSATION_ACCOUNT_EMAIL", account.getEmail());
        // When the folder equals account.getSentFolderName(), the other party is the recipient and no TARGETNAME
        // extra is added. Otherwise it is the sender, except in Sent or Drafts, where the shown
        // name is the recipient's.
        if (item.folderName.equalsIgnoreCase(account.getSentFolderName())) {
            iconversation.putExtra("CONVERSATION_TARGETADDRESS", item.toAddress.toString());
            iconversation.putExtra("CONVERSATION_MYADDRESS", item.fromAddress.getAddress());
        } else {
            iconversation.putExtra("CONVERSATION_TARGETADDRESS", item.fromAddress.toString());
            // 其它应该是来信模式，这里判断一下是否为发件箱或草稿箱
            String targetNameStr = "";
            // The special mailbox names are localized resource strings and are compared ignoring
            // case.
            if (item.folderName != null
                    && (item.folderName.equalsIgnoreCase(context.getResources().getString(R.string.special_mailbox_name_sent)) || item.folderName
                    .equalsIgnoreCase(context.getResources().getString(R.string.special_mailbox_name_drafts)))) {
                targetNameStr = item.toAddress.getPersonal();
            } else {
                targetNameStr = item.fromAddress.getPersonal();
            }
            iconversation.putExtra("CONVERSATION_TARGETNAME", targetNameStr);
            // A missing recipient puts a null CONVERSATION_MYADDRESS extra instead of throwing.
            iconversation.putExtra("CONVERSATION_MYADDRESS", item.toAddress == null ? null : item.toAddress.getAddress());
        }
        // FLAG_ACTIVITY_CLEAR_TOP clears activities above an existing conversation in the task
        // instead of stacking a new one on them.
        iconversation.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        context.startActivity(iconversation);
    }

    /**
     * Returns without starting anything when the target is null or has an empty address; the given
     * email serves as both the account key and the own address.
     */
    public static void startConversationWithAddress(Context context, String name, String email, Address targetAddress) {

        if (null == targetAddress || TextUtils.isEmpty(targetAddress.getAddress())) return;

        Intent iconversation = new Intent(context, MessageConversation.class);
        iconversation.putExtra("CONVERSATION_ACCOUNT_EMAIL", email);
        iconversation.putExtra("CONVERSATION_TARGETADDRESS", targetAddress.toString());
        iconversation.putExtra("CONVERSATION_MYADDRESS", email);
        iconversation.putExtra("CONVERSATION_TARGETNAME", name);

        iconversation.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        context.startActivity(iconversation);
    }

    /**
     * Both short overloads pass null for type and name, so both are derived from the Uri.
     */
    void attachUri(Uri uri) {
        attachUri(uri, /* contentType */null);
    }

    private void attachUri(Uri uri, String contentType) {
        attachUri(uri, contentType, null);
    }

    /**
     * @param contentType MIME type.
     * @param name        Filename of attachment.  If this is null, attempt to pull filename from
     *                    Uri as a fallback.  This value will be used for display to the user, and for attachment
     *                    filename when this message is sent.
     */
    private void attachUri(Uri uri, String contentType, String name) {
        // Size starts at -1, meaning unknown; a row from the resolver overrides both the name
        // argument and the size.
        long size = -1;
        ContentResolver contentResolver = getContentResolver();
        Cursor metadataCursor = contentResolver.query(uri, new String[]{
                OpenableColumns.DISPLAY_NAME,
                OpenableColumns.SIZE}, null, null, null);
        if (metadataCursor != null) {
            try {
                if (metadataCursor.moveToFirst()) {
                    name = metadataCursor.getString(0);
                    size = metadataCursor.getInt(1);
                }
            } finally {
                metadataCursor.close();
            }
        }
        if (name == null) {
            name = uri.getLastPathSegment();
        }

        /* 根据文件后缀名，显示mimetype */
        if (contentType == null || contentType.indexOf('*') != -1) {
            contentType = contentResolver.getType(uri);
        }
        if (contentType == null) {
            contentType = MimeUtility.getMimeTypeByExtension(name);
        }
        if (size <= 0) {
            /**
             * The content resolver was not able to give us the size, so we do it ourselves.
             */

            String uriString = uri.toString();
            if (uriString.startsWith("file://")) {
                Log.v("k9", "" + uriString.substring("file://".length()));
                File file = new File(uriString.substring("file://".length()));
                size = file.length();

                if (size <= 0) {
                    String path = uri.getPath();
                    File file1 = new File(path);
                    size = file1.length();
                }
            } else {
                Log.v("k9", "Not a file: " + uriString);
            }

        } else {
            Log.v("k9", "old attachment.size: " + size);
        }
        Log.v("k9", "new attachment.size: " + size);
        // Replaces any attachment still pending from an earlier pick.
        pendingAttachment = new MessageCompose.Attachment();
        pendingAttachment.uri = uri;
        pendingAttachment.contentType = contentType;
        pendingAttachment.name = name;
        pendingAttachment.size = size;
    }

    /**
     * Requires attachUri to have set pendingAttachment; the body streams from the stored Uri when
     * the message is written.
     */
    void addAttachmentPart(MimeMultipart attachments) {
        // Read in the data of the pending attachment, write it to a new Body and
        // add the body to the multipart
        MessageCompose.Attachment attachment = pendingAttachment;
        MimeBodyPart bp = new MimeBodyPart(new LocalAttachmentBody(attachment.uri, getApplication()));
        // encodeIfNecessary turns a non-ASCII name into an encoded word for the Content-Type name
        // parameter, while the disposition filename below stays raw.
        bp.addHeader("Content-Type", String.format("%s;\n name=\"%s\"", attachment.contentType,
                EncoderUtil.encodeIfNecessary(attachment.name, EncoderUtil.Usage.WORD_ENTITY, 7)));
        bp.addHeader("Content-Transfer-Encoding", "base64");
        // The size written here is whatever attachUri found and can be -1 when it was not
        // determined.
        bp.addHeader("Content-Disposition", String.format("attachment;\n filename=\"%s\";\n size=%d",
                attachment.name, attachment.size));
        attachments.addBodyPart(bp);
    }

    /**
     * Only ever set, to true, in onDestroy.
     */
    boolean destroyed;

    /**
     * Whatever the flag, it always returns the bottom bar to text-input mode; the flag only goes
     * to the fade listener.
     */
    void setRecordVisible(boolean visible) {
        recordView.hideView(new ConversationFadeListener(this, visible));

        recordButton.setVisibility(View.VISIBLE);
        keyboardButton.setVisibility(View.GONE);
        textContainer.setVisibility(View.VISIBLE);
        recordContainer.setVisibility(View.GONE);
    }

    private void setNavTitle(String s) {
        actionBar.setNavText(s);
    }

    /**
     * With several addresses in the string only the first is kept; an empty parse gives null.
     */
    private Address parseAddress(String targetAddressStr) {
        Address[] addresses = Address.parseUnencoded(targetAddressStr);
        return (addresses != null && addresses.length > 0) ? addresses[0] : null;
    }

    MailRecordView recordView;
    ImageButton photoButton;
    ImageButton recordButton;
    ImageButton keyboardButton;
    View textContainer;
    EditText inputText;
    View inputBackground;
    ImageButton sendButton;
    View recordContainer;
    TextView sendUnworkButton;
    TextView sendRecordButton;

    NavigationActionBar actionBar;
    /**
     * Must run after setContentView; each button gets its own BottomBarClickListener, and
     * sendUnworkButton gets none.
     */
    private void bindViews() {
        recordView = (MailRecordView) findViewById(R.id.mail_record_view);
        recordView.setOnClickListener(new ConversationNoopClickListener(this));
        recordView.setCloseAction(new ConversationPanelListener(this));

        photoButton = (ImageButton) findViewById(R.id.bottom_photo_btn);
        recordButton = (ImageButton) findViewById(R.id.bottom_record_btn);
        keyboardButton = (ImageButton) findViewById(R.id.bottom_keyboard_btn);

        textContainer = findViewById(R.id.conversation_bottom_text_view);
        inputText = (EditText) findViewById(R.id.conversation_bottom_edittext);
        inputBackground = findViewById(R.id.conversation_bottom_edittext_bg);
        sendButton = (ImageButton) findViewById(R.id.conversation_bottom_send);

        recordContainer = findViewById(R.id.conversation_bottom_record_btn_view);
        sendUnworkButton = (TextView) findViewById(R.id.bottom_send_record_unwork_btn);
        sendRecordButton = (TextView) findViewById(R.id.bottom_send_record_work_btn);

        sendButton.setOnClickListener(new BottomBarClickListener(this));
        photoButton.setOnClickListener(new BottomBarClickListener(this));
        recordButton.setOnClickListener(new BottomBarClickListener(this));
        keyboardButton.setOnClickListener(new BottomBarClickListener(this));

        sendRecordButton.setOnClickListener(new BottomBarClickListener(this));
    }

    /**
     * Switches the bottom bar to record mode, the reverse of setRecordVisible; the inactive send
     * label shows until showSendingState swaps it.
     */
    final void showRecordView() {
        recordView.showView(new ConversationAnimationEndListener(this));

        recordButton.setVisibility(View.GONE);
        keyboardButton.setVisibility(View.VISIBLE);
        textContainer.setVisibility(View.GONE);
        recordContainer.setVisibility(View.VISIBLE);

        sendUnworkButton.setVisibility(View.VISIBLE);
        sendRecordButton.setVisibility(View.GONE);
    }

    /**
     * Any exception is swallowed, so a failure to show the keyboard leaves the screen as it was.
     */
    final void showKeyboard() {
        try {
            InputMethodManager m = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
            m.showSoftInput(inputText, 0);
        } catch (Exception e) {
        }
    }

    final void hideKeyboard() {
        try {
            InputMethodManager m = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
            // When no view has focus getCurrentFocus returns null and the resulting exception is
            // swallowed, making the call a no-op.
            m.hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        } catch (Exception e) {
        }
    }

    private void loadAvatar() {
        if (imageLoader == null) {
            // Uses the current account when its email ends with the suffix checked here, otherwise
            // the account AccountHelper.find189Account returns.
            Account account189 = account != null && account.getEmail().endsWith("@189.cn") ? account : AccountHelper.find189Account();
            if (account189 != null) {
                String email = account189.getEmail();
                imageLoader = new AvatarLoader();
                URI uri = null;
                try {
                    uri = new URI(account189.getStoreUri());
                } catch (URISyntaxException e) {
                    e.printStackTrace();
                }
                // The password is the third colon-separated field of the store URI's user info,
                // URL-decoded as UTF-8 or taken raw when decoding fails; it stays empty when the
                // URI cannot be parsed.
                String pwd = "";
                if (uri != null) {
                    String userinfo = uri.getUserInfo();
                    String[] userinfos = userinfo.split(":");
                    try {
                        pwd = URLDecoder.decode(userinfos[2], "UTF-8");
                    } catch (UnsupportedEncodingException e) {
                        pwd = userinfos[2];
                    }
                }
                imageLoader.init(email, pwd, ((Mail189App) K9.app).getDualExecutor());
                // Caps the loader's memory cache at 20 entries.
                imageLoader.setMaxMemoryCache(20);	//最多加载20条目录
            }
        }

        if (imageLoader != null) {
            // The listener is set on every call, since onResume calls this method each time the
            // screen returns.
            imageLoader.setLoadListener(new ConversationImageLoadListener(this));

            // A cached entry with a bitmap is used at once and the list redrawn; a miss starts a
            // load whose result reaches the listener.
            AvatarLoader.LoadedResultCache result = imageLoader.getLoadedCache(targetAddress.getAddress());
            if (result != null) {
                Bitmap b = result.avatar;
                if (b != null) {
                    avatarBitmap = b;
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                }
            } else {
                imageLoader.load(targetAddress.getAddress());
            }
        }
    }

    /**
     * Order matters: the layout must be set before bindViews and the action bar lookup, and the
     * account check must follow loadFromIntent.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(LayoutRes.convrersaton_listview);

        actionBar = (NavigationActionBar) findViewById(R.id.navigation_bar);
        actionBar.getBackBtn().setOnClickListener(new ConversationBackClickListener(this));

        bindViews();

        Intent intent = getIntent();

        loadFromIntent(intent);
        if (account == null) {
            finish();
            return;
        }

        // The speech helper and syncManager are created only once an account is known.
        loader = new SpeechRecognizerHelper(this, new ConversationTextInserter(this));

        syncManager = new AttachmentIconLoader();
        syncManager.configure(account.getUuid(), ((Mail189App) K9.app).getDualExecutor());
    }

    @Override
    protected void onDestroy() {
        // Stops the avatar loader before the activity is torn down.
        destroyed = true;
        if (imageLoader != null) {
            imageLoader.terminate();
        }
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Refreshes account and target from the new intent; the onResume that follows reloads the
        // list for them.
        loadFromIntent(intent);
        super.onNewIntent(intent);
    }

    @Override
    protected void onPause() {
        // Removes the same listener instances onResume added.
        com.melletix.k9.controller.MessagingController.getInstance(getApplication()).removeListener(accountListener);
        messageController.removeListener(storeListener);
        super.onPause();
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Restored values fill the fields only when they are still null.
        if (mediaContent == null && savedInstanceState.getString("MEDIA_MSG_CONTENT") != null) {
            mediaContent = savedInstanceState.getString("MEDIA_MSG_CONTENT");
        }
        if (cameraPath == null && savedInstanceState.getString("CAMARAM_NAME") != null) {
            cameraPath = savedInstanceState.getString("CAMARAM_NAME");
        }
    }

    @Override
    public void onResume() {
        // Stale rows are cleared and the adapter notified before the reload, so the old list is
        // not shown while the loader thread runs.
        if (messageController != null && account != null) {
            if (messageItems != null && messageItems.size() > 0) {
                synchronized (messageItems) {
                    messageItems.clear();
                }
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            }
            loadConversation();
        }
        com.melletix.k9.controller.MessagingController.getInstance(getApplication()).addListener(accountListener);
        messageController.addListener(storeListener);
        loadAvatar();
        super.onResume();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mediaContent != null) {
            outState.putString("MEDIA_MSG_CONTENT", mediaContent);
        }
        if (cameraPath != null) {
            outState.putString("CAMARAM_NAME", cameraPath);
        }
    }

    /**
     * Starts a new loader thread on every call; nothing here stops an earlier one.
     */
    private void loadConversation() {
        ConversationLoaderThread t = new ConversationLoaderThread(this);
        t.start();
    }

    ConversationAdapter adapter;

    /**
     * Creates the adapter on first use and afterwards only swaps its data, then scrolls to the
     * last row.
     */
    final void updateList() {
        if (adapter == null) {
            adapter = new ConversationAdapter(this, this, messageItems);

            listView.setAdapter(adapter);
        } else {
            adapter.setMessages(messageItems);
        }

        listView.setSelection(adapter.getCount() - 1);
    }

    /**
     * Empties the list, clears the input only when clearInputOnSend is set, and reloads;
     * attachment sends set that flag false so typed text survives.
     */
    final void clearAfterSend() {
        synchronized (messageItems) {
            messageItems.clear();
        }
        Toast.makeText(this, "发送成功", Toast.LENGTH_SHORT).show();
        if (clearInputOnSend) {
            if (inputText != null) {
                inputText.setText("");
            }
        }
        loadConversation();
    }

    /**
     * Depth-first search that returns the first LocalAttachmentBodyPart whose attachment id equals
     * id, or null when none matches.
     */
    public Part findPart(Part part, long id, Account account) {
        Part result = null;

        if (part.getBody() instanceof Multipart) {
            Multipart mp = (Multipart) part.getBody();
            for (int i = 0, count = mp.getCount(); i < count; i++) {
                result = findPart(mp.getBodyPart(i), id, account);
                if (result != null) {
                    return result;
                }
            }
        } else if (part instanceof LocalAttachmentBodyPart) {
            LocalAttachmentBodyPart lap = (LocalAttachmentBodyPart) part;
            if (id == lap.getAttachmentId()) {
                return part;
            }
        }
        return null;
    }

    /**
     * Walks the part tree recursively and writes attachment name, viewing type, part id and key
     * into p; with several attachments the last one visited wins.
     */
    public void preloadAttachments(Part part, int depth, Message message, Account account, ConversationItem p)
            throws MessagingException {
        if (part.getBody() instanceof Multipart) {
            Multipart mp = (Multipart) part.getBody();
            for (int i = 0, count = mp.getCount(); i < count; i++) {
                preloadAttachments(mp.getBodyPart(i), depth + 1, message, account, p);
            }
        } else if (part instanceof LocalAttachmentBodyPart) {
            String disposition = MimeUtility.unfoldAndDecode(part.getDisposition());
            // Inline parts with a Content-ID are skipped
            if (disposition == null || !MimeUtility.getHeaderParameter(disposition, null).matches("^(?i:inline)")
                    || part.getHeader("Content-ID") == null) {
                // Extract the name of the attachment from the Content-Type
                // header
                String contentType = MimeUtility.unfoldAndDecode(part.getContentType());
                String name = MimeUtility.getHeaderParameter(contentType, "name");

                // If we didn't find a name in Content-Type, try the
                // Content-Disposition
                if (name == null) {
                    name = MimeUtility.getHeaderParameter(disposition, "filename");
                }

                // The viewing type is derived from the part's MIME type together with the name, so
                // a missing name still gives a type.
                String inlineAttachment = MimeUtility.getMimeTypeForViewing(part.getMimeType()
                        , name);
                p.attachmentName = name;
                p.contentType = inlineAttachment;
                p.partId = ((LocalAttachmentBodyPart) part).getAttachmentId();
                String localStoreUri = com.melletix.k9.controller.MessagingController.getAttachmentKey(part);
                // The key is built the same way as keys of pendingAttachments: message UID, "_",
                // then the value from getAttachmentKey(part).
                p.key = createKey(message.getUid(), localStoreUri);
            }
        }
    }

    /**
     * The part must be a LocalAttachmentBodyPart; cmdId 1 plays it in recordView, cmdId 0 opens an
     * external viewer, and other values do nothing.
     */
    public void openAttachment(Part part, String mimeType, int cmdId) {
        LocalAttachmentBodyPart lap = (LocalAttachmentBodyPart) part;
        long attachment = lap.getAttachmentId();

        Uri uri = AttachmentProvider.getAttachmentUriForViewing(account, attachment);
        boolean isValid = true;
        // Opening the provider file acts as a probe; on failure the body's own content Uri is used
        // instead, and if that also fails a toast is posted and nothing opens.
        try {
            new AttachmentProvider().openFile(uri, null);
        } catch (Exception e) {
            isValid = false;
        }
        if (!isValid) {
            try {
                LocalAttachmentBody body = (LocalAttachmentBody) part.getBody();
                uri = body.getContentUri();
            } catch (Exception e) {
                runOnUiThread(new BrokenAttachmentToast(this));
                return;
            }
        }
        if (cmdId == 1) {
            recordView.playRecording(uri);
        } else if (cmdId == 0) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(uri, mimeType);
            // Grants the viewer read access to the content Uri, which it could not otherwise open.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            try {
                startActivity(intent);
            } catch (Exception e) {
                Log.e("k9", "Could not display attachment of type " + mimeType, e);
                Toast toast = Toast.makeText(this, getString(R.string.message_view_no_viewer, mimeType), Toast.LENGTH_LONG);
                toast.show();
            }
        }
    }

    /**
     * Runs on the application's dual executor and is registered with taskRunner.
     */
    public void sendText(final String text) {
        taskRunner.register(new SendTextTask(this, text).executeOnExecutor(((Mail189App) getApplication()).getDualExecutor()));
    }

    /**
     * Swaps the inactive send label for the active one.
     */
    public void showSendingState() {
        sendUnworkButton.setVisibility(View.GONE);
        sendRecordButton.setVisibility(View.VISIBLE);
    }

    /**
     * Refetches each pending message by folder and UID, finds the part by partId and cancels its
     * download; any fetch failure returns at once and leaves the map unchanged.
     */
    public void cancelPendingDownloads() {
        Iterator<ConversationItem> iter = pendingAttachments.values().iterator();
        while (iter.hasNext()) {
            ConversationItem pa = iter.next();
            Message m;
            try {
                m = MessageFetcher.create().fetchMessage(account, pa.folder, pa.uid);
            } catch (CancellationException e) {
                e.printStackTrace();
                return;
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }
            Part p = findPart(m, pa.partId, account);
            messageController.cancelAttachmentDownload(account, m, p);
        }
        synchronized (pendingAttachments) {
            pendingAttachments.clear();
        }
    }

    private String cameraPath;

    /**
     * Names the file camera_s plus the current milliseconds with a .jpg suffix, creating the temp
     * folder first, and remembers the path for takeCameraFile.
     */
    String createCameraFile() {
        File tmpDir = StorageDirs.getTmpDir();
        String cameraDir = tmpDir.getAbsolutePath() + File.separator;
        boolean exist = tmpDir.exists();
        if (!exist) {
            tmpDir.mkdirs();
        }
        String cameraPath = cameraDir + "camera_s" + new Date().getTime() + ".jpg";
        this.cameraPath = cameraPath;
        return cameraPath;
    }

    /**
     * Hands out the remembered camera path once and clears it; without one it returns a freshly
     * named path that does not exist, so onActivityResult stops.
     */
    String takeCameraFile() {
        File tmpDir = StorageDirs.getTmpDir();

        String cameraDir = tmpDir.getAbsolutePath() + File.separator;
        boolean exist = tmpDir.exists();
        if (!exist) {
            tmpDir.mkdirs();
        }

        String p = null;
        if (cameraPath != null) {
            p = new String(cameraPath);
            cameraPath = null;
        } else {
            p = cameraDir + "camera_s" + new Date().getTime() + ".jpg";
        }
        return p;
    }

    @Override
    protected void onActivityResult(int reqCode, int resultCode, Intent data) {
        // Code 1 is a picked content Uri in data and code 98 a camera photo; both attach the file
        // and send it only when a network is active, otherwise it stays pending.
        if (resultCode == RESULT_OK) {
            switch (reqCode) {
                case 1:
                    clearInputOnSend = false;

                    if (data != null) {
                        attachUri(data.getData());
                        if (( NetworkReporter.getActiveNetworkInfo2(this)) == null) {
                            Toast.makeText(this, getString(R.string.app_network_unconnect), Toast.LENGTH_SHORT).show();
                            break;
                        }
                        new SendAttachmentTask(this).executeOnExecutor(((Mail189App) getApplication()).getDualExecutor());
                    }
                    break;
                case 98:
                    clearInputOnSend = false;
                    String path = takeCameraFile();
                    File f = new File(path);

                    if (!f.exists()) {
                        return;
                    }

                    attachUri(Uri.fromFile(f));
                    if (( NetworkReporter.getActiveNetworkInfo2(this)) == null) {
                        Toast.makeText(this, getString(R.string.app_network_unconnect), Toast.LENGTH_SHORT).show();
                        break;
                    }
                    new SendAttachmentTask(this).executeOnExecutor(((Mail189App) getApplication()).getDualExecutor());
                    break;
            }
        }
    }

    @Override
    public void onBackPressed() {
        // While the record panel shows, back closes it instead of leaving the screen.
        int visibility = recordView.getVisibility();

        if (visibility == View.VISIBLE) {
            setRecordVisible(false);
        } else {
            super.onBackPressed();
        }
    }

}

/*
 * The compose screen for new mail, replies, replies to all, forwards and draft edits. onCreate
 * resolves the account, falling back to the default account or to account setup. It then binds the
 * views and either restores saved state or reads the intent. For replies, forwards and drafts, it
 * asks MessagingController to load the source message, which comes back through
 * LoadMessageCallback into processSourceMessage to fill recipients, subject, quote and
 * attachments. Attachments live in attachmentAdapter.attachments, which is locked on each read or
 * change, and files already held on the mail API are tracked in uploadedAttachments. build turns
 * the screen into a MimeMessage, and send or saveDraft hand the work to background tasks before
 * the screen closes.
 */
package com.cyrovio.mailapp.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.text.TextUtils;
import android.text.util.Rfc822Tokenizer;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.MultiAutoCompleteTextView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.cn21.android.util.TaskRegistry;
import com.cn21.android.utils.AccountUtils;
import com.cn21.android.utils.MailUtils;
import com.cyrovio.mail21cn.R;
import com.cyrovio.mailapp.Mail189App;
import com.cyrovio.mailapp.StorageDirs;
import com.cyrovio.mailapp.activity.mailcontact.AbsMailContactActivity;
import com.cyrovio.mailapp.activity.mailcontact.MailContactChooseActivitySkip;
import com.cyrovio.mailapp.adapter.RecipientSuggestAdapter;
import com.cyrovio.mailapp.backup.SpeechRecognizerHelper;
import com.cyrovio.mailapp.download.DownloadManager;
import com.cyrovio.mailapp.mailapi.MailApi2;
import com.cyrovio.mailapp.mailapi.data.AttachmentHeader;
import com.cyrovio.mailapp.mailapi.data.AttachmentRef;
import com.cyrovio.mailapp.mailapi.data.AttachmentResult;
import com.cyrovio.mailapp.mailapi.exception.MailAPIException;
import com.cyrovio.mailapp.mailapi.util.AttachmentRefs;
import com.cyrovio.mailapp.transport.cloud.CloudMailTransport;
import com.cyrovio.mailapp.view.MailRecordView;
import com.cyrovio.mailapp.view.NavigationActionBar;
import com.cyrovio.mailapp.view.Text2BubblesViewGroup;
import com.melletix.k9.Account;
import com.melletix.k9.EmailAddressValidator;
import com.melletix.k9.Identity;
import com.melletix.k9.Preferences;
import com.melletix.k9.activity.MessageReference;
import com.melletix.k9.controller.MessagingController;
import com.melletix.k9.controller.MessagingListener;
import com.melletix.k9.crypto.CryptoProvider;
import com.melletix.k9.crypto.PgpData;
import com.melletix.k9.helper.ContactItem;
import com.melletix.k9.helper.Contacts;
import com.melletix.k9.helper.HtmlConverter;
import com.melletix.k9.helper.SizeFormatter;
import com.melletix.k9.mail.Address;
import com.melletix.k9.mail.Message;
import com.melletix.k9.mail.Message.RecipientType;
import com.melletix.k9.mail.MessagingException;
import com.melletix.k9.mail.Multipart;
import com.melletix.k9.mail.Part;
import com.melletix.k9.mail.Transport;
import com.melletix.k9.mail.internet.MimeBodyPart;
import com.melletix.k9.mail.internet.MimeMessage;
import com.melletix.k9.mail.internet.MimeMultipart;
import com.melletix.k9.mail.internet.MimeUtility;
import com.melletix.k9.mail.internet.TextBody;
import com.melletix.k9.mail.store.LocalStore.LocalAttachmentBody;
import com.melletix.k9.mail.store.LocalStore.LocalAttachmentBodyPart;
import com.melletix.k9.mail.store.LocalStore.LocalMessage;
import com.melletix.k9.provider.AttachmentProvider;

import org.apache.james.mime4j.codec.EncoderUtil;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CancellationException;

/**
 * 写邮件：新邮件、回复、回复全部、转发和编辑草稿。收件人、抄送、密送（地址补全、从通讯录或最近联系人选），主题，
 * 带签名的正文，按帐户设置引用原邮件；附件可以是图片、拍照、录音、文件或天翼云文件；可语音输入。
 * 发送交给 MessagingController（帐户的 SMTP，189 帐户走邮件 API），可存草稿、重开草稿、放弃草稿。
 */
public class MessageCompose extends K9Activity implements View.OnFocusChangeListener, View.OnClickListener {
	/**
	 * The static launchers set one of these actions. updateTitle, processSourceMessage and build
	 * branch on them, and any other action is treated as new mail.
	 */
	public static final String ACTION_COMPOSE = "com.cyrovio.mailapp.intent.action.COMPOSE";
	public static final String ACTION_REPLY = "com.cyrovio.mailapp.intent.action.REPLY";
	public static final String ACTION_REPLY_ALL = "com.cyrovio.mailapp.intent.action.REPLY_ALL";
	public static final String ACTION_FORWARD = "com.cyrovio.mailapp.intent.action.FORWARD";
	public static final String ACTION_EDIT_DRAFT = "com.cyrovio.mailapp.intent.action.EDIT_DRAFT";

	/** 帐户 uuid；选发件帐户时也用这两个 extra 交回选择 */
	static final String EXTRA_ACCOUNT = "account";
	static final String EXTRA_IDENTITY = "identity";
	/**
	 * A body extra replaces the default text in front of the signature, except when editing a
	 * draft.
	 */
	private static final String EXTRA_MESSAGE_BODY = "messageBody";
	private static final String EXTRA_MESSAGE_REFERENCE = "message_reference";
	private static final String EXTRA_CONTACTS = "contacts";
	/** 打开后先做的事：1 选附件，2 录音 */
	private static final String EXTRA_FIRST_ACTION = "first_action";
	/** 天翼云文件，与 ECloudAttachMentActivity 交回的 extra 同名 */
	private static final String EXTRA_CLOUD_FILES = "share_files";
	/** DownloadUrlTask 给每个云文件放进 map 的大小一项 */
	private static final String CLOUD_FILE_SIZE = "FILE_SIZE_ON_ECLOUD";

	/**
	 * Keys shared by onSaveInstanceState and restoreState. Each value must be written and read
	 * under the same key.
	 */
	private static final String STATE_ATTACHMENTS = "attachments";
	private static final String STATE_DRAFT_ID = "draftId";
	private static final String STATE_DRAFT_UID = "draftUid";
	private static final String STATE_SOURCE_PROCESSED = "sourceMessageProcessed";
	private static final String STATE_QUOTED_TEXT = "quotedText";
	private static final String STATE_QUOTED_HTML = "quotedHtml";
	private static final String STATE_QUOTED_MODE = "quotedTextMode";
	private static final String STATE_IN_REPLY_TO = "inReplyTo";
	private static final String STATE_REFERENCES = "references";
	private static final String STATE_CAMERA_FILE = "cameraFile";

	/**
	 * Request codes checked in onActivityResult. Files and pictures are handled the same way.
	 */
	private static final int REQUEST_FILE = 1;
	private static final int REQUEST_PICTURE = 2;
	private static final int REQUEST_CAMERA = 3;
	private static final int REQUEST_CLOUD_FILES = 7;
	/** 收件人、抄送、密送的联系人选择：8、9、10 */
	private static final int REQUEST_CONTACTS = 8;

	/**
	 * The id passed to showDialog and onCreateDialog for the save-or-discard prompt on back.
	 */
	private static final int DIALOG_SAVE_OR_DISCARD_DRAFT = 1;

	Context context;
	Account account;
	Identity identity;
	/**
	 * PGP state that MailUtils.handlePgpResult fills. updateSignatureState and onEncryptDone read
	 * it.
	 */
	final PgpData cryptoInfo = new PgpData();
	private final CryptoProvider cryptoProvider = new CryptoProvider();
	Contacts contacts;
	final ComposeHandler handler = new ComposeHandler(this);
	/**
	 * Delivers the loaded source message. It is registered with MessagingController only between
	 * onResume and onPause.
	 */
	final MessagingListener messagingListener = new LoadMessageCallback(this);
	private final TaskRegistry taskRegistry = new TaskRegistry();
	/** 189 帐户的附件上传（结果报给 AttachmentUploadCallback） */
	final DownloadManager uploadTasks = new DownloadManager();

	/** 回复、转发或编辑的那封邮件 */
	MessageReference messageReference;
	Message sourceMessage;
	/**
	 * onCreate loads the source message only while this is false. It is saved with the state, so a
	 * recreated screen does not load and apply the message again once it has been processed.
	 */
	boolean sourceMessageProcessed = false;
	/** 正在下载原邮件（连附件），下载完由 ProcessMessageRunnable 收进附件 */
	boolean fetchingAttachments = false;

	/** 本地草稿的 id，-1 表示还没存过 */
	long draftId = -1;
	/**
	 * The uid of the draft being edited, taken from the source message and kept across recreation.
	 */
	String draftUid;
	/**
	 * Decides whether back offers to save. processSourceMessage, send, saveDraft and discardDraft
	 * all reset it.
	 */
	boolean draftNeedsSaving = false;
	boolean subjectChanged = false;
	boolean toChanged = false;
	boolean signatureChecked = false;
	/** 语音输入的文字插到最后有焦点的这个输入框 */
	int focusedViewId = R.id.message_content;

	/**
	 * Threading headers that build copies into the message. They come from the source Message-ID
	 * for replies, or from the draft's own headers.
	 */
	private String inReplyTo;
	private String references;
	/**
	 * quotedText null means there is no quote, which hides the quote bar whatever the mode.
	 * quotedHtml exists only for an HTML quote.
	 */
	private String quotedText;
	private String quotedHtml;
	private QuotedTextMode quotedTextMode = QuotedTextMode.NONE;
	/**
	 * The path the camera was told to write to. It is saved with the state because the screen can
	 * be recreated while the camera app is in front.
	 */
	private String cameraFile;

	/** 已上传到邮件 API 的附件，发信和存草稿时写进邮件头 */
	final ArrayList<AttachmentRef> uploadedAttachments = new ArrayList<AttachmentRef>();

	NavigationActionBar actionBar;
	Text2BubblesViewGroup toView;
	Text2BubblesViewGroup ccView;
	Text2BubblesViewGroup bccView;
	MultiAutoCompleteTextView toInput;
	MultiAutoCompleteTextView ccInput;
	MultiAutoCompleteTextView bccInput;
	View toClearView;
	View ccClearView;
	View bccClearView;
	EditText subjectView;
	View clearSubjectView;
	EditText messageContentView;
	private View ccWrapper;
	private View bccWrapper;
	private Spinner writerSpinner;
	private View encryptLayout;
	private CheckBox signatureCheckbox;
	private CheckBox encryptCheckbox;
	private TextView signatureUserIdView;
	private TextView signatureUserIdRestView;
	private View quotedTextBar;
	private View quotedTextShowButton;
	private View quotedTextButtons;
	private View quoteOpenIcon;
	private View quoteCloseIcon;
	private EditText quotedTextView;
	private WebView quotedHtmlView;
	private TextView attachmentsText;
	/**
	 * Holds the attachment list that the rest of the class locks and copies.
	 */
	AttachmentAdapter attachmentAdapter;
	MailRecordView recordView;
	private View recordRetakeButton;
	private View recordConfirmButton;
	SpeechRecognizerHelper speechRecognizer;
	private LoadingDialog loadingDialog;

	/**
	 * 一个附件：本地文件或内容 Uri、原邮件里的附件（partId）、天翼云文件，或已上传到邮件 API 的文件（attachmentId）。
	 */
	public static class Attachment implements Parcelable {
		public String name;
		public String contentType;
		/**
		 * -1 means the size is unknown. build then leaves out the size parameter, and
		 * uploadAttachment uses the stream's available() count instead.
		 */
		public long size = -1;
		/** 内容；原邮件里还没下载的附件为 null */
		public Uri uri;
		String cloudFileId;
		String cloudFileUrl;
		/** 上传到邮件 API 后得到的附件 id */
		String attachmentId;
		/** 原邮件里附件的本地 id（LocalAttachmentBodyPart.getAttachmentId） */
		long partId = -1;
		/** 上传任务的 id，删掉附件时用它取消上传 */
		String uploadTaskId;
		boolean isCloudAttachment;
		/**
		 * Marks attachments taken from the source mail. send treats such an attachment without a
		 * uri as not yet downloaded.
		 */
		boolean fromOriginalMessage;
		/**
		 * Set for accounts that send through the mail API. saveDraft uploads the ones that have
		 * content and are not uploaded yet.
		 */
		boolean needsUpload;
		boolean uploaded;
		boolean downloading;
		boolean downloaded;

		public static final Parcelable.Creator CREATOR = new AttachmentCreator(null);

		@Override
		public int describeContents() {
			return 0;
		}

		/** 顺序与 AttachmentCreator 读回的一致 */
		@Override
		public void writeToParcel(Parcel dest, int flags) {
			dest.writeString(name);
			dest.writeString(contentType);
			dest.writeLong(size);
			// The Uri is flattened to its string, and a null Uri is written as null.
			dest.writeString(uri == null ? null : uri.toString());
			dest.writeString(cloudFileId);
			dest.writeString(cloudFileUrl);
			dest.writeString(attachmentId);
			dest.writeLong(partId);
			dest.writeString(uploadTaskId);
			dest.writeInt(isCloudAttachment ? 1 : 0);
			dest.writeInt(fromOriginalMessage ? 1 : 0);
			dest.writeInt(needsUpload ? 1 : 0);
			// downloading and downloaded are not written, so a restored attachment starts with
			// both false.
			dest.writeInt(uploaded ? 1 : 0);
		}
	}

	/* ---------- 打开写邮件界面 ---------- */

	private static Intent intent(Context context, Account account, String action) {
		Intent i = new Intent(context, MessageCompose.class);
		i.setAction(action);
		// Without an account the uuid extra is left out, and onCreate then falls back to the
		// default account.
		if (account != null) {
			i.putExtra(EXTRA_ACCOUNT, account.getUuid());
		}
		return i;
	}

	public static void composeNew(Context context, Account account) {
		context.startActivity(intent(context, account, ACTION_COMPOSE));
	}

	/**
	 * Same as composeNew.
	 */
	public static void startCompose(Context context, Account account) {
		composeNew(context, account);
	}

	/** 写给这些联系人（每人的所有地址都进收件人） */
	public static void startCompose(Context context, Account account, ArrayList<ContactItem> contactItems) {
		Intent i = intent(context, account, ACTION_COMPOSE);
		i.putExtra(EXTRA_CONTACTS, contactItems);
		context.startActivity(i);
	}

	/** 正文先填上 body（分享） */
	public static void startWithBody(Context context, Account account, String body) {
		Intent i = intent(context, account, ACTION_COMPOSE);
		i.putExtra(EXTRA_MESSAGE_BODY, body);
		context.startActivity(i);
	}

	/** 写邮件并马上选附件 */
	public static void actionComposeAttachment(Context context, Account account) {
		Intent i = intent(context, account, ACTION_COMPOSE);
		i.putExtra(EXTRA_FIRST_ACTION, 1);
		context.startActivity(i);
	}

	/** 写邮件并马上录音 */
	public static void actionComposeVoice(Context context, Account account) {
		Intent i = intent(context, account, ACTION_COMPOSE);
		i.putExtra(EXTRA_FIRST_ACTION, 2);
		context.startActivity(i);
	}

	/** 把天翼云文件作为附件发出（文件 map 的格式见 addCloudAttachments） */
	public static void actionShareCloudFiles(Context context, Account account, List<? extends Map<String, String>> files) {
		Intent i = intent(context, account, ACTION_COMPOSE);
		// The list is cast to Serializable for the extra, so the caller must pass a serializable
		// list of serializable maps.
		i.putExtra(EXTRA_CLOUD_FILES, (Serializable) files);
		context.startActivity(i);
	}

	public static void actionReply(Context context, Account account, MessageReference reference, boolean replyAll,
			String messageBody) {
		// The reply-all flag only chooses the action. processSourceMessage later decides from that
		// action whether to copy To and Cc.
		Intent i = intent(context, account, replyAll ? ACTION_REPLY_ALL : ACTION_REPLY);
		i.putExtra(EXTRA_MESSAGE_REFERENCE, reference);
		i.putExtra(EXTRA_MESSAGE_BODY, messageBody);
		context.startActivity(i);
	}

	public static void actionForward(Context context, Account account, MessageReference reference, String messageBody) {
		Intent i = intent(context, account, ACTION_FORWARD);
		i.putExtra(EXTRA_MESSAGE_REFERENCE, reference);
		i.putExtra(EXTRA_MESSAGE_BODY, messageBody);
		context.startActivity(i);
	}

	public static void editDraft(Context context, Account account, MessageReference reference) {
		Intent i = intent(context, account, ACTION_EDIT_DRAFT);
		i.putExtra(EXTRA_MESSAGE_REFERENCE, reference);
		context.startActivity(i);
	}

	/* ---------- 界面 ---------- */

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		final Intent intent = getIntent();
		messageReference = intent.getParcelableExtra(EXTRA_MESSAGE_REFERENCE);
		// A message reference names its own account and takes precedence over the account extra.
		String accountUuid = messageReference != null ? messageReference.accountUuid : intent.getStringExtra(EXTRA_ACCOUNT);
		Preferences prefs = Preferences.getPreferences(this);
		account = accountUuid == null ? null : prefs.getAccount(accountUuid);
		// An unknown or missing uuid falls back to the default account. Only when there are no
		// accounts at all does the account setup screen open.
		if (account == null) {
			account = prefs.getDefaultAccount();
		}
		if (account == null) {
			// 还没有帐户：先建帐户，建好后带着这个 Intent 回来写
			Intent setup = new Intent(this, MailSetSelectActivity.class);
			setup.putExtra("FromMessageCompose", true);
			setup.putExtra("FromMessageComposeIntent", intent);
			setup.putExtra("NOACCOUNTS", true);
			startActivity(setup);
			finish();
			return;
		}
		// Identity 0 is the account's first identity. It supplies the From address, the signature
		// and Reply-To until another sender is chosen.
		identity = account.getIdentity(0);
		contacts = Contacts.getInstance(this);
		setContentView(R.layout.message_compose);
		bindViews();

		// The upload manager is set up only for accounts whose transport is CloudMailTransport.
		// Other accounts carry attachments inside the MIME message.
		if (sendsThroughMailApi()) {
			uploadTasks.initialize(this, account.getEmail(), AccountUtils.getPassword(account),
					((Mail189App) getApplication()).getDualExecutor(), taskRegistry);
			uploadTasks.setListener(new AttachmentUploadCallback(this));
			uploadTasks.setCacheDir(account.getUuid());
		}

		String action = intent.getAction();
		// On recreation the saved state takes the place of everything the intent would set. Intent
		// extras, contacts and cloud files are read only on first creation.
		if (savedInstanceState != null) {
			restoreState(savedInstanceState);
		} else {
			if (Intent.ACTION_VIEW.equals(action) || Intent.ACTION_SENDTO.equals(action)
					|| Intent.ACTION_SEND.equals(action) || Intent.ACTION_SEND_MULTIPLE.equals(action)) {
				initFromSendIntent(intent);
			}
			String body = intent.getStringExtra(EXTRA_MESSAGE_BODY);
			// A draft keeps its saved body. Every other action gets the body extra, or whatever a
			// send intent already put into the body field, followed by the signature.
			if (!ACTION_EDIT_DRAFT.equals(action)) {
				setBodyWithSignature(body != null ? body : messageContentView.getText().toString());
			}
			ArrayList<?> contactItems = (ArrayList<?>) intent.getSerializableExtra(EXTRA_CONTACTS);
			if (contactItems != null) {
				addContacts(toView, contactItems);
			}
			List<?> cloudFiles = (List<?>) intent.getSerializableExtra(EXTRA_CLOUD_FILES);
			if (cloudFiles != null) {
				addCloudAttachments(cloudFiles);
			}
		}
		if (messageReference != null && !sourceMessageProcessed) {
			// 回复、转发、草稿：在后台取出原邮件（没下载完的先下载），到了由 LoadMessageCallback 交给 processSourceMessage
			MessagingController.getInstance(getApplication()).loadMessageForView(account, messageReference.folderName,
					messageReference.uid, messagingListener);
		}
		updateTitle();
		// Assigned after all the filling above, so text set from the intent or from saved state
		// does not count as an unsaved change. Only a saved true survives recreation.
		draftNeedsSaving = savedInstanceState != null && savedInstanceState.getBoolean("draftNeedsSaving");
		if (savedInstanceState == null) {
			// First action 1 opens the attachment chooser and 2 opens the recorder. Both run only
			// on first creation, so a rotation does not repeat them.
			int firstAction = intent.getIntExtra(EXTRA_FIRST_ACTION, 0);
			if (firstAction == 1) {
				showAttachmentChooser();
			} else if (firstAction == 2) {
				startRecording();
			}
		}
	}

	private void bindViews() {
		actionBar = (NavigationActionBar) findViewById(R.id.navigation_bar);
		actionBar.setBackMode(true);
		actionBar.getBackBtn().setOnClickListener(new MessageComposeBackClickListener(this));
		actionBar.showDropIcon();
		actionBar.getNavTextView().setOnClickListener(new ToolbarClickListener(this));
		// The send button is a SendMailDialog placed on the right of the navigation bar.
		actionBar.addRightButton(new SendMailDialog(this, this, R.drawable.navigation_bar_send_btn));

		toView = (Text2BubblesViewGroup) findViewById(R.id.to);
		ccView = (Text2BubblesViewGroup) findViewById(R.id.cc);
		bccView = (Text2BubblesViewGroup) findViewById(R.id.bcc);
		toInput = toView.getMultiAutoCompleteTextView();
		ccInput = ccView.getMultiAutoCompleteTextView();
		bccInput = bccView.getMultiAutoCompleteTextView();
		toView.setHint(getString(R.string.message_compose_to_hint));
		ccView.setHint(getString(R.string.message_compose_cc_hint));
		bccView.setHint(getString(R.string.message_compose_bcc_hint));
		toClearView = findViewById(R.id.to_action_view);
		ccClearView = findViewById(R.id.cc_action_view);
		bccClearView = findViewById(R.id.bcc_action_view);
		ccWrapper = findViewById(R.id.cc_wrapper);
		bccWrapper = findViewById(R.id.bcc_wrapper);
		EmailAddressValidator validator = new EmailAddressValidator();
		// The three recipient fields are wired the same way by index. Each input gets its own
		// suggestion adapter for the account, RFC 822 tokenising, the shared address validator,
		// this activity as focus listener and a text watcher, and each group gets an address
		// change callback.
		Text2BubblesViewGroup[] groups = { toView, ccView, bccView };
		MultiAutoCompleteTextView[] inputs = { toInput, ccInput, bccInput };
		for (int i = 0; i < groups.length; i++) {
			inputs[i].setAdapter(new RecipientSuggestAdapter(this, account.getEmail()));
			inputs[i].setTokenizer(new Rfc822Tokenizer());
			inputs[i].setValidator(validator);
			inputs[i].setOnFocusChangeListener(this);
			inputs[i].addTextChangedListener(new ComposeTextWatcher(this, inputs[i]));
			groups[i].setAddressChangeListener(new ComposeChangeCallback(this));
		}
		findViewById(R.id.add_to).setOnClickListener(this);
		findViewById(R.id.add_cc).setOnClickListener(this);
		findViewById(R.id.add_bcc).setOnClickListener(this);

		writerSpinner = (Spinner) findViewById(R.id.message_compose_writer);
		// The sender spinner lists every account's email in Preferences order and preselects the
		// current account. AccountSelectedListener receives the same array, so a position maps
		// back to an account.
		Account[] accounts = Preferences.getPreferences(this).getAccounts();
		ArrayAdapter<String> writers = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item);
		int selected = 0;
		for (int i = 0; i < accounts.length; i++) {
			writers.add(accounts[i].getEmail());
			if (accounts[i].equals(account)) {
				selected = i;
			}
		}
		writers.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		writerSpinner.setAdapter(writers);
		writerSpinner.setSelection(selected, false);
		writerSpinner.setOnItemSelectedListener(new AccountSelectedListener(this, accounts));
		// With a single account the drop icon is hidden and the spinner is disabled.
		findViewById(R.id.message_writer_drop_icon).setVisibility(accounts.length > 1 ? View.VISIBLE : View.GONE);
		writerSpinner.setEnabled(accounts.length > 1);

		encryptLayout = findViewById(R.id.layout_encrypt);
		signatureCheckbox = (CheckBox) findViewById(R.id.cb_crypto_signature);
		encryptCheckbox = (CheckBox) findViewById(R.id.cb_encrypt);
		signatureUserIdView = (TextView) findViewById(R.id.userId);
		signatureUserIdRestView = (TextView) findViewById(R.id.userIdRest);
		signatureCheckbox.setOnClickListener(new SignatureCheckBoxListener(this, cryptoProvider));
		// 没有可用的 PGP 应用时不显示加密、签名
		encryptLayout.setVisibility(View.GONE);

		subjectView = (EditText) findViewById(R.id.subject);
		clearSubjectView = findViewById(R.id.subject_action_view);
		subjectView.setHint(getString(R.string.message_compose_subject_hint));
		subjectView.addTextChangedListener(new SubjectTextWatcher(this));
		subjectView.setOnFocusChangeListener(this);
		findViewById(R.id.attachment_add_btn).setOnClickListener(this);

		messageContentView = (EditText) findViewById(R.id.message_content);
		messageContentView.setHint(getString(R.string.message_compose_content_hint));
		messageContentView.addTextChangedListener(new BodyLimitTextWatcher(this));
		messageContentView.setOnFocusChangeListener(this);

		// Recognised speech goes to InsertTextCallback. One listener instance serves all five
		// speech buttons.
		speechRecognizer = new SpeechRecognizerHelper(this, new InsertTextCallback(this));
		SpeechRecognitionClickListener speech = new SpeechRecognitionClickListener(this);
		findViewById(R.id.add_to_speech).setOnClickListener(speech);
		findViewById(R.id.add_cc_speech).setOnClickListener(speech);
		findViewById(R.id.add_bcc_speech).setOnClickListener(speech);
		findViewById(R.id.add_subject_speech).setOnClickListener(speech);
		findViewById(R.id.add_content_speech).setOnClickListener(speech);

		quotedTextBar = findViewById(R.id.quoted_text_bar);
		quotedTextShowButton = findViewById(R.id.quoted_text_show);
		quotedTextButtons = findViewById(R.id.quoted_text_buttons);
		quoteOpenIcon = findViewById(R.id.compose_quote_text_open);
		quoteCloseIcon = findViewById(R.id.compose_quote_text_close);
		quotedTextView = (EditText) findViewById(R.id.quoted_text);
		quotedHtmlView = (WebView) findViewById(R.id.quoted_html);
		quotedHtmlView.setWebViewClient(new NoNavigationWebViewClient(this));
		quotedTextShowButton.setOnClickListener(new ComposeFirstActionListener(this));
		findViewById(R.id.quoted_text_edit).setOnClickListener(new ComposeSecondActionListener(this));
		findViewById(R.id.quoted_text_delete).setOnClickListener(new ComposeThirdActionListener(this));
		findViewById(R.id.compose_quote_toggle).setOnClickListener(this);
		// The quote starts hidden. processSourceMessage or restoreState pick the real mode once a
		// quote exists.
		setQuotedTextMode(QuotedTextMode.NONE);

		attachmentsText = (TextView) findViewById(R.id.attachments_text);
		attachmentAdapter = new AttachmentAdapter(this);
		GridView grid = (GridView) findViewById(R.id.attachment_grid_view);
		grid.setAdapter(attachmentAdapter);
		grid.setOnItemClickListener(new ComposeAttachmentClickListener(this));

		recordView = (MailRecordView) findViewById(R.id.message_compose_record_view);
		recordView.setCloseAction(new ComposeBarListener(this));
		recordRetakeButton = findViewById(R.id.mail_record_retake);
		recordConfirmButton = findViewById(R.id.mail_record_confirm);
		recordRetakeButton.setOnClickListener(new BarButtonClickListener(this));
		recordConfirmButton.setOnClickListener(new RecordAudioClickListener(this));
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.add_to || id == R.id.add_cc || id == R.id.add_bcc) {
			// Maps the button to a field index for AddressPickerItemListener: 0 for To, 1 for Cc,
			// 2 for Bcc.
			int field = id == R.id.add_to ? 0 : (id == R.id.add_cc ? 1 : 2);
			List<String> items = new ArrayList<String>();
			items.add("手机联系人");
			items.add("最近联系人");
			items.add("邮箱联系人");
			CloudDialogs.createChooseDialog(this, "添加联系人", true, items,
					new AddressPickerItemListener(this, field));
		} else if (id == R.id.attachment_add_btn) {
			showAttachmentChooser();
		} else if (id == R.id.compose_quote_toggle) {
			// Switches between SHOW and HIDE. From NONE it goes to SHOW.
			setQuotedTextMode(quotedTextMode == QuotedTextMode.SHOW ? QuotedTextMode.HIDE : QuotedTextMode.SHOW);
		}
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		// A recipient input sits inside its bubble group, so the group is told of the focus
		// change, and the group's id rather than the input's is remembered for voice input.
		if (v == toInput || v == ccInput || v == bccInput) {
			Text2BubblesViewGroup group = v == toInput ? toView : (v == ccInput ? ccView : bccView);
			group.onInputFocusChange(v, hasFocus);
			if (hasFocus) {
				focusedViewId = group.getId();
			}
		} else if (hasFocus) {
			// Only gaining focus updates focusedViewId, so it keeps naming the last focused field
			// after focus leaves.
			focusedViewId = v.getId();
		}
	}

	/** 点标题：显示或收起抄送、密送 */
	final void onToolbarClicked() {
		// Cc and Bcc always toggle together, based on whether Cc is visible now.
		int visibility = ccWrapper.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE;
		ccWrapper.setVisibility(visibility);
		bccWrapper.setVisibility(visibility);
	}

	final void updateTitle() {
		String action = getIntent().getAction();
		int title;
		// Replies and replies to all each get their own title. Anything that is not reply, forward
		// or draft gets the compose title.
		if (ACTION_REPLY.equals(action) || ACTION_REPLY_ALL.equals(action)) {
			title = ACTION_REPLY.equals(action) ? R.string.reply_action : R.string.reply_all_action;
		} else if (ACTION_FORWARD.equals(action)) {
			title = R.string.forward_action;
		} else if (ACTION_EDIT_DRAFT.equals(action)) {
			title = R.string.drafts_folder_label;
		} else {
			title = R.string.compose_title;
		}
		actionBar.setNavText(getString(title));
	}

	/* ---------- 收件人 ---------- */

	private static void addRecipient(Text2BubblesViewGroup view, Address address) {
		// Null addresses and addresses with an empty address part are skipped. Each bubble is
		// added at index childCount - 1 of the group.
		if (address != null && !TextUtils.isEmpty(address.getAddress())) {
			view.addBubble(address, view.getChildCount() - 1, true, null);
		}
	}

	private static void addRecipients(Text2BubblesViewGroup view, Address[] addresses) {
		if (addresses != null) {
			for (Address address : addresses) {
				addRecipient(view, address);
			}
		}
	}

	/** ContactItem 列表里每个联系人的每个地址 */
	private static void addContacts(Text2BubblesViewGroup view, List<?> contactItems) {
		for (Object o : contactItems) {
			ContactItem item = (ContactItem) o;
			if (item.emailAddresses == null) {
				continue;
			}
			for (String email : item.emailAddresses) {
				String name = item.displayName;
				// A display name equal to the address is dropped, so the address is not labelled
				// with itself. A contact with several addresses adds one bubble for each.
				if (name != null && name.equals(email)) {
					name = null;
				}
				addRecipient(view, new Address(email, name));
			}
		}
	}

	/**
	 * 从联系人里选地址：requestCode 为 8、9、10（收件人、抄送、密送），source 为 1 手机联系人、2 邮箱联系人、3 最近联系人。
	 */
	final void showDialog(int requestCode, int source) {
		Intent i = new Intent(this, MailContactChooseActivitySkip.class);
		// The chooser is told it was opened from compose, which source to show, and which account
		// to use. The result comes back with the same request code, which selects the field.
		i.putExtra("directly_into", AbsMailContactActivity.EnterChooseActivityType.MAIL_COMPOSE.toString());
		i.putExtra("contact_choose_type", source);
		i.putExtra("contact_account_uuid", account.getUuid());
		startActivityForResult(i, requestCode);
	}

	/** AccountSelectedListener 交来的发件帐户 */
	final void onAccountChosen(Intent data) {
		Account chosen = Preferences.getPreferences(this).getAccount(data.getStringExtra(EXTRA_ACCOUNT));
		Identity chosenIdentity = (Identity) data.getSerializableExtra(EXTRA_IDENTITY);
		// A missing account, or the account already in use, changes nothing, and the identity
		// stays as it is too.
		if (chosen == null || chosen.equals(account)) {
			return;
		}
		// 正文末尾的签名换成新身份的
		String body = messageContentView.getText().toString();
		String oldSignature = signatureText(identity);
		// The body is changed only if it still ends with the old signature. For example, body
		// "Hi\n\n--old" with the old signature "\n\n--old" becomes "Hi" plus the new signature.
		// When the new identity has no signature, it becomes "Hi" with trailing whitespace
		// removed. A signature the user has edited is left alone.
		if (oldSignature != null && body.endsWith(oldSignature)) {
			body = body.substring(0, body.length() - oldSignature.length());
			String newSignature = signatureText(chosenIdentity);
			messageContentView.setText(newSignature != null ? body + newSignature : body.replaceAll("\\s+$", ""));
		}
		account = chosen;
		identity = chosenIdentity;
		draftNeedsSaving = true;
	}

	/* ---------- 正文、签名和引用 ---------- */

	private static String signatureText(Identity identity) {
		// Returns null when the identity is missing, has signatures turned off, or has an empty
		// signature. Otherwise it returns the signature after a blank line, which is exactly the
		// suffix onAccountChosen looks for.
		if (identity == null || !identity.getSignatureUse() || TextUtils.isEmpty(identity.getSignature())) {
			return null;
		}
		return "\n\n" + identity.getSignature();
	}

	/** 正文之后跟上身份的签名（身份用签名时） */
	private void setBodyWithSignature(String body) {
		String signature = signatureText(identity);
		messageContentView.setText(signature == null ? body : body + signature);
		// The cursor goes to the end of the body, just before the signature.
		messageContentView.setSelection(body.length());
	}

	final void setQuotedTextMode(QuotedTextMode mode) {
		// NONE, or a missing quote, hides the whole bar. HIDE shows the bar with its show button.
		// SHOW with a quote shows the edit and delete buttons, plus either the HTML view when
		// quotedHtml exists or the plain text editor.
		quotedTextMode = mode;
		boolean haveQuote = quotedText != null;
		quotedTextBar.setVisibility(mode == QuotedTextMode.NONE || !haveQuote ? View.GONE : View.VISIBLE);
		boolean show = mode == QuotedTextMode.SHOW && haveQuote;
		quotedTextShowButton.setVisibility(mode == QuotedTextMode.HIDE ? View.VISIBLE : View.GONE);
		quotedTextButtons.setVisibility(show ? View.VISIBLE : View.GONE);
		quoteOpenIcon.setVisibility(show ? View.GONE : View.VISIBLE);
		quoteCloseIcon.setVisibility(show ? View.VISIBLE : View.GONE);
		quotedHtmlView.setVisibility(show && quotedHtml != null ? View.VISIBLE : View.GONE);
		quotedTextView.setVisibility(show && quotedHtml == null ? View.VISIBLE : View.GONE);
	}

	/** 引用区的按钮：4 显示引用，5 把引用改成可编辑的纯文本，6 删掉引用 */
	static void handleMessageAction(MessageCompose compose, int action) {
		switch (action) {
		case 4:
			compose.setQuotedTextMode(QuotedTextMode.SHOW);
			break;
		case 5:
			// Dropping quotedHtml makes the plain editor the visible view, and enabling it lets
			// the user edit the quote. build then sends that edited text as the quote in both
			// formats.
			compose.quotedHtml = null;
			compose.quotedTextView.setEnabled(true);
			compose.setQuotedTextMode(QuotedTextMode.SHOW);
			compose.quotedTextView.requestFocus();
			break;
		case 6:
			// With quotedText cleared, build leaves the quote out even if the mode changes later.
			compose.quotedText = null;
			compose.quotedHtml = null;
			compose.setQuotedTextMode(QuotedTextMode.NONE);
			break;
		}
		// Every action, including an unknown number, marks the draft as changed.
		compose.draftNeedsSaving = true;
	}

	private static String joinAddresses(Address[] addresses) {
		// Returns null when there are no addresses, so callers can leave out that header line.
		return addresses == null || addresses.length == 0 ? null : Address.toString(addresses);
	}

	private static Part findText(Part part, String mimeType) throws MessagingException {
		return MimeUtility.findFirstPartByMimeType(part, mimeType);
	}

	/** 邮件的纯文本：有 text/plain 用它，否则由 text/html 转 */
	private static String plainTextOf(Message message) throws MessagingException {
		Part part = findText(message, "text/plain");
		String text = part == null ? null : MimeUtility.getTextFromPart(part);
		// HTML is converted only when there is no text/plain part or that part gives null. When
		// there is no text at all, the result is an empty string, never null.
		if (text == null) {
			part = findText(message, "text/html");
			String html = part == null ? null : MimeUtility.getTextFromPart(part);
			text = html == null ? "" : HtmlConverter.htmlToText(html);
		}
		return text;
	}

	/** 去掉 "-- " 开始的签名 */
	private static String stripSignature(String text) {
		// Finds the "-- " separator at the very start, after a "\n", or with CRLF line endings.
		// The cut starts at the newline before the separator, so "Hi\n-- \nBob" becomes "Hi". Text
		// without a separator is returned unchanged.
		int index = text.startsWith("-- \n") ? 0 : text.indexOf("\n-- \n");
		if (index < 0) {
			index = text.indexOf("\r\n-- \r\n");
		}
		return index < 0 ? text : text.substring(0, index);
	}

	/**
	 * 按帐户设置做原邮件的引用：回复时每行加 "> " 并以 "某时某人写道" 开头，转发时以原邮件的信息头开头；帐户要求时去掉签名。
	 * 帐户用 HTML 格式、原邮件有 HTML 正文时，另有引用原 HTML 的一份。
	 */
	private void buildQuote(Message message, boolean forward) throws MessagingException {
		String text = plainTextOf(message);
		// Signatures are stripped only in replies, and only when the account asks for it. Forwards
		// keep the whole text.
		if (account.isStripSignature() && !forward) {
			text = stripSignature(text);
		}
		String sender = joinAddresses(message.getFrom());
		String header;
		StringBuilder quote = new StringBuilder();
		// A forward gets a header block: the separator and From, then the date, subject, To and Cc
		// when each is present. A blank line and the unquoted text follow.
		if (forward) {
			StringBuilder h = new StringBuilder();
			h.append(getString(R.string.message_compose_quote_header_separator)).append('\n');
			h.append(getString(R.string.message_compose_quote_header_from)).append(' ').append(sender == null ? "" : sender).append('\n');
			if (message.getSentDate() != null) {
				h.append(getString(R.string.message_compose_quote_header_send_date)).append(' ')
						.append(DateFormat.getDateTimeInstance(DateFormat.LONG, DateFormat.LONG).format(message.getSentDate()))
						.append('\n');
			}
			if (message.getSubject() != null) {
				h.append(getString(R.string.message_compose_quote_header_subject)).append(' ').append(message.getSubject()).append('\n');
			}
			String to = joinAddresses(message.getRecipients(RecipientType.TO));
			if (to != null) {
				h.append(getString(R.string.message_compose_quote_header_to)).append(' ').append(to).append('\n');
			}
			String cc = joinAddresses(message.getRecipients(RecipientType.CC));
			if (cc != null) {
				h.append(getString(R.string.message_compose_quote_header_cc)).append(' ').append(cc).append('\n');
			}
			header = h.toString();
			quote.append(header).append('\n').append(text);
		} else {
			// A reply gets one attribution line built from the reply header format with the date
			// and sender, each left empty when missing. Every line of the text follows with a "> "
			// prefix.
			Date date = message.getSentDate();
			header = getString(R.string.message_compose_reply_header_fmt,
					date == null ? "" : DateFormat.getDateTimeInstance(DateFormat.LONG, DateFormat.SHORT).format(date),
					sender == null ? "" : sender);
			quote.append(header).append('\n');
			// A split limit of -1 keeps trailing empty lines, so "a\n" gives "> a" and then "> ".
			// The pattern accepts both LF and CRLF line endings.
			for (String line : text.split("\r?\n", -1)) {
				quote.append("> ").append(line).append('\n');
			}
		}
		quotedText = quote.toString();
		// Reset first, so rebuilding from a source without HTML does not keep an older HTML quote.
		quotedHtml = null;
		Part htmlPart = findText(message, "text/html");
		// The HTML quote exists only for HTML-format accounts whose source has an HTML part. It
		// places the header, converted to HTML, above the original HTML wrapped in a blockquote
		// with a left border.
		if (account.getMessageFormat() == Account.MessageFormat.HTML && htmlPart != null) {
			String html = MimeUtility.getTextFromPart(htmlPart);
			if (html != null) {
				quotedHtml = HtmlConverter.textToHtml(header)
						+ "<blockquote style=\"margin:0 0 0 .8ex;border-left:1px solid #ccc;padding-left:1ex\">"
						+ html + "</blockquote>";
			}
		}
		quotedTextView.setText(quotedText);
		// The plain quote starts read-only. handleMessageAction 5 makes it editable.
		quotedTextView.setEnabled(false);
		if (quotedHtml != null) {
			quotedHtmlView.loadDataWithBaseURL("about:blank", quotedHtml, "text/html", "utf-8", null);
		}
	}

	private static String prefixed(String prefix, String subject) {
		if (subject == null) {
			return prefix;
		}
		String s = subject.trim();
		String lower = s.toLowerCase();
		// The prefix check ignores case and works on the trimmed subject. So "re: hi" stays "re:
		// hi", " hi " becomes "Re: hi", and a null subject gives just the prefix.
		if (lower.startsWith(prefix.toLowerCase())) {
			return s;
		}
		return prefix + s;
	}

	/**
	 * 原邮件到了：按动作填收件人、主题、引用和附件（编辑草稿时整封填回）。
	 */
	final void processSourceMessage(Message message) {
		String action = getIntent().getAction();
		try {
			if (ACTION_REPLY.equals(action) || ACTION_REPLY_ALL.equals(action)) {
				subjectView.setText(prefixed("Re: ", message.getSubject()));
				// For a MIME message, the Reply-To headers win over From. Several headers are
				// joined with ", " so they parse as one list.
				Address[] replyTo = message instanceof MimeMessage
						? Address.parse(joinHeader((MimeMessage) message, "Reply-To")) : new Address[0];
				addRecipients(toView, replyTo.length > 0 ? replyTo : message.getFrom());
				// Reply to all copies the original To and Cc into Cc, leaving out any address that
				// is one of this account's identities. The Cc row opens only if something was
				// added.
				if (ACTION_REPLY_ALL.equals(action)) {
					for (Address a : message.getRecipients(RecipientType.TO)) {
						if (!account.isAnIdentity(a)) {
							addRecipient(ccView, a);
						}
					}
					for (Address a : message.getRecipients(RecipientType.CC)) {
						if (!account.isAnIdentity(a)) {
							addRecipient(ccView, a);
						}
					}
					if (ccView.hasBubbles()) {
						ccWrapper.setVisibility(View.VISIBLE);
					}
				}
				// In-Reply-To becomes the source Message-ID, and References becomes the source's
				// References plus that id, so "<a> <b>" and "<c>" give "<a> <b> <c>". Without a
				// Message-ID neither header is set.
				String messageId = firstHeader(message, "Message-ID");
				if (messageId != null) {
					inReplyTo = messageId;
					String refs = firstHeader(message, "References");
					references = refs != null ? refs + " " + messageId : messageId;
				}
				buildQuote(message, false);
				// The account setting decides whether the quote starts open or collapsed.
				setQuotedTextMode(account.isDefaultQuotedTextShown() ? QuotedTextMode.SHOW : QuotedTextMode.HIDE);
			} else if (ACTION_FORWARD.equals(action)) {
				subjectView.setText(prefixed("Fwd: ", message.getSubject()));
				buildQuote(message, true);
				setQuotedTextMode(account.isDefaultQuotedTextShown() ? QuotedTextMode.SHOW : QuotedTextMode.HIDE);
				// Forwarding needs the attachments' content. If any part has not been downloaded,
				// the user is asked first. Otherwise the attachments are listed right away.
				if (hasMissingAttachment(message)) {
					CloudDialogs.createConfirmDialog(this, "附件下载", "转发前需要先下载原邮件的附件", "下载", "取消", new DownloadMessageDialogListener(this, message));
				} else {
					processMessage(message, 0);
				}
			} else if (ACTION_EDIT_DRAFT.equals(action)) {
				// A draft is restored as it was saved: all recipients, the subject, the plain body
				// and the threading headers. The Cc and Bcc rows open when either of them has
				// addresses.
				addRecipients(toView, message.getRecipients(RecipientType.TO));
				addRecipients(ccView, message.getRecipients(RecipientType.CC));
				addRecipients(bccView, message.getRecipients(RecipientType.BCC));
				if (ccView.hasBubbles() || bccView.hasBubbles()) {
					ccWrapper.setVisibility(View.VISIBLE);
					bccWrapper.setVisibility(View.VISIBLE);
				}
				subjectView.setText(message.getSubject());
				messageContentView.setText(plainTextOf(message));
				inReplyTo = firstHeader(message, "In-Reply-To");
				references = firstHeader(message, "References");
				// Attachments the draft already holds on the mail API come from its attachment
				// header and go straight into uploadedAttachments.
				AttachmentHeader refs = AttachmentRefs.getAttachRefs(message);
				if (refs != null && refs.attachmentRefs != null) {
					uploadedAttachments.addAll(refs.attachmentRefs);
				}
				// The draft's uid and, for a local message, its id are kept. discardDraft uses
				// draftId to delete the saved draft.
				draftUid = message.getUid();
				if (message instanceof LocalMessage) {
					draftId = ((LocalMessage) message).getId();
				}
				processMessage(message, 0);
			}
		} catch (MessagingException e) {
			// On a read error a toast is shown, and whatever was filled in so far stays on screen.
			Toast.makeText(this, "读取原邮件失败", Toast.LENGTH_LONG).show();
		}
		// 填进来的内容还不是用户的修改
		draftNeedsSaving = false;
		subjectChanged = false;
		toChanged = false;
	}

	/** 原邮件再次到来（例如下载完），只重做引用 */
	final void reprocessSourceMessage(boolean keepMode) throws MessagingException {
		// A draft has no quote to rebuild, and without a stored source message there is nothing to
		// rebuild from.
		if (sourceMessage == null || ACTION_EDIT_DRAFT.equals(getIntent().getAction())) {
			return;
		}
		QuotedTextMode mode = quotedTextMode;
		buildQuote(sourceMessage, ACTION_FORWARD.equals(getIntent().getAction()));
		// keepMode keeps the user's current quote mode. Otherwise the rebuilt quote is shown open.
		setQuotedTextMode(keepMode ? mode : QuotedTextMode.SHOW);
	}

	private static String firstHeader(Message message, String name) throws MessagingException {
		String[] values = message.getHeader(name);
		// Only the first value is used, unfolded and decoded. A missing header gives null.
		return values == null || values.length == 0 ? null : MimeUtility.unfoldAndDecode(values[0]);
	}

	private static String joinHeader(MimeMessage message, String name) {
		String[] values = message.getHeader(name);
		// Returns null when the header is missing, which processSourceMessage passes to
		// Address.parse.
		return values == null || values.length == 0 ? null : TextUtils.join(", ", values);
	}

	private static boolean hasMissingAttachment(Part part) {
		// Walks multiparts depth first and stops at the first missing part.
		if (part.getBody() instanceof Multipart) {
			Multipart mp = (Multipart) part.getBody();
			for (int i = 0; i < mp.getCount(); i++) {
				if (hasMissingAttachment(mp.getBodyPart(i))) {
					return true;
				}
			}
			return false;
		}
		// A leaf counts as missing only when it is a local attachment part with no body.
		return part instanceof LocalAttachmentBodyPart && part.getBody() == null;
	}

	/**
	 * 把 part（depth 为嵌套层数）里的附件收进附件列表：已下载的带上内容 Uri，没下载的记下 partId 以便点开时下载。
	 */
	final void processMessage(Part part, int depth) throws MessagingException {
		// Recurses into every child of a multipart, passing depth + 1.
		if (part.getBody() instanceof Multipart) {
			Multipart mp = (Multipart) part.getBody();
			for (int i = 0; i < mp.getCount(); i++) {
				processMessage(mp.getBodyPart(i), depth + 1);
			}
			return;
		}
		// Only local attachment parts qualify. A part with no name in Content-Type and no filename
		// in Content-Disposition is skipped.
		if (!(part instanceof LocalAttachmentBodyPart)) {
			return;
		}
		String contentType = MimeUtility.unfoldAndDecode(part.getContentType());
		String name = MimeUtility.getHeaderParameter(contentType, "name");
		String disposition = MimeUtility.unfoldAndDecode(part.getDisposition());
		if (name == null && disposition != null) {
			name = MimeUtility.getHeaderParameter(disposition, "filename");
		}
		if (name == null) {
			return;
		}
		LocalAttachmentBodyPart attachmentPart = (LocalAttachmentBodyPart) part;
		// A part already listed, with the same partId from the original message, is not added
		// twice. If it has since been downloaded, it gets its content Uri here, which is how a
		// second pass after a download fills in the missing content.
		synchronized (attachmentAdapter.attachments) {
			for (Attachment a : attachmentAdapter.attachments) {
				if (a.fromOriginalMessage && a.partId == attachmentPart.getAttachmentId()) {
					if (a.uri == null && part.getBody() != null) {
						a.uri = AttachmentProvider.getAttachmentUri(account, a.partId);
						a.downloaded = true;
					}
					attachmentAdapter.notifyDataSetChanged();
					return;
				}
			}
		}
		Attachment attachment = new Attachment();
		attachment.name = name;
		attachment.contentType = MimeUtility.getMimeTypeForViewing(part.getMimeType(), name);
		// The size comes from the disposition's size parameter. A missing or non-numeric value
		// leaves -1.
		String size = disposition == null ? null : MimeUtility.getHeaderParameter(disposition, "size");
		try {
			attachment.size = size == null ? -1 : Long.parseLong(size);
		} catch (NumberFormatException e) {
			attachment.size = -1;
		}
		attachment.partId = attachmentPart.getAttachmentId();
		attachment.fromOriginalMessage = true;
		if (part.getBody() != null) {
			attachment.uri = AttachmentProvider.getAttachmentUri(account, attachment.partId);
			attachment.downloaded = true;
		}
		// On accounts that send through the mail API, original attachments are marked for upload
		// too.
		attachment.needsUpload = sendsThroughMailApi();
		addAttachmentToList(attachment);
	}

	/** 邮件里附件 id 为 id 的 LocalAttachmentBodyPart，没有时为 null */
	final Part findAttachmentPart(Part part, long id, Account account) {
		// A depth-first search that returns the first match. Parts that are neither multipart nor
		// a matching local attachment give null.
		if (part.getBody() instanceof Multipart) {
			Multipart mp = (Multipart) part.getBody();
			for (int i = 0; i < mp.getCount(); i++) {
				Part result = findAttachmentPart(mp.getBodyPart(i), id, account);
				if (result != null) {
					return result;
				}
			}
		} else if (part instanceof LocalAttachmentBodyPart && ((LocalAttachmentBodyPart) part).getAttachmentId() == id) {
			return part;
		}
		return null;
	}

	/* ---------- 附件 ---------- */

	private void showAttachmentChooser() {
		List<String> items = new ArrayList<String>();
		items.add("图片");
		items.add("拍照");
		items.add("录音");
		items.add("天翼云附件");
		items.add("文件");
		CloudDialogs.createChooseDialog(this, getString(R.string.add_attachment_action), true, items,
				new AttachmentTypeChooser(this));
	}

	final void pickPicture() {
		Intent i = new Intent(Intent.ACTION_GET_CONTENT);
		i.addCategory(Intent.CATEGORY_OPENABLE);
		i.setType("image/*");
		// A chooser with no title wraps GET_CONTENT for openable images. The result arrives as
		// REQUEST_PICTURE and is handled like a file.
		startActivityForResult(Intent.createChooser(i, null), REQUEST_PICTURE);
	}

	final void takePhoto() {
		File dir = StorageDirs.getTmpDir();
		// The temp directory is created if needed. The path is stored before the camera starts,
		// because onActivityResult checks the file at this path rather than the result intent.
		dir.mkdirs();
		File file = new File(dir, "camera_" + System.currentTimeMillis() + ".jpg");
		cameraFile = file.getAbsolutePath();
		Intent i = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		i.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
		startActivityForResult(i, REQUEST_CAMERA);
	}

	/** 打开录音板：点图标开始录音，再点停止，然后“重录”或“确定”（加为附件） */
	final void startRecording() {
		// The keyboard is hidden first. Retake and confirm stay hidden until a recording stops.
		MailUtils.hideKeyboard(this);
		recordRetakeButton.setVisibility(View.GONE);
		recordConfirmButton.setVisibility(View.GONE);
		recordView.showView(new HideKeyboardAnimationListener(this));
	}

	/**
	 * 录音结束：inView 为 true 时是录音板里停止了录音，可以重录或确定；为 false 时是点了“重录”，录音板已复位，重新来过。
	 */
	final void onRecordCancelled(boolean inView) {
		// Stopping inside the panel reveals retake and confirm. A retake hides them again and
		// reopens the panel without a listener.
		if (inView) {
			recordRetakeButton.setVisibility(View.VISIBLE);
			recordConfirmButton.setVisibility(View.VISIBLE);
		} else {
			recordRetakeButton.setVisibility(View.GONE);
			recordConfirmButton.setVisibility(View.GONE);
			recordView.showView(null);
		}
	}

	/** 关上录音板：inView 为 true 时是录音板自己关的（取消），为 false 时录音已加为附件 */
	final void onRecordFinished(boolean inView) {
		recordRetakeButton.setVisibility(View.GONE);
		recordConfirmButton.setVisibility(View.GONE);
		// When the panel closed itself, the focus listener runs at once. Otherwise the panel is
		// hidden first, and the listener runs when the hide animation ends.
		if (inView) {
			new FocusAfterAnimationListener(this, true).onAnimationEnd(null);
		} else {
			recordView.hideView(new FocusAfterAnimationListener(this, true));
		}
	}

	private void addAttachmentToList(Attachment attachment) {
		// The add happens under the list's lock. The adapter notice and the count label are
		// updated after the lock is released.
		synchronized (attachmentAdapter.attachments) {
			attachmentAdapter.attachments.add(attachment);
		}
		attachmentAdapter.notifyDataSetChanged();
		updateAttachmentsText();
	}

	private void updateAttachmentsText() {
		int count = attachmentAdapter.getCount();
		// The label reads "附件(n)" and is hidden when n is 0.
		attachmentsText.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
		attachmentsText.setText("附件(" + count + ")");
	}

	/** 把 uri 的内容加为附件；contentType 为 null 或带通配符时按内容或文件名定类型 */
	final void addAttachment(Uri uri, String contentType) {
		String name = null;
		long size = -1;
		Cursor cursor = null;
		// Provider metadata is tried first, and only its first row is read.
		try {
			cursor = getContentResolver().query(uri, new String[] { OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE },
					null, null, null);
		} catch (Exception e) {
			// 不是内容提供者的 Uri（例如 file://）
		}
		if (cursor != null) {
			try {
				if (cursor.moveToFirst()) {
					name = cursor.getString(0);
					size = cursor.getLong(1);
				}
			} finally {
				cursor.close();
			}
		}
		if ("file".equals(uri.getScheme())) {
			File file = new File(uri.getPath());
			if (name == null) {
				name = file.getName();
			}
			if (size <= 0) {
				size = file.length();
			}
		}
		// The last fallback for the name is the Uri's last path segment.
		if (name == null) {
			name = uri.getLastPathSegment();
		}
		if (contentType == null || contentType.indexOf('*') != -1) {
			contentType = getContentResolver().getType(uri);
		}
		if (contentType == null) {
			contentType = MimeUtility.getMimeTypeByExtension(name);
		}
		Attachment attachment = new Attachment();
		attachment.uri = uri;
		attachment.name = name;
		attachment.contentType = contentType;
		attachment.size = size;
		attachment.needsUpload = sendsThroughMailApi();
		addAttachmentToList(attachment);
		draftNeedsSaving = true;
	}

	/**
	 * 天翼云文件作为附件（不上传，正文里附上下载链接）。每个文件一个 map：文件 id 对自己，下载地址对文件名，
	 * "FILE_SIZE_ON_ECLOUD" 对大小。
	 */
	private void addCloudAttachments(List<?> files) {
		for (Object o : files) {
			Attachment attachment = new Attachment();
			attachment.isCloudAttachment = true;
			// Each map entry is sorted by its shape. The size key gives the size, a key equal to
			// its value gives the file id, and any other pair is download URL to file name. For
			// example {"f1":"f1", "u1":"a.pdf", "FILE_SIZE_ON_ECLOUD":"2048"} gives id f1, URL u1,
			// name a.pdf and size 2048.
			for (Map.Entry<?, ?> e : ((Map<?, ?>) o).entrySet()) {
				String key = String.valueOf(e.getKey());
				String value = String.valueOf(e.getValue());
				if (CLOUD_FILE_SIZE.equals(key)) {
					try {
						attachment.size = Long.parseLong(value);
					} catch (NumberFormatException ex) {
						attachment.size = -1;
					}
				} else if (key.equals(value)) {
					attachment.cloudFileId = key;
				} else {
					attachment.cloudFileUrl = key;
					attachment.name = value;
				}
			}
			// A map without a URL entry is dropped. Only files that are actually added mark the
			// draft as changed.
			if (attachment.cloudFileUrl != null) {
				attachment.contentType = MimeUtility.getMimeTypeByExtension(attachment.name);
				addAttachmentToList(attachment);
				draftNeedsSaving = true;
			}
		}
	}

	/** 删附件时丢掉它在邮件 API 上的那份的引用 */
	final void deleteUploadedAttachment(String attachmentId) {
		if (attachmentId == null) {
			return;
		}
		synchronized (uploadedAttachments) {
			// Walks backwards so a removal does not shift entries that have not been visited yet.
			// Every reference with that id is removed.
			for (int i = uploadedAttachments.size() - 1; i >= 0; i--) {
				if (attachmentId.equals(uploadedAttachments.get(i).id)) {
					uploadedAttachments.remove(i);
				}
			}
		}
		updateAttachmentsText();
	}

	/** 把附件上传到邮件 API（189 帐户），返回上传结果 */
	final AttachmentResult uploadAttachment(Attachment attachment) throws MailAPIException, IOException, CancellationException {
		// The content is read from the attachment's Uri. A null stream from the resolver becomes
		// an IOException.
		InputStream in = getContentResolver().openInputStream(attachment.uri);
		if (in == null) {
			throw new IOException("No content at " + attachment.uri);
		}
		try {
			long size = attachment.size;
			// When the size is unknown, the stream's available() count is sent as the size
			// instead.
			if (size <= 0) {
				size = in.available();
			}
			return MailApi2.create(account.getEmail(), AccountUtils.getPassword(account))
					.uploadAttachment(in, size, attachment.name, attachment.contentType);
		} finally {
			// The stream is closed whether the upload succeeds, fails or is cancelled.
			in.close();
		}
	}

	/** 帐户的发信走 189 邮件 API（而不是 SMTP） */
	private boolean sendsThroughMailApi() {
		try {
			// An error looking up the transport counts as not using the API, so such accounts
			// build complete MIME messages.
			return Transport.getInstance(account) instanceof CloudMailTransport;
		} catch (MessagingException e) {
			return false;
		}
	}

	/* ---------- 生成邮件 ---------- */

	/**
	 * 用界面上的内容生成邮件。isDraft 为 false（发送）时，因原邮件附件没下载而没带上的附件会提示。
	 * refs 是已上传到邮件 API 的附件：写进邮件头，这些附件不再放进 MIME。天翼云附件以链接附在正文后。
	 */
	final MimeMessage build(boolean isDraft, ArrayList<AttachmentRef> refs) throws MessagingException {
		MimeMessage message = new MimeMessage();
		message.addSentDate(new Date());
		// From uses the current identity, which onAccountChosen may have switched.
		message.setFrom(new Address(identity.getEmail(), identity.getName()));
		message.setRecipients(RecipientType.TO, toView.getAddresses());
		message.setRecipients(RecipientType.CC, ccView.getAddresses());
		message.setRecipients(RecipientType.BCC, bccView.getAddresses());
		message.setSubject(subjectView.getText().toString());
		message.setHeader("User-Agent", getString(R.string.message_header_mua));
		String replyTo = identity.getReplyTo();
		// Reply-To is set only when the identity defines one.
		if (!TextUtils.isEmpty(replyTo)) {
			message.setReplyTo(new Address[] { new Address(replyTo) });
		}
		if (inReplyTo != null) {
			message.setHeader("In-Reply-To", inReplyTo);
		}
		if (references != null) {
			message.setHeader("References", references);
		}

		String body = messageContentView.getText().toString();
		List<Attachment> attachments;
		// Works on a snapshot of the attachment list, so the lock is held only while copying.
		synchronized (attachmentAdapter.attachments) {
			attachments = new ArrayList<Attachment>(attachmentAdapter.attachments);
		}
		StringBuilder cloudLinks = new StringBuilder();
		// Cloud files are not attached. Each becomes a line "name (size): url" under a heading
		// added to the end of the body, and the size appears only when it is known.
		for (Attachment a : attachments) {
			if (a.isCloudAttachment) {
				cloudLinks.append("\n").append(a.name);
				if (a.size > 0) {
					cloudLinks.append(" (").append(SizeFormatter.formatSize(this, a.size)).append(")");
				}
				cloudLinks.append(": ").append(a.cloudFileUrl);
			}
		}
		if (cloudLinks.length() > 0) {
			body = body + "\n\n" + "天翼云附件：" + cloudLinks;
		}
		// The quote is used only while it is both shown and present. The editor's current text is
		// taken, so edits made after handleMessageAction 5 are sent.
		boolean withQuote = quotedTextMode == QuotedTextMode.SHOW && quotedText != null;
		String quote = withQuote ? quotedTextView.getText().toString() : null;
		boolean after = account.isReplyAfterQuote();
		// Replying after the quote gives quote, newline, body. Otherwise it gives body, blank
		// line, quote. With body "ok" and quote "> hi\n", that is "> hi\n\nok" or "ok\n\n> hi\n".
		String text = quote == null ? body : (after ? quote + "\n" + body : body + "\n\n" + quote);
		TextBody plain = new TextBody(text);
		// The length and offset mark where the user's own text sits. The offset is the quote
		// length + 1 when the quote comes first, and 0 otherwise. For the example above the length
		// is 2, and the offset is 6 or 0.
		plain.setComposedMessageLength(body.length());
		plain.setComposedMessageOffset(quote != null && after ? quote.length() + 1 : 0);

		MimeBodyPart textPart;
		// HTML accounts send a multipart/alternative with the plain text and an HTML version. The
		// HTML version uses the original HTML quote when it is still kept, and otherwise the plain
		// quote converted to HTML.
		if (account.getMessageFormat() == Account.MessageFormat.HTML) {
			String bodyHtml = HtmlConverter.textToHtml(body);
			String quoteHtml = quote == null ? null : (quotedHtml != null ? quotedHtml : HtmlConverter.textToHtml(quote));
			String html = quoteHtml == null ? bodyHtml : (after ? quoteHtml + bodyHtml : bodyHtml + "<br>" + quoteHtml);
			MimeMultipart alternative = new MimeMultipart();
			alternative.setSubType("alternative");
			alternative.addBodyPart(new MimeBodyPart(plain, "text/plain"));
			alternative.addBodyPart(new MimeBodyPart(new TextBody(html), "text/html"));
			textPart = new MimeBodyPart(alternative);
		} else {
			textPart = new MimeBodyPart(plain, "text/plain");
		}

		// Attachments are added after the text part in an outer multipart.
		MimeMultipart mixed = new MimeMultipart();
		mixed.addBodyPart(textPart);
		int skipped = 0;
		for (Attachment a : attachments) {
			// Cloud files, and attachments the mail API already holds, stay out of the MIME body.
			if (a.isCloudAttachment || isReferenced(refs, a)) {
				continue;
			}
			// An attachment with no content, such as an original attachment not yet downloaded, is
			// counted and left out.
			if (a.uri == null) {
				skipped++;
				continue;
			}
			MimeBodyPart bp = new MimeBodyPart(new LocalAttachmentBody(a.uri, getApplication()));
			// Names are encoded with EncoderUtil only when needed. The size is added to
			// Content-Disposition only when it is above 0.
			bp.addHeader("Content-Type", String.format("%s;\n name=\"%s\"", a.contentType,
					EncoderUtil.encodeIfNecessary(a.name, EncoderUtil.Usage.WORD_ENTITY, 7)));
			bp.addHeader("Content-Transfer-Encoding", "base64");
			bp.addHeader("Content-Disposition", a.size > 0
					? String.format("attachment;\n filename=\"%s\";\n size=%d",
							EncoderUtil.encodeIfNecessary(a.name, EncoderUtil.Usage.WORD_ENTITY, 11), a.size)
					: String.format("attachment;\n filename=\"%s\"",
							EncoderUtil.encodeIfNecessary(a.name, EncoderUtil.Usage.WORD_ENTITY, 11)));
			mixed.addBodyPart(bp);
		}
		// The body's shape depends on the content. With attachments it is the outer multipart.
		// Without them it is the alternative multipart for HTML, or the bare plain TextBody with
		// UTF-8 quoted-printable headers.
		if (mixed.getCount() > 1) {
			message.setBody(mixed);
		} else if (textPart.getBody() instanceof MimeMultipart) {
			message.setBody((MimeMultipart) textPart.getBody());
		} else {
			message.setBody(plain);
			message.setHeader("Content-Type", "text/plain; charset=utf-8");
			message.setHeader("Content-Transfer-Encoding", "quoted-printable");
		}
		// Uploaded attachments travel as a header. For a forward the header also carries the
		// source subject and internal date, with -1 when the date is unknown.
		if (refs != null && !refs.isEmpty()) {
			AttachmentHeader header = new AttachmentHeader();
			synchronized (refs) {
				header.attachmentRefs = new ArrayList<AttachmentRef>(refs);
			}
			if (sourceMessage != null && ACTION_FORWARD.equals(getIntent().getAction())) {
				header.orgSubject = sourceMessage.getSubject();
				header.orgInternalDate = sourceMessage.getInternalDate() == null ? -1 : sourceMessage.getInternalDate().getTime();
			}
			AttachmentRefs.setAttachRefs(message, header);
		}
		// Handler message 4 is sent only for a real send, never for a draft.
		if (skipped > 0 && !isDraft) {
			handler.sendEmptyMessage(4);
		}
		return message;
	}

	private static boolean isReferenced(ArrayList<AttachmentRef> refs, Attachment a) {
		// Matches by attachmentId. An attachment that was never uploaded, or a null list, never
		// matches.
		if (refs == null || a.attachmentId == null) {
			return false;
		}
		synchronized (refs) {
			for (AttachmentRef ref : refs) {
				if (a.attachmentId.equals(ref.id)) {
					return true;
				}
			}
		}
		return false;
	}

	/* ---------- 发送、草稿 ---------- */

	/**
	 * 发送：至少要有一个收件人（否则在收件人栏提示，不发），地址都要有效；转发的附件还没下载时先问是否下载。
	 * 邮件交给 SendMessageTask（进发件箱再发出，发不出的留在发件箱），收件人记为最近联系人，然后关掉界面。
	 */
	final void send() {
		MailUtils.hideKeyboard(this);
		// One non-empty field of the three is enough. With none, focus and an error message go to
		// the To input.
		if (!toView.hasBubbles() && !ccView.hasBubbles() && !bccView.hasBubbles()) {
			toInput.requestFocus();
			toInput.setError(getString(R.string.message_compose_error_no_recipients));
			Toast.makeText(this, getString(R.string.message_compose_error_no_recipients), Toast.LENGTH_LONG).show();
			return;
		}
		// An invalid bubble in any field blocks sending, with a centered toast.
		if (toView.hasInvalidAddress() || ccView.hasInvalidAddress() || bccView.hasInvalidAddress()) {
			MailUtils.showToastWithGravity(this, getString(R.string.recipient_invalid_prompt), Toast.LENGTH_SHORT,
					Gravity.CENTER);
			return;
		}
		// With a source message, any original attachment without content stops the send and asks
		// to download it first.
		if (sourceMessage != null) {
			synchronized (attachmentAdapter.attachments) {
				for (Attachment a : attachmentAdapter.attachments) {
					if (a.fromOriginalMessage && a.uri == null) {
						CloudDialogs.createConfirmDialog(this, "附件下载", "转发前需要先下载原邮件的附件", "下载", "取消",
								new DownloadMessageDialogListener(this, sourceMessage));
						return;
					}
				}
			}
		}
		// Cleared before finishing so leaving does not prompt to save. Recent contacts are
		// recorded, and the send task gets the shared uploadedAttachments list.
		draftNeedsSaving = false;
		new RecentContactsSaver(this).start();
		new SendMessageTask(this, uploadedAttachments).execute();
		finish();
	}

	/** 存草稿后关掉界面；189 帐户有附件要上传时经邮件 API 存（UploadAndSendTask 成功后自己关界面） */
	final void saveDraft() {
		draftNeedsSaving = false;
		boolean upload = false;
		if (sendsThroughMailApi()) {
			synchronized (attachmentAdapter.attachments) {
				for (Attachment a : attachmentAdapter.attachments) {
					// An upload is needed when any attachment still marked for upload has content
					// and is not uploaded yet. The |= keeps checking all of them.
					upload |= a.needsUpload && !a.uploaded && a.uri != null;
				}
			}
		}
		if (upload) {
			// The task is registered so onDestroy can cancel it. This branch does not finish the
			// screen itself.
			UploadAndSendTask task = new UploadAndSendTask(this, uploadedAttachments, taskRegistry);
			taskRegistry.register(task);
			task.execute();
		} else {
			// The local save runs in the background while the screen finishes at once.
			new SaveMessageTask(this).execute();
			finish();
		}
	}

	/** 放弃：删掉已存的草稿，关掉界面 */
	final void discardDraft() {
		// Only a draft that was saved locally, with draftId not -1, is deleted. Handler message 6
		// is sent either way.
		if (draftId != -1) {
			MessagingController.getInstance(getApplication()).deleteDraft(account, draftId);
			draftId = -1;
		}
		handler.sendEmptyMessage(6);
		draftNeedsSaving = false;
		finish();
	}

	@Override
	public void onBackPressed() {
		// Back first closes an open recorder panel. Next it offers to save or discard when there
		// are unsaved changes. Only then does it leave.
		if (recordView.getVisibility() == View.VISIBLE) {
			recordView.hideView(null);
			onRecordFinished(true);
		} else if (draftNeedsSaving) {
			showDialog(DIALOG_SAVE_OR_DISCARD_DRAFT);
		} else {
			super.onBackPressed();
		}
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		if (id == DIALOG_SAVE_OR_DISCARD_DRAFT) {
			// Saving goes through SaveDraftsConfirmListener and discarding through
			// DiscardDraftsListener. Any other dialog id is left to the superclass.
			return new AlertDialog.Builder(this)
					.setTitle(R.string.save_or_discard_draft_message_dlg_title)
					.setMessage(R.string.save_or_discard_draft_message_instructions_fmt)
					.setPositiveButton(R.string.save_draft_action, new SaveDraftsConfirmListener(this))
					.setNegativeButton(R.string.discard_action, new DiscardDraftsListener(this))
					.create();
		}
		return super.onCreateDialog(id);
	}

	/* ---------- 下载原邮件的提示 ---------- */

	final void showMessage(String text) {
		// At most one progress dialog exists, because any earlier one is dismissed before a new
		// one is created.
		dismissLoadingDialog();
		loadingDialog = CloudDialogs.createProgressDialog(this, text);
	}

	final void dismissLoadingDialog() {
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
		loadingDialog = null;
	}

	/* ---------- PGP（MailUtils.handlePgpResult 转来） ---------- */

	final void updateSignatureState() {
		// A key id of 0 means there is no signing key. The checkbox is then cleared, and the user
		// id views are hidden but still take up space.
		boolean hasKey = cryptoInfo.getSignatureKeyId() != 0;
		signatureCheckbox.setChecked(hasKey);
		signatureUserIdView.setVisibility(hasKey ? View.VISIBLE : View.INVISIBLE);
		signatureUserIdRestView.setVisibility(hasKey ? View.VISIBLE : View.INVISIBLE);
		if (hasKey) {
			String userId = cryptoInfo.getSignatureUserId();
			// The user id is split at the first " <". "A B <c>" shows "A B" and "<c>", and an id
			// without " <" fills only the first view.
			String[] chunks = userId == null ? new String[] { "" } : userId.split(" <", 2);
			signatureUserIdView.setText(chunks[0]);
			signatureUserIdRestView.setText(chunks.length > 1 ? "<" + chunks[1] : "");
		}
	}

	public void onSignatureKeySelectionDone() {
		signatureChecked = false;
		updateSignatureState();
	}

	public void onEncryptionKeySelectionDone() {
		send();
	}

	public void onEncryptDone() {
		// The encrypted text replaces the body before sending. Without it, encryption is unticked
		// and sending is abandoned with a toast.
		if (cryptoInfo.getEncryptedData() != null) {
			messageContentView.setText(cryptoInfo.getEncryptedData());
			send();
		} else {
			encryptCheckbox.setChecked(false);
			Toast.makeText(this, getString(R.string.send_aborted), Toast.LENGTH_SHORT).show();
		}
	}

	/* ---------- 结果、状态 ---------- */

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// PGP results are consumed first. Any other result that is not RESULT_OK is ignored.
		if (MailUtils.handlePgpResult(this, requestCode, resultCode, data, cryptoInfo)) {
			return;
		}
		if (resultCode != RESULT_OK) {
			return;
		}
		switch (requestCode) {
		case REQUEST_FILE:
		case REQUEST_PICTURE:
			if (data != null) {
				addAttachments(data);
			}
			break;
		case REQUEST_CAMERA:
			// The photo is attached only if the camera actually wrote the file. The stored path is
			// cleared either way.
			if (cameraFile != null && new File(cameraFile).exists()) {
				addAttachment(Uri.fromFile(new File(cameraFile)), "image/jpeg");
			}
			cameraFile = null;
			break;
		case REQUEST_CLOUD_FILES:
			if (data != null && data.getSerializableExtra(EXTRA_CLOUD_FILES) != null) {
				addCloudAttachments((List<?>) data.getSerializableExtra(EXTRA_CLOUD_FILES));
			}
			break;
		case REQUEST_CONTACTS:
		// Contact results arrive on the code the request was started with: 8 for To, 9 for Cc, 10
		// for Bcc.
		case REQUEST_CONTACTS + 1:
		case REQUEST_CONTACTS + 2:
			List<?> chosen = data == null ? null : (List<?>) data.getSerializableExtra("contact_choose_emails");
			if (chosen != null) {
				Text2BubblesViewGroup view = requestCode == REQUEST_CONTACTS ? toView
						: (requestCode == REQUEST_CONTACTS + 1 ? ccView : bccView);
				addContacts(view, chosen);
				draftNeedsSaving = true;
			}
			break;
		}
	}

	/** 选择器交回的一个或多个内容 Uri（ChooseFileActivity 的 "FILE_DATA_LIST"、ClipData 或 data） */
	private void addAttachments(Intent data) {
		// The sources are tried in order, and only the first one present is used. First comes the
		// file chooser's list, then ClipData for multiple picks, then the single data Uri. Entries
		// from the file chooser carry no type.
		ArrayList<Parcelable> files = data.getParcelableArrayListExtra("FILE_DATA_LIST");
		if (files != null) {
			for (Parcelable p : files) {
				addAttachment((Uri) p, null);
			}
		} else if (data.getClipData() != null) {
			for (int i = 0; i < data.getClipData().getItemCount(); i++) {
				addAttachment(data.getClipData().getItemAt(i).getUri(), data.getType());
			}
		} else if (data.getData() != null) {
			addAttachment(data.getData(), data.getType());
		}
	}

	/** 别的应用发来的邮件（mailto: 地址，主题、正文、收件人和附件的 extra） */
	private void initFromSendIntent(Intent intent) {
		Uri data = intent.getData();
		// For a mailto Uri, the part before '?' is the decoded To list. The query pairs set the
		// subject, body, Cc and Bcc, with keys matched ignoring case.
		if (data != null && "mailto".equals(data.getScheme())) {
			String spec = data.getSchemeSpecificPart();
			int q = spec.indexOf('?');
			addRecipients(toView, Address.parseUnencoded(Uri.decode(q < 0 ? spec : spec.substring(0, q))));
			if (q >= 0) {
				for (String param : spec.substring(q + 1).split("&")) {
					int eq = param.indexOf('=');
					String key = eq < 0 ? param : param.substring(0, eq);
					// A pair without '=' gets an empty value. Unknown keys are ignored.
					String value = eq < 0 ? "" : Uri.decode(param.substring(eq + 1));
					if (key.equalsIgnoreCase("subject")) {
						subjectView.setText(value);
					} else if (key.equalsIgnoreCase("body")) {
						messageContentView.setText(value);
					} else if (key.equalsIgnoreCase("cc")) {
						addRecipients(ccView, Address.parseUnencoded(value));
					} else if (key.equalsIgnoreCase("bcc")) {
						addRecipients(bccView, Address.parseUnencoded(value));
					}
				}
			}
		}
		// The standard extras are applied after mailto, so EXTRA_TEXT and EXTRA_SUBJECT replace
		// any body and subject taken from the Uri, while addresses are added on top.
		CharSequence text = intent.getCharSequenceExtra(Intent.EXTRA_TEXT);
		if (text != null) {
			messageContentView.setText(text);
		}
		String subject = intent.getStringExtra(Intent.EXTRA_SUBJECT);
		if (subject != null) {
			subjectView.setText(subject);
		}
		String[] emails = intent.getStringArrayExtra(Intent.EXTRA_EMAIL);
		String[] cc = intent.getStringArrayExtra(Intent.EXTRA_CC);
		String[] bcc = intent.getStringArrayExtra(Intent.EXTRA_BCC);
		if (emails != null) {
			addRecipients(toView, Address.parseUnencoded(TextUtils.join(",", emails)));
		}
		if (cc != null) {
			addRecipients(ccView, Address.parseUnencoded(TextUtils.join(",", cc)));
		}
		if (bcc != null) {
			addRecipients(bccView, Address.parseUnencoded(TextUtils.join(",", bcc)));
		}
		// The Cc and Bcc rows open whenever either extra was given, even if it was empty.
		if (cc != null || bcc != null) {
			ccWrapper.setVisibility(View.VISIBLE);
			bccWrapper.setVisibility(View.VISIBLE);
		}
		String type = intent.getType();
		if (Intent.ACTION_SEND.equals(intent.getAction())) {
			Uri stream = intent.getParcelableExtra(Intent.EXTRA_STREAM);
			// Shared streams that point into the app's private data directory are refused. Each
			// accepted stream is added with the intent's type.
			if (stream != null && !isPrivateFile(stream)) {
				addAttachment(stream, type);
			}
		} else if (Intent.ACTION_SEND_MULTIPLE.equals(intent.getAction())) {
			ArrayList<Parcelable> streams = intent.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
			if (streams != null) {
				for (Parcelable p : streams) {
					if (p != null && !isPrivateFile((Uri) p)) {
						addAttachment((Uri) p, type);
					}
				}
			}
		}
	}

	/** file:// 指向本应用私有目录里的文件 */
	private boolean isPrivateFile(Uri uri) {
		if (!"file".equals(uri.getScheme()) || uri.getPath() == null) {
			return false;
		}
		try {
			String path = new File(uri.getPath()).getCanonicalPath();
			String dataDir = new File(getApplicationInfo().dataDir).getCanonicalPath();
			return path.equals(dataDir) || path.startsWith(dataDir + File.separator);
		} catch (IOException e) {
			return true;
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// The listener is registered only while the screen is in front, so LoadMessageCallback
		// hears nothing while it is paused.
		MessagingController.getInstance(getApplication()).addListener(messagingListener);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MessagingController.getInstance(getApplication()).removeListener(messagingListener);
	}

	@Override
	protected void onDestroy() {
		dismissLoadingDialog();
		// Registered tasks and attachment uploads are cancelled when the screen goes away.
		taskRegistry.cancelAll();
		uploadTasks.cancelAll();
		super.onDestroy();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		toView.saveState(outState, "to");
		ccView.saveState(outState, "cc");
		bccView.saveState(outState, "bcc");
		synchronized (attachmentAdapter.attachments) {
			// Attachments are saved as Parcelables through Attachment.writeToParcel, and the list
			// is copied under its lock.
			outState.putParcelableArrayList(STATE_ATTACHMENTS, new ArrayList<Parcelable>(attachmentAdapter.attachments));
		}
		outState.putLong(STATE_DRAFT_ID, draftId);
		outState.putString(STATE_DRAFT_UID, draftUid);
		outState.putBoolean(STATE_SOURCE_PROCESSED, sourceMessageProcessed);
		outState.putString(STATE_QUOTED_TEXT, quotedText);
		outState.putString(STATE_QUOTED_HTML, quotedHtml);
		outState.putString(STATE_QUOTED_MODE, quotedTextMode.name());
		outState.putString(STATE_IN_REPLY_TO, inReplyTo);
		outState.putString(STATE_REFERENCES, references);
		outState.putString(STATE_CAMERA_FILE, cameraFile);
		outState.putBoolean("draftNeedsSaving", draftNeedsSaving);
	}

	private void restoreState(Bundle state) {
		toView.restoreState(state, "to");
		ccView.restoreState(state, "cc");
		bccView.restoreState(state, "bcc");
		ArrayList<Parcelable> attachments = state.getParcelableArrayList(STATE_ATTACHMENTS);
		if (attachments != null) {
			for (Parcelable p : attachments) {
				// Restored attachments go through addAttachmentToList, so the grid and the count
				// label are updated.
				addAttachmentToList((Attachment) p);
			}
		}
		draftId = state.getLong(STATE_DRAFT_ID, -1);
		draftUid = state.getString(STATE_DRAFT_UID);
		sourceMessageProcessed = state.getBoolean(STATE_SOURCE_PROCESSED);
		quotedText = state.getString(STATE_QUOTED_TEXT);
		quotedHtml = state.getString(STATE_QUOTED_HTML);
		inReplyTo = state.getString(STATE_IN_REPLY_TO);
		references = state.getString(STATE_REFERENCES);
		cameraFile = state.getString(STATE_CAMERA_FILE);
		if (quotedText != null) {
			quotedTextView.setText(quotedText);
		}
		if (quotedHtml != null) {
			quotedHtmlView.loadDataWithBaseURL("about:blank", quotedHtml, "text/html", "utf-8", null);
		}
		// The mode falls back to NONE when missing. It is applied last so that it sees the
		// restored quote.
		setQuotedTextMode(QuotedTextMode.valueOf(state.getString(STATE_QUOTED_MODE, QuotedTextMode.NONE.name())));
	}
}

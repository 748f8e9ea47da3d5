/*
 * Composes and sends a postcard. The user picks recipients and sees the card previewed in a
 * WebView; sendPostcard then checks the input and starts SendWorkerThread and SendPostcardTask.
 * buildMessage assembles the MIME message from the identity, the recipient bubbles and an HTML
 * body that buildBody fills in from the postcard_content1.html asset. In DIY mode imageUrl is a
 * local image file that is attached inline and tied to the body through contentId; otherwise
 * imageUrl is a page URL for the preview, and the body embeds imageSrc. onCreate must run first,
 * because it sets mAccount, identity and the views the other methods use.
 */
package com.cyrovio.mailapp.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.util.Rfc822Token;
import android.text.util.Rfc822Tokenizer;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageButton;
import android.widget.MultiAutoCompleteTextView;
import android.widget.TextView;
import android.widget.Toast;

import com.cn21.android.utils.MailUtils;
import com.cn21.android.utils.AccountUtils;
import com.cn21.android.utils.NetworkReporter;
import com.cyrovio.mail21cn.R;
import com.cyrovio.mailapp.adapter.RecipientSuggestAdapter;
import com.cyrovio.mailapp.activity.mailcontact.AbsMailContactActivity.EnterChooseActivityType;
import com.cyrovio.mailapp.activity.mailcontact.MailContactChooseActivitySkip;
import com.cyrovio.mailapp.mailapi.data.ServerAttachmentInfo;
import com.cyrovio.mailapp.mailapi.MailApiSession;
import com.cyrovio.mailapp.mailapi.data.ServerSideAttachmentRef;
import com.cyrovio.mailapp.mailapi.util.MailExtensionHelper;
import com.cyrovio.mailapp.view.MessageWebView;
import com.cyrovio.mailapp.view.NavigationActionBar;
import com.cyrovio.mailapp.view.Text2BubblesViewGroup;
import com.melletix.k9.Account;
import com.melletix.k9.EmailAddressValidator;
import com.melletix.k9.Identity;
import com.melletix.k9.Preferences;
import com.melletix.k9.helper.ContactItem;
import com.melletix.k9.helper.HtmlConverter;
import com.melletix.k9.helper.StringUtils;
import com.melletix.k9.mail.Address;
import com.melletix.k9.mail.Body;
import com.melletix.k9.mail.Message.RecipientType;
import com.melletix.k9.mail.internet.MimeBodyPart;
import com.melletix.k9.mail.internet.MimeMessage;
import com.melletix.k9.mail.internet.MimeMultipart;
import com.melletix.k9.mail.internet.MimeUtility;
import com.melletix.k9.mail.internet.TextBody;
import com.melletix.k9.mail.store.LocalStore.LocalAttachmentBody;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;

import org.apache.commons.io.IOUtils;
import org.apache.james.mime4j.codec.EncoderUtil;
import org.apache.james.mime4j.codec.EncoderUtil.Usage;

public class PostcardCompose extends K9Activity implements
		android.view.View.OnFocusChangeListener {
	private NavigationActionBar actionBar;
	// recipient
	private RecipientSuggestAdapter contactAdapter;
	private ImageButton toggleButton;
	private View focusBackgroundView;
	private EmailAddressValidator addressValidator;
	private TextView contactButton;
	Text2BubblesViewGroup recipientsView;
	MultiAutoCompleteTextView recipientsInput;
	private Context mContext;
	// Account
	Account mAccount;
	private static final String ACCOUNT_UUID = "account";
	private static final int ACTIVITY_REQUEST_SELECT_ADD_RECIPIENT = 8;
	private Identity identity;
	MessageWebView previewWebView;
	View pageView;
	String imageUrl;
	String contentId;
	String messageText;
	String imageSrc;
	private static final String POSTCARD_IMG_URL = "POSTCARD_IMG_URL";
	private static final String POSTCARD_DIY = "POSTCARD_DIY";
	boolean isDiy;
	public static void start(Activity context, int requestCode,
			String accountUuid, String imgUrl, boolean isDiy) {
		Intent intent = new Intent(context, PostcardCompose.class);
		intent.putExtra(ACCOUNT_UUID, accountUuid);
		intent.putExtra(POSTCARD_IMG_URL, imgUrl);
		intent.putExtra(POSTCARD_DIY, isDiy);
		// Always starts for result with code 5, the code PostcardChooseActivity handles by
		// finishing itself when this screen returns OK.
		context.startActivityForResult(intent, 5);
	}

	/**
	 * The chosen contacts return under ACTIVITY_REQUEST_SELECT_ADD_RECIPIENT and are read in
	 * onActivityResult from contact_choose_emails.
	 */
	static void chooseRecipients(PostcardCompose compose, int requestType, int chooseType) {
		Intent intent = new Intent(compose, MailContactChooseActivitySkip.class);
		intent.putExtra("directly_into", EnterChooseActivityType.MAIL_COMPOSE.toString());
		intent.putExtra("contact_choose_type", chooseType);
		intent.putExtra("contact_account_uuid", compose.mAccount.getUuid());
		compose.startActivityForResult(intent, ACTIVITY_REQUEST_SELECT_ADD_RECIPIENT);
	}

	static void sendPostcard(PostcardCompose compose) {
		// getCurrentFocus returns null when no view has focus, and the catch absorbs the resulting
		// exception so sending goes on.
		try {
			((InputMethodManager) compose.getSystemService(Context.INPUT_METHOD_SERVICE))
					.hideSoftInputFromWindow(compose.getCurrentFocus().getWindowToken(),
							InputMethodManager.HIDE_NOT_ALWAYS);
		} catch (Exception e) {
			// no focused view to hide the keyboard from
		}
		// The checks run in order: no recipients puts an error on the input, an invalid bubble
		// shows a centred toast, and no active network shows a toast; only when all three pass is
		// anything sent.
		if (!compose.recipientsView.hasBubbles()) {
			compose.recipientsInput.requestFocus();
			compose.recipientsInput.setError(compose.getString(R.string.message_compose_error_no_recipients));
		} else if (compose.recipientsView.hasInvalidAddress()) {
			compose.recipientsInput.requestFocus();
			MailUtils.showToastWithGravity(compose, compose.getResources().getString(R.string.recipient_invalid_prompt),
					Toast.LENGTH_SHORT, Gravity.CENTER);
		} else if (NetworkReporter.getActiveNetworkInfo2(compose) == null) {
			Toast.makeText(compose, compose.getString(R.string.network_unavailable), Toast.LENGTH_SHORT).show();
		} else {
			new SendWorkerThread(compose).start();
			new SendPostcardTask(compose, (byte) 0).execute(new Void[0]);
			// RESULT_OK also makes the calling chooser close, so the user returns past both
			// screens while sending continues.
			compose.setResult(RESULT_OK);
			compose.finish();
		}
	}
	
	final MimeMessage buildMessage() {
		final MimeMessage message = new MimeMessage();
		try {
			// mark the message type
			message
					.setHeader("X-MAILAPP-MAIL-TYPE", "1");
		} catch (Exception e1) {
			// fail to set X-MAILAPP header, currently ignore this
		}
		message.addSentDate(new Date());
		message.setFrom(new Address(identity.getEmail(), identity.getName()));
		// Recipients come from the bubbles, which sendPostcard has already checked are present and
		// valid.
		message.setRecipients(RecipientType.TO, recipientsView
				.getAddresses());

		// The subject is the identity name, or the email address when the name is null, followed
		// by the postcard title string.
		message
				.setSubject((identity.getName() == null ? identity.getEmail()
						: identity.getName())
								+ mContext.getResources().getString(
										R.string.postcard_gen_title));
		message.setHeader("User-Agent",
				getString(R.string.compose_header_value_user_agent));
		String replyTo = identity.getReplyTo();
		if (replyTo != null) {
			message.setReplyTo(new Address[] { new Address(replyTo) });
		}
		final TextBody body = buildBody();
		// The HTML body and a plain-text rendering of it go into a multipart/alternative, so
		// clients without HTML still show the text.
		MimeMultipart new_multipart = new MimeMultipart();
		new_multipart.setSubType("alternative");
		new_multipart.addBodyPart(new MimeBodyPart(body, "text/html"));
		new_multipart.addBodyPart(new MimeBodyPart(new TextBody(HtmlConverter.htmlToText(body.getText())), "text/plain"));
		if (isDiy) {
			//有采用多重身体的形式，即html文本与图片文本
			MimeMultipart mimeMultipart = new MimeMultipart();
			mimeMultipart.addBodyPart(new MimeBodyPart(new_multipart));
			final File f = new File(imageUrl);
			// If the image file is missing, the outer multipart carries only the text parts.
			if (f.exists()) {
				final Uri fileUri = Uri.fromFile(f);
				final String filename = f.getName();
				final long size = f.length();
				final String type = MimeUtility.getMimeTypeByExtension(filename);
				final Body fileBody = new LocalAttachmentBody(fileUri,
						getApplication());
				MimeBodyPart bp = new MimeBodyPart(fileBody);
				// encodeIfNecessary turns a non-ASCII filename into an encoded word, and the 7
				// counts the characters already used on the header line.
				bp.addHeader("Content-Type", String.format(
						"%s;\n name=\"%s\"", type,
						EncoderUtil.encodeIfNecessary(filename,
								Usage.WORD_ENTITY, 7)));
				bp.addHeader("Content-Transfer-Encoding", "base64");
				// This must equal the contentId that buildBody writes as cid:contentId in the
				// HTML, which is how the inline image is matched to its img source.
				bp.addHeader("Content-ID", "<" + contentId + ">");
				bp.addHeader("Content-Disposition", String.format(
						"%s;\n filename=\"%s\";\n size=%d", "inline",
						filename, size));
				mimeMultipart.addBodyPart(bp);
			}
			message.setBody(mimeMultipart);
		}
		else {
			message.setBody(new_multipart);
		}
		
		ServerAttachmentInfo serverAttachmentInfo = new ServerAttachmentInfo();
		// For accounts whose address contains @mail.example, an empty list of server-side
		// attachment references is set on the message.
		if (mAccount.getEmail().contains("@mail.example")) {
			MailExtensionHelper.setServerSideAttachmentRefs(message, new ArrayList<ServerSideAttachmentRef>());
		}
		return message;

	}
	
	private TextBody buildBody() {
		String parsedContent = null;
		try {
			List<String> strList = IOUtils.readLines(mContext.getAssets().open("postcard_content1.html"));
			StringBuffer stringBuffer = new StringBuffer();
			for (String string : strList) {
				stringBuffer.append(string).append("\n");
			}
			String strFullContent = stringBuffer.toString();
			if (!StringUtils.isNullOrEmpty(strFullContent)) {
				if (!isDiy) {
					// The pattern matches postcard_imgUrl with a double quote or a dollar sign on
					// each side, so "postcard_imgUrl" and $postcard_imgUrl$ are both replaced
					// together with their delimiters.
					strFullContent = strFullContent.replaceAll("[\"$]postcard_imgUrl[$\"]", imageSrc);
				}
				else {
					// The delimiters become quotes around the cid reference; for a contentId of
					// abc the template gets "cid:abc", which the inline part built in buildMessage
					// answers to.
					strFullContent = strFullContent.replaceAll("[\"$]postcard_imgUrl[$\"]", "\"cid:" + contentId + "\"");
				}
				// User text is HTML-escaped and then made literal for replaceAll, so a message
				// such as Tom & $5 becomes Tom &amp; $5 instead of $5 being read as a group
				// reference.
				strFullContent = strFullContent.replaceAll("[$]postcard_message[$]",
						Matcher.quoteReplacement(TextUtils.htmlEncode(messageText)));
				strFullContent = strFullContent.replaceAll("[$]postcard_sender[$]",
						Matcher.quoteReplacement(TextUtils.htmlEncode(identity.getName() == null ? identity.getEmail() : identity.getName())));
				parsedContent = strFullContent;
			}
			// An empty template leaves parsedContent null, and this turns it into an empty body.
			if (parsedContent == null) {
				parsedContent = "";
			}
		} catch (IOException e) {
			e.printStackTrace();
			parsedContent = null;
		}
		String text = parsedContent;
		if (identity.getSignatureUse()) {
			// Append signature!
			String signature = identity.getSignature().toString();
			if (signature != null && !signature.contentEquals("")) {
				text += signature + "\n<br>\n<br>";
			}
		}
		TextBody body = new TextBody(text);
		// A length equal to the whole text and an offset of 0 mark all of it as composed content.
		body.setComposedMessageLength(text.length());
		body.setComposedMessageOffset(0);
		return body;
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode != RESULT_OK)
			return;
		switch (requestCode) {
			case ACTIVITY_REQUEST_SELECT_ADD_RECIPIENT:
				ArrayList<ContactItem> mContacts = (ArrayList<ContactItem>) data
						.getSerializableExtra("contact_choose_emails");
				if (mContacts != null) {
					for (ContactItem entry : mContacts) {
						if (entry.emailAddresses.size() > 0) {
							for (String email : entry.emailAddresses) {
								String name = entry.displayName;
								// A display name equal to the address is dropped so the address
								// isn't shown twice for one recipient.
								if (email.equals(name))
									name = "";
								addRecipient(recipientsInput, new Address(
										email, name));
							}
						}
					}
				}
				break;
		}
	}

	private void addRecipient(MultiAutoCompleteTextView view,
			Address recipient) {
		final Address current;
		final String address = recipient.getAddress();
		if (TextUtils.isEmpty(address)) {
			Toast.makeText(this,
					getString(R.string.error_recipient_empty),
					Toast.LENGTH_LONG).show();
			return;
		} else {
			current = recipient;
		}
		String tempStr = view.getText().toString().trim();
		// Adds a separator before the new entry so that the split below sees each existing entry
		// as its own chunk.
		if (tempStr.length() > 0) {
			if (!tempStr.endsWith(",")) {
				view.append(", ");
			}
		}

		String[] temp = view.getText().toString().split(",");

		boolean addOK = true;

		// Clears any no-recipient error that sendPostcard put on this field.
		view.setError(null);
		if (temp != null && temp.length > 0) {
			for (int i = 0, index = temp.length; i < index; i++) {
				Rfc822Token[] tokens = Rfc822Tokenizer.tokenize(temp[i]);
				String existing = tokens.length > 0 && tokens[0].getAddress() != null
						? tokens[0].getAddress() : temp[i];
				if (existing.trim().equals(current.getAddress().trim())) {
					addOK = false;
					break;
				}
			}
		}

		if (addOK) {
			view.append(current + ", ");
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;
		setContentView(R.layout.postcard_compose);
		Intent intent = getIntent();
    	String accountUuid = intent.getStringExtra(ACCOUNT_UUID);
    	// An unknown or missing UUID falls back to the default account.
    	mAccount = Preferences.getPreferences(this).getAccount(accountUuid);
    	if (mAccount == null)
		{
    		mAccount = Preferences.getPreferences(this).getDefaultAccount();
		}
    	// The first identity supplies the From address, the name, the reply-to address and the
    	// signature that buildMessage and buildBody use.
    	identity = mAccount.getIdentity(0);
    	isDiy = intent.getBooleanExtra(POSTCARD_DIY, false);
        imageUrl = intent.getStringExtra(POSTCARD_IMG_URL);
    	findViewById(R.id.postcard_compose_content);
		//actionbar
		actionBar = (NavigationActionBar) findViewById(R.id.actionBar);
		actionBar.setNavText(mContext.getResources().getString(R.string.send_new_postcard_action));
		actionBar.setBackMode(true);
		actionBar.addRightButton(new ComposeSendClickListener(this));
		actionBar.getBackBtn().setOnClickListener(new ComposeBackClickListener(this));
		//recipient
		recipientsView = (Text2BubblesViewGroup) findViewById(R.id.recipient_list);
		recipientsView.changeListener = new RecipientChangeListener(this);
		recipientsInput = recipientsView.getMultiAutoCompleteTextView();
		recipientsInput.setOnFocusChangeListener(this);
		contactAdapter = new RecipientSuggestAdapter(PostcardCompose.this,
				mAccount.getEmail());
		addressValidator = new EmailAddressValidator();
		recipientsInput.setAdapter(contactAdapter);
		recipientsInput.setTokenizer(new Rfc822Tokenizer());
		recipientsInput.setValidator(addressValidator);
		focusBackgroundView = findViewById(R.id.recipient_input_focused_bg);
		toggleButton = (ImageButton) findViewById(R.id.show_recipient);
		toggleButton.setOnClickListener(new ToggleClickListener(this));
		//preview
		previewWebView = (MessageWebView) findViewById(R.id.preview_webview);
		previewWebView.init(mContext, null);
		// sendAction is set by a field initialiser, so it already exists here at construction time
		// even though it is declared after this method.
		previewWebView.addJavascriptInterface(sendAction, "PostCardSendAction");
		previewWebView.setWebViewClient(new PreviewWebViewClient(this));
		// Outside DIY mode imageUrl is the page to preview; DIY mode loads a fixed page flagged
		// isDiy=yes, because imageUrl then holds the local file that buildMessage attaches.
		if (!isDiy) {
			previewWebView.loadUrl(imageUrl);
		}
		else {
			previewWebView.loadUrl("https://webmail.example/w2/mingxinpian/postcard1.html?isDiy=yes");
		}
        pageView = findViewById(R.id.container_view);
        contactButton = (TextView) findViewById(R.id.next_button_text);
        contactButton.setOnClickListener(new ComposeContactClickListener(this));
        MailApiSession.init(mAccount.getEmail(), AccountUtils.getPassword(mAccount));
	}
	private JsSendBridge sendAction = new JsSendBridge(PostcardCompose.this);
	
	boolean sendPending = false;
	
	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (v == recipientsInput) {
			View bg = focusBackgroundView;
			if (hasFocus) {
				bg.setBackgroundResource(R.drawable.card_bg_focused);
			} else {
				bg.setBackgroundResource(R.drawable.card_bg_unfocused);
			}
			recipientsView.onInputFocusChange(v, hasFocus);
			if (hasFocus) {
				if (toggleButton.getVisibility() != View.VISIBLE) {
					toggleButton.setVisibility(View.VISIBLE);
				}
			} else {
				// When the input loses focus, the toggle stays visible only if bubbles exist, so
				// an empty recipient list hides it.
				if (recipientsView.hasBubbles() == false) {
					if (toggleButton.getVisibility() != View.GONE) {
						toggleButton.setVisibility(View.GONE);
					}
				} else {
					if (toggleButton.getVisibility() != View.VISIBLE) {
						toggleButton.setVisibility(View.VISIBLE);
					}
				}
			}
		}
	}

}

/*
 * Displays one mail message's header as a layout: subject, sender, date, To and Cc bubbles,
 * answered and flagged state, and an optional list of raw header lines. setMessage is the entry
 * point. It builds the display strings from the message and account, then calls bindViews, which
 * looks up every child view. Until that first call the view fields are null, so setMessage must
 * run before showDetails, hideDetails or the listener setters. The message, account and sender
 * fields are shared with the click and animation listeners, which are all given this header.
 * showDetails and hideDetails swap the collapsed sender line and the expanded sender block with
 * paired animations.
 */
package com.cyrovio.mailapp.view;

import android.content.Context;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.StyleSpan;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cyrovio.mailapp.Mail189App;
import com.cyrovio.mailapp.AppSettings;
import com.melletix.k9.Account;
import com.melletix.k9.mail.Address;
import com.melletix.k9.mail.Flag;
import com.melletix.k9.mail.Message;
import com.melletix.k9.mail.Message.RecipientType;
import com.melletix.k9.mail.MessagingException;
import com.melletix.k9.mail.internet.MimeUtility;
import com.melletix.k9.helper.Contacts;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

public class MessageHeader extends LinearLayout 
{
	private int defaultTextColor;
	private AppSettings app = Mail189App.getAppSettings();
	private TextView subjectView;
	private LinearLayout fromWrapper;
	private View answeredView;
	private TextView fromNameView;
	private TextView fromView;
	/**
	 * Filled by setMessage from the first From address and read by the listeners. When the address
	 * has no personal name, fromPersonal holds the part before the first "@", or the whole address
	 * if there is no "@".
	 */
	String fromAddress;
	String fromPersonal;
	private TextView dateView;
	private ImageView attachmentSkipView;
	LinearLayout toggleContainer; // 收起图标
	private TextView toggleCcView; // 显示收件人、抄送人的地方
	private Text2BubblesViewGroup toGroup;
	private LinearLayout ccWrapper;
	private Text2BubblesViewGroup ccGroup;

	private TextView additionalHeadersView;
	private CheckBox flaggedBox;

	Account account;
	private Message message;
	
	private DateFormat dateFormat;

	private Contacts addressHelper;
	
	Context context;
	
	public MessageHeader(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		this.context = context;
		// The pattern puts year, month and day with Chinese unit suffixes, then a 24-hour time and
		// the full weekday name, separated by two spaces, in the default locale.
		dateFormat = new SimpleDateFormat("yyyy年MM月dd日  HH:mm  EEEE");
		addressHelper = Contacts.getInstance(this.context);
	}

	/**
	 * Parses all available headers of the given message and returns a list
	 * containing each header name and value as a separate item.
	 * 
	 * 
	 * @param message
	 *            The message whose headers to parse.
	 * @return The list of header name/value pairs.
	 * @throws MessagingException
	 */
	private List<StringPair> getHeaderEntries(Message message) throws MessagingException {
		List<StringPair> headers = new LinkedList<StringPair>();

		// Copies the names into a HashSet so that removing "Subject" leaves the message's own
		// collection alone. Entries then come out in hash order, not in the order the headers had
		// in the message.
		Set<String> headerNames = new HashSet<String>(message.getHeaderNames());

		/*
		 * The "Subject" header is displayed separately.
		 */
		headerNames.remove("Subject");

		for (String headerName : headerNames) {
			// Each value becomes its own pair, so a header that occurs three times yields three
			// entries with the same name.
			for (String headerValue : message.getHeader(headerName)) {
				headers.add(new StringPair(headerName, headerValue));
			}
		}

		return headers;
	}
	private void showAdditionalHeaders(List<StringPair> headers) 
	{
		SpannableStringBuilder builder = new SpannableStringBuilder();

		StyleSpan boldSpan;

		// A newline goes only between entries, so the text neither starts nor ends with one.
		Boolean first = true;
		for (StringPair header : headers) {
			// Append line to separate header entries.
			if (!first) {
				builder.append("\n");
			} else {
				first = false;
			}

			// Create and append header name in bold font.
			boldSpan = new StyleSpan(android.graphics.Typeface.BOLD);
			// The bold span covers the name together with the ": " after it, and the decoded value
			// that follows stays in normal weight.
			SpannableString nameSpanned = new SpannableString(header.first + ": ");
			nameSpanned.setSpan(boldSpan, 0, nameSpanned.length(), 0);
			builder.append(nameSpanned);

			// Create and append header value.
			builder.append(MimeUtility.unfoldAndDecode(header.second));

		}

		additionalHeadersView.setText(builder);
	}
	private void bindViews()
	{
		answeredView = findViewById(com.cyrovio.mailapp.ResourceIds.answered);
		fromNameView = (TextView) findViewById(com.cyrovio.mailapp.ResourceIds.from_name);
		fromWrapper = (LinearLayout) findViewById(com.cyrovio.mailapp.ResourceIds.from_wrapper);
		fromView=(TextView)findViewById(com.cyrovio.mailapp.ResourceIds.from);
		toGroup=(Text2BubblesViewGroup)findViewById(com.cyrovio.mailapp.ResourceIds.to_group);
		ccWrapper = (LinearLayout) findViewById(com.cyrovio.mailapp.ResourceIds.cc_wrapper);
		ccGroup=(Text2BubblesViewGroup)findViewById(com.cyrovio.mailapp.ResourceIds.cc_group);
		subjectView = (TextView)findViewById(com.cyrovio.mailapp.ResourceIds.subject);
		additionalHeadersView = (TextView) findViewById(com.cyrovio.mailapp.ResourceIds.additional_headers_view);
		dateView = (TextView) findViewById(com.cyrovio.mailapp.ResourceIds.date);
		flaggedBox = (CheckBox)findViewById(com.cyrovio.mailapp.ResourceIds.flagged);
		toggleCcView=(TextView)findViewById(com.cyrovio.mailapp.ResourceIds.toggle_cc_view);
		attachmentSkipView = (ImageView) findViewById(com.cyrovio.mailapp.ResourceIds.attachment_skip);
		toggleContainer = (LinearLayout) findViewById(com.cyrovio.mailapp.ResourceIds.toggle_container);
		
		// Records the subject view's color from the layout before anything changes it. setMessage
		// later reuses it with the alpha forced to opaque.
		defaultTextColor = subjectView.getCurrentTextColor();
	
		
		// Each bind hides the raw header list and the answered icon, and setMessage decides again
		// whether to show the answered icon.
		additionalHeadersView.setVisibility(View.GONE);
		answeredView.setVisibility(View.GONE);
		
		toggleCcView.setOnClickListener(new HeaderToggleClickListener(this));
		fromNameView.setOnClickListener(new HeaderNoOpClickListener(this));
	}

	/**
	 * Load the additional headers view with headers. Shows a toast on errors.
	 */
	private void loadAdditionalHeaders() {
		Integer errorMessageId = null;
		try 
		{
			// The flag is read before the headers are parsed, so the toast below can say whether
			// an empty or partial list is only due to headers not yet downloaded.
			boolean hasAllHeaders = message.isSet(Flag.X_GOT_ALL_HEADERS);
			List<StringPair> headers = getHeaderEntries(message);
			// The list view is shown whenever at least one entry exists, even if a toast about
			// missing headers follows.
			if (!headers.isEmpty()) 
			{
				showAdditionalHeaders(headers);
				additionalHeadersView.setVisibility(View.VISIBLE);
			}

			// The "not downloaded" message wins over "none available". If all headers are present
			// and the list is non-empty, errorMessageId stays null and no toast appears.
			if (!hasAllHeaders) {
				errorMessageId = com.cyrovio.mail21cn.R.string.message_additional_headers_not_downloaded;
			} else if (headers.isEmpty()) {
				errorMessageId = com.cyrovio.mail21cn.R.string.message_no_additional_headers_available;
			}
		} catch (MessagingException me) {
			// Covers failure both in reading the flag and in reading the header names or values.
			errorMessageId = com.cyrovio.mail21cn.R.string.message_additional_headers_retrieval_failed;
		}

		if (errorMessageId != null) {
			Toast toast = Toast.makeText(context, errorMessageId, Toast.LENGTH_LONG);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
		}
	}

	public void showDetails() 
	{
		fromWrapper.setVisibility(View.VISIBLE);
		// The sender block fades in while the collapsed name line runs the disappear animation.
		// The listener receives this header so it can act when that animation ends.
		Animation anim = AnimationUtils.loadAnimation(context, com.cyrovio.mail21cn.R.anim.navigationview_appear);
		fromWrapper.startAnimation(anim);
		fromNameView.setVisibility(View.GONE);
		anim = AnimationUtils.loadAnimation(context, com.cyrovio.mail21cn.R.anim.navigationview_disappear);
		anim.setAnimationListener(new HeaderShowAnimationListener(this));
		fromNameView.startAnimation(anim);
	}
	
	/**
	 * Populate the header view with the content of the given message.
	 * 
	 * @param message
	 * @throws MessagingException
	 */
	public void setMessage(Message message, Account account) throws MessagingException
	{
		// Contact-name lookup is passed to the address formatting only when showContactName is on;
		// otherwise the helper is null.
		Contacts helper = Mail189App.showContactName() ? addressHelper : null;
		final CharSequence from = Address.toFriendly(message.getFrom(), helper);
		// from is the friendly form used on the collapsed line, and from2 is the full address
		// string shown in the expanded sender view.
		final String from2 = Address.toString(message.getFrom());
		// With no sent date the date stays null and the date view is hidden below.
		final String date = message.getSentDate() != null ? dateFormat.format(message.getSentDate()) : null;
		final CharSequence to = Address.toFriendly(message.getRecipients(Message.RecipientType.TO), helper);
		final CharSequence cc = Address.toFriendly(message.getRecipients(Message.RecipientType.CC), helper);
				
		Address[] froms = message.getFrom();	
		if (froms != null && froms.length > 0) 
		{
			fromPersonal = froms[0].getPersonal();
			fromAddress = froms[0].getAddress();
			if (com.melletix.k9.helper.StringUtils.isNullOrEmpty(fromPersonal))
			{
				fromPersonal = fromAddress.indexOf("@") >= 0 ? fromAddress.substring(0,fromAddress.indexOf("@")) : fromAddress;
			}
		}
		
		this.message = message;
		this.account = account;
		// Views are looked up again on every call, which also resets both click listeners and
		// re-hides the raw header list and answered icon.
		bindViews();


		String subjectText = message.getSubject();
		if (subjectText == null || subjectText.equals(""))
		{
			subjectView.setText(context.getText(com.cyrovio.mail21cn.R.string.general_no_subject));
		}
		else 
		{
			subjectView.setText(subjectText);
		}
		// ORing with 0xFF000000 makes the remembered color fully opaque, whatever alpha the layout
		// gave it.
		subjectView.setTextColor(0xFF000000 | defaultTextColor);
		
		fromView.setText(from2);
		fromView.getText();

		fromView.setOnClickListener(new ContactClickListener(this));
			
		if (date != null)
		{
			dateView.setText(date);
			dateView.setVisibility(View.VISIBLE);
		}
		else 
		{
			dateView.setVisibility(View.GONE);
		}
		
        // The toggle container starts hidden for every new message.
        toggleContainer.setVisibility(View.GONE);

        
    	// The recipient toggle is shown if either the friendly To text or the friendly Cc text is
    	// non-empty.
    	if ((to != null && to.length() > 0) ||
            (cc != null && cc.length() > 0))
    	{
    		toggleCcView.setVisibility(View.VISIBLE);
    	}
    	else 
    	{
    		toggleCcView.setVisibility(View.GONE);
    	}
        Address[] to_addrs = message.getRecipients(RecipientType.TO);
        Address[] cc_addrs = message.getRecipients(RecipientType.CC);
        if(to_addrs.length > 0)
        {
            for(int i = 0; i < to_addrs.length; i ++)
            {
        		// Each bubble gets its own listener carrying that recipient's personal name and
        		// address, together with its index in the list.
        		toGroup.addBubble(to_addrs[i], i, true, new NamedContactClickListener(this, to_addrs[i].getPersonal(), to_addrs[i].getAddress()));
            }
        }
        if(cc_addrs.length > 0)
        {
        	// The Cc row is shown only when at least one Cc address exists.
        	ccWrapper.setVisibility(View.VISIBLE);
            for(int i=0; i < cc_addrs.length; i ++)
            {
        		ccGroup.addBubble(cc_addrs[i], i, true, new NamedContactClickListener(this, cc_addrs[i].getPersonal(), cc_addrs[i].getAddress()));
            }
        }
        else
        {
        	ccWrapper.setVisibility(View.GONE);
        }
        
		final String folderName = message.getFolder().getName();
		
		// In folders whose name equals account.getSentFolderName() or account.getOutboxFolderName(), the collapsed line shows the
		// first To recipient instead of the sender. More than one recipient appends "...", e.g.
		// three recipients give "first...". With no To recipients the sender is shown.
		if (folderName.equals(account.getSentFolderName()) 
				|| folderName.equals(account.getOutboxFolderName()))
		{
			final int toRcptCount = to_addrs.length;
			if (toRcptCount > 0)
			{
				final StringBuilder sb = new StringBuilder();
				sb.append(to_addrs[0].toString());
				if (toRcptCount > 1)
				{
					sb.append("...");
				}
				fromNameView.setText(sb.toString());
			}
			else 
			{
				fromNameView.setText(from);
			}
		}
		else 
		{
			fromNameView.setText(from);
		}
		

		
		
		// The answered icon and the flag checkbox are set from the message's ANSWERED and FLAGGED
		// flags.
		answeredView.setVisibility(message.isSet(Flag.ANSWERED) ? View.VISIBLE : View.GONE);
		this.flaggedBox.setChecked(message.isSet(Flag.FLAGGED));

		
		setVisibility(View.VISIBLE);
		
		if (additionalHeadersView.getVisibility() == View.VISIBLE) {
			loadAdditionalHeaders();
		}
	}
	
	public void hideDetails() 
	{
		// Reverse of showDetails: the sender block disappears while the collapsed name line
		// reappears, and a separate listener is told when the appear animation ends.
		fromWrapper.setVisibility(View.GONE);
		Animation anim = AnimationUtils.loadAnimation(context, com.cyrovio.mail21cn.R.anim.navigationview_disappear);
		fromWrapper.startAnimation(anim);
		fromNameView.setVisibility(View.VISIBLE);
		anim = AnimationUtils.loadAnimation(context, com.cyrovio.mail21cn.R.anim.navigationview_appear);
		anim.setAnimationListener(new HeaderHideAnimationListener(this));
		fromNameView.startAnimation(anim);
	}

	/**
	 * Returns null until setMessage has bound the views.
	 */
	public ImageView getAttachmentSkipImageView()
	{
		return attachmentSkipView;
	}
	
	public void setOnAttachmentSkipListener(OnClickListener onClickListener) 
	{
		attachmentSkipView.setOnClickListener(onClickListener);
	}

	
	public void setOnFlagListener(OnClickListener onClickListener) {
		flaggedBox.setOnClickListener(onClickListener);
	}
}

/*
 * Shows one message and lets the user act on it. actionView packs the chosen reference and its
 * list into an intent. onCreate registers a loader callback with the shared MessagingController
 * and passes the reference to displayMessage(ref). That method rebuilds the layout and asks the
 * controller to load the message. The callback comes back on a controller thread, and
 * displayMessage(account, folder, uid, message) moves it onto the UI thread. Attachment downloads
 * are recorded in the static attachmentInfos map, which is locked on itself because SyncPollThread
 * reads it between onResume and onPause. Actions that need the loaded message do nothing while
 * message is still null.
 */
package com.cyrovio.mailapp.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ScrollView;

import com.cn21.android.utils.MailUtils;
import com.cyrovio.mail21cn.R;
import com.cyrovio.mailapp.view.AttachmentInfo;
import com.cyrovio.mailapp.view.NavigationActionBar;
import com.cyrovio.mailapp.view.SingleMessageView;
import com.melletix.k9.Account;
import com.melletix.k9.Identity;
import com.melletix.k9.Preferences;
import com.melletix.k9.activity.MessageReference;
import com.melletix.k9.controller.MessagingController;
import com.melletix.k9.crypto.PgpData;
import com.melletix.k9.mail.Address;
import com.melletix.k9.mail.Flag;
import com.melletix.k9.mail.Message;
import com.melletix.k9.mail.MessagingException;
import com.melletix.k9.mail.internet.MimeMessage;
import com.melletix.k9.mail.internet.TextBody;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 读邮件：信头、正文、附件（SingleMessageView），回复、回复全部、快速回复、转发、移动、举报垃圾邮件、删除、
 * 标为未读、加星标，上一封和下一封（按打开它的列表的顺序）。邮件由 MessagingController 载入（需要时从服务器下载），
 * 结果由 MessageViewLoaderCallback 收到。
 */
public class MessageView extends K9Activity implements View.OnClickListener, ChooseItemCallback {
	/**
	 * Intent extra keys: actionView writes both and onCreate reads them back.
	 */
	private static final String EXTRA_MESSAGE_REFERENCE = "com.cyrovio.mailapp.MessageView_messageReference";
	private static final String EXTRA_MESSAGE_REFERENCES = "com.cyrovio.mailapp.MessageView_messageReferences";
	/**
	 * Tells a folder-chooser result apart from PGP results in onActivityResult.
	 */
	private static final int REQUEST_CHOOSE_FOLDER = 11;

	/**
	 * 正在下载的附件（键为 AttachmentInfo.key），SyncPollThread 每两秒查一次它们的进度。
	 */
	static final Map<String, AttachmentInfo> attachmentInfos = new HashMap<String, AttachmentInfo>();

	/**
	 * Looked up from the reference's account uuid in displayMessage(ref); if it is not found, the
	 * activity finishes.
	 */
	Account account;
	/** 显示着的邮件；载入完信头之前为 null */
	Message message;
	/**
	 * The message being shown; its position in messageReferences drives the counter and the
	 * previous/next buttons.
	 */
	MessageReference reference;
	/** 打开它的列表里的邮件，上一封、下一封按它 */
	ArrayList<MessageReference> messageReferences;
	/**
	 * Process-wide controller; listener is added in onCreate and removed in onDestroy.
	 */
	MessagingController controller;

	StatusHandler handler;
	MessageHandler uiHandler;
	private MessageViewLoaderCallback listener;
	/**
	 * A new thread is made on every resume and interrupted on pause, so it only runs while the
	 * screen is in front.
	 */
	private SyncPollThread syncPollThread;

	NavigationActionBar actionBar;
	ScrollView scrollView;
	SingleMessageView messageWebView;
	ImageView starButton;
	View quickReplyLayout;
	View quickReplyButton;
	private EditText quickReplyContent;
	private View errorView;
	private View previousButton;
	private View nextButton;
	/** 导航栏“更多”弹出的操作 */
	PopupWindow dropDownMenu;
	/** 导航栏“回复”弹出的回复方式 */
	Dialog actionDialog;
	/**
	 * Built in onDialogShown with the same action list as the dialog, so onItemChosen positions
	 * match it.
	 */
	private ReplyActionClickListener replyActionListener;

	/**
	 * 打开一封邮件；references 是上一封、下一封所在的列表（可为 null），intent 的附加数据一起带过去。
	 */
	public static void actionView(Context context, MessageReference reference, List<MessageReference> references,
			Intent intent) {
		Intent i = new Intent(context, MessageView.class);
		// The caller's extras are copied first, so the two reference extras put below override any
		// entries with the same names.
		if (intent != null) {
			i.putExtras(intent);
		}
		i.putExtra(EXTRA_MESSAGE_REFERENCE, reference);
		// The list is copied into an ArrayList because the extra needs one. A null list becomes
		// empty, which leaves previous/next disabled.
		i.putParcelableArrayListExtra(EXTRA_MESSAGE_REFERENCES, references == null ? new ArrayList<MessageReference>()
				: new ArrayList<MessageReference>(references));
		// Starting an activity from a non-activity context needs a new task.
		if (!(context instanceof Activity)) {
			i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(i);
	}

	/**
	 * 从邮件列表打开一封邮件，同 actionView。
	 */
	public static void showMessage(Context context, MessageReference reference, List<MessageReference> references,
			Intent intent) {
		actionView(context, reference, references, intent);
	}

	/**
	 * 附件在 attachmentInfos、附件格子和下载进度里的键：邮件 uid、"_"、附件的部分编号。
	 */
	public static String attachmentKey(String messageUid, String attachmentId) {
		// For example, uid "42" and part "1.2" give "42_1.2"; forgetDownloads matches on the "42_"
		// prefix.
		return messageUid + "_" + attachmentId;
	}

	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		controller = MessagingController.getInstance(getApplication());
		handler = new StatusHandler(this);
		uiHandler = new MessageHandler(this);
		listener = new MessageViewLoaderCallback(this);
		// Registered before the first load so the load result reaches this screen.
		controller.addListener(listener);

		Intent intent = getIntent();
		messageReferences = intent.getParcelableArrayListExtra(EXTRA_MESSAGE_REFERENCES);
		// A missing list is treated as empty, so indexOf returns -1 and navigation stays off.
		if (messageReferences == null) {
			messageReferences = new ArrayList<MessageReference>();
		}
		MessageReference ref = intent.getParcelableExtra(EXTRA_MESSAGE_REFERENCE);
		// Without a reference there is nothing to show.
		if (ref == null) {
			finish();
			return;
		}
		displayMessage(ref);
	}

	@Override
	public void onResume() {
		super.onResume();
		// A Thread cannot be started twice, so each resume needs a fresh one.
		syncPollThread = new SyncPollThread(this);
		syncPollThread.start();
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (syncPollThread != null) {
			syncPollThread.interrupt();
			syncPollThread = null;
		}
	}

	@Override
	protected void onDestroy() {
		// Detaches from the controller, drops the download entries of this message, and closes the
		// popup so it does not outlive the window.
		controller.removeListener(listener);
		forgetDownloads();
		if (dropDownMenu != null && dropDownMenu.isShowing()) {
			dropDownMenu.dismiss();
		}
		super.onDestroy();
	}

	/**
	 * 换成显示 ref 这封邮件：界面重新建起，邮件重新载入。
	 */
	private void displayMessage(MessageReference ref) {
		// Must run before message is set to null, because it needs the old message's uid to find
		// its keys.
		forgetDownloads();
		reference = ref;
		message = null;
		account = Preferences.getPreferences(this).getAccount(ref.accountUuid);
		if (account == null) {
			finish();
			return;
		}
		// The whole layout is rebuilt for each message, so every view field and listener below is
		// bound again.
		setContentView(R.layout.message_view);

		actionBar = (NavigationActionBar) findViewById(R.id.navigation_bar);
		actionBar.setBackMode(true);
		actionBar.getBackBtn().setOnClickListener(this);
		actionBar.addRightButton(new MessageViewDialog(this, this, R.drawable.navigation_bar_reply_btn));
		actionBar.addRightButton(new MessageViewDropDown(this, this, R.drawable.navigation_bar_more_btn));

		scrollView = (ScrollView) findViewById(R.id.top_view);
		mTopView = scrollView;
		errorView = findViewById(R.id.network_error_view);
		messageWebView = (SingleMessageView) findViewById(R.id.message_view);
		messageWebView.initialize(this, new ScrollStepListener(this));

		starButton = (ImageView) findViewById(R.id.message_flag);
		starButton.setOnClickListener(this);
		previousButton = findViewById(R.id.before_ll);
		previousButton.setOnClickListener(this);
		nextButton = findViewById(R.id.next);
		nextButton.setOnClickListener(this);
		findViewById(R.id.message_reply).setOnClickListener(this);
		findViewById(R.id.message_delte).setOnClickListener(this);

		quickReplyLayout = findViewById(R.id.quick_reply_layout);
		quickReplyButton = findViewById(R.id.quick_reply_aciotn);
		quickReplyContent = (EditText) findViewById(R.id.quick_reply_content);
		QuickReplyClickListener quickReplyListener = new QuickReplyClickListener(this);
		quickReplyLayout.setOnClickListener(quickReplyListener);
		quickReplyButton.setOnClickListener(quickReplyListener);

		// Rebuilt for each message because the spam entry depends on the folder.
		dropDownMenu = createMenu();
		refreshLayout();
		// The counter is set first; the message content arrives later through the listener.
		reloadMessage();
	}

	/**
	 * “更多”菜单：移动、举报垃圾邮件、标为未读、删除。
	 */
	private PopupWindow createMenu() {
		ArrayList<String> actions = new ArrayList<String>();
		actions.add(getString(R.string.move_action));
		// Messages already in the spam folder get three entries instead of four.
		if (!reference.folderName.equals(account.getSpamFolderName())) {
			actions.add(getString(R.string.report_spam_action));
		}
		actions.add(getString(R.string.mark_as_unread_action));
		actions.add(getString(R.string.delete_action));
		ListView list = new ListView(this);
		list.setAdapter(new ChooseItemAdapter(this, actions));
		list.setOnItemClickListener(new ReplyActionClickListener(this, actions));
		// 160 dp converted to pixels; the last argument makes the popup take focus.
		PopupWindow menu = new PopupWindow(list, MailUtils.dpToPx(this, 160.0F), ViewGroup.LayoutParams.WRAP_CONTENT, true);
		menu.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
		menu.setOutsideTouchable(true);
		return menu;
	}

	/**
	 * 附件下载的进度只记显示着的这封邮件的。
	 */
	private void forgetDownloads() {
		// Before the message is loaded there is no uid, so no keys can be matched.
		if (message == null) {
			return;
		}
		// The map is shared with SyncPollThread and startPrefetch on other threads.
		synchronized (attachmentInfos) {
			Iterator<String> keys = attachmentInfos.keySet().iterator();
			while (keys.hasNext()) {
				// The trailing "_" keeps uid "4" from matching keys of uid "42".
				if (keys.next().startsWith(message.getUid() + "_")) {
					keys.remove();
				}
			}
		}
	}

	/**
	 * 从本地存储（需要时先从服务器下载）载入显示着的这封邮件。
	 */
	void reloadMessage() {
		// The result comes back through listener, not as a return value.
		controller.loadMessageForView(account, reference.folderName, reference.uid, listener);
	}

	/**
	 * 邮件的正文已载入（控制器的线程上调用）：在 UI 线程上显示信头和附件。
	 */
	void displayMessage(Account account, String folder, String uid, Message message) {
		// Called on a controller thread; the views may only be touched on the UI thread.
		runOnUiThread(new ShowMessageRunnable(this, message, account, folder, uid));
	}

	/**
	 * 邮件载入完了：藏起出错提示，标为已读。
	 */
	void displayMessage(Message message) {
		setProgressBarIndeterminateVisibility(false);
		errorView.setVisibility(View.GONE);
		scrollView.setVisibility(View.VISIBLE);
		// The message is flagged as read only when it is not read yet, which avoids a needless
		// flag update.
		if (!message.isSet(Flag.SEEN)) {
			controller.setFlag(new Message[] { message }, Flag.SEEN, true, null);
		}
		refreshLayout();
	}

	View getErrorView() {
		return errorView;
	}

	View getContentView() {
		return scrollView;
	}

	/**
	 * 标题显示这是列表里的第几封，没有上一封或下一封时那个按钮不能点。
	 */
	void refreshLayout() {
		// For example, with index 2 of 5 the title is "3/5" and both buttons are enabled. With
		// index 4, next is disabled. With -1 (not in the list), the text is empty and both buttons
		// are disabled.
		int index = messageReferences.indexOf(reference);
		actionBar.setNavText(index < 0 ? "" : (index + 1) + "/" + messageReferences.size());
		previousButton.setEnabled(index > 0);
		nextButton.setEnabled(index >= 0 && index < messageReferences.size() - 1);
	}

	/**
	 * 按邮件的星标画星。
	 */
	void refreshView() {
		if (message != null && starButton != null) {
			starButton.setImageResource(message.isSet(Flag.FLAGGED) ? R.drawable.navigation_bar_star_mark_btn
					: R.drawable.navigation_bar_star_cancel_btn);
		}
	}

	/**
	 * 接上这封邮件开始前就在下载的附件（比如上次打开时开始的），让 SyncPollThread 接着报告它们的进度。
	 * 在后台线程上运行。
	 */
	void startPrefetch() {
		// Locks are taken in this order: the adapter's list first, then the map. Code that holds
		// both locks should take them in the same order.
		synchronized (messageWebView.attachmentAdapter.attachments) {
			for (AttachmentInfo info : messageWebView.attachmentAdapter.attachments) {
				if (info.syncStatus != null && info.syncStatus.isActive()) {
					synchronized (attachmentInfos) {
						attachmentInfos.put(info.key, info);
					}
				}
			}
		}
		// Message code 0 tells uiHandler, on the UI thread, that the map is updated.
		uiHandler.sendEmptyMessage(0);
	}

	@Override
	public void onClick(View v) {
		if (v == actionBar.getBackBtn()) {
			// The title-bar back button finishes the activity directly.
			finish();
		} else if (v == previousButton) {
			onPrevious();
		} else if (v == nextButton) {
			onNext();
		} else if (v == starButton) {
			if (message != null) {
				// Toggles the star on the message; refreshView redraws the image.
				controller.setFlag(new Message[] { message }, Flag.FLAGGED, !message.isSet(Flag.FLAGGED), null);
			}
		} else if (v.getId() == R.id.message_reply) {
			quickReply();
		} else if (v.getId() == R.id.message_delte) {
			deleteMessage();
		}
	}

	@Override
	protected void onNext() {
		int index = messageReferences.indexOf(reference);
		// For example, at index 4 of 5 there is no next message, and a reference missing from the
		// list is handled the same way.
		if (index < 0 || index >= messageReferences.size() - 1) {
			MailUtils.showShortToast(this, "已经是最后一封邮件");
			return;
		}
		displayMessage(messageReferences.get(index + 1));
	}

	@Override
	protected void onPrevious() {
		int index = messageReferences.indexOf(reference);
		// Also covers -1, a reference not found in the list.
		if (index <= 0) {
			MailUtils.showShortToast(this, "已经是第一封邮件");
			return;
		}
		displayMessage(messageReferences.get(index - 1));
	}

	/**
	 * 导航栏的“回复”：选回复方式。
	 */
	void onDialogShown() {
		ArrayList<String> actions = new ArrayList<String>();
		actions.add(getString(R.string.reply_action));
		actions.add(getString(R.string.reply_all_action));
		actions.add(getString(R.string.reply_quick_aciton));
		actions.add(getString(R.string.forward_action));
		replyActionListener = new ReplyActionClickListener(this, actions);
		// Passing this as the callback routes the choice to onItemChosen.
		actionDialog = CloudDialogs.createChooseDialog(this, getString(R.string.reply_action), true, actions, this);
	}

	/**
	 * 回复方式的对话框里选了一项。
	 */
	@Override
	public void onItemChosen(AdapterView<?> parent, View view, int position, long id, Dialog dialog) {
		// Positions 0 to 3 map to reply, reply all, quick reply and forward, in the order the list
		// was built.
		replyActionListener.onItemClick(parent, view, position, id);
	}

	void reply() {
		MessageCompose.actionReply(this, account, reference, false, null);
	}

	void replyAll() {
		MessageCompose.actionReply(this, account, reference, true, null);
	}

	void forward() {
		MessageCompose.actionForward(this, account, reference, null);
	}

	/**
	 * 在页底打开快速回复。
	 */
	void quickReply() {
		quickReplyLayout.setVisibility(View.VISIBLE);
		quickReplyContent.requestFocus();
		MailUtils.showKeyboard(this, quickReplyContent);
	}

	void hideInput() {
		MailUtils.hideKeyboard(this);
	}

	/**
	 * 快速回复写了内容（邮件也已载入）时为 true；没写时提示。
	 */
	boolean isQuickReplyValid() {
		if (message == null) {
			return false;
		}
		// Text made only of whitespace counts as empty.
		if (TextUtils.isEmpty(quickReplyContent.getText().toString().trim())) {
			MailUtils.showShortToast(this, "请输入回复内容");
			return false;
		}
		return true;
	}

	/**
	 * 把快速回复发给发件人（SMTP，经发件箱）。
	 */
	void sendQuickReply() {
		MimeMessage reply;
		try {
			reply = createMessage(true);
		} catch (MessagingException e) {
			handler.showNetworkError();
			return;
		}
		// Cleared only after createMessage has read the text; clearing it earlier would send an
		// empty body.
		quickReplyContent.setText("");
		controller.sendMessage(account, reply, listener);
	}

	/**
	 * 快速回复的邮件：回给原邮件的 Reply-To（没有时给发件人），主题加“Re: ”，接在原邮件的会话里；
	 * withSignature 时正文后加上帐户的签名。
	 */
	MimeMessage createMessage(boolean withSignature) throws MessagingException {
		// The reply is always sent from the account's first identity.
		Identity identity = account.getIdentity(0);
		MimeMessage reply = new MimeMessage();
		reply.addSentDate(new Date());
		reply.setFrom(new Address(identity.getEmail(), identity.getName()));
		String[] replyTo = message.getHeader("Reply-To");
		// Only the first Reply-To header is parsed. If it is absent or yields no address, the
		// reply goes to From.
		Address[] to = replyTo == null ? null : Address.parse(replyTo[0]);
		reply.setRecipients(Message.RecipientType.TO, to == null || to.length == 0 ? message.getFrom() : to);
		String subject = message.getSubject() == null ? "" : message.getSubject();
		// The match ignores case: "RE: hi" stays as it is, "hi" becomes "Re: hi", and a null
		// subject becomes "Re: ".
		reply.setSubject(subject.regionMatches(true, 0, "Re:", 0, 3) ? subject : "Re: " + subject);
		String[] messageId = message.getHeader("Message-ID");
		if (messageId != null) {
			String[] references = message.getHeader("References");
			reply.setHeader("In-Reply-To", messageId[0]);
			// The original's References gets its Message-ID appended after a space; with no
			// References the id alone is used. Without a Message-ID, neither header is set.
			reply.setHeader("References", references == null ? messageId[0] : references[0] + " " + messageId[0]);
		}
		reply.setHeader("User-Agent", getString(R.string.message_header_mua));
		String text = quickReplyContent.getText().toString();
		// The signature is added only when it is requested, enabled for the identity, and not
		// empty.
		if (withSignature && identity.getSignatureUse() && !TextUtils.isEmpty(identity.getSignature())) {
			text += "\n" + identity.getSignature();
		}
		reply.setHeader("Content-Type", "text/plain; charset=utf-8");
		// Declares plain UTF-8 text sent as quoted-printable.
		reply.setHeader("Content-Transfer-Encoding", "quoted-printable");
		reply.setBody(new TextBody(text));
		return reply;
	}

	/**
	 * 选一个文件夹把邮件移过去（结果在 onActivityResult）。
	 */
	void moveMessage() {
		// Moving needs the loaded message and an account whose store supports moves.
		if (message == null || !controller.isMoveCapable(account)) {
			MailUtils.showShortToast(this, getString(R.string.move_copy_cannot_copy_unsynced_message));
			return;
		}
		Intent intent = new Intent(this, ChooseFolderActivity.class);
		intent.putExtra("com.cyrovio.mailapp.ChooseFolder_account", account.getUuid());
		intent.putExtra("com.cyrovio.mailapp.ChooseFolder_curfolder", reference.folderName);
		intent.putExtra("com.cyrovio.mailapp.ChooseFolder_selfolder", account.getLastSelectedFolderName());
		// The reference goes along so onActivityResult can check that the result belongs to this
		// message.
		intent.putExtra("com.cyrovio.mailapp.ChooseFolder_message", reference);
		startActivityForResult(intent, REQUEST_CHOOSE_FOLDER);
	}

	/**
	 * 把邮件移到 folder（本地和服务器上），回到列表。
	 */
	void moveToFolder(String folder) {
		// A null target or the current folder makes this a no-op.
		if (message == null || folder == null || folder.equals(reference.folderName)) {
			return;
		}
		controller.moveMessage(account, reference.folderName, message, folder, null);
		// Returns to the list as soon as the move is handed to the controller.
		finish();
	}

	/**
	 * 问过之后删除邮件（MessageViewDeleteConfirm 点确定时 delete）。
	 */
	void deleteMessage() {
		if (message == null) {
			return;
		}
		CloudDialogs.createConfirmDialog(this, getString(R.string.dialog_confirm_delete_title),
				getString(R.string.dialog_confirm_delete_message), getString(R.string.dialog_confirm_delete_confirm_button),
				getString(R.string.dialog_confirm_delete_cancel_button), new MessageViewDeleteConfirm(this));
	}

	/**
	 * 删除邮件（不在已删除里的移进已删除，本地和服务器上），回到列表。
	 */
	void delete() {
		if (message == null) {
			return;
		}
		// The controller decides whether to move the message to trash or remove it.
		controller.deleteMessages(new Message[] { message }, null);
		finish();
	}

	/**
	 * 标为未读，回到列表。
	 */
	void markUnread() {
		if (message == null) {
			return;
		}
		// Closing right away means the reload does not mark the message read again.
		controller.setFlag(new Message[] { message }, Flag.SEEN, false, null);
		finish();
	}

	/**
	 * PGP 应用解密或验证完（MailUtils.handlePgpResult 转来）。
	 */
	public void onDecryptDone(PgpData pgpData) {
		messageWebView.setDecryptedData(pgpData);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == REQUEST_CHOOSE_FOLDER) {
			// A result is applied only when it carries the displayed reference, so a choice made
			// for another message is ignored.
			if (data != null && reference.equals(data.getParcelableExtra("com.cyrovio.mailapp.ChooseFolder_message"))) {
				String folder = data.getStringExtra("com.cyrovio.mailapp.ChooseFolder_newfolder");
				// Saved so the chooser preselects this folder next time.
				account.setLastSelectedFolderName(folder);
				moveToFolder(folder);
			}
		} else {
			// Any other request code is passed to the PGP result handler with a fresh PgpData.
			MailUtils.handlePgpResult(this, requestCode, resultCode, data, new PgpData());
		}
	}
}

package com.cyrovio.mailapp.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyrovio.mail21cn.R;
import com.cyrovio.mailapp.activity.ECloudActivity;
import com.cyrovio.mailapp.activity.MessageView;
import com.cyrovio.mailapp.Mail189App;
import com.melletix.k9.Account;
import com.melletix.k9.controller.MessagingController;
import com.melletix.k9.crypto.CryptoProvider;
import com.melletix.k9.crypto.PgpData;
import com.melletix.k9.helper.HtmlConverter;
import com.melletix.k9.mail.Body;
import com.melletix.k9.mail.Message;
import com.melletix.k9.mail.MessagingException;
import com.melletix.k9.mail.Multipart;
import com.melletix.k9.mail.Part;
import com.melletix.k9.mail.internet.MimeUtility;
import com.melletix.k9.mail.store.LocalStore.LocalAttachmentBodyPart;
import com.melletix.k9.provider.AttachmentProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

/**
 * 一封邮件的显示区：信头 (MessageHeader)、PGP 状态 (MessageCryptoView)、显示图片的提示、正文 (MessageWebView)
 * 和附件格子。附件由 MessagingController 下载到本地存储，从 AttachmentProvider 打开，存到保存目录
 * (Mail189App.getSaveDirPath()，设置里选的目录)，189 帐户的附件还可备份到天翼云或在线预览。initialize 之后才能用。
 */
public class SingleMessageView extends LinearLayout implements View.OnClickListener {

	Context context;
	Account account;
	Message message;
	/** 附件的操作菜单，选过后关掉 */
	Dialog dialog;

	public AttachmentGridAdapter attachmentAdapter;
	/** 下载完要存到保存目录的附件（AttachmentInfo.key） */
	public final HashSet<String> pendingAttachments = new HashSet<String>();
	public MessageCryptoView cryptoView;

	private MessageHeader header;
	private View showPicturesSection;
	private MessageWebView webView;
	private View attachmentSkipView;
	private View attachmentsCountView;
	private TextView attachmentsCount;
	private AttachmentGridView attachmentGrid;
	private MessagingController controller;
	private final CryptoProvider cryptoProvider = new CryptoProvider();
	private PgpData pgpData = new PgpData();
	/** 附件的部分，键为 AttachmentInfo.key */
	private final HashMap<String, Part> attachmentParts = new HashMap<String, Part>();
	private final Handler uiHandler = new Handler(Looper.getMainLooper());
	/** 用户点了“显示图片” */
	private boolean picturesAllowed;

	public SingleMessageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	/**
	 * 找出子视图并接上监听；stepListener 收到正文里的上下方向键。
	 */
	public void initialize(Activity activity, OnScrollStepListener stepListener) {
		controller = MessagingController.getInstance(context);
		header = (MessageHeader) findViewById(R.id.header_container);
		attachmentSkipView = findViewById(R.id.attachment_skip);
		cryptoView = (MessageCryptoView) findViewById(R.id.layout_decrypt);
		cryptoView.initViews();
		cryptoView.setActivity(activity);
		showPicturesSection = findViewById(R.id.show_pictures_section);
		findViewById(R.id.show_pictures).setOnClickListener(this);
		webView = (MessageWebView) findViewById(R.id.message_content);
		webView.init(context, stepListener);
		attachmentsCountView = findViewById(R.id.attachments_count_view);
		attachmentsCount = (TextView) findViewById(R.id.attachmens_count);
		attachmentGrid = (AttachmentGridView) findViewById(R.id.attachment_grid_view);
		attachmentAdapter = new AttachmentGridAdapter(this);
		attachmentGrid.setAdapter(attachmentAdapter);
		attachmentGrid.setOnItemClickListener(new AttachmentItemClickListener(this));
	}

	/**
	 * “显示图片”：放行这封邮件正文里来自网络的图片。
	 */
	@Override
	public void onClick(View v) {
		picturesAllowed = true;
		showPicturesSection.setVisibility(View.GONE);
		if (message != null && account != null) {
			loadMessage(message, account);
		}
	}

	public void loadUrl(String url) {
		webView.loadUrl(url);
	}

	/**
	 * 显示正文：HTML 部分原样显示，只有纯文本时转成 HTML；内嵌图片 (cid:) 指向已下载的附件。
	 * 帐户的显示图片设置不是“总是”（又没点“显示图片”）时挡住网络图片。在 UI 线程上调用。
	 */
	public void loadMessage(Message message, Account account) {
		List<Part> attachments = new ArrayList<Part>();
		Part[] text = new Part[2];
		String html = null;
		try {
			collectParts(message, text, attachments);
			if (text[0] != null) {
				html = MimeUtility.getTextFromPart(text[0]);
			} else if (text[1] != null) {
				html = HtmlConverter.textToHtml(MimeUtility.getTextFromPart(text[1]));
			}
			for (Part part : attachments) {
				String contentId = getContentId(part);
				if (html != null && contentId != null && part.getBody() != null && part instanceof LocalAttachmentBodyPart) {
					html = html.replace("cid:" + contentId, AttachmentProvider.getAttachmentUri(account,
							((LocalAttachmentBodyPart) part).getAttachmentId()).toString());
				}
			}
		} catch (MessagingException e) {
			html = null;
		}
		webView.blockNetworkImages(!picturesAllowed && account.getShowPictures() != Account.ShowPictures.ALWAYS);
		webView.setHtml(html == null ? "" : html);
	}

	/**
	 * 信头上的附件图标（跳到附件）被点时通知 listener。
	 */
	public void setOnAttachmentSkipListener(OnClickListener listener) {
		attachmentSkipView.setOnClickListener(listener);
	}

	/**
	 * 正文的视图。
	 */
	public View getContentView() {
		return webView;
	}

	/**
	 * 这封邮件的帐户、文件夹和 uid，并把信头填好。
	 */
	public void configure(Account account, String folder, String uid, Message message) throws MessagingException {
		this.account = account;
		this.message = message;
		header.setMessage(message, account);
	}

	/**
	 * 每封邮件重新开始的状态：PGP 状态、按帐户设置显示或藏起“显示图片”。
	 */
	public void reset() {
		picturesAllowed = false;
		pgpData = new PgpData();
		cryptoView.bindCryptoData(cryptoProvider, pgpData, message);
		showPicturesSection.setVisibility(picturesAllowed || account.getShowPictures() == Account.ShowPictures.ALWAYS
				? View.GONE : View.VISIBLE);
	}

	/**
	 * 把邮件的附件列进格子（没有附件时藏起附件区和信头上的附件图标）。
	 */
	public void display(Message message) throws MessagingException {
		List<Part> parts = new ArrayList<Part>();
		collectParts(message, new Part[2], parts);
		List<AttachmentInfo> infos = new ArrayList<AttachmentInfo>();
		synchronized (attachmentParts) {
			attachmentParts.clear();
			for (Part part : parts) {
				AttachmentInfo info = new AttachmentInfo(this);
				String partId = MessagingController.getAttachmentKey(part);
				info.partId = partId;
				info.key = MessageView.attachmentKey(message.getUid(), partId);
				info.fileName = getFileName(part);
				info.mimeType = MimeUtility.getMimeTypeForViewing(part.getMimeType(), info.fileName);
				info.contentId = getContentId(part);
				info.inline = info.contentId != null;
				info.downloaded = part.getBody() != null;
				info.size = getSize(part);
				info.ownerEmail = account.getEmail();
				info.index = infos.size() + 1; // 附件从 1 起编号，如附件管理和服务器接口
				if (part instanceof LocalAttachmentBodyPart) {
					info.id = ((LocalAttachmentBodyPart) part).getAttachmentId();
				}
				info.syncStatus = partId == null ? null
						: controller.getSyncInfo(account, message.getFolder().getName(), message.getUid(), partId);
				attachmentParts.put(info.key, part);
				infos.add(info);
			}
		}
		synchronized (attachmentAdapter.attachments) {
			attachmentAdapter.attachments.clear();
			attachmentAdapter.attachments.addAll(infos);
		}
		attachmentAdapter.notifyDataSetChanged();
		int visibility = infos.isEmpty() ? View.GONE : View.VISIBLE;
		attachmentsCountView.setVisibility(visibility);
		attachmentGrid.setVisibility(visibility);
		attachmentSkipView.setVisibility(visibility);
		attachmentsCount.setText("附件(" + infos.size() + ")");
	}

	/**
	 * PGP 应用解密或验证之后：显示签名状态，解出的明文代替正文。
	 */
	public void setDecryptedData(PgpData data) {
		pgpData = data;
		cryptoView.bindCryptoData(cryptoProvider, pgpData, message);
		if (data.getDecryptedData() != null) {
			webView.setHtml(HtmlConverter.textToHtml(data.getDecryptedData()));
		}
	}

	/**
	 * 把按键交给正文。
	 */
	public void onKeyEvent(KeyEvent event) {
		webView.dispatchKeyEvent(event);
	}

	/**
	 * 按附件的下载状态重画格子。
	 */
	public void refresh() {
		attachmentAdapter.notifyDataSetChanged();
	}

	/**
	 * 下载停止后去掉不再下载的附件的进度，重画格子。
	 */
	public void clear() {
		synchronized (attachmentAdapter.attachments) {
			for (AttachmentInfo info : attachmentAdapter.attachments) {
				if (info.syncStatus != null && !info.syncStatus.isActive()) {
					info.syncStatus = null;
				}
			}
		}
		refresh();
	}

	/**
	 * 内嵌的附件下载完了：重新显示正文，图片就出来了。任何线程上都可调用。
	 */
	public void showAttachment(Part part, AttachmentInfo attachment) {
		uiHandler.post(new Runnable() {
			public void run() {
				if (message != null && account != null) {
					loadMessage(message, account);
				}
				refresh();
			}
		});
		queueAttachment(part, attachment);
	}

	/**
	 * 附件下载完了：等着存的现在存到保存目录。任何线程上都可调用。
	 */
	public void queueAttachment(Part part, AttachmentInfo attachment) {
		boolean save;
		synchronized (pendingAttachments) {
			save = pendingAttachments.remove(attachment.key);
		}
		if (save) {
			new Thread(new AttachmentActionRunnable(this, true, part, attachment)).start();
		}
		uiHandler.post(new Runnable() {
			public void run() {
				refresh();
			}
		});
	}

	/**
	 * 格子里一个附件的样子。state：0 已下载，1 下载了 progress%，2 正在下载（进度按 syncStatus），3 未下载。
	 */
	void updateItemState(AttachmentViewHolder holder, AttachmentInfo attachmentInfo, int state, int progress) {
		if (state == 1 || state == 2) {
			com.cn21.android.k9ext.sync.AttachmentInfo syncInfo = attachmentInfo.syncStatus;
			if (state == 2 && syncInfo != null && syncInfo.totalBytes > 0) {
				progress = (int) (100 * syncInfo.fetchedBytes / syncInfo.totalBytes);
			}
			holder.progressLayout.setVisibility(View.VISIBLE);
			holder.progressBar.setProgress(progress);
			holder.typeIconView.setVisibility(View.GONE);
		} else {
			holder.progressLayout.setVisibility(View.GONE);
			holder.typeIconView.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 格子上的下载按钮：正在下载时取消，否则存到保存目录（没下载的先下载）。
	 */
	void toggleDownload(AttachmentInfo attachmentInfo) {
		Part part = getPart(attachmentInfo);
		if (part == null) {
			return;
		}
		if (attachmentInfo.syncStatus != null && attachmentInfo.syncStatus.isActive()) {
			synchronized (pendingAttachments) {
				pendingAttachments.remove(attachmentInfo.key);
			}
			controller.cancelAttachmentDownload(account, message, part);
		} else {
			saveAttachment(attachmentInfo);
		}
	}

	/**
	 * 把附件存到保存目录；还没下载的先下载，下载完再存。
	 */
	void saveAttachment(AttachmentInfo attachmentInfo) {
		Part part = getPart(attachmentInfo);
		if (part == null) {
			return;
		}
		if (attachmentInfo.downloaded) {
			new Thread(new AttachmentActionRunnable(this, true, part, attachmentInfo)).start();
		} else {
			synchronized (pendingAttachments) {
				pendingAttachments.add(attachmentInfo.key);
			}
			new Thread(new AttachmentActionRunnable(this, false, part, attachmentInfo)).start();
		}
	}

	/**
	 * 用手机上能打开这种类型的应用打开已下载的附件（经 AttachmentProvider）。
	 */
	void openAttachment(AttachmentInfo attachmentInfo) {
		Part part = getPart(attachmentInfo);
		if (part == null || part.getBody() == null) {
			attachmentInfo.downloaded = false;
			refresh();
			new ToastDamagedRetryRunnable(this).run();
			return;
		}
		Uri uri = AttachmentProvider.getAttachmentUriForViewing(account, attachmentInfo.id);
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(uri, attachmentInfo.mimeType);
		intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		try {
			context.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			new ToastNoViewerRunnable(this, attachmentInfo).run();
		}
	}

	/**
	 * 把附件备份到天翼云。
	 */
	void saveAttachmentToCloud(AttachmentInfo attachmentInfo) {
		ECloudActivity.start(context, account, message.getSubject(), getInternalDate(), attachmentInfo.index);
	}

	/**
	 * 在后台线程上把已下载的附件写进保存目录；同名文件已有时加上 (1)、(2)……。结果用 Toast 告诉用户。
	 */
	void saveAttachmentPart(Part part, AttachmentInfo attachmentInfo) {
		File dir = new File(Mail189App.getSaveDirPath());
		if (!dir.isDirectory() && !dir.mkdirs()) {
			uiHandler.post(new ToastCreateFailedRunnable(this));
			return;
		}
		if (attachmentInfo.size > dir.getUsableSpace()) {
			uiHandler.post(new ToastNoStorageRunnable(this));
			return;
		}
		File file = uniqueFile(dir, attachmentInfo.fileName);
		InputStream in;
		try {
			Body body = part.getBody();
			if (body == null) {
				throw new MessagingException("Attachment not downloaded");
			}
			in = body.getInputStream();
		} catch (MessagingException e) {
			attachmentInfo.downloaded = false;
			uiHandler.post(new ToastDamagedRunnable(this));
			return;
		}
		try {
			OutputStream out = new FileOutputStream(file);
			try {
				byte[] buffer = new byte[8192];
				for (int n; (n = in.read(buffer)) != -1;) {
					out.write(buffer, 0, n);
				}
			} finally {
				out.close();
			}
		} catch (IOException e) {
			file.delete();
			uiHandler.post(new ToastNotSavedRunnable(this));
			return;
		} finally {
			try {
				in.close();
			} catch (IOException e) {
				// 读完了
			}
		}
		uiHandler.post(new ToastSavedRunnable(this, file.getAbsolutePath()));
	}

	/**
	 * 在后台线程上开始从服务器下载附件（进度和结果由 MessageView 的监听器收到）；下载不了时等着存的也作罢。
	 */
	void downloadAttachmentPart(Part part, AttachmentInfo attachmentInfo) {
		if (!controller.loadAttachment(account, message, part)) {
			boolean pending;
			synchronized (pendingAttachments) {
				pending = pendingAttachments.remove(attachmentInfo.key);
			}
			if (pending && (attachmentInfo.syncStatus == null || !attachmentInfo.syncStatus.isActive())) {
				uiHandler.post(new ToastNotSavedRunnable(this));
			}
		}
	}

	private Part getPart(AttachmentInfo attachmentInfo) {
		synchronized (attachmentParts) {
			return attachmentParts.get(attachmentInfo.key);
		}
	}

	/**
	 * 服务器收到邮件的时间（毫秒），不知道时为 0。
	 */
	long getInternalDate() {
		return message.getInternalDate() == null ? 0 : message.getInternalDate().getTime();
	}

	/**
	 * 找出正文（text[0] 为第一个 HTML 部分，text[1] 为第一个纯文本部分）和附件。附件是声明为附件、带文件名
	 * 或不是 text/plain、text/html 的部分。
	 */
	private static void collectParts(Part part, Part[] text, List<Part> attachments) throws MessagingException {
		Body body = part.getBody();
		if (body instanceof Multipart) {
			Multipart multipart = (Multipart) body;
			for (int i = 0; i < multipart.getCount(); i++) {
				collectParts(multipart.getBodyPart(i), text, attachments);
			}
			return;
		}
		String mimeType = part.getMimeType();
		String disposition = MimeUtility.unfoldAndDecode(part.getDisposition());
		boolean attachment = (disposition != null
				&& "attachment".equalsIgnoreCase(MimeUtility.getHeaderParameter(disposition, null)))
				|| getFileName(part) != null || part instanceof LocalAttachmentBodyPart;
		if (!attachment && mimeType.equals("text/html")) {
			if (text[0] == null) {
				text[0] = part;
			}
		} else if (!attachment && mimeType.equals("text/plain")) {
			if (text[1] == null) {
				text[1] = part;
			}
		} else if (!mimeType.startsWith("multipart/")) {
			attachments.add(part);
		}
	}

	/**
	 * Content-Type 的 name 或 Content-Disposition 的 filename；都没有时为 null。
	 */
	private static String getFileName(Part part) {
		String name = MimeUtility.getHeaderParameter(MimeUtility.unfoldAndDecode(part.getContentType()), "name");
		if (name == null) {
			name = MimeUtility.getHeaderParameter(MimeUtility.unfoldAndDecode(part.getDisposition()), "filename");
		}
		return name;
	}

	/**
	 * Content-ID（去掉尖括号），没有时为 null。
	 */
	private static String getContentId(Part part) throws MessagingException {
		String[] contentId = part.getHeader("Content-ID");
		if (contentId == null || contentId.length == 0) {
			return null;
		}
		String id = contentId[0].trim();
		if (id.startsWith("<") && id.endsWith(">")) {
			id = id.substring(1, id.length() - 1);
		}
		return id;
	}

	/**
	 * Content-Disposition 里的 size（下载前就知道）；没有时为 0。
	 */
	private static long getSize(Part part) {
		String size = MimeUtility.getHeaderParameter(MimeUtility.unfoldAndDecode(part.getDisposition()), "size");
		try {
			return size == null ? 0 : Long.parseLong(size.trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	private static File uniqueFile(File dir, String fileName) {
		String name = fileName == null ? "noname" : fileName.replace('/', '_');
		File file = new File(dir, name);
		int dot = name.lastIndexOf('.');
		String base = dot > 0 ? name.substring(0, dot) : name;
		String extension = dot > 0 ? name.substring(dot) : "";
		for (int i = 1; file.exists(); i++) {
			file = new File(dir, base + "(" + i + ")" + extension);
		}
		return file;
	}
}

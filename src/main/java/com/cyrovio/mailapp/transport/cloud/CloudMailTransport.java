/*
 * Sends mail through the MailApi2 service rather than a socket transport. sendMessage opens a
 * client from the account's store URI. It reads the attachment references already stored in the
 * message and walks the MIME tree, uploading attachments that match no reference. Any references
 * are written back and the local message is saved before the mail is sent and the client released.
 * Error code 10 from the service is treated as a password or authentication failure.
 */
package com.cyrovio.mailapp.transport.cloud;

import android.net.Uri;
import android.text.TextUtils;

import com.cyrovio.mailapp.mailapi.MailApi2;
import com.cyrovio.mailapp.mailapi.data.AttachmentHeader;
import com.cyrovio.mailapp.mailapi.data.AttachmentRef;
import com.cyrovio.mailapp.mailapi.data.AttachmentResult;
import com.cyrovio.mailapp.mailapi.data.MailParams;
import com.cyrovio.mailapp.mailapi.exception.MailAPIException;
import com.cyrovio.mailapp.mailapi.util.AttachmentRefs;
import com.melletix.k9.Account;
import com.melletix.k9.K9;
import com.melletix.k9.controller.MessagingController;
import com.melletix.k9.controller.MessagingListener;
import com.melletix.k9.mail.AuthenticationFailedException;
import com.melletix.k9.mail.Body;
import com.melletix.k9.mail.Message;
import com.melletix.k9.mail.MessagingException;
import com.melletix.k9.mail.Multipart;
import com.melletix.k9.mail.Part;
import com.melletix.k9.mail.Transport;
import com.melletix.k9.mail.internet.MimeUtility;
import com.melletix.k9.mail.store.LocalStore.LocalAttachmentBody;
import com.melletix.k9.mail.store.LocalStore.LocalAttachmentBodyPart;
import com.melletix.k9.mail.store.LocalStore.LocalFolder;
import com.melletix.k9.mail.store.LocalStore.LocalMessage;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.concurrent.CancellationException;

public class CloudMailTransport extends Transport {
	/**
	 * Per-send list of attachment references. sendMessage resets it and always leaves it non-null
	 * before uploads, and uploadAttachment appends to it.
	 */
	ArrayList<AttachmentRef> attachmentRefs = null;
	/**
	 * Set by open and cleared by close. sendMessage pairs the two around each send.
	 */
	MailApi2 mailApiClient;
	Account account;

	public CloudMailTransport(Account account) {
		this.account = account;
	}

	// 递归遍历邮件各部分，上传尚未引用的附件
	private void addAttachments(Part part, Message message) throws MessagingException, IOException, MailAPIException {
		// Multiparts are walked depth-first. Only LocalAttachmentBodyPart leaves are considered
		// for upload.
		if (part.getBody() instanceof Multipart) {
			Multipart mp = (Multipart) part.getBody();
			for (int i = 0; i < mp.getCount(); i++) {
				addAttachments(mp.getBodyPart(i), message);
			}
		} else if (part instanceof LocalAttachmentBodyPart) {
			String disposition = part.getDisposition();
			String dispositionType = MimeUtility.unfoldAndDecode(disposition);
			// The disposition's main value must be exactly "inline" (any case), and the part must
			// carry a Content-ID, for it to be skipped. Such parts are embedded in the body and
			// are not uploaded.
			if (dispositionType != null && MimeUtility.getHeaderParameter(dispositionType, null).matches("^(?i:inline)") && part.getHeader("Content-ID") != null)
				return;
			LocalAttachmentBodyPart lPart = (LocalAttachmentBodyPart) part;
			LocalAttachmentBody body = (LocalAttachmentBody) lPart.getBody();
			if (body == null) {
				return;
			}
			Uri uri = body.getContentUri();
			if (uri == null) {
				return;
			}
			String partType = MimeUtility.unfoldAndDecode(lPart.getContentType());
			String name = MimeUtility.getHeaderParameter(partType, "name");
			String contentType = MimeUtility.getMimeTypeForViewing(lPart.getMimeType(), name);
			// Size comes from the disposition's size parameter, and Long.parseLong throws
			// NumberFormatException if it is absent or not numeric.
			long size = Long.parseLong(MimeUtility.getHeaderParameter(dispositionType, "size"));

			// 判断元数据中是否已有同一附件，是的话则不再上传
			boolean isSameToAddedAttach = false; // 是否是同一文件
			if (attachmentRefs != null && !attachmentRefs.isEmpty()) {
				// 轮询是否有一致的附件
				for (int i = 0; i < attachmentRefs.size(); i++) {
					AttachmentRef attach = attachmentRefs.get(i);
					// References with an empty file name or a size of 0 or less never count as
					// matches. For example, a stored "a.pdf", application/pdf, 1024 skips a part
					// with those values, but a 1025-byte part is uploaded. References added
					// earlier in this walk are also compared.
					if (!TextUtils.isEmpty(attach.fileName) && attach.size > 0) {
						if (attach.fileName.equals(name) && attach.contentType.equals(contentType)) {
							if (attach.size == size) { // 名称相符，类型相符，大小相符
								isSameToAddedAttach = true;
								break;
							}
						}
					}
				}
				if (!isSameToAddedAttach)
					uploadAttachment(body, size, name, contentType);
			} else {
				// 上传用户添加的附件
				uploadAttachment(body, size, name, contentType);
			}
		}
	}

	// 只释放接口客户端；帐户保留，之后还可再次 open()/sendMessage()
	@Override
	public void close() {
		if (mailApiClient != null)
			mailApiClient = null;
	}

	@Override
	public void open() {
		URI serviceUri = null;
		try {
			serviceUri = new URI(account.getStoreUri());
		} catch (URISyntaxException e) {
			e.printStackTrace();
		}
		// The store URI's user info is split on ":" and the third field is URL-decoded as the
		// session id. For example, "u:p:ab%3Dcd" gives "ab=cd", and a "+" would become a space. If
		// decoding fails, the raw text is used.
		String[] userInfo = serviceUri.getUserInfo().split(":");
		String sid = null;
		try {
			sid = URLDecoder.decode(userInfo[2], "UTF-8");
		} catch (UnsupportedEncodingException e) {
			sid = userInfo[2];
		}
		mailApiClient = MailApi2.create(account.getEmail(), sid);
	}

	@Override
	public void sendMessage(Message message) throws MessagingException {
		// Each send opens a fresh client, and the finally block below closes it.
		open();
		attachmentRefs = null;
		AttachmentHeader attachHeader = AttachmentRefs.getAttachRefs(message);
		if (attachHeader == null)
			attachHeader = new AttachmentHeader();
		else {
			// 加入元数据中附件，作为判断是否是同名附件的参考
			attachmentRefs = attachHeader.attachmentRefs;
		}
		if (attachmentRefs == null)
			attachmentRefs = new ArrayList<AttachmentRef>();
		// A CancellationException during upload is only printed, and sending continues with the
		// references collected so far. For error code 10, every listener is notified with the
		// account uuid before the MessagingException is thrown.
		try { addAttachments(message, message); } catch (CancellationException cex) { cex.printStackTrace(); } catch (MailAPIException e) {
			e.printStackTrace();
			if(e.getErrorCode() == 10){
				for(MessagingListener listener : MessagingController.getInstance(K9.app).getListeners()) listener.notifyPassWordErrorException(account.getUuid());
			}
			throw new MessagingException(e.getMessage());
		} catch (IOException e) {
			e.printStackTrace();
			throw new MessagingException(e.getMessage());
		}

		// Storing the references in the message and saving it means a later resend reads them back
		// and skips attachments that were already uploaded. The casts require a LocalMessage in a
		// LocalFolder.
		if (attachmentRefs != null && !attachmentRefs.isEmpty()) {
			attachHeader.attachmentRefs = attachmentRefs;
			AttachmentRefs.setAttachRefs(message, attachHeader);
			// 持久化挂载的邮件到数据库中
			LocalFolder localFolder = ((LocalFolder) message.getFolder());
			localFolder.updateMessage((LocalMessage) message);
		}

		MailParams param = new MailParams(message);
		try {
			mailApiClient.sendMail(param, false, false, true, false);
		} catch (CancellationException cex) { cex.printStackTrace(); throw new MessagingException(cex.getMessage()); } catch (MailAPIException e) {
			// On this path error code 10 becomes an AuthenticationFailedException instead of a
			// plain MessagingException.
			if (e.getErrorCode() != 10)
				throw new MessagingException(e.getMessage());
			else
				throw new AuthenticationFailedException(e.getMessage());
		} catch (IOException e) {
			throw new MessagingException(e.getMessage());
		} finally {
			close();
		}
	}

	private void uploadAttachment(Body body, long size, String name, String contentType) throws MessagingException, IOException, MailAPIException {
		URI serviceUri = null;
		try {
			serviceUri = new URI(account.getStoreUri());
		} catch (URISyntaxException e) {
			e.printStackTrace();
		}
		String[] userInfo = serviceUri.getUserInfo().split(":");
		String sid = null;
		try {
			sid = URLDecoder.decode(userInfo[2], "UTF-8");
		} catch (UnsupportedEncodingException e) {
			sid = userInfo[2];
		}
		// Builds its own client with the same user-info parsing as open, so uploads do not depend
		// on mailApiClient.
		MailApi2 mailApi2 = MailApi2.create(account.getEmail(), sid);
		AttachmentResult res = mailApi2.uploadAttachment(body.getInputStream(),
				size, name, contentType);
		// A null result records nothing, so the attachment gets no reference and is compared again
		// on the next send.
		if (res != null) {
			AttachmentRef aRef = new AttachmentRef();
			aRef.contentType = res.contentType;
			aRef.fileName = res.fileName;
			aRef.id = res.attachmentId;
			aRef.size = res.size;
			aRef.type = "upload";
			attachmentRefs.add(aRef);
		}
	}
}

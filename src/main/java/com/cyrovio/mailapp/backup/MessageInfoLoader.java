/*
 * Fills a reusable MessageListItem from a local message and its account: date, subject, preview,
 * flags, sender, recipients and ids. One shared instance is created from the first Context passed
 * to getInstance and keeps date and time formats. refreshFormats reloads those formats from that
 * same context. Any exception while filling is logged, which leaves the item partly updated.
 */
package com.cyrovio.mailapp.backup;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.util.Log;

import com.cyrovio.mailapp.Mail189App;
import com.cyrovio.mail21cn.R;
import com.cyrovio.mailapp.activity.MessageItem;
import com.cyrovio.mailapp.activity.MessageListItem;
import com.melletix.k9.Account;
import com.melletix.k9.helper.Contacts;
import com.melletix.k9.mail.Address;
import com.melletix.k9.mail.Flag;
import com.melletix.k9.mail.Message;
import com.melletix.k9.mail.Message.RecipientType;
import com.melletix.k9.mail.MessagingException;
import com.melletix.k9.mail.store.LocalStore.LocalMessage;

import java.text.DateFormat;

public class MessageInfoLoader {
  
  private static MessageInfoLoader instance;
  private Context context;
  private DateFormat dateFormat;
  private DateFormat timeFormat;

  private MessageInfoLoader(Context context) {
    super();
    this.context = context;
    this.dateFormat = com.melletix.k9.helper.DateFormatter.getDateFormat(this.context);
    this.timeFormat = android.text.format.DateFormat.getTimeFormat(this.context);
  }

  /**
   * The context argument is used only on the first call; later calls return the existing instance
   * unchanged.
   */
  public static synchronized MessageInfoLoader getInstance(Context context) {
    if (instance == null) {
      instance = new MessageInfoLoader(context);
    }
    return instance;
  }
  
  public void refreshFormats() {
    this.dateFormat = com.melletix.k9.helper.DateFormatter.getDateFormat(this.context);
    this.timeFormat = android.text.format.DateFormat.getTimeFormat(this.context);
  }

  public void populate(MessageListItem reuseListItem, Message msgObj, MessageItem messageItem, Account account) {
    // When showContactName is false, null contacts are passed to every Address.toFriendly call
    // below.
    Contacts contacts = Mail189App.showContactName() ? Contacts.getInstance(context) : null;
    try {
      // A message that is not a LocalMessage throws ClassCastException here; the catch below logs
      // it and leaves the item unchanged.
      LocalMessage localMessage = (LocalMessage) msgObj;
      // The internal date is preferred, and the sent date is used only when it is null.
      reuseListItem.date = localMessage.getInternalDate();
      if (reuseListItem.date == null) {
        reuseListItem.date = localMessage.getSentDate();
      }
      reuseListItem.subject = localMessage.getSubject();
      reuseListItem.preview = localMessage.getPreview();
      // The folder name comes from messageItem rather than from the message itself.
      reuseListItem.folderName = messageItem.folderName;

      reuseListItem.read = localMessage.isSet(Flag.SEEN);
      reuseListItem.answered = localMessage.isSet(Flag.ANSWERED);
      reuseListItem.flagged = localMessage.isSet(Flag.FLAGGED);

      Address[] addrs = localMessage.getFrom();
      // When account.isAnIdentity accepts the first sender, the item shows the TO recipients prefixed with
      // message_to_label instead of the sender.
      if (addrs.length > 0 && account.isAnIdentity(addrs[0])) {
        CharSequence to = Address.toFriendly(localMessage.getRecipients(RecipientType.TO), contacts);
        reuseListItem.sender = to.toString();
        reuseListItem.senderSpan = new SpannableStringBuilder(context.getString(R.string.message_to_label)).append(to);
      } else {
        reuseListItem.senderSpan = Address.toFriendly(addrs, contacts);
        reuseListItem.sender = reuseListItem.senderSpan.toString();
      }
      // With a sender, sender is always replaced by the first sender's personal name, or by its
      // address when the name is null or empty. For example, personal "" with address a@x gives
      // a@x. The TO text from the identity branch therefore survives only in senderSpan.
      if (addrs.length > 0) {
        reuseListItem.groupKey = addrs[0].getAddress();
        String personal = addrs[0].getPersonal();
        if (personal != null && personal.length() != 0) {
          reuseListItem.sender = personal;
        } else {
          reuseListItem.sender = addrs[0].getAddress();
        }
        reuseListItem.fromAddress = addrs[0];
      } else {
        // Without senders, groupKey falls back to the toFriendly text built from the empty sender
        // list.
        reuseListItem.groupKey = reuseListItem.sender;
      }

      Address[] toAddrs = localMessage.getRecipients(RecipientType.TO);
      Address[] ccAddrs = localMessage.getRecipients(RecipientType.CC);
      Address[] bccAddrs = localMessage.getRecipients(RecipientType.BCC);

      StringBuilder builder = new StringBuilder();
      // Only the first non-empty list among TO, CC and BCC is used. The substring drops the
      // trailing comma, for example "a,b," becomes "a,b". toAddress is set only from TO.
      if (toAddrs.length > 0) {
        for (Address address : toAddrs) {
          builder.append(address.toString());
          builder.append(",");
        }
        // The non-empty check guarantees at least one trailing comma, so the substring never goes
        // below length zero.
        reuseListItem.recipientsText = builder.toString().substring(0, builder.toString().length() - 1);
        reuseListItem.toAddress = toAddrs[0];
      } else if (ccAddrs.length > 0) {
        for (Address address : ccAddrs) {
          builder.append(address.toString());
          builder.append(",");
        }
        reuseListItem.recipientsText = builder.toString().substring(0, builder.toString().length() - 1);
      } else if (bccAddrs.length > 0) {
        for (Address address : bccAddrs) {
          builder.append(address.toString());
          builder.append(",");
        }
        reuseListItem.recipientsText = builder.toString().substring(0, builder.toString().length() - 1);
      } else {
        reuseListItem.recipientsText = "";
      }

      reuseListItem.uid = localMessage.getUid();
      reuseListItem.id = localMessage.getId();
      reuseListItem.hasAttachments = localMessage.getAttachmentCount() > 0;

      reuseListItem.accountUuid = account.getUuid();
      reuseListItem.accountName = account.getDescription();

      // Built from the account number, folder name and uid; for account number 2, folder INBOX and
      // uid 15 the path ends in 2/INBOX/15.
      reuseListItem.uniqueId = "email://messages/" + account.getAccountNumber() + "/" + msgObj.getFolder().getName() + "/"
          + msgObj.getUid();

    } catch (Exception me) {
      // Because the item is reused, fields after the failing step keep the values from the
      // previous message it held.
      Log.w("k9", "Unable to load message info", me);
    }

  }
  
}

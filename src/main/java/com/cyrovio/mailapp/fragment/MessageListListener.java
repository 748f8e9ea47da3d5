/*
 * Receives mail controller callbacks and routes them into MessageListController and the fragment.
 * Local listings and mailbox syncs feed addMessage or addMessages: local listings pass searching
 * false and sync results pass true. Removals go through findMessage and removeMessages. Status
 * callbacks reach listCallback only for the fragment's account or shown folder, or for folderless
 * results during a search. After a successful send while an outbox, sent or drafts folder is
 * shown, SendThread reloads that folder in the background.
 */
package com.cyrovio.mailapp.fragment;

import android.util.Log;

import com.cyrovio.mailapp.activity.MailEventListener;
import com.cyrovio.mailapp.activity.MessageListItem;
import com.melletix.k9.Account;
import com.melletix.k9.AccountStats;
import com.melletix.k9.activity.MessageReference;
import com.melletix.k9.mail.Message;

import java.util.Collections;
import java.util.List;

class MessageListListener extends MailEventListener {
   final MessageListController adapter;

   MessageListListener(MessageListController controller) {
      this.adapter = controller;
   }

   /**
    * Nothing is reset here.
    */
   @Override
   public void onReset() {
   }

   public void folderStatusChanged(Account account, String folderName, int count) {
      this.adapter.isViewingFolder(account, folderName);
      super.folderStatusChanged(account, folderName, count);
   }

   /**
    * Local listings pass searching false, so during a search other-folder messages are populated
    * directly instead of being queued for a local search.
    */
   public void listLocalMessagesAddMessages(Account account, String folderName, List<Message> messages) {
      this.adapter.addMessages(account, folderName, messages, false);
   }

   public void listLocalMessagesFailed(Account account, String folderName, String reason) {
      // Applies to a folderless result during a search, or to any result for the fragment's
      // account. The folder loading flag is cleared only when a folder name is given.
      if (((this.adapter.fragment.searchQuery != null) && (folderName == null))
               || ((account != null) && (account.equals(this.adapter.fragment.account)))) {
         this.adapter.fragment.listCallback.refreshStatus();
         if (folderName != null) {
            this.adapter.fragment.listCallback.setFolderLoading(folderName, false);
         }
      }
   }

   public void listLocalMessagesFinished(Account account, String folderName) {
      if (((this.adapter.fragment.searchQuery != null) && (folderName == null))
               || ((account != null) && (account.equals(this.adapter.fragment.account)))) {
         this.adapter.fragment.listCallback.refreshStatus();
         if (folderName != null)
            this.adapter.fragment.listCallback.setFolderLoading(folderName, false);
         // During a search, a finished listing also tells folderDataListener that the search
         // ended.
         if (this.adapter.fragment.searchQuery != null)
            this.adapter.fragment.folderDataListener.onSearchFinished();
      }
   }

   public void listLocalMessagesRemoveMessage(Account account, String folderName,
            Message message) {
      // Unknown messages are ignored without a log, unlike in synchronizeMailboxRemovedMessage.
      MessageListItem item = this.adapter.findMessage(message);
      if (item != null)
         this.adapter.removeMessages(Collections.singletonList(item));
   }

   public void listLocalMessagesStarted(Account account, String folderName) {
      if (((this.adapter.fragment.searchQuery != null) && (folderName == null))
               || ((account != null) && (account.equals(this.adapter.fragment.account)))) {
         if (folderName != null) {
            this.adapter.fragment.listCallback.setFolderLoading(folderName, true);
         }
      }
   }

   public void listLocalMessagesUpdateMessage(Account account, String folderName, Message message) {
      this.adapter.addMessage(account, folderName, message, false);
   }

   public void messageUidChanged(Account account, String folder, String uid, String newUid) {
      // The reference carries only the account, the folder and the old uid, which is what the
      // lookup matches on. The uid is then replaced under the item's lock, the lock bindView reads
      // under.
      MessageReference messageReference = new MessageReference();

      messageReference.accountUuid = account.getUuid();
      messageReference.folderName = folder;
      messageReference.uid = uid;

      MessageListItem item = this.adapter.findMessageByReference(messageReference);
      if (item != null) {
         synchronized (item) {
            item.uid = newUid;
         }
      }
   }

   public void notifyNetworkException() {
      this.adapter.fragment.listCallback.onNetworkError();
   }

   public void notifyPassWordErrorException(String accountUuid) {
   }

   public void searchLoaclMessageComplete(int count) {
      this.adapter.fragment.listCallback.onSearchComplete(count);
   }

   public void searchStats(AccountStats stats) {
      super.searchStats(stats);
   }

   /**
    * && binds tighter than ||, so the drafts folder check applies whatever the account. Matching
    * folders are reloaded off the UI thread.
    */
   public void sendMessageSucc(Account account) {
      if (account.equals(this.adapter.fragment.account)
               && this.adapter.fragment.folderName != null
               && (this.adapter.fragment.folderName.equals(this.adapter.fragment.account.getOutboxFolderName())
                        || this.adapter.fragment.folderName.equals(this.adapter.fragment.account.getSentFolderName()))
               || (this.adapter.fragment.folderName != null
                        && this.adapter.fragment.folderName.equals(this.adapter.fragment.account.getDraftsFolderName()))) {
         // The reload runs on SendThread, off the calling thread.
         new SendThread(this).start();
      }
      // onMessageSent is called whether or not a reload started.
      this.adapter.fragment.listCallback.onMessageSent();
   }

   public void sendPendingMessagesCompleted(Account account) {
      // While searching, or when either account is missing, the base class handling is skipped.
      if ((this.adapter.fragment.searchQuery != null) || (account == null)
               || (this.adapter.fragment.account == null)) {
         return;
      }
      super.sendPendingMessagesCompleted(account);
   }

   public void setFlagFinished() {
      // onFlagsSet fires only for a pending flag change, and the pending flag is cleared in every
      // case.
      if ( this.adapter.fragment.flagPending)
         this.adapter.fragment.listCallback.onFlagsSet();
      this.adapter.fragment.flagPending = false;
   }

   public void synchronizeMailboxAddOrUpdateMessage(Account account, String folderName, Message message) {
      // Sync passes searching true, so during a search other-folder messages are queued for a
      // local search rather than added directly.
      this.adapter.addMessage(account, folderName, message, true);
   }

   public void synchronizeMailboxFailed(Account account, String folderName, String reason) {
      // Only the shown folder gets its loading flag cleared and the sync-end callbacks. The base
      // class is told in all cases.
      if (this.adapter.isViewingFolder(account, folderName)) {
         this.adapter.fragment.listCallback.setFolderLoading(folderName, false);
         this.adapter.fragment.listCallback.refreshStatus();
         this.adapter.fragment.listCallback.onSyncEnded();
      }
      super.synchronizeMailboxFailed(account, folderName, reason);
   }

   public void synchronizeMailboxFinished(Account account, String folderName, int totalMessagesInMailbox, int numNewMessages) {
      if (this.adapter.isViewingFolder(account, folderName)) {
         this.adapter.fragment.listCallback.setFolderLoading(folderName, false);
         this.adapter.fragment.listCallback.refreshStatus();
         this.adapter.fragment.listCallback.onSyncEnded();
      }
      super.synchronizeMailboxFinished(account, folderName, totalMessagesInMailbox, numNewMessages);
   }

   public void synchronizeMailboxRemovedMessage(Account account, String folderName, Message message) {
      MessageListItem item = this.adapter.findMessage(message);
      if (item == null) {
         Log.w("k9", "Got callback to remove non-existent message with UID "
                  + message.getUid());
         return;
      }
      this.adapter.removeMessages(Collections.singletonList(item));
   }

   public void synchronizeMailboxStarted(Account account, String folderName) {
      if (this.adapter.isViewingFolder(account, folderName)) {
         this.adapter.fragment.listCallback.setFolderLoading(folderName, true);
         this.adapter.fragment.listCallback.onSyncStarted();
      }
      super.synchronizeMailboxStarted(account, folderName);
   }
}

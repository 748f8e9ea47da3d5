package com.cyrovio.mailapp.fragment;

import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.style.StyleSpan;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cn21.android.utils.AvatarLoader;
import com.cyrovio.mailapp.DrawableIds;
import com.cyrovio.mailapp.LayoutRes;
import com.cyrovio.mailapp.ResourceIds;
import com.cyrovio.mail21cn.R;
import com.cyrovio.mailapp.activity.MailEventListener;
import com.cyrovio.mailapp.activity.MessageItem;
import com.cyrovio.mailapp.activity.MessageListItem;
import com.cyrovio.mailapp.backup.MessageInfoLoader;
import com.melletix.k9.Account;
import com.melletix.k9.activity.MessageReference;
import com.melletix.k9.mail.Address;
import com.melletix.k9.mail.Flag;
import com.melletix.k9.mail.Folder;
import com.melletix.k9.mail.Message;
import com.melletix.k9.mail.store.LocalStore;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

/**
 * Adapter behind the message list. items is the raw set of MessageListItem shared with mail
 * callbacks. items1 is what the list view shows: one holder per message in flat mode, or one
 * MessageGroupState per group key in threaded mode. Every change to items1 synchronizes on it.
 */
class MessageListController extends BaseAdapter {
   final MessageListFragment fragment;

   /**
    * 原始列表
    */
   final List<MessageListItem> items;

   /**
    * 显示列表
    */
   ArrayList<MessageStateHolder> items1;

   /**
    * 1 means flat, 2 means threaded. It is read and written only while holding this adapter's
    * monitor.
    */
   private int mode;

   /**
    * 邮件事件监听
    */
   final MailEventListener listener;

   MessageListController(MessageListFragment paramMessageListFragment) {
      // The synchronized wrapper covers single calls only, so every loop over items here also
      // holds synchronized(items).
      this.items = Collections.synchronizedList(new ArrayList<MessageListItem>());
      this.items1 = new ArrayList<MessageStateHolder>();
      this.mode = 1;
      this.listener = new MessageListListener(this);
      this.fragment = paramMessageListFragment;
   }

   /**
    * Fills a recycled row from one holder. Message fields are copied while holding the item's
    * lock, so a change made under the same lock (as messageUidChanged does) is seen whole. Views
    * are set after the lock is released.
    */
   private void bindView(int position, View paramView, ViewGroup paramViewGroup,
            ItemCheckListener paramItemCheckListener, MessageStateHolder paramMessageStateHolder) {
      MessageListItem localItem = paramMessageStateHolder.getMessage();
      String sender = "";
      String sender_address = "";
      boolean checked = false;
      boolean read = false;
      boolean flagged = false;
      String subject = "";
      String date = "";
      String from = "";
      String to = "";
      String preview = "";
      String account_uuid = "";
      int count = 0;

      if (localItem != null) {
         synchronized (localItem) {
            checked = localItem.selected;
            read = localItem.read;
            flagged = localItem.flagged;

            subject = localItem.subject;
            date = localItem.formatDate(this.fragment.syncManager);
            sender = String.valueOf(localItem.sender);
            sender_address = localItem.groupKey;

            to = String.valueOf(localItem.recipientsText);
            preview = localItem.preview == null ? "" : localItem.preview.toString();

            account_uuid = localItem.accountUuid;
            count = localItem.hasAttachments ? 1 : 0;
         }
      }
      // For threaded rows of the fragment's own account, the count comes from the group holder.
      // The cast relies on threaded rows always being MessageGroupState, which AddMessagesRunnable
      // guarantees.
      if ((isThreaded()) && (account_uuid.equals(this.fragment.account.getUuid())))
         count = ((MessageGroupState) paramMessageStateHolder).getCount();

      paramItemCheckListener.checkBox.setTag(position);
      paramItemCheckListener.checkBox.setChecked(flagged);
      // starBox reports checked changes to this same listener. position stays -1 while the boxes
      // are reset, and the real row is set only once binding is done.
      paramItemCheckListener.position = -1;
      paramItemCheckListener.starBox.setChecked(checked);
      paramItemCheckListener.starBox.setVisibility(this.fragment.batchMode ? View.VISIBLE
               : View.GONE);

      if (subject != null && !subject.equals("")) {
         paramItemCheckListener.senderView.setText(subject);
      } else
         paramItemCheckListener.senderView.setText(this.fragment.getText(R.string.general_no_subject));
      paramItemCheckListener.previewView.setText(preview);

      Address address = null;
      // In the sent and drafts folders (names compared case-insensitively) the row shows the
      // recipient. Elsewhere it shows the sender, and the avatar follows the same address.
      if ((this.fragment.folderName != null)
               && ((this.fragment.folderName.equalsIgnoreCase(this.fragment.activity.getResources()
                        .getString(R.string.special_mailbox_name_sent))) || (this.fragment.folderName
                        .equalsIgnoreCase(this.fragment.activity.getResources().getString(
                                 R.string.special_mailbox_name_drafts))))) {
         address = localItem.toAddress;
      }else {
    	  to = sender;
    	  address = localItem.fromAddress;
      }
      paramItemCheckListener.subjectView.setText(to);
      paramItemCheckListener.dateView.setText(date);

      if ((isThreaded()) && (account_uuid.equals(this.fragment.account.getUuid()))) {
         // The displayed count is capped: 150 shows as "99+", and 99 shows as "99".
         String str1 = count > 99 ? "99+" : String.valueOf(count);

         paramItemCheckListener.countView.setVisibility(View.VISIBLE);
         paramItemCheckListener.countView.setText(str1);
         paramItemCheckListener.attachmentIcon.setVisibility(View.INVISIBLE);
      } else {
         paramItemCheckListener.countView.setVisibility(View.GONE);
         // In flat mode the item's groupCount only decides the attachment icon: greater than 0
         // shows it.
         paramItemCheckListener.attachmentIcon
                  .setVisibility(count > 0 ? View.VISIBLE
                           : View.INVISIBLE);
      }

      paramItemCheckListener.position = position;
      // Read rows hide the mail_read_flag view and use gray (101,101,101) normal text. Unread rows
      // show it and use dark (34,34,34) text with a bold from line.
      if (read) {
         paramItemCheckListener.itemView.setVisibility(View.INVISIBLE);
         paramItemCheckListener.senderView.setTextColor(Color.rgb(101, 101, 101));
         paramItemCheckListener.subjectView.setTextColor(Color.rgb(101, 101, 101));
         paramItemCheckListener.subjectView.setTypeface(null, Typeface.NORMAL);
      } else {
         paramItemCheckListener.itemView.setVisibility(View.VISIBLE);
         paramItemCheckListener.senderView.setTextColor(Color.rgb(34, 34, 34));
         paramItemCheckListener.subjectView.setTextColor(Color.rgb(34, 34, 34));
         paramItemCheckListener.subjectView.setTypeface(null, Typeface.BOLD);
      }

      String str2 = "";
      if (address != null) {
         str2 = address.getAddress();
      }
      // The avatar is visible only while no search query is set.
      paramItemCheckListener.statusIcon.setVisibility(this.fragment.searchQuery == null ? View.VISIBLE
               : View.GONE);

      // This one folder name gets a fixed drawable instead of an avatar.
      if ((this.fragment.folderName != null)
               && (this.fragment.folderName.equals("\u6211\u7684\u8d26\u5355"))) {
         paramItemCheckListener.statusIcon.setImageResource(DrawableIds.business_icon_bill);
      } else {
         String icon_key = str2 + "-" + to;
         // Outside @189.cn, or during a search, the avatar is set on every bind. For @189.cn the
         // fragment loader runs only when the key differs from the view's tag, so rebinding the
         // same row does not restart it.
         if ((!str2.contains("@189.cn")) || (this.fragment.searchQuery != null)) {
        	paramItemCheckListener.statusIcon.setTag(icon_key);
            AvatarLoader.setAvatar(this.fragment.activity, paramItemCheckListener.statusIcon, address);
         } else {
            String old_icon_key = (String) paramItemCheckListener.statusIcon.getTag();
            if (old_icon_key == null || !old_icon_key.equals(icon_key)) {
               paramItemCheckListener.statusIcon.setTag(icon_key);
               this.fragment.setSenderAvatar(paramItemCheckListener.statusIcon, address);
            }
         }
      }
   }

   /**
    * Wraps one message as a batch for addMessages.
    */
   void addMessage(Account account, String folderName, Message paramMessage, boolean searching) {
      ArrayList<Message> localArrayList = new ArrayList<Message>();
      localArrayList.add(paramMessage);
      addMessages(account, folderName, localArrayList, searching);
   }

   /**
    * Merges a batch from a mail callback. Deleted messages are removed, known ones are refreshed
    * in place, and new ones are added only for the viewed folder or a running search. The
    * collected lists are applied after the loop.
    */
   void addMessages(Account account, String folderName, List<Message> paramList, boolean searching) {
      // Copied so the removals below leave the caller's list untouched.
      List<Message> mList = new ArrayList<Message>(paramList);
      List<MessageListItem> list = new ArrayList<MessageListItem>();
      List<MessageListItem> deltectedList = new ArrayList<MessageListItem>();
      List<Message> remoteList = new ArrayList<Message>();

      boolean change = false;
      MessageListItem localItem = null;
      Account account1 = null;
      Folder localFolder = null;
      MessageInfoLoader syncManager = this.fragment.syncManager;

      while (true) {
         if (mList.isEmpty())
            break;

         Message localMessage = (Message) mList.get(0);
         mList.remove(localMessage);

         localItem = findMessage(localMessage);

         if (localMessage.isSet(Flag.DELETED)) {
            if (localItem != null)
               deltectedList.add(localItem);
         }else {
        	 localFolder = localMessage.getFolder();
             account1 = localFolder.getAccount();
             if (localItem == null) {
                // Messages from other folders count only during a search. While searching is true
                // they are gathered and sent to messageController in one batch, and the results
                // come back through LocalMessageListener.
                if (!isViewingFolder(account, folderName)) {
                	if (this.fragment.searchQuery != null) {
                		// 如果正在搜索，则将非本文件夹的邮件暂时搜集
                		if(searching){
                			remoteList.add(localMessage);
                		}
                		else{
                			MessageListItem newItem = new MessageListItem();
                			syncManager.populate(newItem,
                                     localMessage, new MessageItem(this.fragment.activity,localFolder, account1), account1);
                			list.add(newItem);
                		}
                	  }
                }else {
                	MessageListItem newItem = new MessageListItem();
                	syncManager.populate(newItem,
                            localMessage, new MessageItem(this.fragment.activity,localFolder, account1), account1);
                	list.add(newItem);
                }
             }
             else {
            	// Clearing stale keeps removeStaleMessages from dropping a message that was just
            	// refreshed.
            	localItem.stale = false;
                syncManager.populate(localItem, localMessage, new MessageItem(this.fragment.activity, localFolder, account),account);
                change = true;
             }
         }
      }

      if (remoteList.size() > 0) {
         this.fragment.messageController.searchLocalMessages(null, null,
                  (Message[]) remoteList.toArray(MessageListFragment.EMPTY_MESSAGES),
                  this.fragment.searchLimit, this.fragment.searchQuery, false, null, null, new LocalMessageListener(this));
      }

      // Removals are posted to the UI thread before additions, so the visible list changes in that
      // order.
      if (!deltectedList.isEmpty()) {
         removeMessages(deltectedList);
      }

      if (!list.isEmpty())
         addMessageInfos(list);
      // Only in-place updates trigger these callbacks; additions notify through
      // AddMessagesRunnable.
      if (change) {
         this.fragment.listCallback.refreshStatus();
         this.fragment.listCallback.onMessagesUpdated();
      }
   }

   /**
    * True only when both account and folder match the fragment. A null fragment folder never
    * matches. paramString must be non-null whenever the account matches.
    */
   boolean isViewingFolder(Account paramAccount, String paramString) {
      return (paramAccount.equals(this.fragment.account))
               && (this.fragment.folderName != null) && (paramString.equals(this.fragment.folderName));
   }

   /**
    * Sets every holder's checked state and counts those whose setChecked returned true.
    */
   public int countSelected(boolean paramBoolean) {
      int i = 0;
      synchronized (this.items1) {
    	  for(MessageStateHolder holder : this.items1){
              if (holder.setChecked(paramBoolean)){
                 i++;
              }
    	  }
      }
      return i;
   }

   /**
    * Returns null if the folder cannot be opened. The folder is closed in every case, after
    * MessageItem is built.
    */
   public MessageItem getFolderItem(String paramString, Account paramAccount) {
      LocalStore.LocalFolder localFolder = null;
      MessageItem localMessageItem = null;
      try {
         localFolder = paramAccount.getLocalStore().getFolder(paramString);
         localMessageItem = new MessageItem(this.fragment.activity, localFolder, paramAccount);
      } catch (Exception localException) {
         Log.e("k9", "getFolder(" + paramString + ") goes boom: ", localException);
         localMessageItem = null;
      } finally {
         if (localFolder != null)
            localFolder.close();
      }

      return localMessageItem;
   }

   /**
    * Linear scan under the list lock, so a batch in addMessages costs batch size times list size.
    */
   public MessageListItem findMessageByReference(MessageReference paramMessageReference) {
      synchronized (this.items) {
         for (MessageListItem item : this.items) {
            if ((item != null) && (item.matchesReference(paramMessageReference)))
               return item;

         }

         return null;
      }

   }

   public MessageListItem findMessage(Message paramMessage) {
      MessageReference localMessageReference = paramMessage.makeMessageReference();
      return findMessageByReference(localMessageReference);
   }

   /**
    * Switching mode empties both lists, so messages must be reloaded afterwards. Does nothing if
    * already flat.
    */
   public void setFlatMode() {
      if (isThreaded()) {
         synchronized (this) {
            clearAll();
            this.mode = 1;
         }
      }
   }

   /**
    * Flat-mode inserts use binarySearch with fragment.getComparator(), so items1 must stay sorted
    * by that comparator.
    */
   public void sortItems(Comparator<MessageStateHolder> comparator) {
      synchronized (this.items1) {
         Collections.sort(this.items1, comparator);
      }
   }

   /**
    * Copies under the lock so the caller can iterate without holding it.
    */
   public void copyItemsTo(List<MessageStateHolder> list) {
	   synchronized (this.items1) {
	    	 list.addAll(this.items1);
		}
   }

   public void setThreadedMode() {
      if (!isThreaded()) {
         synchronized (this) {
            clearAll();
            this.mode = 2;
         }
      }
   }

   /**
    * Adds, in display order, the holders whose isChecked() is true.
    */
   public void collectUnread(List<MessageStateHolder> list) {
      synchronized (this.items1) {
    	  for (MessageStateHolder messageStateHolder : this.items1) {
             if (!messageStateHolder.isChecked()) {
                continue;
             }
             list.add(messageStateHolder);
          }

      }
   }

   /**
    * A threaded holder contributes every item sharing its key; a flat one only its own message. An
    * empty list does nothing.
    */
   public void removeItems(List<MessageStateHolder> paramList) {
      if (!paramList.isEmpty()) {
         ArrayList<MessageListItem> localArrayList = new ArrayList<MessageListItem>(
                  paramList.size());
         Iterator<MessageStateHolder> localIterator = paramList.iterator();
         while (localIterator.hasNext()) {
            MessageStateHolder localMessageStateHolder = (MessageStateHolder) localIterator.next();
            if (isThreaded()) {
               ((MessageGroupState) localMessageStateHolder).collectByKey(localArrayList);
            }
            else {
               localArrayList.add(localMessageStateHolder.getMessage());
            }
         }
         removeMessages(localArrayList);
      } else {
         return;
      }
   }

   public boolean isThreaded() {
      synchronized (this) {
         return 2 == this.mode;
      }
   }

   public int countSelected() {
      return countSelected(false);
   }

   /**
    * items grows at once, items1 only later on the UI thread. In between, items can hold messages
    * not yet shown.
    */
   public void addMessageInfos(List<MessageListItem> localList) {
      if (localList.isEmpty()) {
         return;
      }
      synchronized (this.items) {
         this.items.addAll(localList);
      }
      this.fragment.activity.runOnUiThread(new AddMessagesRunnable(this, localList));
   }

   /**
    * Counts holders whose isChecked() is true.
    */
   public int countUnread() {
      int i = 0;
      synchronized (this.items1) {
    	  for(MessageStateHolder holder : this.items1){
              if (holder.isChecked())
                 i++;
    	  }
      }

      return i;
   }

   /**
    * For each item actually removed from items, the holder showing it is queued for removal. A
    * group of the same key showing another member just drops one from its count. selectedCount
    * never goes below 0.
    */
   public void removeMessages(List<MessageListItem> messages) {
      ArrayList<MessageStateHolder> removed = new ArrayList<MessageStateHolder>();
      for (MessageListItem item : messages) {
         boolean flag = false;
         synchronized (this.items) {
            flag = this.items.remove(item);
            if (flag)
               if (item.selected) {
                  if (this.fragment.selectedCount > 0) {
                     this.fragment.selectedCount = (-1 + this.fragment.selectedCount);
                  }
               }
         }
         if (flag) {
            synchronized (this.items1) {
               for (MessageStateHolder holder : this.items1) {
            	   if (holder.getMessage().groupKey.equals(item.groupKey)) {
                     if (holder.getMessage() == item) {
                        removed.add(holder);
                        break;
                     }
                     if ((holder instanceof MessageGroupState)) {
                        ((MessageGroupState) holder).decrement();
                     }

                  }
               }
            }
         }

      }
      
      // Posted even when nothing matched, so onMessagesRemoved always fires.
      this.fragment.activity.runOnUiThread(new RemoveMessagesRunnable(this, removed));
   }

   /**
    * Each list is cleared under its own lock; the two clears are not atomic and the view is not
    * notified.
    */
   public void clearAll() {
      synchronized (this.items1) {
         this.items1.clear();
      }
      synchronized (this.items) {
         this.items.clear();
         return;
      }
   }

   /**
    * Pairs with removeStaleMessages: anything addMessages sees again in between is unmarked.
    */
   public void markAllStale() {
      synchronized (this.items) {
    	  for (MessageListItem defaultMessageInfoHolder : this.items) {
             synchronized (defaultMessageInfoHolder) {
                defaultMessageInfoHolder.stale = true;
                continue;
             }
          }

      }
   }

   /**
    * Counts displayed rows, not raw items.
    */
   public int getCount() {
      synchronized (this.items1) {
         return this.items1.size();
      }
   }

   /**
    * An index at or past the end returns null. A negative index throws inside get, which is logged
    * and also gives null.
    */
   public Object getItem(int i) {
      synchronized (this.items1) {
         Object item;
         try {
            if (i >= this.items1.size())
               return null;
            item = this.items1.get(i);
         } catch (Exception localException) {
        	Log.e("k9", "getItem(" + i + "), but folder.messages.size() = " + this.items1
                     .size(), localException);
            item = null;
         }

         return item;
      }
   }

   /**
    * The message id is the row id; a missing row gives -1.
    */
   public long getItemId(int i) {
      try {
         MessageStateHolder localMessageStateHolder = (MessageStateHolder) getItem(i);
         if (localMessageStateHolder != null) {
        	long uid = localMessageStateHolder.getMessage().id;
            return uid;
         }
      } catch (Exception localException) {
         Log.i("k9", "getItemId(" + i + ") ", localException);
      }

      return -1L;
   }

   /**
    * The ItemCheckListener kept as the view's tag caches child lookups, so findViewById runs once
    * per row view. senderView holds R.id.subject and subjectView holds R.id.from.
    */
   public View getView(int position, View convertView, ViewGroup parent) {
      MessageStateHolder localMessageStateHolder = (MessageStateHolder) getItem(position);
      View localView;
      if(convertView != null){
    	  localView = convertView;
      }else{
    	  localView = this.fragment.layoutInflater.inflate(LayoutRes.message_list_fragment_item, parent, false);
      }

      ItemCheckListener checkListener = (ItemCheckListener)localView.getTag();
      if (checkListener == null) {
         checkListener = new ItemCheckListener(this.fragment);
         checkListener.itemView = localView.findViewById(ResourceIds.mail_read_flag);
         checkListener.senderView = (TextView)localView.findViewById(ResourceIds.subject);
         checkListener.subjectView = (TextView)localView.findViewById(ResourceIds.from);
         checkListener.dateView = (TextView)localView.findViewById(ResourceIds.date);
         checkListener.previewView = (TextView)localView.findViewById(ResourceIds.preview);
         checkListener.starBox = (CheckBox)localView.findViewById(ResourceIds.selected_checkbox);
         checkListener.checkBox = (CheckBox)localView.findViewById(ResourceIds.flagged);
         checkListener.countView = (TextView)localView.findViewById(ResourceIds.message_merge_count);
         checkListener.attachmentIcon = (ImageView)localView
                  .findViewById(ResourceIds.mail_attachment);
         if (checkListener.starBox != null) {
        	checkListener.starBox.setOnCheckedChangeListener(checkListener);
        	checkListener.starBox.setOnClickListener(new NoOpClickListener(this));
         }
         checkListener.bottomBar = (LinearLayout)localView
                  .findViewById(ResourceIds.mailBoxIconBG);
         checkListener.statusIcon = (ImageView)localView.findViewById(ResourceIds.mailBoxIcon);
         localView.setTag(checkListener);
      }

      // A null holder (row gone mid-update) gets placeholder texts and cleared boxes.
      if (localMessageStateHolder != null) {
    	  bindView(position, localView, parent, checkListener, localMessageStateHolder);
      }else {
    	 checkListener.senderView.setText(this.fragment.activity.getResources().getString(R.string.general_no_subject));
    	 checkListener.senderView.setTypeface(null, Typeface.NORMAL);
    	 String preview = this.fragment.getString(R.string.general_no_sender);
         // previewView may be absent from the layout; the placeholder then goes to subjectView.
         if (checkListener.previewView != null){
        	checkListener.previewView.setText(preview, TextView.BufferType.SPANNABLE);
            Spannable dateView = (Spannable) checkListener.previewView.getText();
            dateView.setSpan(new StyleSpan(Typeface.NORMAL), 0, preview.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
         }else {
        	checkListener.subjectView.setText(preview);
        	checkListener.subjectView.setTypeface(null, Typeface.NORMAL);
        	checkListener.subjectView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
         }
         checkListener.dateView.setText(this.fragment.activity.getResources().getString(R.string.general_no_date));
         checkListener.position = -1;
         checkListener.starBox.setChecked(false);
         if (!this.fragment.batchMode) {
        	checkListener.starBox.setVisibility(View.GONE);
         }
         checkListener.checkBox.setChecked(false);
      }
      return localView;
   }

   /**
    * Collects under the list lock and removes outside it, since removeMessages takes that lock per
    * item.
    */
   public void removeStaleMessages() {
      ArrayList<MessageListItem> localArrayList = new ArrayList<MessageListItem>();
      synchronized (this.items) {
    	  for(MessageListItem item : this.items){
              synchronized (item) {
                 if (item.stale)
                    localArrayList.add(item);
              }
    	  }
      }

      if (!localArrayList.isEmpty())
         removeMessages(localArrayList);
   }

   /**
    * Reflects raw items, so it can be false while no row is shown yet.
    */
   public boolean isEmpty() {
      synchronized (this.items) {
         return this.items.isEmpty();
      }
   }
}

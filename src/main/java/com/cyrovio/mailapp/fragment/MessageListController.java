/*
 * Turns mail events into list rows and draws them. Callbacks arrive through MessageListListener,
 * which calls addMessages or removeMessages. These change items at once under its lock, then post
 * AddMessagesRunnable or RemoveMessagesRunnable so shownItems changes only on the UI thread, where
 * getView and bindView read it. mode selects flat (1) or threaded (2) rows, and switching it
 * empties both lists. Stale flags support a reload: markAllStale, then a fresh listing that
 * repopulates and unmarks the messages still present, then removeStaleMessages.
 */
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
 * callbacks. shownItems is what the list view shows: one holder per message in flat mode, or one
 * MessageGroupState per group key in threaded mode. Every change to shownItems synchronizes on it.
 */
class MessageListController extends BaseAdapter {
   /**
    * Source of the shared view state this adapter reads and writes: account, folderName,
    * searchQuery, batchMode, pendingClear, selectedCount, and the listCallback used for
    * notifications.
    */
   final MessageListFragment fragment;

   /**
    * 原始列表
    */
   final List<MessageListItem> items;

   /**
    * 显示列表
    */
   ArrayList<MessageStateHolder> shownItems;

   /**
    * 1 means flat and 2 means threaded. It is read and written only while holding this object's
    * lock, through isThreaded and the two mode setters.
    */
   private int mode;

   /**
    * 邮件事件监听
    */
   final MailEventListener listener;

   MessageListController(MessageListFragment fragment) {
      // The synchronized wrapper guards single calls only, so each loop over items in this class
      // also holds synchronized (items).
      this.items = Collections.synchronizedList(new ArrayList<MessageListItem>());
      this.shownItems = new ArrayList<MessageStateHolder>();
      // New adapters start in flat mode.
      this.mode = 1;
      // The listener keeps this adapter and funnels mail callbacks into addMessage, addMessages
      // and removeMessages.
      this.listener = new MessageListListener(this);
      this.fragment = fragment;
   }

   /**
    * Fills one recycled row from the holder's current message. Message fields are copied while
    * holding the message's lock, because callbacks such as messageUidChanged write under that same
    * lock. The views are then set from the copies, and a null message leaves the defaults.
    */
   private void bindView(int position, View view, ViewGroup parent,
            ItemCheckListener checkListener, MessageStateHolder holder) {
      MessageListItem item = holder.getMessage();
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

      if (item != null) {
         synchronized (item) {
            checked = item.selected;
            read = item.read;
            flagged = item.flagged;

            subject = item.subject;
            date = item.formatDate(this.fragment.syncManager);
            sender = String.valueOf(item.sender);
            sender_address = item.groupKey;

            to = String.valueOf(item.recipientsText);
            preview = item.preview == null ? "" : item.preview.toString();

            account_uuid = item.accountUuid;
            // count starts as an attachment flag, 1 or 0. In threaded mode for the fragment's own
            // account it is replaced by the group's message count.
            count = item.hasAttachments ? 1 : 0;
         }
      }
      if ((isThreaded()) && (account_uuid.equals(this.fragment.account.getUuid())))
         count = ((MessageGroupState) holder).getCount();

      checkListener.flaggedCheckBox.setTag(position);
      checkListener.flaggedCheckBox.setChecked(flagged);
      // selectedCheckBox reports checked changes to this same listener. position stays -1 while the
      // boxes are reset, and the real row is set only once binding is done.
      checkListener.position = -1;
      checkListener.selectedCheckBox.setChecked(checked);
      checkListener.selectedCheckBox.setVisibility(this.fragment.batchMode ? View.VISIBLE
               : View.GONE);

      if (subject != null && !subject.equals("")) {
         checkListener.subjectView.setText(subject);
      } else
         checkListener.subjectView.setText(this.fragment.getText(R.string.general_no_subject));
      checkListener.previewView.setText(preview);

      Address address = null;
      // In the sent or drafts folder, matched case-insensitively against the localized names, the
      // row shows the recipients text and the avatar uses toAddress. Any other folder shows the
      // sender text and uses fromAddress.
      if ((this.fragment.folderName != null)
               && ((this.fragment.folderName.equalsIgnoreCase(this.fragment.activity.getResources()
                        .getString(R.string.special_mailbox_name_sent))) || (this.fragment.folderName
                        .equalsIgnoreCase(this.fragment.activity.getResources().getString(
                                 R.string.special_mailbox_name_drafts))))) {
         address = item.toAddress;
      }else {
    	  to = sender;
    	  address = item.fromAddress;
      }
      checkListener.fromView.setText(to);
      checkListener.dateView.setText(date);

      // In threaded rows the count badge takes the place of the attachment icon. Flat rows show
      // the icon only when the message has attachments.
      if ((isThreaded()) && (account_uuid.equals(this.fragment.account.getUuid()))) {
         // The badge caps at two digits: a group of 150 shows 99+, and a group of 42 shows 42.
         String countText = count > 99 ? "99+" : String.valueOf(count);

         checkListener.countView.setVisibility(View.VISIBLE);
         checkListener.countView.setText(countText);
         checkListener.attachmentIcon.setVisibility(View.INVISIBLE);
      } else {
         checkListener.countView.setVisibility(View.GONE);
         checkListener.attachmentIcon
                  .setVisibility(count > 0 ? View.VISIBLE
                           : View.INVISIBLE);
      }

      checkListener.position = position;
      // Read rows use grey text, a normal-weight sender and no unread marker. Unread rows use
      // darker text, a bold sender and a visible marker.
      if (read) {
         checkListener.readFlagView.setVisibility(View.INVISIBLE);
         checkListener.subjectView.setTextColor(Color.rgb(101, 101, 101));
         checkListener.fromView.setTextColor(Color.rgb(101, 101, 101));
         checkListener.fromView.setTypeface(null, Typeface.NORMAL);
      } else {
         checkListener.readFlagView.setVisibility(View.VISIBLE);
         checkListener.subjectView.setTextColor(Color.rgb(34, 34, 34));
         checkListener.fromView.setTextColor(Color.rgb(34, 34, 34));
         checkListener.fromView.setTypeface(null, Typeface.BOLD);
      }

      String emailAddress = "";
      if (address != null) {
         emailAddress = address.getAddress();
      }
      checkListener.statusIcon.setVisibility(this.fragment.searchQuery == null ? View.VISIBLE
               : View.GONE);

      // A folder with this fixed name gets the business_icon_bill drawable instead of a sender
      // avatar.
      if ((this.fragment.folderName != null)
               && (this.fragment.folderName.equals("\u6211\u7684\u8d26\u5355"))) {
         checkListener.statusIcon.setImageResource(DrawableIds.business_icon_bill);
      } else {
         // icon_key joins the address and the shown name: address x shown as y gives x-y.
         String icon_key = emailAddress + "-" + to;
         // Addresses without this domain string, and every row during a search, load through
         // AvatarLoader on each bind. Other addresses go to fragment.setSenderAvatar only when the
         // view's stored key differs, so a recycled view already showing that sender is not
         // reloaded.
         if ((!emailAddress.contains("@189.cn")) || (this.fragment.searchQuery != null)) {
        	checkListener.statusIcon.setTag(icon_key);
            AvatarLoader.setAvatar(this.fragment.activity, checkListener.statusIcon, address);
         } else {
            String old_icon_key = (String) checkListener.statusIcon.getTag();
            if (old_icon_key == null || !old_icon_key.equals(icon_key)) {
               checkListener.statusIcon.setTag(icon_key);
               this.fragment.setSenderAvatar(checkListener.statusIcon, address);
            }
         }
      }
   }

   /**
    * Single-message form of addMessages, used by the per-message update callbacks.
    */
   void addMessage(Account account, String folderName, Message message, boolean searching) {
      ArrayList<Message> messages = new ArrayList<Message>();
      messages.add(message);
      addMessages(account, folderName, messages, searching);
   }

   /**
    * Sorts a batch into removals, new rows and refreshes of known rows. The batch is copied first
    * because the loop consumes its list from the front. Each message is matched against items by
    * reference, a linear scan per message. Deleted messages are removed only if already listed.
    * Unlisted messages become new MessageListItem objects when they belong to the viewed folder.
    * From other folders they are kept only during a search, queued for a local search when
    * searching is true or populated directly when false; otherwise they are dropped.
    */
   void addMessages(Account account, String folderName, List<Message> messages, boolean searching) {
      List<Message> mList = new ArrayList<Message>(messages);
      List<MessageListItem> list = new ArrayList<MessageListItem>();
      List<MessageListItem> deltectedList = new ArrayList<MessageListItem>();
      List<Message> remoteList = new ArrayList<Message>();

      boolean change = false;
      MessageListItem item = null;
      Account folderAccount = null;
      Folder localFolder = null;
      MessageInfoLoader syncManager = this.fragment.syncManager;

      while (true) {
         if (mList.isEmpty())
            break;

         Message message = mList.get(0);
         mList.remove(message);

         item = findMessage(message);

         if (message.isSet(Flag.DELETED)) {
            if (item != null)
               deltectedList.add(item);
         }else {
        	 localFolder = message.getFolder();
             folderAccount = localFolder.getAccount();
             if (item == null) {
                if (!isViewingFolder(account, folderName)) {
                	if (this.fragment.searchQuery != null) {
                		// 如果正在搜索，则将非本文件夹的邮件暂时搜集
                		if(searching){
                			remoteList.add(message);
                		}
                		else{
                			MessageListItem newItem = new MessageListItem();
                			syncManager.populate(newItem,
                                     message, new MessageItem(this.fragment.activity,localFolder, folderAccount), folderAccount);
                			list.add(newItem);
                		}
                	  }
                }else {
                	MessageListItem newItem = new MessageListItem();
                	syncManager.populate(newItem,
                            message, new MessageItem(this.fragment.activity,localFolder, folderAccount), folderAccount);
                	list.add(newItem);
                }
             }
             else {
            	// A known message is refreshed in place and unmarked as stale, so a following
            	// removeStaleMessages keeps it. It is populated with the account argument, not the
            	// folder's account.
            	item.stale = false;
                syncManager.populate(item, message, new MessageItem(this.fragment.activity, localFolder, account),account);
                change = true;
             }
         }
      }

      // After the loop the steps run in this order: queue the local search for other-folder
      // messages, remove deleted ones, and post the new rows. refreshStatus and onMessagesUpdated
      // follow only if a known row was refreshed.
      if (remoteList.size() > 0) {
         this.fragment.messageController.searchLocalMessages(null, null,
                  remoteList.toArray(MessageListFragment.EMPTY_MESSAGES),
                  this.fragment.searchLimit, this.fragment.searchQuery, false, null, null, new LocalMessageListener(this));
      }

      if (!deltectedList.isEmpty()) {
         removeMessages(deltectedList);
      }

      if (!list.isEmpty())
         addMessageInfos(list);
      if (change) {
         this.fragment.listCallback.refreshStatus();
         this.fragment.listCallback.onMessagesUpdated();
      }
   }

   /**
    * True only when both account and folder match the fragment. A null fragment folder never
    * matches. folderName must be non-null whenever the account matches.
    */
   boolean isViewingFolder(Account account, String folderName) {
      return (account.equals(this.fragment.account))
               && (this.fragment.folderName != null) && (folderName.equals(this.fragment.folderName));
   }

   /**
    * Calls setChecked(checked) on every shown holder, so it both sets the state and counts the
    * holders for which setChecked returned true.
    */
   public int countSelected(boolean checked) {
      int i = 0;
      synchronized (this.shownItems) {
    	  for(MessageStateHolder holder : this.shownItems){
              if (holder.setChecked(checked)){
                 i++;
              }
    	  }
      }
      return i;
   }

   /**
    * Opens the local folder only to build a MessageItem and closes it in finally. Any exception is
    * logged and yields null.
    */
   public MessageItem getFolderItem(String folderName, Account account) {
      LocalStore.LocalFolder localFolder = null;
      MessageItem messageItem = null;
      try {
         localFolder = account.getLocalStore().getFolder(folderName);
         messageItem = new MessageItem(this.fragment.activity, localFolder, account);
      } catch (Exception e) {
         Log.e("k9", "getFolder(" + folderName + ") goes boom: ", e);
         messageItem = null;
      } finally {
         if (localFolder != null)
            localFolder.close();
      }

      return messageItem;
   }

   /**
    * Linear scan of items under its lock. It returns the first item matching the reference, or
    * null when none does.
    */
   public MessageListItem findMessageByReference(MessageReference reference) {
      synchronized (this.items) {
         for (MessageListItem item : this.items) {
            if ((item != null) && (item.matchesReference(reference)))
               return item;

         }

         return null;
      }

   }

   /**
    * Looks the message up by its current reference. messageUidChanged rewrites the stored uid so
    * that lookups after a uid change still match.
    */
   public MessageListItem findMessage(Message message) {
      return findMessageByReference(message.makeMessageReference());
   }

   /**
    * Switching modes empties both rows and raw items, and the lists stay empty until messages are
    * added again. If already flat, nothing happens.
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
    * Flat-mode inserts use binarySearch with fragment.getComparator(), so shownItems must stay sorted
    * by that comparator.
    */
   public void sortItems(Comparator<MessageStateHolder> comparator) {
      synchronized (this.shownItems) {
         Collections.sort(this.shownItems, comparator);
      }
   }

   /**
    * Adds a snapshot of the current rows under the lock, so the caller can iterate its copy
    * without holding it.
    */
   public void copyItemsTo(List<MessageStateHolder> list) {
	   synchronized (this.shownItems) {
	    	 list.addAll(this.shownItems);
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
    * Appends the checked holders in display order.
    */
   public void collectChecked(List<MessageStateHolder> list) {
      synchronized (this.shownItems) {
    	  for (MessageStateHolder messageStateHolder : this.shownItems) {
             if (!messageStateHolder.isChecked()) {
                continue;
             }
             list.add(messageStateHolder);
          }

      }
   }

   /**
    * In threaded mode each group expands to the messages that collectByKey adds. An empty list
    * returns before any runnable is posted.
    */
   public void removeItems(List<MessageStateHolder> holders) {
      if (!holders.isEmpty()) {
         ArrayList<MessageListItem> messages = new ArrayList<MessageListItem>(
                  holders.size());
         Iterator<MessageStateHolder> iterator = holders.iterator();
         while (iterator.hasNext()) {
            MessageStateHolder holder = iterator.next();
            if (isThreaded()) {
               ((MessageGroupState) holder).collectByKey(messages);
            }
            else {
               messages.add(holder.getMessage());
            }
         }
         removeMessages(messages);
      } else {
         return;
      }
   }

   /**
    * Locks on this, the same monitor the mode setters use.
    */
   public boolean isThreaded() {
      synchronized (this) {
         return 2 == this.mode;
      }
   }

   /**
    * Passes false, so every holder is unchecked. It returns how many setChecked calls returned
    * true.
    */
   public int countSelected() {
      return countSelected(false);
   }

   /**
    * items grows at once, shownItems only later on the UI thread. In between, items can hold messages
    * not yet shown.
    */
   public void addMessageInfos(List<MessageListItem> messages) {
      // An empty batch posts no runnable, so onMessagesAdded is not called.
      if (messages.isEmpty()) {
         return;
      }
      synchronized (this.items) {
         this.items.addAll(messages);
      }
      this.fragment.activity.runOnUiThread(new AddMessagesRunnable(this, messages));
   }

   /**
    * Only counts. Unlike countSelected it changes no holder.
    */
   public int countChecked() {
      int i = 0;
      synchronized (this.shownItems) {
    	  for(MessageStateHolder holder : this.shownItems){
              if (holder.isChecked())
                 i++;
    	  }
      }

      return i;
   }

   /**
    * Each message is first removed from items, and one not found there is skipped. Under the
    * shownItems lock, the holder whose current message is this exact object is collected for
    * RemoveMessagesRunnable. A group of the same key that shows a different message only has its
    * count decremented.
    */
   public void removeMessages(List<MessageListItem> messages) {
      ArrayList<MessageStateHolder> removed = new ArrayList<MessageStateHolder>();
      for (MessageListItem item : messages) {
         boolean flag = false;
         synchronized (this.items) {
            flag = this.items.remove(item);
            if (flag)
               if (item.selected) {
                  // A selected message lowers selectedCount by one, but never below zero.
                  if (this.fragment.selectedCount > 0) {
                     this.fragment.selectedCount = (-1 + this.fragment.selectedCount);
                  }
               }
         }
         if (flag) {
            synchronized (this.shownItems) {
               for (MessageStateHolder holder : this.shownItems) {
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
      
      // Posted even when nothing was collected, so onMessagesRemoved still runs.
      this.fragment.activity.runOnUiThread(new RemoveMessagesRunnable(this, removed));
   }

   /**
    * Empties both lists, each under its own lock, and signals no data-set change here.
    */
   public void clearAll() {
      synchronized (this.shownItems) {
         this.shownItems.clear();
      }
      synchronized (this.items) {
         this.items.clear();
         return;
      }
   }

   /**
    * Marks every raw item stale under the list lock and each item's own lock, the same locks
    * removeStaleMessages reads under.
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
    * Counts shown rows, not raw items; see isEmpty.
    */
   public int getCount() {
      synchronized (this.shownItems) {
         return this.shownItems.size();
      }
   }

   /**
    * Returns null instead of throwing. An index at or past the end returns null directly. A
    * negative one such as -1 throws inside get, which is caught, logged and turned into null.
    */
   public Object getItem(int i) {
      synchronized (this.shownItems) {
         Object item;
         try {
            if (i >= this.shownItems.size())
               return null;
            item = this.shownItems.get(i);
         } catch (Exception e) {
        	Log.e("k9", "getItem(" + i + "), but folder.messages.size() = " + this.shownItems
                     .size(), e);
            item = null;
         }

         return item;
      }
   }

   /**
    * The row id is the shown message's id. A missing holder or any exception gives -1.
    */
   public long getItemId(int i) {
      try {
         MessageStateHolder holder = (MessageStateHolder) getItem(i);
         if (holder != null) {
            return holder.getMessage().id;
         }
      } catch (Exception e) {
         Log.i("k9", "getItemId(" + i + ") ", e);
      }

      return -1L;
   }

   /**
    * The ItemCheckListener kept as the view's tag caches child lookups, so findViewById runs once
    * per row view. subjectView holds R.id.subject and fromView holds R.id.from.
    */
   public View getView(int position, View convertView, ViewGroup parent) {
      MessageStateHolder holder = (MessageStateHolder) getItem(position);
      View view;
      // Recycled rows keep the ItemCheckListener set as their tag, so the lookups below are
      // skipped for them.
      if(convertView != null){
    	  view = convertView;
      }else{
    	  view = this.fragment.layoutInflater.inflate(LayoutRes.message_list_fragment_item, parent, false);
      }

      ItemCheckListener checkListener = (ItemCheckListener)view.getTag();
      if (checkListener == null) {
         checkListener = new ItemCheckListener(this.fragment);
         checkListener.readFlagView = view.findViewById(ResourceIds.mail_read_flag);
         checkListener.subjectView = (TextView)view.findViewById(ResourceIds.subject);
         checkListener.fromView = (TextView)view.findViewById(ResourceIds.from);
         checkListener.dateView = (TextView)view.findViewById(ResourceIds.date);
         checkListener.previewView = (TextView)view.findViewById(ResourceIds.preview);
         checkListener.selectedCheckBox = (CheckBox)view.findViewById(ResourceIds.selected_checkbox);
         checkListener.flaggedCheckBox = (CheckBox)view.findViewById(ResourceIds.flagged);
         checkListener.countView = (TextView)view.findViewById(ResourceIds.message_merge_count);
         checkListener.attachmentIcon = (ImageView)view
                  .findViewById(ResourceIds.mail_attachment);
         // The selection box reports state changes to checkListener, while its click listener does
         // nothing.
         if (checkListener.selectedCheckBox != null) {
        	checkListener.selectedCheckBox.setOnCheckedChangeListener(checkListener);
        	checkListener.selectedCheckBox.setOnClickListener(new NoOpClickListener(this));
         }
         checkListener.bottomBar = (LinearLayout)view
                  .findViewById(ResourceIds.mailBoxIconBG);
         checkListener.statusIcon = (ImageView)view.findViewById(ResourceIds.mailBoxIcon);
         view.setTag(checkListener);
      }

      // A null holder means the position was past the end when read, so the row gets placeholder
      // text instead.
      if (holder != null) {
    	  bindView(position, view, parent, checkListener, holder);
      }else {
    	 checkListener.subjectView.setText(this.fragment.activity.getResources().getString(R.string.general_no_subject));
    	 checkListener.subjectView.setTypeface(null, Typeface.NORMAL);
    	 String preview = this.fragment.getString(R.string.general_no_sender);
         // previewView may be absent from the layout; the placeholder then goes to fromView.
         if (checkListener.previewView != null){
        	checkListener.previewView.setText(preview, TextView.BufferType.SPANNABLE);
            Spannable previewText = (Spannable) checkListener.previewView.getText();
            previewText.setSpan(new StyleSpan(Typeface.NORMAL), 0, preview.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
         }else {
        	checkListener.fromView.setText(preview);
        	checkListener.fromView.setTypeface(null, Typeface.NORMAL);
        	checkListener.fromView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
         }
         checkListener.dateView.setText(this.fragment.activity.getResources().getString(R.string.general_no_date));
         checkListener.position = -1;
         checkListener.selectedCheckBox.setChecked(false);
         if (!this.fragment.batchMode) {
        	checkListener.selectedCheckBox.setVisibility(View.GONE);
         }
         checkListener.flaggedCheckBox.setChecked(false);
      }
      return view;
   }

   /**
    * Collects stale items under the locks, then hands them to removeMessages, which adjusts the
    * selection count and the shown rows.
    */
   public void removeStaleMessages() {
      ArrayList<MessageListItem> staleItems = new ArrayList<MessageListItem>();
      synchronized (this.items) {
    	  for(MessageListItem item : this.items){
              synchronized (item) {
                 if (item.stale)
                    staleItems.add(item);
              }
    	  }
      }

      if (!staleItems.isEmpty())
         removeMessages(staleItems);
   }

   /**
    * Checks items, not shownItems, so it can return false while getCount is still 0, before
    * AddMessagesRunnable has run.
    */
   public boolean isEmpty() {
      synchronized (this.items) {
         return this.items.isEmpty();
      }
   }
}

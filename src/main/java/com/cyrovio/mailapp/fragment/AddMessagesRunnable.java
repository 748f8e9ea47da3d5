package com.cyrovio.mailapp.fragment;

import com.cyrovio.mailapp.activity.MessageListItem;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * Applies additions to shownItems on the UI thread. With pendingClear set, new or changed rows are
 * checked and selectedCount rises. onMessagesAdded fires only if a row was added or changed its
 * shown message.
 */
class AddMessagesRunnable implements Runnable {
   private final List messages;

   final MessageListController adapter;

   AddMessagesRunnable(MessageListController controller, List paramList) {
      this.adapter = controller;
      this.messages = paramList;
   }

   public void run() {
      Iterator localIterator = this.messages.iterator();
      MessageListItem item = null;
      int i = 0;
      while (true) {
         if (!localIterator.hasNext()) {
            if (i != 0) {
               this.adapter.fragment.listCallback.onMessagesAdded();
            }
            return;
         }

         item = (MessageListItem) localIterator.next();
         synchronized (this.adapter.shownItems) {
            if (this.adapter.isThreaded()) {
               boolean bl = false;
               for(MessageStateHolder holder : this.adapter.shownItems){
            	  String groupKey = holder.getGroupKey();
                  if (groupKey != null && groupKey.equals(item.groupKey)){
                	  // A newer message becomes the group's shown message; an older one only
                	  // raises the count.
                	  if (holder.getDate().before(item.date)) {
            			  ((MessageGroupState) holder).setCurrentMessage(item);
                           if (this.adapter.fragment.pendingClear) {
                              holder.setChecked(true);
                              MessageListFragment localMessageListFragment = this.adapter.fragment;
                              localMessageListFragment.selectedCount = (1 + localMessageListFragment.selectedCount);
                           }
                           i = 1;
            		  }else {
                           ((MessageGroupState) holder).increment();
            		  }
                      bl = true;
                      break;
                  }
               }
               if (!bl) {
                  MessageGroupState mItem = new MessageGroupState(this.adapter.items);
                  mItem.setCurrentMessage(item);
                  this.adapter.shownItems.add(mItem);
                  if (this.adapter.fragment.pendingClear) {
                     mItem.setChecked(true);
                     MessageListFragment mLocalMessageListFragment = this.adapter.fragment;
                     mLocalMessageListFragment.selectedCount = (1 + mLocalMessageListFragment.selectedCount);
                  }
                  i = 1;
               }
            } else {
               LocalMessageItem mItem = new LocalMessageItem(item);
               int index = Collections.binarySearch(this.adapter.shownItems, mItem,
                        this.adapter.fragment.getComparator());
               // binarySearch returns -(insertion point)-1 when absent, e.g. -3 gives index 2.
               if (index < 0)
                  index = index * -1 - 1;
               this.adapter.shownItems.add(index, mItem);
               if (this.adapter.fragment.pendingClear) {
                  mItem.setChecked(true);
                  MessageListFragment mLocalMessageListFragment = this.adapter.fragment;
                  mLocalMessageListFragment.selectedCount = (1 + mLocalMessageListFragment.selectedCount);
               }
               i = 1;
            }
         }
      }
   }
}

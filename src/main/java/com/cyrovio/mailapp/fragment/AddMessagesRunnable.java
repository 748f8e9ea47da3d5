/*
 * Posted by MessageListController.addMessageInfos after the batch is already in items, and run
 * with runOnUiThread. Each message takes the shownItems lock on its own. In threaded mode it is
 * merged into the group with the same key, and in flat mode it is inserted at its sorted place.
 * One onMessagesAdded call after the loop covers the whole batch.
 */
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
   /**
    * The same list object that addMessageInfos appended to items.
    */
   private final List messages;

   final MessageListController adapter;

   AddMessagesRunnable(MessageListController controller, List messages) {
      this.adapter = controller;
      this.messages = messages;
   }

   public void run() {
      Iterator iterator = this.messages.iterator();
      MessageListItem item = null;
      // Used as a flag: it stays 0 until a row is added or a group's shown message is replaced.
      int i = 0;
      while (true) {
         if (!iterator.hasNext()) {
            if (i != 0) {
               this.adapter.fragment.listCallback.onMessagesAdded();
            }
            return;
         }

         item = (MessageListItem) iterator.next();
         synchronized (this.adapter.shownItems) {
            if (this.adapter.isThreaded()) {
               boolean found = false;
               // Linear scan. An item with a null key matches no group, so such an item always
               // starts a new one.
               for(MessageStateHolder holder : this.adapter.shownItems){
            	  String groupKey = holder.getGroupKey();
                  if (groupKey != null && groupKey.equals(item.groupKey)){
                	  // Only a strictly newer message becomes the group's shown message. An older
                	  // or equally dated one just calls increment() and does not lead to
                	  // onMessagesAdded.
                	  if (holder.getDate().before(item.date)) {
            			  ((MessageGroupState) holder).setCurrentMessage(item);
                           if (this.adapter.fragment.pendingClear) {
                              holder.setChecked(true);
                              MessageListFragment fragment = this.adapter.fragment;
                              fragment.selectedCount = (1 + fragment.selectedCount);
                           }
                           i = 1;
            		  }else {
                           ((MessageGroupState) holder).increment();
            		  }
                      found = true;
                      break;
                  }
               }
               if (!found) {
                  // New groups are appended at the end rather than at a sorted position.
                  MessageGroupState mItem = new MessageGroupState(this.adapter.items);
                  mItem.setCurrentMessage(item);
                  this.adapter.shownItems.add(mItem);
                  if (this.adapter.fragment.pendingClear) {
                     mItem.setChecked(true);
                     MessageListFragment fragment = this.adapter.fragment;
                     fragment.selectedCount = (1 + fragment.selectedCount);
                  }
                  i = 1;
               }
            } else {
               LocalMessageItem mItem = new LocalMessageItem(item);
               int index = Collections.binarySearch(this.adapter.shownItems, mItem,
                        this.adapter.fragment.getComparator());
               // binarySearch returns -(insertion point + 1) when no equal row exists, so -3
               // becomes index 2. An equal row's index is used as is, which puts the new row
               // before it.
               if (index < 0)
                  index = index * -1 - 1;
               this.adapter.shownItems.add(index, mItem);
               if (this.adapter.fragment.pendingClear) {
                  mItem.setChecked(true);
                  MessageListFragment fragment = this.adapter.fragment;
                  fragment.selectedCount = (1 + fragment.selectedCount);
               }
               i = 1;
            }
         }
      }
   }
}

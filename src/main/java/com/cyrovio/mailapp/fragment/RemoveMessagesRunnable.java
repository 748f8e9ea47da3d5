/*
 * Posted by removeMessages with the holders whose shown message is already gone from items. Flat
 * mode drops them. Threaded mode drops a group only when selectLatest returns false.
 * onMessagesRemoved fires even for an empty list.
 */
package com.cyrovio.mailapp.fragment;

import java.util.ArrayList;

/**
 * 移除邮件
 */
class RemoveMessagesRunnable implements Runnable {
   private final ArrayList removed;
   final MessageListController adapter;

   RemoveMessagesRunnable(MessageListController controller, ArrayList list) {
      this.adapter = controller;
      this.removed = list;
   }

   public void run() {
      if (!this.removed.isEmpty()) {
         synchronized (this.adapter.shownItems) {
            if (this.adapter.isThreaded()) {
               for (MessageStateHolder holder : (ArrayList<MessageStateHolder>) this.removed) {
                  MessageGroupState groupState = (MessageGroupState) holder;
                  if (!groupState.selectLatest(
                        holder.getGroupKey(),
                           this.adapter.items)) {
                	  this.adapter.shownItems.remove(groupState);
                  }
               }
            }else {
            	this.adapter.shownItems.removeAll(this.removed);
            }
         }
      }
      this.adapter.fragment.listCallback.onMessagesRemoved();
   }
}

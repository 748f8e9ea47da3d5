/*
 * Set on each row's selection checkbox in getView. onClick does nothing, while toggling still
 * reaches the checked-change listener.
 */
package com.cyrovio.mailapp.fragment;

import android.view.View;

/**
 * 不响应
 */
class NoOpClickListener implements View.OnClickListener {

   @SuppressWarnings("unused")
   final MessageListController adapter;

   NoOpClickListener(MessageListController controller) {
      this.adapter = controller;
   }

   /**
    * 空响应
    */
   public void onClick(View v) {
   }
}

/*
 * Posted by SendThread after stale messages are removed, so notifyDataSetChanged runs on the UI
 * thread.
 */
package com.cyrovio.mailapp.fragment;

/**
 * 通知适配器
 */
class NotifyAdapterRunnable implements Runnable {
   final SendThread thread;

   NotifyAdapterRunnable(SendThread sendThread) {
      this.thread = sendThread;
   }

   /**
    * 执行方法
    */
   public void run() {
      this.thread.owner.adapter.fragment.messageAdapter.notifyDataSetChanged();
   }
}

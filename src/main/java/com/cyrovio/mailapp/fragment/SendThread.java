package com.cyrovio.mailapp.fragment;

/**
 * 发送线程
 */
class SendThread extends Thread {
	
   /**
    * Reloads the list after a send.
    */
   final MessageListListener owner;
   // 初始化
   SendThread(MessageListListener listener) {
        owner = listener;
   }

   //重写基类Thread的run方法
   @Override
   public void run() {
	  // 标记文件夹下的邮件为过期
      owner.adapter.fragment.messageAdapter.markAllStale();
      // Items are marked first, so whatever listLocalMessagesSynchronous() refreshes through the listener is unmarked. The
      // rest is removed.
      owner.adapter.fragment.messageController.listLocalMessagesSynchronous(owner.adapter.fragment.account, owner.adapter.fragment.folderName, 
    		  owner.adapter.fragment.messageAdapter.listener);
      // 删除过期的邮件
      owner.adapter.fragment.messageAdapter.removeStaleMessages();
      owner.adapter.fragment.activity.runOnUiThread(new NotifyAdapterRunnable(this));//添加进队列
   }
}

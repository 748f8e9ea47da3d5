/*
 * Background thread that lists the account's inbox and then its sent folder synchronously, passing
 * both to conversation.accountListener. That listener's finished callbacks sort and refresh the
 * conversation once both listings are done.
 */
package com.cyrovio.mailapp.activity;

import com.cn21.android.k9ext.MailApp;

class ConversationLoaderThread extends Thread
{
	final MessageConversation conversation;
	
	ConversationLoaderThread(MessageConversation conversation)
    {
        super();
        this.conversation = conversation;
    }

    public void run()
    {
        // MailApp.currentEmail is set only when there is an account. A null account ends the
        // thread without listing anything.
        if(conversation.account != null)
            MailApp.currentEmail = conversation.account.getEmail();
        if(conversation.account == null)
            return;
        conversation.messageController.listLocalMessagesSynchronous(conversation.account, conversation.account.getInboxFolderName(), conversation.accountListener);
        conversation.messageController.listLocalMessagesSynchronous(conversation.account, conversation.account.getSentFolderName(), conversation.accountListener);
    }
}

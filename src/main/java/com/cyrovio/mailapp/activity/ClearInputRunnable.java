/*
 * Empties the conversation's input field when run, and skips that if the field is null.
 */
package com.cyrovio.mailapp.activity;

class ClearInputRunnable implements Runnable {
	final MessageConversation conversation;
	
	ClearInputRunnable(MessageConversation conversation)
    {
        super();
        this.conversation = conversation;
    }

    public void run()
    {
        if(conversation.inputText != null)
            conversation.inputText.setText("");
    }
}

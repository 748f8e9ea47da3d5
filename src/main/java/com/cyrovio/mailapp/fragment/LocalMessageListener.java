/*
 * Forwards each batch of locally stored messages from the messaging callbacks to
 * MessageListController.addMessages, passing false as the last argument for every batch; all other
 * callbacks keep MessagingListener's behaviour.
 */
package com.cyrovio.mailapp.fragment;

import com.melletix.k9.Account;
import com.melletix.k9.controller.MessagingListener;
import com.melletix.k9.mail.Message;

import java.util.List;

class LocalMessageListener extends MessagingListener {

	final MessageListController controller;

	LocalMessageListener(MessageListController controller) {
		this.controller = controller;
	}

	@Override
	public void listLocalMessagesAddMessages(Account account,
			String folder, List<Message> messages) {
		controller.addMessages(account, folder, messages, false);
	}
}

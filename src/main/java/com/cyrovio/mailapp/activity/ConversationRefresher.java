/*
 * Runnable that makes the listener's conversation rebuild its list through updateList.
 */
package com.cyrovio.mailapp.activity;

class ConversationRefresher implements Runnable {

	final ConversationListener listener;

	ConversationRefresher(ConversationListener listener) {
		this.listener = listener;
	}

	@Override
	public void run() {
		this.listener.conversation.updateList();
	}
}

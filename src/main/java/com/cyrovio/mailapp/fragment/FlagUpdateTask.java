/*
 * Cancellable background job that applies one batch action to a list of message items: code 1
 * deletes, code 2 sets the read state and code 3 sets the flagged state from a Boolean argument.
 * It first updates the in-memory items, then loads each matching Message through the controller
 * and hands the whole array to deleteMessages or setFlag. It checks both the fragment's closed
 * state and its own cancelled flag before and after the loading pass. On normal completion it
 * clears the fragment's loadPending latch and unregisters itself from the task registry.
 */
package com.cyrovio.mailapp.fragment;

import com.cn21.android.util.CancellableRunnable;
import com.cyrovio.mailapp.activity.MessageListItem;
import com.melletix.k9.Account;
import com.melletix.k9.mail.Flag;
import com.melletix.k9.mail.Message;
import com.melletix.k9.mail.MessagingException;

import java.util.ArrayList;
import java.util.Iterator;

class FlagUpdateTask implements CancellableRunnable {
    final MessageListFragment fragment;
    /**
     * Written by cancel and read by run, both under this task's own lock.
     */
    boolean cancelled;
    private final ArrayList messages;
    private final int action;
    /**
     * Boolean new state for actions 2 and 3. Action 1 never reads it.
     */
    private final Object argument;
    private final Account account;

    FlagUpdateTask(MessageListFragment fragment, ArrayList messages, int action, Object argument, Account account) {
        this.fragment = fragment;
        this.messages = messages;
        this.action = action;
        this.argument = argument;
        this.account = account;
        this.cancelled = false;
    }

    public boolean isCancelled() {
        return this.cancelled;
    }

    @Override
    public void cancel() {
        // Cancelling and freeing the latch use separate locks. The latch is released here so the
        // bottom bar accepts taps again even if run never reaches its end.
        synchronized (this) {
            this.cancelled = true;
        }
        synchronized (this.fragment.activity) {
            this.fragment.loadPending = false;
        }
    }

    @Override
    public void run() {
        boolean needsNotification;
        String folderName;
        String uid;
        if (!this.fragment.isClosed()) {
            synchronized (this) {
                // Cancelled before any work was done, so the task only leaves the registry.
                if (isCancelled()) {
                    this.fragment.getTaskRegistry().unregister(this);
                    return;
                }
            }
            ArrayList<Message> refreshList = new ArrayList();
            Iterator<MessageListItem> itr = this.messages.iterator();
            while (itr.hasNext()) {
                // Every messages has two properties, read or flagged
                MessageListItem message = itr.next();
                synchronized (message) {
                    // Delete leaves the items untouched. For read and flag, only a differing value
                    // is written; for example, argument true on an unread item sets read to true.
                    if (this.action != 1) {
                        // Update the read or flagged property if needed
                        if (this.action == 3 && message.flagged != ((Boolean) this.argument).booleanValue()) {
                            message.flagged = ((Boolean) this.argument).booleanValue();
                        } else if (this.action == 2 && message.read != ((Boolean) this.argument).booleanValue()) {
                            message.read = ((Boolean) this.argument).booleanValue();
                        }
                    }
                }
                needsNotification = true;
                if (needsNotification) {
                    synchronized (message) {
                        // Folder and uid are copied under the item's lock and then used outside it
                        // for the controller load.
                        folderName = message.folderName;
                        uid = message.uid;
                    }
                    try {
                        Message messageToMark = this.fragment.messageController.loadMessage(this.account, folderName, uid);
                        refreshList.add(messageToMark);
                    } catch (MessagingException e) {
                        e.printStackTrace();
                    }
                }
            }
            // Checks again after the slow loading pass, so a close or cancel that arrived in the
            // meantime stops the action.
            if (!this.fragment.isClosed()) {
                synchronized (this) {
                    if (isCancelled()) {
                        this.fragment.getTaskRegistry().unregister(this);
                        return;
                    }
                }
                Message[] needUpdate = refreshList.toArray(MessageListFragment.EMPTY_MESSAGES);
                // Nothing loaded, for example because every load failed, so the no-selection toast
                // is shown on the UI thread instead.
                if (refreshList.isEmpty()) {
                    this.fragment.activity.runOnUiThread(new NoMessageSelectedToastRunnable(this));
                } else {

                    if (this.action == 1) {
                        this.fragment.messageController.deleteMessages(needUpdate, null);
                    } else {
                        if (this.action == 2 || this.action == 3) {
                            boolean newState = ((Boolean) this.argument).booleanValue();
                            Flag flag = this.action == 2 ? Flag.SEEN : Flag.FLAGGED;
                            // Set before setFlag, so it is already true when the adapter
                            // listener's callbacks arrive.
                            this.fragment.flagPending = true;

                            this.fragment.messageController.setFlag(needUpdate, flag, newState, this.fragment.messageAdapter.listener);

                        }
                        // Only read and flag changes reach this point: the list callback is told,
                        // and the selection bar is redrawn while items are still selected.
                        // Deletion skips both.
                        this.fragment.listCallback.onListChanged();
                        if (this.fragment.selectedCount > 0) {
                            this.fragment.refreshSelectionBar();
                        }
                    }
                }
                // Releases the latch taken by BottomBarClickListener, so the next read or flag tap
                // is accepted.
                synchronized (this.fragment.activity) {
                    this.fragment.loadPending = false;
                }
                this.fragment.getTaskRegistry().unregister(this);
            }
        }
    }
}

package nd.sdp.android.im.core.im.imCore.messageComplete;

import nd.sdp.android.im.core.im.MessageDispatcher;
import nd.sdp.android.im.sdk._IMManager;

/**
 * Inbox sync after login: pages through the messages that arrived while offline (newest first, each page below
 * the smallest inbox id of the last one) until a page comes back empty. Each saved message is acknowledged, so
 * the server drops it from the inbox.
 */
public final class MessageCompleteManager {
    public static final MessageCompleteManager INSTANCE = new MessageCompleteManager();
    static final int PAGE_SIZE = 50;
    private long loginTime;
    private long startInboxId;
    private boolean completing;
    private boolean pendingPush;

    private MessageCompleteManager() {
    }

    /** Login finished at the given server time: start syncing the inbox. */
    public synchronized void setLoginTime(long serverTime) {
        loginTime = serverTime;
        completing = true;
        pendingPush = false;
        // newest first: the first page is everything below the largest id (the packet wants a positive start)
        _IMManager.instance.getCoreOperator().loadInbox(Long.MAX_VALUE, PAGE_SIZE);
    }

    public synchronized long getLoginTime() {
        return loginTime;
    }

    /** One page was saved; its smallest inbox id and message time are given (MAX_VALUE when it was empty). */
    public synchronized void continueCompleteMessages(long minInboxId, long minMsgTime) {
        if (!completing) {
            return;
        }
        if (minInboxId == Long.MAX_VALUE || minInboxId <= 1) {
            notifyCompleteFinished();
            return;
        }
        _IMManager.instance.getCoreOperator().loadInbox(minInboxId, PAGE_SIZE);
    }

    /** A batch was pushed while syncing; it is saved as it comes, so the sync goes on. */
    public synchronized void pendingComplete() {
        pendingPush = true;
    }

    public synchronized void setStartInboxId(long inboxId) {
        startInboxId = Math.max(startInboxId, inboxId);
    }

    public synchronized long getStartInboxId() {
        return startInboxId;
    }

    public synchronized boolean isCompleting() {
        return completing;
    }

    public void notifyCompleteFinished() {
        synchronized (this) {
            completing = false;
        }
        MessageDispatcher.instance.dispatchRefreshUIMessage();
    }

    /** Back to the state before login (logout). */
    public synchronized void initSubscription() {
        completing = false;
        pendingPush = false;
        startInboxId = 0;
        loginTime = 0;
    }
}

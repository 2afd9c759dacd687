/*
 * Each execute raises a static maximum shared by every instance to the message's inbox id when
 * that is higher, and always reports success; getMaxInboxId reads it under the same class lock.
 */
package nd.sdp.android.im.core.im.dbAction.impl;

import nd.sdp.android.im.core.im.dbAction.DbAction;
import nd.sdp.android.im.core.im.messageImpl.SDPMessageImpl;

/** Remembers the highest inbox id received, from where the next inbox sync starts. */
public class InboxItemAction implements DbAction {
    private static long maxInboxId;
    private final SDPMessageImpl message;

    public InboxItemAction() {
        this(null);
    }

    public InboxItemAction(SDPMessageImpl message) {
        this.message = message;
    }

    public static synchronized long getMaxInboxId() {
        return maxInboxId;
    }

    @Override
    public boolean execute() {
        synchronized (InboxItemAction.class) {
            // After ids 5 then 3 the maximum stays 5; a null message changes nothing.
            if (message != null && message.getInboxMsgId() > maxInboxId) {
                maxInboxId = message.getInboxMsgId();
            }
        }
        return true;
    }
}

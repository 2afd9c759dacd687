/*
 * Keeps every message the user sent, and otherwise keeps a message only if its sender is not on
 * the friend list's blacklist; own messages skip the blacklist lookup.
 */
package nd.sdp.android.im.contact.friend;

import nd.sdp.android.im.core.im.messageImpl.SDPMessageImpl;
import nd.sdp.android.im.core.policy.messageFilter.MessageFilter;
import nd.sdp.android.im.sdk._IMManager;

/** Drops person messages from users the current user blacklisted. */
public class FriendMessageFilter implements MessageFilter.Filter {
    @Override
    public boolean accept(SDPMessageImpl message) {
        return message.isFromSelf() || !_IMManager.instance.getMyFriends().isInBlacklist(message.getSender());
    }
}

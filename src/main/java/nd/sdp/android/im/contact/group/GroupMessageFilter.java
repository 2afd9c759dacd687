package nd.sdp.android.im.contact.group;

import nd.sdp.android.im.core.im.messageImpl.SDPMessageImpl;
import nd.sdp.android.im.core.policy.messageFilter.MessageFilter;

/** Group messages are all kept (membership is checked when the conversation is resolved). */
public class GroupMessageFilter implements MessageFilter.Filter {
    @Override
    public boolean accept(SDPMessageImpl message) {
        return true;
    }
}

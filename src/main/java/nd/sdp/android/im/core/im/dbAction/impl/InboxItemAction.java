package nd.sdp.android.im.core.im.dbAction.impl;

public class InboxItemAction {
    public InboxItemAction() {
    }
    public InboxItemAction(nd.sdp.android.im.core.im.messageImpl.SDPMessageImpl a0) {
    }
}

package nd.sdp.android.im.core.im.dbAction.impl;

public class MessageAction {
    public MessageAction() {
    }
    public MessageAction(nd.sdp.android.im.core.im.messageImpl.SDPMessageImpl a0) {
    }
}

package nd.sdp.android.im.core.im.dbAction.impl;

public class PictureKeyAction {
    public PictureKeyAction() {
    }
    public PictureKeyAction(nd.sdp.android.im.core.im.messageImpl.SDPMessageImpl a0) {
    }
}

package nd.sdp.android.im.core.im.dbAction.impl;

import nd.sdp.android.im.core.im.dbAction.DbAction;
import nd.sdp.android.im.core.im.messageImpl.SDPMessageImpl;

/** The picture index of a picture message: pictures are queried from the message rows, so nothing more here. */
public class PictureKeyAction implements DbAction {
    private final SDPMessageImpl message;

    public PictureKeyAction() {
        this(null);
    }

    public PictureKeyAction(SDPMessageImpl message) {
        this.message = message;
    }

    @Override
    public boolean execute() {
        return true;
    }
}

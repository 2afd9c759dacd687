package nd.sdp.android.im.sdk.im.message;

public interface IBoxMessage extends ISDPMessage {
    /** How a box message is laid out in the chat list. */
    enum BoxDisplay {
        DEFAULT, MATCH_PARENT, DISPLAY_NO_BUBBLE
    }

    BoxDisplay getDisplayStyle();

    String getBoxContent();
}

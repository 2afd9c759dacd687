package nd.sdp.android.im.sdk.im.enumConst;

/** How a message reached the device: pushed while online, synced from the inbox, or loaded as history. */
public enum MessageOrigin {
    ONLINE, OFFLINE, COMPLETE
}

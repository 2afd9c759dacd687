package nd.sdp.android.im.core.transmit.session.base;

import nd.sdp.android.im.sdk.fileTransmit.TransmitSession;

/** Hands out the content-service upload session of a conversation. */
public interface ISessionGetter {
    /** The cached session, fetched when there is none or it expired. */
    TransmitSession getSession(String conversationId);

    /** A fresh session from the server. */
    TransmitSession getSessionFromServer(String conversationId);

    void clear();
}
